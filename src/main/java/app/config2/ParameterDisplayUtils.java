/*
 * Formats controller parameter values and assorted strings for display. formatParameterValue is
 * the core: it parses a serialized "Type,value" string with ParameterValueParser, then picks a
 * rendering by ParameterType, scaling raw integers into times, dates, pressures, temperatures and
 * volumes or mapping codes to enum labels. The other methods are independent helpers for language
 * and country names, HTML resources, range checks, rounding, JPEG saving and picker visibility.
 */
package app.config2;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;
import com.garraro.adi.logic.controllers.enums.ControllerType;
import com.garraro.adi.logic.parameters.AdiXParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.ParameterType;
import com.garraro.adi.logic.parameters.enums.ActionInContinuous;
import com.garraro.adi.logic.parameters.enums.AnalogInputMode;
import com.garraro.adi.logic.parameters.enums.CommunicationMethod;
import com.garraro.adi.logic.parameters.enums.FilterModel;
import com.garraro.adi.logic.parameters.enums.FlushSequenceType;
import com.garraro.adi.logic.parameters.enums.OperationMode;
import com.garraro.adi.logic.parameters.enums.PressureAuxRole;
import com.garraro.adi.logic.parameters.enums.RelayCycleRole;
import com.garraro.adi.logic.parameters.enums.RelayOutputMode;
import com.garraro.adi.logic.parameters.enums.ValveMode;
import com.garraro.adi.logic.parameters.enums.WaterMeter;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.units.PressureUnit;
import com.garraro.adi.logic.units.TemperatureUnit;
import com.garraro.adi.logic.units.UnitConversionPressureResult;
import com.garraro.adi.logic.units.UnitConversionTemperatureResult;
import com.garraro.adi.logic.units.UnitConversionVolumeResult;
import com.garraro.adi.logic.units.UnitsConverter;
import com.garraro.adi.logic.units.VolumeUnit;
import com.garraro.adi.views.controls.ValuePickerControl;

