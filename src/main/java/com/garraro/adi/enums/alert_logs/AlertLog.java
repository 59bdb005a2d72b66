/*
 * Maps each numeric alert code from a device log to a constant with a title, and decodes the
 * alert's raw extra bytes into up to three integer parameters. A code is first resolved with
 * valueOf(int), then convertToParams picks a byte layout for that constant. en, getTitle and
 * getTitleRes give text or resource ids for the same constant through three parallel switches,
 * which must be kept in step when a constant is added. Titles in the constant list are read
 * through MyApp.getInstance() when the enum class first loads, so the application instance must
 * exist before any constant is touched.
 */
package com.garraro.adi.enums.alert_logs;

import android.content.Context;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;

import app.config2.ParameterDisplayUtils;
import app.util.ByteUtils;

public enum AlertLog implements IAlertLog {
    /**
     * UNDEFINED has code -1 and an empty title; valueOf returns it for any unknown code, and every
     * per-constant switch sends it to its default branch.
     */
    UNDEFINED(-1, ""),
    /**
     * Each getString call in this list runs during enum class initialisation; if one throws, the
     * whole enum fails to initialise and no constant can be used.
     */
    LOW_BATTERY(0, MyApp.getInstance().getString(R.string.static_content_alert_id_low_battery)),
    LOW_BATTERY_PAUSE(1, MyApp.getInstance().getString(R.string.static_content_alert_id_low_battery_pause)),
    HIGH_DP_ALARM_STATE(2, MyApp.getInstance().getString(R.string.static_content_alert_id_high_dp_alarm_state)),
    HIGH_DP_FAULT_STATE(3, MyApp.getInstance().getString(R.string.static_content_alert_id_high_dp_fault_state)),
    ENTER_CONTINUOUS_MODE(4, MyApp.getInstance().getString(R.string.alarm_log_ENTER_CONTINUOUS_MODE_ALERT_ID)),
    EXIT_CONTINUOUS_MODE(5, MyApp.getInstance().getString(R.string.alarm_log_EXIT_CONTINUOUS_MODE_ALERT_ID)),
    DFU_FAILED(6, MyApp.getInstance().getString(R.string.alarm_log_DFU_FAILED_ALERT_ID)),
    DFU_SUCCESS(7, MyApp.getInstance().getString(R.string.alarm_log_DFU_SUCCESS_ALERT_ID)),
    OUT_OF_RANGE_APP_CONNECTION_PARAMETERS(8, MyApp.getInstance().getString(R.string.static_content_alert_id_out_of_range_app_connection_parameters)),
    SENSOR_PRESSURE_READ_FAILED(9, MyApp.getInstance().getString(R.string.alarm_log_SENSOR_PRESSURE_READ_FAILED_ALERT_ID)),
    CAPACITOR_CHARGER_START_FAILED(10, MyApp.getInstance().getString(R.string.static_content_alert_id_capacitor_charger_start_failed)),
    LOAD_CAPACITOR_TIMEOUT(11, MyApp.getInstance().getString(R.string.static_content_alert_id_load_capacitor_timeout)),
    LOW_DOWNSTREAM_PRESSURE(12, MyApp.getInstance().getString(R.string.static_content_alert_id_low_downstream_pressure)),
    HIGH_UPSTREAM_PRESSURE(13, MyApp.getInstance().getString(R.string.static_content_alert_id_high_upstream_pressure)),
    ANTIFREEZE_ACTIVE(14, MyApp.getInstance().getString(R.string.static_content_alert_id_anti_freeze_active)),
    ANTIFREEZE_EXIT(15, MyApp.getInstance().getString(R.string.static_content_alert_id_anti_freeze_exit)),
    NEGATIVE_PRESSURE_INLET(16, MyApp.getInstance().getString(R.string.static_content_alert_id_negative_pressure_inlet)),
    NEGATIVE_PRESSURE_OUTLET(17, MyApp.getInstance().getString(R.string.static_content_alert_id_negative_pressure_outlet)),
    NEGATIVE_PRESSURE_PISTON(18, MyApp.getInstance().getString(R.string.static_content_alert_id_negative_pressure_piston)),
    /**
     * Codes jump from 18 to 97, so 19 through 96 pass valueOf's range check but match nothing and
     * decode as UNDEFINED.
     */
    INLET_SENSOR_PRESSURE_READ_FAILED(97, MyApp.getInstance().getString(R.string.static_content_alert_id_inlet_sensor_pressure_read_failed)),
    OUTLET_SENSOR_PRESSURE_READ_FAILED(98, MyApp.getInstance().getString(R.string.static_content_alert_id_outlet_sensor_pressure_read_failed)),
    PISTON_SENSOR_PRESSURE_READ_FAILED(99, MyApp.getInstance().getString(R.string.static_content_alert_id_piston_sensor_pressure_read_failed));

