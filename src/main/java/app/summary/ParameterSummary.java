/*
 * Builds a snapshot of the current site's parameters as label, value and unit rows for CSV export.
 * Each constructor reads raw values from the SiteManager singleton and casts each one to the type
 * it expects. Pressures stored as hundredths of bar and temperatures stored as tenths of a degree
 * Celsius are scaled and then passed through UnitsConverter. Durations are split into two-digit
 * fields. The rows are appended in a fixed order, with the schedule entries inserted right after
 * the flush time limit, and getRowValues later turns them into string arrays in that same order.
 */
package app.summary;

import android.util.Log;

import app.attrs.AppPreferences;
import app.export2.CsvCell;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;
import com.garraro.adi.logic.controllers.models.ScheduleEntry;
import com.garraro.adi.logic.controllers.models.ScheduleModel;
import com.garraro.adi.logic.parameters.AdiXParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.ParameterType;
import com.garraro.adi.logic.parameters.ParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.enums.ActionInContinuous;
import com.garraro.adi.logic.parameters.enums.CommunicationMethod;
import com.garraro.adi.logic.parameters.enums.FilterModel;
import com.garraro.adi.logic.parameters.enums.OperationMode;
import com.garraro.adi.logic.parameters.enums.OperationModeAdix;
import com.garraro.adi.logic.parameters.enums.ValveMode;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.units.PressureUnit;
import com.garraro.adi.logic.units.TemperatureUnit;
import com.garraro.adi.logic.units.UnitConversionPressureResult;
import com.garraro.adi.logic.units.UnitConversionTemperatureResult;
import com.garraro.adi.logic.units.UnitConversionVolumeResult;
import com.garraro.adi.logic.units.UnitsConverter;
import com.garraro.adi.logic.units.VolumeUnit;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * All rows are built once, inside the constructor, so an instance reflects parameter values as
 * they were when it was created. Later changes in SiteManager are not picked up unless a new
 * instance is made.
 */
public class ParameterSummary {

    /**
     * Insertion order is output order: getRowValues walks this list front to back, so moving an
     * add call moves that row in the exported CSV.
     */
    protected List<CsvCell> rows = new ArrayList<>();

    /**
     * Builds the full parameter list. Every getParameterValue result is cast to the type used here
     * (FilterModel, int, boolean and so on). A stored value of another type throws
     * ClassCastException, and a null that gets unboxed throws NullPointerException, so
     * construction fails with no partial result.
     */
    public ParameterSummary() {
        CsvCell row;
        // The filter type is stored as a FilterModel object, and its title is the exported value.
        row = new CsvCell( getParameterLabel(ParameterType.filterType),
                    ((FilterModel) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.filterType)).getTitle());
        rows.add(row);