import app.attrs.AppPreferences;
import app.ble2.AdiController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class ParameterDisplayUtils {

    /**
     * Maps short language codes to English names; getLanguageCode searches it in reverse, so each
     * name must appear once or the match would depend on HashMap order.
     */
    private static final Map<String, String> languageNames = new HashMap<String,String>(){{
        put("eng", "English");
        put("zh", "Chinese");
        put("fr", "French");
        put("de", "German");
        put("he", "Hebrew");
        put("it", "Italian");
        put("pt", "Portuguese");
        put("ru", "Russian");
        put("es", "Spanish");
        put("tr", "Turkish");
    }};


    /**
     * Passes through only French, Russian, Hebrew and Spanish; every other name, including German
     * or Chinese from the map above, falls back to English, and a null lang throws from the
     * switch.
     */
    public static String supportedLanguage(String lang) {

        switch (lang) {
            case "French":
                return "French";
            case "Russian":
                return "Russian";
            case "Hebrew":
                return "Hebrew";
            case "Spanish":
                return "Spanish";
            default:
                return "English";
        }

    }

    /**
     * Compresses in memory first, then copies the JPEG bytes to the file in 1024-byte chunks; a
     * null file returns without writing. Existing file content is replaced, and both streams are
     * closed even when writing fails.
     */
    public static void saveBitmapAsJpeg(Bitmap originalBitmap, File fileToSave) throws IOException {
        if (fileToSave == null) return;

        // Convert the Bitmap to a JPEG byte array
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        originalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, outputStream); // 90 is the quality (0-100)
        byte[] jpegByteArray = outputStream.toByteArray();

        // Save the JPEG byte array to the file
        InputStream inputStream = new ByteArrayInputStream(jpegByteArray);
        OutputStream fileOutputStream = new FileOutputStream(fileToSave);
        try {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) > 0) {
                fileOutputStream.write(buffer, 0, length);
            }
        } finally {
            // Close the streams
            inputStream.close();
            fileOutputStream.close();
        }
    }

    /**
     * Index 0 gives "Primary" and 1 to 3 give "Secondary 1" to "Secondary 3"; any other index
     * gives an empty string.
     */
    private static String describeAddressRole(int index) {
        switch (index) {
            case 0:
                return "Primary";
            case 1:
                return "Secondary 1";
            case 2:
                return "Secondary 2";
            case 3:
                return "Secondary 3";
            default:
                return "";
        }
    }

    /**
     * Matches the two-letter ISO code exactly, so "fr" finds nothing while "FR" does, and returns
     * the country name in the device's default language, or "" when no code matches.
     */
    public static String getCountryName(String countryISOCode) {
        String[] countries = Locale.getISOCountries();
        for (String iso2Key : countries) {
            if (iso2Key.equals(countryISOCode))
                return new Locale("", iso2Key).getDisplayCountry();
        }
        return "";
    }

    /**
     * The resource string is filled by String.format before HTML parsing, so arguments can
     * themselves carry markup. Below API 24 it delegates to fromHtml, which uses the deprecated
     * one-argument parser.
     */
    public static Spanned formatHtmlResource(int resourceId, Object... formatArgs) {
        String formattedText = String.format(MyApp.getInstance().getString(resourceId), formatArgs);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return Html.fromHtml(formattedText, Html.FROM_HTML_MODE_LEGACY);
        else
            return  fromHtml(formattedText);
    }

    @SuppressWarnings("deprecation")
    public static Spanned fromHtml(String message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            return Html.fromHtml(message, Html.FROM_HTML_MODE_LEGACY);
        else
            return  Html.fromHtml(message);
    }

    /**
     * Reverse of getCountryName: compares display names in the default language ignoring case, so
     * a name written in another language returns "". countryName must not be null.
     */
    public static String getCountryCode(String countryName) {
        String[] countries = Locale.getISOCountries();
        for (String iso2Key : countries) {
            if (countryName.equalsIgnoreCase(new Locale("", iso2Key).getDisplayCountry()))
                return iso2Key;
        }
        return "";
    }

    /**
     * Returns the key of the first entry whose value equals the given one, with null matching
     * null; when nothing matches it returns "eng" rather than null.
     */
    public static String findKeyByValue(Map<String, String> map, String value) {
        for (Map.Entry<String, String> entry : map.entrySet())
            if (Objects.equals(value, entry.getValue()))
                return entry.getKey();
        return "eng";
    }

    /**
     * Includes left and excludes right, e.g. value 5 with range 0 to 5 is false.
     */
    public static boolean isInHalfOpenRange(int value, int left, int right) {
        return left <= value && value < right;
    }

    /**
     * Requires no fractional part and both ends inclusive, e.g. 3.0 in 1 to 5 is true while 3.5 is
     * false.
     */
    public static boolean isWholeInRange(float value, int left, int right) {
        return Math.round(value) == value && left <= value && value <= right;
    }

    public static boolean isInClosedRange(int value, int left, int right) {
        return left <= value && value <= right;
    }

    /**
     * inputData must be a "Type,value" string as ParameterValueParser.serialize writes it; null or
     * empty input gives "", as does any parameter type without a case below.
     */
    public static String formatParameterValue(ParameterType parameter, String inputData, ControllerType controllerType) {
        if (inputData == null || inputData.isEmpty())
            return "";

        switch (parameter) {
            /* Plain values */
            case x_analogInput1MinValue:
            case x_analogInput1MaxValue:
            case x_analogInput2MinValue:
            case x_analogInput2MaxValue:
            case controllerEnabled:
            case consecutiveCycles:
            case x_numberOfSlaves:
            case x_numberOfFiltrationUnits:
            case x_pulseMaximumDelta:
            case x_waterMeter1PulseVolume:
            case x_waterMeter2PulseVolume:
            case x_remoteLogging: {
                // The parser is untyped here, so the value prints with its own toString whatever
                // type the tag names.
                return String.valueOf(new ParameterValueParser<>().deserialize(inputData).getValue());
            }
            case x_flushWaterFlowThreshold: {
                int waterFlowPulseThreshold = new ParameterValueParser<Integer>().
                        deserialize(inputData).getValue();
                int waterFlowPulseVolume = (Integer) SiteManager.getInstance()
                        .getParameterValue(AdiXParameterTypeValueConstraints.x_waterMeter1PulseVolume);
                // Stored as a pulse count; multiplying by the current site's water meter 1 pulse
                // volume gives the shown volume, e.g. 10 pulses of 5 give "50".
                return String.valueOf(waterFlowPulseThreshold * waterFlowPulseVolume);
            }

            /* Minutes, seconds */
            case dpDelay:
            case downstreamValveDelayBeforeFlush:
            case downstreamValveDelayAfterFlush:
            case waterMeterSampleTime: {
                Integer seconds = (new ParameterValueParser<Integer>()).
                        deserialize(inputData).getValue();
                // Seconds split into minutes and seconds, e.g. 125 gives "02:05 MM:SS".
                return String.format(Locale.ENGLISH, "%02d:%02d %s", seconds / 60, seconds % 60, "MM:SS");
            }
            /* Hours, minutes */
            case interval:
            case waterMeterSampleInterval:
            case x_dpSamplingInterval: {
                Integer minutes = (new ParameterValueParser<Integer>()).
                        deserialize(inputData).getValue();
                // The stored value is minutes here, e.g. 90 gives "01:30 HH:MM".
                return String.format(Locale.ENGLISH, "%02d:%02d %s", minutes / 60, minutes % 60, "HH:MM");
            }
            /* Hours, minutes from seconds */
            case x_waterMeterSamplingInterval:
            case x_communicationMethodTime: {
                Integer seconds = (new ParameterValueParser<Integer>()).
                        deserialize(inputData).getValue();
                // Seconds shown as hours and minutes with leftover seconds dropped, e.g. 5430
                // gives 1 hour and 90 mod 60 = 30 minutes, "01:30 HH:MM".
                return String.format(Locale.ENGLISH, "%02d:%02d %s", seconds / 3600, (seconds / 60) % 60, "HH:MM");
            }
            /* Operation mode */
            case operationMode: {
                return OperationMode.csvDisplay((new ParameterValueParser<Integer>().
                        deserialize(inputData).getValue()));
            }
            /* Valve mode */
            case valveMode: {
                return ValveMode.csvDisplay(new ParameterValueParser<Integer>().
                        deserialize(inputData).getValue());
            }
            /* Controller installation date */
            case controllerInstallationDate: {
                Integer seconds = (new ParameterValueParser<Integer>()).
                        deserialize(inputData).getValue();
                // Epoch seconds below 1, including 0 and negatives, are raised to 1, so an unset
                // value prints as the epoch date in the device's time zone.
                seconds = seconds < 1 ? 1 : seconds;
                Calendar calendar = Calendar.getInstance();
                // Casting to long before multiplying keeps seconds times 1000 from overflowing
                // int.
                calendar.setTimeInMillis((long) seconds * 1000);
                SimpleDateFormat formatter = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH);
                return formatter.format(calendar.getTime());
            }
            /* Bar value (kPa) */
            case dpSetPoint:
            case highDPAlarmThreshold:
            case highDPFaultThreshold:
            case maximumUpstreamPressure:
            case minimumDownstreamPressure:
            case timeOperationModeThreshold:
            case x_irrigationLogDp:
            case waterMeterSampleDpThreshold: {
                Integer dpDataKpa = (new ParameterValueParser<Integer>()).
                        deserialize(inputData).getValue();
                // The stored integer is kPa, and dividing by 100 gives bar, e.g. 150 becomes 1.5
                // bar before UnitsConverter yields the value and unit shown.
                UnitConversionPressureResult pressureUnitConversion = UnitsConverter.
                        convertFromSource(PressureUnit.BAR, (float) dpDataKpa / 100);
                return String.format("%s %s", pressureUnitConversion.value, pressureUnitConversion.units.eng());
            }

            /* On / off */
            case dpMethodEnabled:
            case timeMethodEnabled:
            case timeOperationModeThresholdEnabled:
            case solenoidOutput:
            case antiFreezeFlushState:
            case x_waterMeter1State:
            case x_waterMeter2State:
            case x_analogInput1State:
            case x_analogInput2State:
            case x_relayAlarm:
            case x_relayOutputState:
            case x_flushWaterFlowState:
            case x_downstreamValveState:
            case x_flushMethodScheduleState:
            case waterMeterState: {
                Boolean modeEnabled = new ParameterValueParser<Boolean>().
                        deserialize(inputData).getValue();
                return modeEnabled ? MyApp.getInstance().getString(R.string.settings_on_en) :
                        MyApp.getInstance().getString(R.string.settings_off_en);
            }

            /* Seconds units */
            case flushTimeLimit:
            case endCyclePulseWidth:
            case minimumFlushTime:
            case dwellTime:
            case x_analogInputSamplingInterval:
            case x_analogInputStabilizationTime:
            case ignoreTimeAfterFlush: {
                // The seconds unit string is appended to the raw value text, e.g. "30" followed by
                // that unit.
                Object value = (new ParameterValueParser<>()).deserialize(inputData).getValue();
                return String.format("%s %s", value, MyApp.getInstance().getString(R.string.settings_seconds_unit_en));
            }

            /* Minutes units (or seconds) */
            case timeHighDPBeforeFault:
            case continuousMinimumInterval:
            case antiFreezeFlushInterval: {
                // The same stored number is labeled minutes when AdiController.isAdiPOrM() is true
                // and seconds otherwise; the number itself is not converted.
                if (AdiController.isAdiPOrM()){
                    Object value = (new ParameterValueParser<>()).deserialize(inputData).getValue();
                    return String.format("%s %s", value, MyApp.getInstance().getString(R.string.settings_minutes_unit_en));
                }else {
                    Object value = (new ParameterValueParser<>()).deserialize(inputData).getValue();
                    return String.format("%s %s", value, MyApp.getInstance().getString(R.string.settings_seconds_unit_en));
                }
            }

            /* Millis units */
            case solenoidPulseLength:{
                Object value = (new ParameterValueParser<>()).deserialize(inputData).getValue();
                return String.format("%s %s", value, MyApp.getInstance().getString(R.string.settings_millis_unit_en));
            }

            /* Enum: Action in continuous */
            case actionInContinuous: {
                return ActionInContinuous.csvDisplay((new ParameterValueParser<Integer>().
                        deserialize(inputData).getValue()));
            }

            /**
             * Filter model
             */
            case filterType: {
                FilterModel filterModel = new ParameterValueParser<FilterModel>().
                        deserialize(inputData).getValue();
                return String.valueOf(filterModel.getTitle());
            }

            /**
             * Relay modes
             */
            case x_relayCycleRole: {
                return RelayCycleRole.csvDisplay((new ParameterValueParser<Integer>().
                        deserialize(inputData).getValue()));
            }
            case relayOutputEnabled: {
                // Tries an integer mode first; if the stored tag is Boolean, using it as Integer
                // throws, so true maps to 1 and false to 0, and if that fails too mode 0 is shown.
                try {
                    return RelayOutputMode.csvDisplay((new ParameterValueParser<Integer>().
                            deserialize(inputData).getValue()));
                } catch (Exception e) {
                    // Older values are stored as booleans
                    try {
                        boolean enabled = new ParameterValueParser<Boolean>().
                                deserialize(inputData).getValue();
                        return RelayOutputMode.csvDisplay(enabled ? 1 : 0);
                    } catch (Exception ex) {
                        return RelayOutputMode.csvDisplay(0);
                    }
                }
            }

            /* Tenths of degrees Celsius */
            case antiFreezeFlushTempThreshold: {
                Integer temperatureDataTens = (new ParameterValueParser<Integer>()).
                        deserialize(inputData).getValue();
                // The value is in tenths of a degree Celsius, e.g. 25 becomes 2.5 before
                // conversion; unlike the other cases no space separates value and unit.
                UnitConversionTemperatureResult temperatureConversion = UnitsConverter.
                        convertFromSource(TemperatureUnit.C, (float) temperatureDataTens / 10);
                return String.format("%s%s", temperatureConversion.value,
                        temperatureConversion.units.eng());
            }

            /* Tenths of liters */
            case waterMeterPulseVolume:
            case waterMeterFlushVolumeThreshold:{
                Integer pulseVolumeTens = (new ParameterValueParser<Integer>()).
                        deserialize(inputData).getValue();
                // Tenths of a liter, e.g. 15 becomes 1.5 liters before conversion.
                UnitConversionVolumeResult pulseVolumeConversion = UnitsConverter.
                        convertFromSource(VolumeUnit.LITER, (float) pulseVolumeTens / 10);
                return String.format("%s %s", pulseVolumeConversion.value,
                        pulseVolumeConversion.units.eng());
            }

            // Each of these cases maps the parsed integer code to a label through the enum's own
            // display method.
            case x_flushSequence:
                return FlushSequenceType.csvDisplay((new ParameterValueParser<Integer>().deserialize(inputData).getValue()));
            case x_waterMeter1Role:
            case x_waterMeter2Role:
                return WaterMeter.csvDisplay((new ParameterValueParser<Integer>().deserialize(inputData).getValue()));
            case x_analogInput1Type:
            case x_analogInput2Type:
                return AnalogInputMode.csvDisplay((new ParameterValueParser<Integer>().deserialize(inputData).getValue()));
            case x_analogInput1SensorType:
            case x_analogInput2SensorType:
                return AnalogInputMode.csvDisplaySensorType((new ParameterValueParser<Integer>().deserialize(inputData).getValue()));
            case x_analogInput1MeasurementUnit:
            case x_analogInput2MeasurementUnit:
                return AnalogInputMode.csvDisplayUnits((new ParameterValueParser<Integer>().deserialize(inputData).getValue()));
            case x_systemUnits:
                // Ignores inputData and reads the app-wide unit preference, where 1 means Bar and
                // any other value Psi.
                return AppPreferences.getInstance().getSystemUnit() == 1 ? "Bar" : "Psi";
            case x_RTUAddress:
            case x_externalDpAddress:
            case x_systemDpDeviceAddress:
            case x_downstreamValveAddress:
                // Shows the role for the parsed index, not the address, so an index outside 0 to 3
                // prints nothing.
                return describeAddressRole((new ParameterValueParser<Integer>().deserialize(inputData).getValue()));
            case x_communicationMethod:
                return CommunicationMethod.eng((new ParameterValueParser<Integer>().deserialize(inputData).getValue()));
            case x_analogInputMode:
                return AnalogInputMode.csvDisplayAnalogInputMode((new ParameterValueParser<Integer>().deserialize(inputData).getValue()));
            case pressureSensor1Role:
            case pressureSensor3Role:
            case pressureSensorPistonRole: {
                return PressureAuxRole.csvDisplay((new ParameterValueParser<Integer>().
                        deserialize(inputData).getValue()));
            }

            case x_waterMeter1Unit:
            case x_waterMeter2Unit:
                return new ParameterValueParser<VolumeUnit>().deserialize(inputData).getValue().eng();
        }
        return "";
    }

    public static double roundToDecimals(double value, int decimals) {
        if (decimals < 0) {
            throw new IllegalArgumentException();
        }
        // Scales, rounds half up to a whole number and scales back, e.g. 3.14159 with 2 decimals
        // gives round(314.159) = 314, then 3.14.
        double factor = Math.pow(10, decimals);
        return Math.round(value * factor) / factor;
    }

    /**
     * Looks up the code for an English language name, e.g. "German" gives "de"; unknown names,
     * including null, give "eng".
     */
    public static String getLanguageCode(String l) {
        return findKeyByValue(languageNames, l);
    }

    /**
     * A null title hides the control and leaves its previous title in place; any other title is
     * set and the control shown.
     */
    public static void setOptionalTitle(ValuePickerControl control, String title){
        if (title != null)
            control.setControlTitle(title);
        control.setVisibility(title != null ?  View.VISIBLE : View.GONE);
    }

}