    /**
     * Wire code of the alert, returned by getValue and matched by valueOf.
     */
    private final int value;
    /**
     * Resolved once at class load through the application instance, so the stored text never
     * follows later configuration changes; getTitle resolves the same resources again on each call
     * instead.
     */
    private final String title;

    AlertLog(int value, String title) {
        this.value = value;
        this.title = title;
    }

    /**
     * @param alert alert to convert
     * @param extra alert bytes
     * @return params of alert
     */
    public static AlertParams convertToParams(AlertLog alert, byte[] extra) {
        // A null alert throws NullPointerException at this switch. The extra array must hold as
        // many bytes as the chosen branch reads: four for the two-pair, DFU and negative-pressure
        // layouts, two for the single 16-bit layouts, and one for the single-byte layout; a
        // shorter array throws ArrayIndexOutOfBoundsException.
        switch (alert) {
            case LOW_DOWNSTREAM_PRESSURE:
            case HIGH_UPSTREAM_PRESSURE: {
                // Bytes 0-1 and bytes 2-3 are each joined by ByteUtils.bytesToInt into param1 and
                // param2; param3 stays 0.
                return new AlertParams(ByteUtils.bytesToInt(new byte[]{extra[0], extra[1]}), ByteUtils.bytesToInt(new byte[]{extra[2], extra[3]}), 0);
            }
            case OUT_OF_RANGE_APP_CONNECTION_PARAMETERS: {
                // Same two-pair layout as the pressure alerts above, kept as its own branch.
                return new AlertParams(ByteUtils.bytesToInt(new byte[]{extra[0], extra[1]}), ByteUtils.bytesToInt(new byte[]{extra[2], extra[3]}), 0);
            }
            case DFU_SUCCESS: {
                // Here the byte order is reversed: param1 is extra[3] and param2 is extra[2], each
                // widened straight from a signed byte, so 0xFF gives -1 rather than the 255 that
                // toUnsignedInt would give; param3 is built from bytes 0-1.
                return new AlertParams(extra[3], extra[2], ByteUtils.bytesToInt(new byte[]{extra[0], extra[1]}));
            }
            case ENTER_CONTINUOUS_MODE:
            case SENSOR_PRESSURE_READ_FAILED:
            case EXIT_CONTINUOUS_MODE:
            case HIGH_DP_FAULT_STATE:
            case HIGH_DP_ALARM_STATE: {
                // Only extra[0] is read, as an unsigned value from 0 to 255; for
                // SENSOR_PRESSURE_READ_FAILED this is the value isPistonReadFailed compares with
                // 2.
                return new AlertParams(ByteUtils.toUnsignedInt(extra[0]), 0, 0);
            }
            case LOAD_CAPACITOR_TIMEOUT:
            case CAPACITOR_CHARGER_START_FAILED:
            case LOW_BATTERY:
            case LOW_BATTERY_PAUSE: {
                // Bytes 0-1 form param1; anything after them in extra is ignored.
                return new AlertParams(ByteUtils.bytesToInt(new byte[]{extra[0], extra[1]}), 0, 0);
            }
            case ANTIFREEZE_ACTIVE:
            case ANTIFREEZE_EXIT: {
                // Same single 16-bit layout as the branch above.
                return new AlertParams(ByteUtils.bytesToInt(new byte[]{extra[0], extra[1]}), 0, 0);
            }
            case NEGATIVE_PRESSURE_INLET:
            case NEGATIVE_PRESSURE_OUTLET:
            case NEGATIVE_PRESSURE_PISTON: {
                // A 16-bit param1 from bytes 0-1, then bytes 2 and 3 as unsigned 0-255 values in
                // param2 and param3.
                return new AlertParams(ByteUtils.bytesToInt(new byte[]{extra[0], extra[1]}), ByteUtils.toUnsignedInt(extra[2]), ByteUtils.toUnsignedInt(extra[3]));
            }
            default: {
                // Reached by UNDEFINED, DFU_FAILED and the three sensor read failures with codes
                // 97 to 99; extra is not read here, so it may be empty.
                return new AlertParams();
            }
        }
    }