        // The raw integer mode is turned into text by OperationMode.csvDisplay, not by the label
        // switch below.
        row = new CsvCell(getParameterLabel(ParameterType.operationMode),
                OperationMode.csvDisplay(
                        (int)SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.operationMode)));
        rows.add(row);

        // The Enable and Disable texts come from the "_en" string resources, so the exported
        // values stay in English whatever the UI language.
        row = new CsvCell(getParameterLabel(ParameterType.timeOperationModeThresholdEnabled),
                (((boolean) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.timeOperationModeThresholdEnabled) ?
                        MyApp.getInstance().getString(R.string.state_enable_en) : MyApp.getInstance().getString(R.string.state_disable_en))));
        rows.add(row);

        // The threshold is stored as integer hundredths of a bar, so 150 becomes 1.5 bar before it
        // is converted to the display unit system. The int division is done by 100f, which keeps
        // the fraction.
        Float value = (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.timeOperationModeThreshold) / 100f;
        UnitConversionPressureResult result = UnitsConverter.convertFromSource(PressureUnit.BAR,
                value);
        row = new CsvCell(getParameterLabel(ParameterType.timeOperationModeThreshold),
                result.value, result.units);
        rows.add(row);

        value = (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.dpSetPoint) / 100f;
        result = UnitsConverter.convertFromSource(PressureUnit.BAR, value);
        // The enabled flag and the set point share one cell as "<state> | <value>", for example
        // the enabled text, then " | ", then the converted pressure. The unit goes in the separate
        // unit column.
        String method = (boolean) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.dpMethodEnabled) ?
                MyApp.getInstance().getString(R.string.state_enable_en) : MyApp.getInstance().getString(R.string.state_disable_en);
        row = new CsvCell(getParameterLabel(ParameterType.dpSetPoint),
                String.format(Locale.ENGLISH, "%s | %s", method, result.value), result.units);
        rows.add(row);

        method = (boolean) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.timeMethodEnabled) ?
                MyApp.getInstance().getString(R.string.state_enable_en) : MyApp.getInstance().getString(R.string.state_disable_en);
        // The interval is split by 60 and labelled HH:MM, so it is read as minutes: 90 gives hours
        // 1 and minutes 30, shown as "01:30". Values of 6000 or more give three-digit hours.
        int time = (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.interval);
        row = new CsvCell(getParameterLabel(ParameterType.interval),
                String.format(Locale.ENGLISH, "%s | %02d:%02d", method, time / 60, time % 60), "HH:MM");
        rows.add(row);
        row = new CsvCell(getParameterLabel(ParameterType.flushTimeLimit),
                String.valueOf((int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.flushTimeLimit)), "sec");
        rows.add(row);

        // Schedule rows go in here so that they appear between the flush time limit and the DP
        // delay rows. There is one row per stored entry, and none when the schedule is empty.
        addScheduleRows(rows);

        // The DP delay is read as seconds and shown as MM:SS: 125 gives 125/60 = 2 and 125%60 = 5,
        // which is "02:05".
        time = (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.dpDelay);
        row = new CsvCell(getParameterLabel(ParameterType.dpDelay),
                String.format(Locale.ENGLISH, "%02d:%02d", time / 60, time % 60), "MM:SS");
        rows.add(row);

        // This uses the same hundredths-of-bar scaling as the other pressure rows: 80 gives 0.8
        // bar before unit conversion.
        value = (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.highDPAlarmThreshold) / 100f;
        result = UnitsConverter.convertFromSource(PressureUnit.BAR, value);
        row = new CsvCell(getParameterLabel(ParameterType.highDPAlarmThreshold),
                result.value, result.units);
        rows.add(row);

        row = new CsvCell(getParameterLabel(ParameterType.consecutiveCycles),
                String.valueOf((int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.consecutiveCycles)));
        rows.add(row);
        // In this constructor the continuous minimum interval is exported as stored, labelled
        // "min". The boolean constructor divides the same value by 60 first.
        row = new CsvCell(getParameterLabel(ParameterType.continuousMinimumInterval),
                String.valueOf((int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.continuousMinimumInterval)), "min");
        rows.add(row);

        row = new CsvCell(getParameterLabel(ParameterType.actionInContinuous),
                ActionInContinuous.csvDisplay(
                        (int)SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.actionInContinuous)));
        rows.add(row);

        result = UnitsConverter.convertFromSource(PressureUnit.BAR, (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.minDownstreamPressure) / 100f);
        row = new CsvCell(getParameterLabel(ParameterType.minimumDownstreamPressure),
                result.value, result.units);
        rows.add(row);
        result = UnitsConverter.convertFromSource(PressureUnit.BAR, (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.maxUpstreamPressure) / 100f);
        row = new CsvCell(getParameterLabel(ParameterType.maximumUpstreamPressure),
                result.value, result.units);
        rows.add(row);

        // Relay output is shown as enabled for any nonzero mode value, not just 1.
        row = new CsvCell( getParameterLabel(ParameterType.relayOutputEnabled),
                (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.relayOutputMode) != 0 ?
                        MyApp.getInstance().getString(R.string.state_enable_en) : MyApp.getInstance().getString(R.string.state_disable_en));
        rows.add(row);

        row = new CsvCell( getParameterLabel(ParameterType.endCyclePulseWidth),
                String.valueOf((int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.endCyclePulseWidth)), "sec");
        rows.add(row);

        row = new CsvCell( getParameterLabel(ParameterType.solenoidPulseLength),
                String.valueOf((int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.solenoidPulseLength)), "millis");
        rows.add(row);
        row = new CsvCell( getParameterLabel(ParameterType.solenoidOutput),
                (boolean) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.solenoidOutput) ?
                        MyApp.getInstance().getString(R.string.state_enable_en) : MyApp.getInstance().getString(R.string.state_disable_en));
        rows.add(row);

        // The label is a literal rather than a string resource. A system unit of 1 gives "Metric",
        // and any other value gives "US".
        row = new CsvCell("System Units", AppPreferences.getInstance().getSystemUnit() == 1 ? "Metric" : "US");
        rows.add(row);

        // The fault threshold is scaled like the alarm threshold, from hundredths of a bar, so
        // both rows share the user's pressure unit.
        result = UnitsConverter.convertFromSource(PressureUnit.BAR, (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.highDPFaultThreshold) / 100f);
        row = new CsvCell(getParameterLabel(ParameterType.highDPFaultThreshold),
                result.value, result.units);
        rows.add(row);
        row = new CsvCell( getParameterLabel(ParameterType.ignoreTimeAfterFlush),
                String.valueOf((int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.ignoreTimeAfterFlush)), "sec");
        rows.add(row);

        row = new CsvCell( getParameterLabel(ParameterType.timeHighDPBeforeFault),
                String.valueOf((int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.timeHighDPBeforeFault)), "min");
        rows.add(row);

        row = new CsvCell( getParameterLabel(ParameterType.minimumFlushTime),
                String.valueOf((int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.minimumFlushTime)), "sec");
        rows.add(row);

        row = new CsvCell(getParameterLabel(ParameterType.valveMode),
                ValveMode.csvDisplay(
                        (int)SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.valveMode)));
        rows.add(row);

        row = new CsvCell( getParameterLabel(ParameterType.dwellTime),
                String.valueOf((int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.dwellTime)), "sec");
        rows.add(row);

        // The delay before flush is treated as seconds (MM:SS), the same as the delay after flush
        // below: 61 gives "01:01".
        time = (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.downstreamValveDelayBeforeFlush);
        row = new CsvCell(getParameterLabel(ParameterType.downstreamValveDelayBeforeFlush),
                String.format(Locale.ENGLISH, "%02d:%02d", time / 60, time % 60), "MM:SS");
        rows.add(row);

        time = (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.downstreamValveDelayAfterFlush);
        row = new CsvCell(getParameterLabel(ParameterType.downstreamValveDelayAfterFlush),
                String.format(Locale.ENGLISH, "%02d:%02d", time / 60, time % 60), "MM:SS");
        rows.add(row);

        /////ANTI-FREEZE FLUSH//////
        row = new CsvCell( getParameterLabel(ParameterType.antiFreezeFlushState),
                (boolean) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.antiFreezeFlushState) ?
                        MyApp.getInstance().getString(R.string.state_enable_en) : MyApp.getInstance().getString(R.string.state_disable_en));
        rows.add(row);

        row = new CsvCell( getParameterLabel(ParameterType.antiFreezeFlushInterval),
                String.valueOf((int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.antiFreezeInterval)), "min");
        rows.add(row);

        // The temperature threshold is stored in tenths of a degree Celsius: 35 becomes 3.5 °C
        // before conversion. Here the unit column gets the unit's title, while the pressure rows
        // pass the units object itself.
        UnitConversionTemperatureResult tempResult = UnitsConverter.convertFromSource(TemperatureUnit.C,
                (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.antiFreezeTemperatureThreshold) / 10f);
        row = new CsvCell(getParameterLabel(ParameterType
                .antiFreezeFlushTempThreshold), tempResult.value, tempResult.units.getTitle());
        rows.add(row);

        //////WATER METER/////
        addWaterMeterRows();

    }

    /**
     * Builds a shorter list that adds communication settings and leaves out the fault,
     * anti-freeze, valve and water-meter rows. The argument is only written to the log, so passing
     * false still produces this list rather than the one from the no-argument constructor.
     */
    public ParameterSummary(boolean isAdix) {
        Log.i("ADIX list parameters", isAdix + "");
        CsvCell row;

        row = new CsvCell( getParameterLabel(ParameterType.filterType),
                ((FilterModel) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.filterType)).getTitle());
        rows.add(row);

        // The communication method comes from AdiXParameterTypeValueConstraints, while most other
        // values in this constructor come from ParameterTypeValueConstraints.
        row = new CsvCell( getParameterLabel(ParameterType.x_communicationMethod),
                CommunicationMethod.eng(
                        (int) SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_communicationMethod)));
        rows.add(row);

        // communication time is stored in seconds and shown as hours:minutes
        int value = (int) SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_communicationMethodTime);
        // For example, 5400 gives hours = 1, leaving 1800, and then min = 30, so the cell reads
        // "1:30". The fields are not zero-padded, and leftover seconds are dropped, so 3659 also
        // shows "1:0".
        int hours = value / 3600;
        value -= (hours * 3600);
        int min = value / 60;
        row = new CsvCell( getParameterLabel(ParameterType.x_communicationMethodTime), hours + ":" + min);
        rows.add(row);

        // This mode uses OperationModeAdix.csvDisplay, so the same stored integer can export
        // different text than in the no-argument constructor.
        row = new CsvCell(getParameterLabel(ParameterType.operationMode),
                OperationModeAdix.csvDisplay(
                        (int)SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.operationMode)));
        rows.add(row);


        // The set point is scaled from hundredths of a bar exactly as in the other constructor, so
        // both lists agree for the same stored value.
        Float fvalue = (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.dpSetPoint) / 100f;
        UnitConversionPressureResult result = UnitsConverter.convertFromSource(PressureUnit.BAR, fvalue);
        String method = (boolean) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.dpMethodEnabled) ?
                MyApp.getInstance().getString(R.string.state_enable_en) : MyApp.getInstance().getString(R.string.state_disable_en);
        row = new CsvCell( getParameterLabel(ParameterType.dpSetPoint),
                String.format(Locale.ENGLISH, "%s | %s", method, result.value), result.units);
        rows.add(row);

        method = (boolean) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.timeMethodEnabled) ?
                MyApp.getInstance().getString(R.string.state_enable_en) : MyApp.getInstance().getString(R.string.state_disable_en);
        // The int variable is reused for several raw values. The interval is read as minutes and
        // shown as HH:MM, so 45 gives "00:45".
        value = (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.interval);
        row = new CsvCell( getParameterLabel(ParameterType.interval),
                String.format(Locale.ENGLISH, "%s | %02d:%02d", method, (int)value/60, (int)value%60), "HH:MM");
        rows.add(row);
        row = new CsvCell( getParameterLabel(ParameterType.flushTimeLimit),
                String.valueOf((int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.flushTimeLimit)), "sec");
        rows.add(row);

        addScheduleRows(rows);

        // The DP delay is read as seconds here too: 59 gives "00:59".
        value = (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.dpDelay);
        row = new CsvCell(getParameterLabel(ParameterType.dpDelay),
                String.format(Locale.ENGLISH, "%02d:%02d", (int) value/60, (int) value%60), "MM:SS");
        rows.add(row);

        Float fvalue2 = (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.highDPAlarmThreshold) / 100f;
        UnitConversionPressureResult result2 = UnitsConverter.convertFromSource(PressureUnit.BAR,
                fvalue2);
        row = new CsvCell(getParameterLabel(ParameterType.highDPAlarmThreshold),
                result2.value, result2.units);
        rows.add(row);

        row = new CsvCell( getParameterLabel(ParameterType.consecutiveCycles),
                String.valueOf((int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.consecutiveCycles)));
        rows.add(row);
        // Here the stored value is divided by 60 before being labelled "min", so it is read as
        // seconds: 300 gives "5". Integer division drops the remainder, so 359 also gives "5".
        row = new CsvCell( getParameterLabel(ParameterType.continuousMinimumInterval),
                String.valueOf((((int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.continuousMinimumInterval))/60)), "min");
        rows.add(row);

        row = new CsvCell(getParameterLabel(ParameterType.actionInContinuous),
                ActionInContinuous.csvDisplay(
                        (int)SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.actionInContinuous)));
        rows.add(row);

        // As in the other constructor, any nonzero relay mode counts as enabled.
        row = new CsvCell( getParameterLabel(ParameterType.relayOutputEnabled),
                (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.relayOutputMode) != 0 ?
                        MyApp.getInstance().getString(R.string.state_enable_en) : MyApp.getInstance().getString(R.string.state_disable_en));
        rows.add(row);

        row = new CsvCell( getParameterLabel(ParameterType.endCyclePulseWidth),
                String.valueOf((int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.endCyclePulseWidth)), "sec");
        rows.add(row);

        row = new CsvCell( getParameterLabel(ParameterType.dwellTime),
                String.valueOf((int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.dwellTime)), "sec");
        rows.add(row);
    }

    /**
     * Appends the water-meter rows, but only on the "water_meter" build flavor; otherwise it
     * returns and adds nothing. The labels come from ParameterType.eng() because getParameterLabel
     * has no case for these types and would return "NaN".
     */
    private void addWaterMeterRows() {
        if (!MyApp.isFlavor("water_meter")) return;

        CsvCell row;
        String value;

        value = (boolean) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.waterMeterState) ?
                MyApp.getInstance().getString(R.string.state_enable_en) : MyApp.getInstance().getString(R.string.state_disable_en);
        row = new CsvCell(ParameterType.waterMeterState.eng(), value);
        rows.add(row);

        // The pulse volume is passed to the converter as a raw integer number of liters, with no
        // scaling, unlike the pressure and temperature values.
        UnitConversionVolumeResult pulseSizeUnits = UnitsConverter.convertFromSource(VolumeUnit.LITER,
                (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.waterMeterPulseVolume));
        row = new CsvCell(ParameterType.waterMeterPulseVolume.eng(),
                pulseSizeUnits.value, pulseSizeUnits.units.eng());
        rows.add(row);

        // The sample interval is split by 60 and labelled HH:MM, so it is read as minutes: 75
        // gives "01:15".
        int time = (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.waterMeterSampleInterval);
        row = new CsvCell(ParameterType.waterMeterSampleInterval.eng(),
                String.format(Locale.ENGLISH, "%02d:%02d", time / 60, time % 60), "HH:MM");
        rows.add(row);

        // The sample time uses the same split but is labelled MM:SS, so it is read as seconds: 75
        // gives "01:15" as minutes and seconds.
        time = (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.waterMeterSampleTime);
        row = new CsvCell(ParameterType.waterMeterSampleTime.eng(),
                String.format(Locale.ENGLISH, "%02d:%02d", time / 60, time % 60), "MM:SS");
        rows.add(row);

        // The DP threshold is scaled from hundredths of a bar like the other pressures: 25 becomes
        // 0.25 bar.
        int waterMeterSampleDpThreshold = (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.waterMeterSampleDpThreshold);
        UnitConversionPressureResult waterMeterSampleDpThresholdUnits =
                UnitsConverter.convertFromSource(PressureUnit.BAR, waterMeterSampleDpThreshold / 100f);
        row = new CsvCell(ParameterType.waterMeterSampleDpThreshold.eng(),
                waterMeterSampleDpThresholdUnits.value, waterMeterSampleDpThresholdUnits.units);
        rows.add(row);

        // The flush volume threshold is raw liters, like the pulse volume, and its unit column
        // uses eng() of the converted volume unit.
        UnitConversionVolumeResult waterMeterFlushVolumeThresholdUnits = UnitsConverter.convertFromSource(VolumeUnit.LITER,
                (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.waterMeterFlushVolumeThreshold));

        row = new CsvCell(ParameterType.waterMeterFlushVolumeThreshold.eng(),
                waterMeterFlushVolumeThresholdUnits.value, waterMeterFlushVolumeThresholdUnits.units.eng());
        rows.add(row);

    }

    /**
     * Maps a parameter type to its English label from string resources. Every type used by the
     * constructors has a case here except the water-meter types, which are labelled separately. A
     * null argument throws NullPointerException at the switch.
     */
    protected String getParameterLabel(ParameterType parameterType) {
        switch (parameterType) {
            case filterType:
                return MyApp.getInstance().getString(R.string.parameter_filterType_en);
            case operationMode:
                return MyApp.getInstance().getString(R.string.parameter_operationMode_en);
            case timeOperationModeThresholdEnabled:
                return MyApp.getInstance().getString(R.string.parameter_timeOperationModeThresholdEnabled_en);
            case timeOperationModeThreshold:
                return MyApp.getInstance().getString(R.string.parameter_timeOperationModeThreshold_en);
            case dpDelay:
                return MyApp.getInstance().getString(R.string.parameter_dpDelay_en);
            case highDPAlarmThreshold:
                return MyApp.getInstance().getString(R.string.parameter_highDPAlarmThreshold_en);
            case highDPFaultThreshold:
                return MyApp.getInstance().getString(R.string.parameter_highDPFaultThreshold_en);
            // The end-cycle pulse width row is labelled with the relay pulse length resource, not
            // one named after the parameter.
            case endCyclePulseWidth:
                return MyApp.getInstance().getString(R.string.parameter_relay_pulse_length_en);
            case consecutiveCycles:
                return MyApp.getInstance().getString(R.string.parameter_consecutiveCycles_en);
            case continuousMinimumInterval:
                return MyApp.getInstance().getString(R.string.parameter_continuousMinimumInterval_en);
            case actionInContinuous:
                return MyApp.getInstance().getString(R.string.parameter_actionInContinous_en);
            case digitalInput1Type:
                return MyApp.getInstance().getString(R.string.parameter_digitalInput1Type_en);
            case digitalInput3Type:
                return MyApp.getInstance().getString(R.string.parameter_digitalInput3Type_en);
            case ignoreTimeAfterFlush:
                return MyApp.getInstance().getString(R.string.parameter_ignoreTimeAfterFlush_en);
            case solenoidPulseLength:
                return MyApp.getInstance().getString(R.string.parameter_solenoidPulseLength_en);
            case solenoidOutput:
                return MyApp.getInstance().getString(R.string.parameter_solenoidOutput_en);
            case relayOutputEnabled:
                return MyApp.getInstance().getString(R.string.parameter_relayOutputEnabled_en);
            case dpSetPoint:
                return MyApp.getInstance().getString(R.string.parameter_dpSetPoint_en);
            case interval:
                return MyApp.getInstance().getString(R.string.parameter_interval_en);
            case flushTimeLimit:
                return MyApp.getInstance().getString(R.string.parameter_flushTimeLimit_en);
            case schedule:
                return MyApp.getInstance().getString(R.string.parameter_schedule_en);
            case timeHighDPBeforeFault:
                return MyApp.getInstance().getString(R.string.parameter_timeHighDPBeforeFault_en);
            case minimumFlushTime:
                return MyApp.getInstance().getString(R.string.parameter_minimumFlushTime_en);
            case valveMode:
                return MyApp.getInstance().getString(R.string.parameter_valveMode_en);
            case dwellTime:
                return MyApp.getInstance().getString(R.string.parameter_dwellTime_en);
            case downstreamValveDelayBeforeFlush:
                return MyApp.getInstance().getString(R.string.parameter_downstreamValveDelayBeforeFlush_en);
            case downstreamValveDelayAfterFlush:
                return MyApp.getInstance().getString(R.string.parameter_downstreamValveDelayAfterFlush_en);
            case antiFreezeFlushState:
                return MyApp.getInstance().getString(R.string.parameter_antiFreezeFlushState_en);
            case antiFreezeFlushTempThreshold:
                return MyApp.getInstance().getString(R.string.parameter_antiFreezeFlushTemperatureThreshold_en);
            case antiFreezeFlushInterval:
                return MyApp.getInstance().getString(R.string.parameter_antiFreezeFlushInterval_en);
            case minimumDownstreamPressure:
                return MyApp.getInstance().getString(R.string.parameter_minimumDownstreamPressure_en);
            case maximumUpstreamPressure:
                return MyApp.getInstance().getString(R.string.parameter_maximumUpstreamPressure_en);
            case x_communicationMethod:
                return MyApp.getInstance().getString(R.string.parameter_communication_method_en);
            case x_communicationMethodTime:
                return MyApp.getInstance().getString(R.string.parameter_communication_time_en);
        }
        // This is reached for any type without a case, so a missing case shows up in the export as
        // the label "NaN" rather than as an error.
        return "NaN";
    }

    /**
     * Returns a new list on each call, with one array per row in insertion order. The contents of
     * each array are whatever CsvCell.toArray produces for that row.
     */
    public List<String[]> getRowValues() {
        List<String[]> res = new ArrayList<>();
        for (CsvCell row: rows) {
            res.add(row.toArray());
        }
        return res;
    }

    /**
     * Formats one schedule entry as "<state> / <HH:mm> / <repeat>". The entry time is used as
     * epoch milliseconds and formatted in the device's default time zone, so the same entry can
     * show a different hour on another device. The 1, 2 and 3 in the pattern are minimum widths,
     * not argument positions, and the texts are longer than those widths, so no padding appears.
     */
    protected String formatScheduleEntry(ScheduleEntry scheduleEntry) {
        return String.format("%1s / %2s / %3s",
                MyApp.getInstance().getString(scheduleEntry.enabled ? R.string.state_enable_en : R.string.state_disable_en),
                new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date(scheduleEntry.time)),
                MyApp.getInstance().getString(scheduleEntry.daily ? R.string.state_schedule_repeat_en : R.string.state_schedule_one_time_en));
    }

    /**
     * Appends one row per schedule entry to the given list. Each label is the schedule label plus
     * "_" and the zero-based index, so the first two rows end in "_0" and "_1". A schedule with no
     * entries adds nothing, and a null model or entry list throws before any row is added.
     */
    protected void addScheduleRows(List<CsvCell> cells) {
        ScheduleModel scheduleModel = (ScheduleModel) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.scheduler);
        for (int i=0; i<scheduleModel.entries.size(); i++) {
            CsvCell row = new CsvCell(getParameterLabel(ParameterType.schedule) + "_" + i, formatScheduleEntry(scheduleModel.entries.get(i)));
            cells.add(row);
        }
    }

}
