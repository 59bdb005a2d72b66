/*
 * Builds the rows and column titles for CSV exports of the active controller's stored alerts,
 * flush history, parameter changes and water meter logs. All four lists are field initializers, so
 * constructing the object runs four Sugar ORM queries filtered on the active controller's uuid,
 * and it needs an active controller. Each loader turns records into string entries, with times
 * formatted as dd/MM/yyyy HH:mm and numbers rounded to two decimals. A changed schedule parameter
 * becomes one entry per changed slot, through scheduleEntries, isScheduleChanged and
 * describeSchedule. The header methods read English string resources, and the flush headers drop
 * two pressure columns when AdiController.isAdiM() is true, as FlushEntry.toCsvRow does.
 */
package app.summary;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;
import com.garraro.adi.db.pocos.AlertsPOCO;
import com.garraro.adi.db.pocos.HistoryPOCO;
import com.garraro.adi.db.pocos.ParameterAuditPOCO;
import com.garraro.adi.db.pocos.WaterMeterLogPOCO;
import com.garraro.adi.enums.alert_logs.AlertHelper;
import com.garraro.adi.logic.parameters.ParameterType;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.units.PressureUnit;
import com.garraro.adi.logic.units.TemperatureUnit;
import com.garraro.adi.logic.units.UnitsConverter;
import com.garraro.adi.logic.units.VolumeUnit;
import com.orm.SugarRecord;