    /**
     * Overloads the enum's built-in valueOf(String) to look up by wire code instead of by name.
     * For example, 12 passes the range check and the scan returns LOW_DOWNSTREAM_PRESSURE. A code
     * of 50 passes the range check but matches no constant, and -1 fails the check; both give
     * UNDEFINED.
     */
    public static AlertLog valueOf(int value) {
        // The upper bound is one past the highest code, that of PISTON_SENSOR_PRESSURE_READ_FAILED.
        if (!ParameterDisplayUtils.isInHalfOpenRange(value, 0, PISTON_SENSOR_PRESSURE_READ_FAILED.getValue() + 1)) {
            // Negative codes and anything from 100 up return here without scanning.
            return AlertLog.UNDEFINED;
        }
        // Linear scan over all constants; the codes are distinct, so the first match is the only
        // one.
        for (AlertLog alert : values()) {
            if (alert.getValue() == value) {
                return alert;
            }
        }
        return AlertLog.UNDEFINED;
    }

    /**
     * Resolves, through the application instance, the string resource whose key ends in _en for
     * each constant; UNDEFINED falls to the default and returns the literal "UNDEFINED" rather
     * than a resource.
     */
    @Override
    public String en() {
        switch (this) {
            case HIGH_DP_ALARM_STATE:
                return MyApp.getInstance().getString(R.string.alarm_log_HIGH_DP_ALARM_STATE_ALERT_ID_en);
            case HIGH_DP_FAULT_STATE:
                return MyApp.getInstance().getString(R.string.alarm_log_HIGH_DP_FAULT_STATE_ALERT_ID_en);
            case ENTER_CONTINUOUS_MODE:
                return MyApp.getInstance().getString(R.string.alarm_log_ENTER_CONTINUOUS_MODE_ALERT_ID_en);
            case EXIT_CONTINUOUS_MODE:
                return MyApp.getInstance().getString(R.string.alarm_log_EXIT_CONTINUOUS_MODE_ALERT_ID_en);
            case SENSOR_PRESSURE_READ_FAILED:
                return MyApp.getInstance().getString(R.string.alarm_log_SENSOR_PRESSURE_READ_FAILED_ALERT_ID_en);
            case DFU_SUCCESS:
                return MyApp.getInstance().getString(R.string.alarm_log_DFU_SUCCESS_ALERT_ID_en);
            case OUT_OF_RANGE_APP_CONNECTION_PARAMETERS:
                return MyApp.getInstance().getString(R.string.alarm_log_OUT_OF_RANGE_APP_CONNECTION_PARAMETERS_ALERT_ID_en);
            case LOW_DOWNSTREAM_PRESSURE:
                return MyApp.getInstance().getString(R.string.alarm_log_LOW_DOWNSTREAM_PRESSURE_ALERT_ID_en);
            case HIGH_UPSTREAM_PRESSURE:
                return MyApp.getInstance().getString(R.string.alarm_log_HIGH_UPSTREAM_PRESSURE_ALERT_ID_en);
            case CAPACITOR_CHARGER_START_FAILED:
                return MyApp.getInstance().getString(R.string.alarm_log_CAPACITOR_CHARGER_START_FAILED_ALERT_ID_en);
            case LOAD_CAPACITOR_TIMEOUT:
                return MyApp.getInstance().getString(R.string.alarm_log_LOAD_CAPACITOR_TIMEOUT_ALERT_ID_en);
            case LOW_BATTERY:
                return MyApp.getInstance().getString(R.string.alarm_log_LOW_BATTERY_ALERT_ID_en);
            case LOW_BATTERY_PAUSE:
                return MyApp.getInstance().getString(R.string.alarm_log_LOW_BATTERY_PAUSE_ALERT_ID_en);
            case ANTIFREEZE_ACTIVE:
                return MyApp.getInstance().getString(R.string.alarm_log_ANTIFREEZE_ACTIVE_ALERT_ID_en);
            case ANTIFREEZE_EXIT:
                return MyApp.getInstance().getString(R.string.alarm_log_ANTIFREEZE_EXIT_ALERT_ID_en);
            case NEGATIVE_PRESSURE_INLET:
                // These three cases use static_content keys rather than the alarm_log keys used by
                // the other cases.
                return MyApp.getInstance().getString(R.string.static_content_alert_id_negative_pressure_inlet_en);
            case NEGATIVE_PRESSURE_OUTLET:
                return MyApp.getInstance().getString(R.string.static_content_alert_id_negative_pressure_outlet_en);
            case NEGATIVE_PRESSURE_PISTON:
                return MyApp.getInstance().getString(R.string.static_content_alert_id_negative_pressure_piston_en);
            case DFU_FAILED:
                return MyApp.getInstance().getString(R.string.alarm_log_DFU_FAILED_ALERT_ID_en);
            case INLET_SENSOR_PRESSURE_READ_FAILED:
                return MyApp.getInstance().getString(R.string.alarm_log_INLET_SENSOR_PRESSURE_READ_FAILED_en);
            case OUTLET_SENSOR_PRESSURE_READ_FAILED:
                return MyApp.getInstance().getString(R.string.alarm_log_OUTLET_SENSOR_PRESSURE_READ_FAILED_en);
            case PISTON_SENSOR_PRESSURE_READ_FAILED:
                return MyApp.getInstance().getString(R.string.alarm_log_PISTON_SENSOR_PRESSURE_READ_FAILED_en);
            default:
                return "UNDEFINED";
        }
    }


    /**
     * Looks the title up on each call through the caller's context, so the text follows that
     * context's resources. The resource ids match those used for the constants' title fields;
     * UNDEFINED returns an empty string.
     */
    @Override
    public String getTitle(android.content.Context context) {
        switch (this) {
            case HIGH_DP_ALARM_STATE:
                return context.getString(R.string.static_content_alert_id_high_dp_alarm_state);
            case HIGH_DP_FAULT_STATE:
                return context.getString(R.string.static_content_alert_id_high_dp_fault_state);
            case ENTER_CONTINUOUS_MODE:
                return context.getString(R.string.alarm_log_ENTER_CONTINUOUS_MODE_ALERT_ID);
            case EXIT_CONTINUOUS_MODE:
                return context.getString(R.string.alarm_log_EXIT_CONTINUOUS_MODE_ALERT_ID);
            case SENSOR_PRESSURE_READ_FAILED:
                return context.getString(R.string.alarm_log_SENSOR_PRESSURE_READ_FAILED_ALERT_ID);
            case DFU_SUCCESS:
                return context.getString(R.string.alarm_log_DFU_SUCCESS_ALERT_ID);
            case OUT_OF_RANGE_APP_CONNECTION_PARAMETERS:
                return context.getString(R.string.static_content_alert_id_out_of_range_app_connection_parameters);
            case LOW_DOWNSTREAM_PRESSURE:
                return context.getString(R.string.static_content_alert_id_low_downstream_pressure);
            case HIGH_UPSTREAM_PRESSURE:
                return context.getString(R.string.static_content_alert_id_high_upstream_pressure);
            case CAPACITOR_CHARGER_START_FAILED:
                return context.getString(R.string.static_content_alert_id_capacitor_charger_start_failed);
            case LOAD_CAPACITOR_TIMEOUT:
                return context.getString(R.string.static_content_alert_id_load_capacitor_timeout);
            case LOW_BATTERY:
                return context.getString(R.string.static_content_alert_id_low_battery);
            case LOW_BATTERY_PAUSE:
                return context.getString(R.string.static_content_alert_id_low_battery_pause);
            case ANTIFREEZE_ACTIVE:
                return context.getString(R.string.static_content_alert_id_anti_freeze_active);
            case ANTIFREEZE_EXIT:
                return context.getString(R.string.static_content_alert_id_anti_freeze_exit);
            case NEGATIVE_PRESSURE_INLET:
                return context.getString(R.string.static_content_alert_id_negative_pressure_inlet);
            case NEGATIVE_PRESSURE_OUTLET:
                return context.getString(R.string.static_content_alert_id_negative_pressure_outlet);
            case NEGATIVE_PRESSURE_PISTON:
                return context.getString(R.string.static_content_alert_id_negative_pressure_piston);
            case DFU_FAILED:
                return context.getString(R.string.alarm_log_DFU_FAILED_ALERT_ID);
            case INLET_SENSOR_PRESSURE_READ_FAILED:
                return context.getString(R.string.static_content_alert_id_inlet_sensor_pressure_read_failed);
            case OUTLET_SENSOR_PRESSURE_READ_FAILED:
                return context.getString(R.string.static_content_alert_id_outlet_sensor_pressure_read_failed);
            case PISTON_SENSOR_PRESSURE_READ_FAILED:
                return context.getString(R.string.static_content_alert_id_piston_sensor_pressure_read_failed);
            default:
                return "";
        }
    }