import app.ble2.AdiController;
import app.config2.ParameterDisplayUtils;
import app.config2.ParameterValueParser;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CsvExports {
    /**
     * These run in declaration order during construction, so each list holds the records present
     * at that moment and is never reloaded.
     */
    public List<AlertEntry> alerts = loadAlerts();
    public List<FlushEntry> history = loadHistory();
    public List<ParameterChangeEntry> parameterChanges = loadParameterChanges();
    public List<WaterMeterEntry> waterMeterLogs = loadWaterMeterLogs();

    /**
     * Expects at least three dot-separated parts with a numeric first part, or an exception
     * escapes. The output order is enabled state, then time, then repeat. Boolean.parseBoolean
     * treats anything but "true" (any case) as false. The time is formatted HH:mm in the device's
     * default time zone, so "0.false.true" gives the disabled text, midnight UTC shown as local
     * time, and the repeat text. The %1s width of one pads nothing here.
     */
    public static String describeSchedule(String schedule) {
        // Format: <time in millis>.<repeat>.<enabled>
        String[] scheduleArray = schedule.split("\\.");
        return String.format(Locale.ENGLISH, "%1s / %2s / %3s",
                Boolean.parseBoolean(scheduleArray[2]) ? MyApp.getInstance().getString(R.string.state_enable_en) : MyApp.getInstance().getString(R.string.state_disable_en),
                new SimpleDateFormat("HH:mm", Locale.ENGLISH).format(new Date(Long.parseLong(scheduleArray[0]))),
                Boolean.parseBoolean(scheduleArray[1]) ? MyApp.getInstance().getString(R.string.state_schedule_repeat_en) : MyApp.getInstance().getString(R.string.state_schedule_one_time_en));
    }

    /**
     * Builds one AlertEntry per stored alert of the active controller, naming it through
     * AlertHelper from the record's errorId.
     */
    private List<AlertEntry> loadAlerts() {
        List<AlertEntry> alerts = new ArrayList<>();
        for (AlertsPOCO poco : SugarRecord.find(AlertsPOCO.class, "controller_uuid = ?", SiteManager.getInstance().getActiveController().getUuid())) {
            AlertEntry entry = new AlertEntry();
            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH);
            entry.time = df.format(new Date(poco.time));
            entry.alertName = AlertHelper.getAlertLog(poco.errorId).en();
            poco.convertToParams();
            entry.param1 = poco.getParam1Display();
            entry.param2 = poco.getParam2Display();
            entry.param3 = poco.getParam3Display();
            entry.paramsDescription = poco.getParamsDescription();
            alerts.add(entry);
        }
        return alerts;
    }

    /**
     * Pressures are read as bar and the temperature as Celsius and passed through UnitsConverter,
     * and the headers label them with PressureUnit.current() and TemperatureUnit.current().
     */
    private List<FlushEntry> loadHistory() {
        List<FlushEntry> history = new ArrayList<>();
        for (HistoryPOCO poco : SugarRecord.find(HistoryPOCO.class, "controller_uuid = ?", SiteManager.getInstance().getActiveController().getUuid())) {
            FlushEntry entry = new FlushEntry();
            // DecimalFormat("#.##") keeps at most two decimals, rounds half-even and drops
            // trailing zeros (3.456 becomes "3.46" and 4.0 becomes "4"), and it uses the default
            // locale's decimal separator.
            NumberFormat df = new DecimalFormat("#.##");
            entry.time = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH).format(new Date(poco.time));
            entry.reason = poco.reasonName;
            entry.dpPressure = df.format(UnitsConverter.convertFromSource(PressureUnit.BAR, poco.dpPressure, false).value);
            entry.dpAfterFlush = df.format(UnitsConverter.convertFromSource(PressureUnit.BAR, poco.dpAfterFlush, false).value);
            entry.inletPressure = df.format(UnitsConverter.convertFromSource(PressureUnit.BAR, poco.inletPressure, false).value);
            entry.temperature = df.format(UnitsConverter.convertFromSource(TemperatureUnit.C, poco.getFlushTemperature()).value);
            history.add(entry);
        }
        return history;
    }

    /**
     * Records whose paramName does not deserialize are dropped, and water meter parameters are
     * dropped unless the app flavor is "water_meter".
     */
    private List<ParameterChangeEntry> loadParameterChanges() {
        List<ParameterChangeEntry> parameters = new ArrayList<>();
        for (ParameterAuditPOCO poco : SugarRecord.find(ParameterAuditPOCO.class, "controller_uuid = ?", SiteManager.getInstance().getActiveController().getUuid())) {
            ParameterValueObj parameterValueObj = new ParameterValueParser<>().deserialize(poco.paramName);
            if (parameterValueObj == null) continue;
            // The deserialized value is cast straight to ParameterType, so any other value type
            // throws ClassCastException.
            ParameterType parameterType = (ParameterType) parameterValueObj.getValue();
            if (parameterType.isWM() && !MyApp.isFlavor("water_meter")) continue;
            ParameterChangeEntry entry = new ParameterChangeEntry();
            // A schedule change can add zero or several entries, while every other parameter adds
            // exactly one, formatted for the active controller's type.
            if (parameterType.equals(ParameterType.schedule)) {
                parameters.addAll(scheduleEntries(poco));
            } else {
                entry.time = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH).format(new Date(poco.updated));
                entry.name = parameterType.eng();
                entry.newValue = ParameterDisplayUtils.formatParameterValue(parameterType, poco.newValue, SiteManager.getInstance().getActiveController().controllerType);
                entry.oldValue = ParameterDisplayUtils.formatParameterValue(parameterType, poco.oldValue, SiteManager.getInstance().getActiveController().controllerType);
                parameters.add(entry);
            }
        }
        return parameters;
    }

    /**
     * Water flow goes through the export conversion, which the volume header pairs with
     * VolumeUnit.export(), while currentDp is read as bar like the flush pressures.
     */
    private List<WaterMeterEntry> loadWaterMeterLogs() {
        List<WaterMeterEntry> logs = new ArrayList<>();
        for (WaterMeterLogPOCO poco : SugarRecord.find(WaterMeterLogPOCO.class, "controller_uuid = ?", SiteManager.getInstance().getActiveController().getUuid())) {
            WaterMeterEntry entry = new WaterMeterEntry();
            NumberFormat df = new DecimalFormat("#.##");
            entry.time = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH).format(new Date(poco.time));
            entry.waterFlow = df.format(UnitsConverter.convertFromSourceToExport(poco.waterFlow).value);
            entry.currentDp = df.format(UnitsConverter.convertFromSource(PressureUnit.BAR, poco.currentDp, false).value);
            logs.add(entry);
        }
        return logs;
    }

    /**
     * Every entry shares the record's updated time. Old slots beyond the new list's length are
     * ignored. Example: old "x,0.false.true,0.true.true" and new "x,0.false.false,0.false.true"
     * give one entry, "Schedule 0", because its third part went from "true" to "false". Slot two
     * changed only its repeat part, so it gives none.
     */
    public static List<ParameterChangeEntry> scheduleEntries(ParameterAuditPOCO poco) {
        List<ParameterChangeEntry> sch = new ArrayList<>();
        String[] newValue = poco.newValue.split(",");
        String[] oldValue = poco.oldValue.split(",");
        // Element 0 is skipped, and slot names count from it, so element 1 becomes "Schedule 0".
        // Missing old elements are treated as empty.
        for (int i = 1; i < newValue.length; i++) {
            String nv = newValue[i];
            String ov = i < oldValue.length ? oldValue[i] : "";
            // An empty old slot never reaches describeSchedule, because isScheduleChanged returns
            // false when either side lacks a third part.
            if (isScheduleChanged(ov, nv)) {
                ParameterChangeEntry entry = new ParameterChangeEntry();
                entry.time = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH).format(new Date(poco.updated));
                entry.name = "Schedule " + (i - 1);
                entry.newValue = describeSchedule(nv);
                entry.oldValue = describeSchedule(ov);
                sch.add(entry);
            }
        }
        return sch;
    }

    /**
     * Compares only the third dot-separated part, the enabled flag, as raw strings. Time or repeat
     * changes therefore count as unchanged, and "true" against "TRUE" counts as changed even
     * though describeSchedule shows the two alike. Any exception, such as too few parts or a null,
     * is printed and reported as no change.
     */
    public static boolean isScheduleChanged(String ov, String nv) {
        try {
            String[] ar1 = ov.split("\\.");
            String[] ar2 = nv.split("\\.");
            return !(ar1[2].equals(ar2[2]));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Five titles in this order: time, alert name, description, value 1, value 2.
     */
    public List<String> alertLogHeader() {
        List<String> header = new ArrayList<>();
        header.add(MyApp.getInstance().getString(R.string.csv_header_alertlog_time_en));
        header.add(MyApp.getInstance().getString(R.string.csv_header_alertlog_alertName_en));
        header.add(MyApp.getInstance().getString(R.string.csv_header_alertlog_alertDescription_en));
        header.add(MyApp.getInstance().getString(R.string.csv_header_alertlog_value1_en));
        header.add(MyApp.getInstance().getString(R.string.csv_header_alertlog_value2_en));
        return header;
    }

    /**
     * Uses descriptive titles without units and has no time or cause column. The two differential
     * pressure titles appear only when the controller is not ADI-M.
     */
    public List<String> flushLogShortHeader() {
        List<String> header = new ArrayList<>();
        if (!AdiController.isAdiM()) {
            header.add(MyApp.getInstance().getString(R.string.csv_header_flushlog_currentDp_en));
            header.add(MyApp.getInstance().getString(R.string.csv_header_flushlog_dpAfterFlush_en));
        }
        header.add(MyApp.getInstance().getString(R.string.csv_header_alertlog_inletPressure_en));
        header.add(MyApp.getInstance().getString(R.string.csv_header_flushlog_temperature_en));
        return header;
    }

    /**
     * The value columns share one format resource and differ only in the unit name filled in. That
     * gives six titles, or four on ADI-M, in the same order as FlushEntry.toCsvRow.
     */
    public List<String> flushLogHeader() {
        List<String> header = new ArrayList<>();
        header.add(MyApp.getInstance().getString(R.string.csv_header_flushlog_time_en));
        header.add(MyApp.getInstance().getString(R.string.csv_header_flushlog_flushCause_en));

        if (!AdiController.isAdiM()) {
            header.add(MyApp.getInstance().getString(R.string.csv_header_flushlog_value_en, PressureUnit.current().eng()));
            header.add(MyApp.getInstance().getString(R.string.csv_header_flushlog_value_en, PressureUnit.current().eng()));
        }
        header.add(MyApp.getInstance().getString(R.string.csv_header_flushlog_value_en, PressureUnit.current().eng()));
        header.add(MyApp.getInstance().getString(R.string.csv_header_flushlog_value_en, TemperatureUnit.current().eng()));
        return header;
    }

    public List<String> parameterSetupHeader() {
        List<String> header = new ArrayList<>();
        header.add(MyApp.getInstance().getString(R.string.csv_header_parameter_setup_time_en));
        header.add(MyApp.getInstance().getString(R.string.csv_header_parameter_setup_name_en));
        header.add(MyApp.getInstance().getString(R.string.csv_header_parameter_setup_old_value_en));
        header.add(MyApp.getInstance().getString(R.string.csv_header_parameter_setup_new_value_en));
        return header;
    }

    /**
     * Three columns: one with an empty title, then water flow, then current differential pressure.
     */
    public List<String> waterMeterLogHeader() {
        List<String> header = new ArrayList<>();
        header.add("");
        header.add(MyApp.getInstance().getString(R.string.csv_header_waterMeterLog_waterFlow_en));
        header.add(MyApp.getInstance().getString(R.string.csv_header_waterMeterLog_currentDp_en));
        return header;
    }

    /**
     * Time, then volume in the export unit, then pressure in the current unit.
     */
    public List<String> volumeFlushLogHeader() {
        List<String> header = new ArrayList<>();
        header.add(MyApp.getInstance().getString(R.string.csv_header_flushlog_time_en));
        header.add(MyApp.getInstance().getString(R.string.csv_header_flushlog_value_en, VolumeUnit.export().eng()));
        header.add(MyApp.getInstance().getString(R.string.csv_header_flushlog_value_en, PressureUnit.current().eng()));
        return header;
    }
}