    /**
     * Returns the same resource ids that getTitle resolves, for callers that need an id instead of
     * text; UNDEFINED maps to R.string.empty_str. A new constant needs a case here, in getTitle
     * and in en, or it falls to the defaults.
     */
    @Override
    public int getTitleRes() {
        switch (this) {
            case HIGH_DP_ALARM_STATE:
                return R.string.static_content_alert_id_high_dp_alarm_state;
            case HIGH_DP_FAULT_STATE:
                return R.string.static_content_alert_id_high_dp_fault_state;
            case ENTER_CONTINUOUS_MODE:
                return R.string.alarm_log_ENTER_CONTINUOUS_MODE_ALERT_ID;
            case EXIT_CONTINUOUS_MODE:
                return R.string.alarm_log_EXIT_CONTINUOUS_MODE_ALERT_ID;
            case SENSOR_PRESSURE_READ_FAILED:
                return R.string.alarm_log_SENSOR_PRESSURE_READ_FAILED_ALERT_ID;
            case DFU_SUCCESS:
                return R.string.alarm_log_DFU_SUCCESS_ALERT_ID;
            case OUT_OF_RANGE_APP_CONNECTION_PARAMETERS:
                return R.string.static_content_alert_id_out_of_range_app_connection_parameters;
            case LOW_DOWNSTREAM_PRESSURE:
                return R.string.static_content_alert_id_low_downstream_pressure;
            case HIGH_UPSTREAM_PRESSURE:
                return R.string.static_content_alert_id_high_upstream_pressure;
            case CAPACITOR_CHARGER_START_FAILED:
                return R.string.static_content_alert_id_capacitor_charger_start_failed;
            case LOAD_CAPACITOR_TIMEOUT:
                return R.string.static_content_alert_id_load_capacitor_timeout;
            case LOW_BATTERY:
                return R.string.static_content_alert_id_low_battery;
            case LOW_BATTERY_PAUSE:
                return R.string.static_content_alert_id_low_battery_pause;
            case ANTIFREEZE_ACTIVE:
                return R.string.static_content_alert_id_anti_freeze_active;
            case ANTIFREEZE_EXIT:
                return R.string.static_content_alert_id_anti_freeze_exit;
            case NEGATIVE_PRESSURE_INLET:
                return R.string.static_content_alert_id_negative_pressure_inlet;
            case NEGATIVE_PRESSURE_OUTLET:
                return R.string.static_content_alert_id_negative_pressure_outlet;
            case NEGATIVE_PRESSURE_PISTON:
                return R.string.static_content_alert_id_negative_pressure_piston;
            case DFU_FAILED:
                return R.string.alarm_log_DFU_FAILED_ALERT_ID;
            case INLET_SENSOR_PRESSURE_READ_FAILED:
                return R.string.static_content_alert_id_inlet_sensor_pressure_read_failed;
            case OUTLET_SENSOR_PRESSURE_READ_FAILED:
                return R.string.static_content_alert_id_outlet_sensor_pressure_read_failed;
            case PISTON_SENSOR_PRESSURE_READ_FAILED:
                return R.string.static_content_alert_id_piston_sensor_pressure_read_failed;
            default:
                return R.string.empty_str;
        }
    }

    /**
     * Returns the code the constant was declared with, for example 99 for
     * PISTON_SENSOR_PRESSURE_READ_FAILED.
     */
    @Override
    public int getValue() {
        return value;
    }

    /**
     * True only when this is SENSOR_PRESSURE_READ_FAILED and the given value equals 2; any other
     * constant gives false whatever the value.
     */
    @Override
    public boolean isPistonReadFailed(int paramValue) {
        return this.equals(SENSOR_PRESSURE_READ_FAILED) && paramValue == 2;
    }

    /**
     * The decision is delegated to AlertHelper.shouldSkipPistonReadFailed, which receives this
     * constant and the param type unchanged.
     */
    @Override
    public boolean needToSkipPistonReadFailed(int readFailedParamType) {
        return AlertHelper.shouldSkipPistonReadFailed(this, readFailedParamType);
    }

}
