/*
 * Maps numeric alert codes from a device to log entries, and gives each entry a localized title, a
 * string resource id and an English title. valueOf first shifts codes 9 to 99 up by 100 when
 * DeviceConfig reports that the device does not use the default alert ids. It then rejects
 * out-of-range codes and scans the constants for a matching value. The title, resource and English
 * getters are separate switches over the same constants. The X_ constants share their strings with
 * the base entry they shadow. Every constant reads a string through MyApp during class
 * initialization, so the application instance must exist before this enum is first used.
 */
package com.garraro.adi.enums;

import lib.app.common.DeviceConfig;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;
import com.garraro.adi.util.RangeUtil;

/**
 * Each constant pairs a wire code with a title, and every code is distinct, so at most one
 * constant matches a given key.
 */
public enum AlertLog {
    /**
     * Fallback for any key valueOf cannot resolve; its value -1 lies below the range check's lower
     * bound of 0, so the lookup loop never returns it.
     */
    UNDEFINED(-1, ""),
    LOW_BATTERY(0, MyApp.getInstance().getString(R.string.static_content_alert_id_low_battery)),
    LOW_BATTERY_PAUSE(1, MyApp.getInstance().getString(R.string.static_content_alert_id_low_battery_pause)),
    HIGH_DP_ALARM_STATE(2, MyApp.getInstance().getString(R.string.static_content_alert_id_high_dp_alarm_state)),
    HIGH_DP_FAULT_STATE(3, MyApp.getInstance().getString(R.string.static_content_alert_id_high_dp_fault_state)),
    ENTER_CONTINUOUS_MODE(4, MyApp.getInstance().getString(R.string.alarm_log_ENTER_CONTINUOUS_MODE_ALERT_ID)),
    EXIT_CONTINUOUS_MODE(5, MyApp.getInstance().getString(R.string.alarm_log_EXIT_CONTINUOUS_MODE_ALERT_ID)),
    DFU_FAILED(6, MyApp.getInstance().getString(R.string.alarm_log_DFU_FAILED_ALERT_ID)),
    DFU_SUCCESS(7, MyApp.getInstance().getString(R.string.alarm_log_DFU_SUCCESS_ALERT_ID)),
    OUT_OF_RANGE_APP_CONNECTION_PARAMETERS(8, MyApp.getInstance().getString(R.string.static_content_alert_id_out_of_range_app_connection_parameters)),

    /**
     * Declared ahead of codes 9 to 13, but declaration order only sets the scan order in valueOf,
     * and with distinct values the result does not depend on it.
     */
    ANTIFREEZE_ACTIVE(14, MyApp.getInstance().getString(R.string.static_content_alert_id_anti_freeze_active)),
    ANTIFREEZE_EXIT(15, MyApp.getInstance().getString(R.string.static_content_alert_id_anti_freeze_exit)),

    SENSOR_PRESSURE_READ_FAILED(9, MyApp.getInstance().getString(R.string.alarm_log_SENSOR_PRESSURE_READ_FAILED_ALERT_ID)),
    CAPACITOR_CHARGER_START_FAILED(10, MyApp.getInstance().getString(R.string.static_content_alert_id_capacitor_charger_start_failed)),
    LOAD_CAPACITOR_TIMEOUT(11, MyApp.getInstance().getString(R.string.static_content_alert_id_load_capacitor_timeout)),
    LOW_DOWNSTREAM_PRESSURE(12, MyApp.getInstance().getString(R.string.static_content_alert_id_low_downstream_pressure)),
    HIGH_UPSTREAM_PRESSURE(13, MyApp.getInstance().getString(R.string.static_content_alert_id_high_upstream_pressure)),

    /**
     * These codes sit exactly 100 above a base code and are reached only when the device does not
     * use the default ids. For example, key 10 becomes 110 and resolves to
     * X_OUTLET_SENSOR_PRESSURE_READ_FAILED rather than CAPACITOR_CHARGER_START_FAILED.
     */
    X_INLET_SENSOR_PRESSURE_READ_FAILED(100 + 9, MyApp.getInstance().getString(R.string.static_content_alert_id_inlet_sensor_pressure_read_failed)),
    X_OUTLET_SENSOR_PRESSURE_READ_FAILED(100 + 10, MyApp.getInstance().getString(R.string.static_content_alert_id_outlet_sensor_pressure_read_failed)),
    X_CAPACITOR_CHARGE_FAILED(100 + 11, MyApp.getInstance().getString(R.string.alarm_popup_CAPACITOR_CHARGER_START_FAILED_ALERT_BIT)),
    X_LOW_DOWNSTREAM_PRESSURE(100 + 12, MyApp.getInstance().getString(R.string.static_content_alert_id_low_downstream_pressure)),
    X_HIGH_UPSTREAM_PRESSURE(100 + 13, MyApp.getInstance().getString(R.string.static_content_alert_id_high_upstream_pressure))
    ;

    /**
     * Filled once at class initialization, with whatever locale was active then. The getters below
     * look their strings up again on each call instead of returning this field.
     */
    private final String title;
    private final int value;

    AlertLog(int value, String title) {
        this.value = value;
        this.title = title;
    }

    /**
     * Resolves a device code in three steps: an optional +100 shift, a range check, then a linear
     * scan. Any key that fails a step yields UNDEFINED rather than null or an exception.
     */
    public static AlertLog valueOf(int key) {

        // Without the default alert ids, codes 9..99 map to the X_ entries
        if ((key > 8) && (key < 100) && !DeviceConfig.usesDefaultAlertIds())
            key += 100;

        // With 22 constants, the upper bound is 22 on default-id devices and 122 otherwise. So
        // with default ids, key 109 is rejected here and X_ constants can never be returned.
        // Without default ids, key 30 becomes 130 and is rejected as well.
        if (!RangeUtil.isInRange(key, 0, DeviceConfig.usesDefaultAlertIds() ? values().length : 100 + values().length))
            return UNDEFINED;

        // This check passes for keys that match no constant. For example, key 16 with default ids
        // is inside the range but falls through the loop to UNDEFINED.
        for (AlertLog type : AlertLog.values()) {
            if (type.getValue() == key)
                return type;
        }

        return UNDEFINED;
    }

    /**
     * Fetches the localized string from the application instance at call time. The result
     * therefore follows the current configuration, not the one captured in the title field.
     */
    public String getTitle() {
        String titleRes = "";
        // UNDEFINED has no case here and returns an empty string.
        switch (this) {
            case LOW_BATTERY:
                titleRes = MyApp.getInstance().getString(R.string.static_content_alert_id_low_battery);
                break;
            case LOW_BATTERY_PAUSE:
                titleRes = MyApp.getInstance().getString(R.string.static_content_alert_id_low_battery_pause);
                break;
            case HIGH_DP_ALARM_STATE:
                titleRes = MyApp.getInstance().getString(R.string.static_content_alert_id_high_dp_alarm_state);
                break;
            case HIGH_DP_FAULT_STATE:
                titleRes = MyApp.getInstance().getString(R.string.static_content_alert_id_high_dp_fault_state);
                break;
            case ENTER_CONTINUOUS_MODE:
                titleRes = MyApp.getInstance().getString(R.string.alarm_log_ENTER_CONTINUOUS_MODE_ALERT_ID);
                break;
            case EXIT_CONTINUOUS_MODE:
                titleRes = MyApp.getInstance().getString(R.string.alarm_log_EXIT_CONTINUOUS_MODE_ALERT_ID);
                break;
            case DFU_FAILED:
                titleRes = MyApp.getInstance().getString(R.string.alarm_log_DFU_FAILED_ALERT_ID);
                break;
            case DFU_SUCCESS:
                titleRes = MyApp.getInstance().getString(R.string.alarm_log_DFU_SUCCESS_ALERT_ID);
                break;
            case OUT_OF_RANGE_APP_CONNECTION_PARAMETERS:
                titleRes = MyApp.getInstance().getString(R.string.static_content_alert_id_out_of_range_app_connection_parameters);
                break;
            case SENSOR_PRESSURE_READ_FAILED:
                titleRes = MyApp.getInstance().getString(R.string.alarm_log_SENSOR_PRESSURE_READ_FAILED_ALERT_ID);
                break;
            // Paired cases give a base code and its shifted X_ twin the same text, so the log
            // reads the same whichever id scheme the device uses. getTitleRes and en follow the
            // same pairing.
            case CAPACITOR_CHARGER_START_FAILED:
            case X_CAPACITOR_CHARGE_FAILED:
                titleRes = MyApp.getInstance().getString(R.string.static_content_alert_id_capacitor_charger_start_failed);
                break;
            case LOAD_CAPACITOR_TIMEOUT:
                titleRes = MyApp.getInstance().getString(R.string.static_content_alert_id_load_capacitor_timeout);
                break;
            case LOW_DOWNSTREAM_PRESSURE:
            case X_LOW_DOWNSTREAM_PRESSURE:
                titleRes = MyApp.getInstance().getString(R.string.static_content_alert_id_low_downstream_pressure);
                break;
            case HIGH_UPSTREAM_PRESSURE:
            case X_HIGH_UPSTREAM_PRESSURE:
                titleRes = MyApp.getInstance().getString(R.string.static_content_alert_id_high_upstream_pressure);
                break;
            case ANTIFREEZE_ACTIVE:
                titleRes = MyApp.getInstance().getString(R.string.static_content_alert_id_anti_freeze_active);
                break;
            case ANTIFREEZE_EXIT:
                titleRes = MyApp.getInstance().getString(R.string.static_content_alert_id_anti_freeze_exit);
                break;
            case X_INLET_SENSOR_PRESSURE_READ_FAILED:
                titleRes = MyApp.getInstance().getString(R.string.static_content_alert_id_inlet_sensor_pressure_read_failed);
                break;
            case X_OUTLET_SENSOR_PRESSURE_READ_FAILED:
                titleRes = MyApp.getInstance().getString(R.string.static_content_alert_id_outlet_sensor_pressure_read_failed);
                break;
        }
        return titleRes;
    }

    /**
     * Returns the resource id instead of the resolved text, so callers can resolve it with their
     * own Context. This mapping mirrors the one in getTitle case for case.
     */
    public int getTitleRes() {
        // UNDEFINED keeps the empty_str resource id.
        int titleRes = R.string.empty_str;
        switch (this) {
            case LOW_BATTERY:
                titleRes = R.string.static_content_alert_id_low_battery;
                break;
            case LOW_BATTERY_PAUSE:
                titleRes = R.string.static_content_alert_id_low_battery_pause;
                break;
            case HIGH_DP_ALARM_STATE:
                titleRes = R.string.static_content_alert_id_high_dp_alarm_state;
                break;
            case HIGH_DP_FAULT_STATE:
                titleRes = R.string.static_content_alert_id_high_dp_fault_state;
                break;
            case ENTER_CONTINUOUS_MODE:
                titleRes = R.string.alarm_log_ENTER_CONTINUOUS_MODE_ALERT_ID;
                break;
            case EXIT_CONTINUOUS_MODE:
                titleRes = R.string.alarm_log_EXIT_CONTINUOUS_MODE_ALERT_ID;
                break;
            case DFU_FAILED:
                titleRes = R.string.alarm_log_DFU_FAILED_ALERT_ID;
                break;
            case DFU_SUCCESS:
                titleRes = R.string.alarm_log_DFU_SUCCESS_ALERT_ID;
                break;
            case OUT_OF_RANGE_APP_CONNECTION_PARAMETERS:
                titleRes = R.string.static_content_alert_id_out_of_range_app_connection_parameters;
                break;
            case SENSOR_PRESSURE_READ_FAILED:
                titleRes = R.string.alarm_log_SENSOR_PRESSURE_READ_FAILED_ALERT_ID;
                break;
            case CAPACITOR_CHARGER_START_FAILED:
            case X_CAPACITOR_CHARGE_FAILED:
                titleRes = R.string.static_content_alert_id_capacitor_charger_start_failed;
                break;
            case LOAD_CAPACITOR_TIMEOUT:
                titleRes = R.string.static_content_alert_id_load_capacitor_timeout;
                break;
            case LOW_DOWNSTREAM_PRESSURE:
            case X_LOW_DOWNSTREAM_PRESSURE:
                titleRes = R.string.static_content_alert_id_low_downstream_pressure;
                break;
            case HIGH_UPSTREAM_PRESSURE:
            case X_HIGH_UPSTREAM_PRESSURE:
                titleRes = R.string.static_content_alert_id_high_upstream_pressure;
                break;
            case ANTIFREEZE_ACTIVE:
                titleRes = R.string.static_content_alert_id_anti_freeze_active;
                break;
            case ANTIFREEZE_EXIT:
                titleRes = R.string.static_content_alert_id_anti_freeze_exit;
                break;
            case X_INLET_SENSOR_PRESSURE_READ_FAILED:
                titleRes = R.string.static_content_alert_id_inlet_sensor_pressure_read_failed;
                break;
            case X_OUTLET_SENSOR_PRESSURE_READ_FAILED:
                titleRes = R.string.static_content_alert_id_outlet_sensor_pressure_read_failed;
                break;
        }
        return titleRes;
    }

    /**
     * Returns the title from the dedicated _en resources, which are separate from the localized
     * ones, giving a label meant to stay English.
     */
    public String en() {
        // UNDEFINED returns this literal text instead of a resource lookup.
        String englishId = "UNDEFINED";
        switch (this) {
            case LOW_BATTERY:
                englishId = MyApp.getInstance().getString(R.string.alarm_log_LOW_BATTERY_ALERT_ID_en);
                break;
            case LOW_BATTERY_PAUSE:
                englishId = MyApp.getInstance().getString(R.string.alarm_log_LOW_BATTERY_PAUSE_ALERT_ID_en);
                break;
            case HIGH_DP_ALARM_STATE:
                englishId = MyApp.getInstance().getString(R.string.alarm_log_HIGH_DP_ALARM_STATE_ALERT_ID_en);
                break;
            case HIGH_DP_FAULT_STATE:
                englishId = MyApp.getInstance().getString(R.string.alarm_log_HIGH_DP_FAULT_STATE_ALERT_ID_en);
                break;
            case ENTER_CONTINUOUS_MODE:
                englishId = MyApp.getInstance().getString(R.string.alarm_log_ENTER_CONTINUOUS_MODE_ALERT_ID_en);
                break;
            case EXIT_CONTINUOUS_MODE:
                englishId = MyApp.getInstance().getString(R.string.alarm_log_EXIT_CONTINUOUS_MODE_ALERT_ID_en);
                break;
            case DFU_FAILED:
                englishId = MyApp.getInstance().getString(R.string.alarm_log_DFU_FAILED_ALERT_ID_en);
                break;
            case DFU_SUCCESS:
                englishId = MyApp.getInstance().getString(R.string.alarm_log_DFU_SUCCESS_ALERT_ID_en);
                break;
            case OUT_OF_RANGE_APP_CONNECTION_PARAMETERS:
                englishId = MyApp.getInstance().getString(R.string.alarm_log_OUT_OF_RANGE_APP_CONNECTION_PARAMETERS_ALERT_ID_en);
                break;
            case SENSOR_PRESSURE_READ_FAILED:
                englishId = MyApp.getInstance().getString(R.string.alarm_log_SENSOR_PRESSURE_READ_FAILED_ALERT_ID_en);
                break;
            case CAPACITOR_CHARGER_START_FAILED:
            case X_CAPACITOR_CHARGE_FAILED:
                englishId = MyApp.getInstance().getString(R.string.alarm_log_CAPACITOR_CHARGER_START_FAILED_ALERT_ID_en);
                break;
            case LOAD_CAPACITOR_TIMEOUT:
                englishId = MyApp.getInstance().getString(R.string.alarm_log_LOAD_CAPACITOR_TIMEOUT_ALERT_ID_en);
                break;
            case LOW_DOWNSTREAM_PRESSURE:
            case X_LOW_DOWNSTREAM_PRESSURE:
                englishId = MyApp.getInstance().getString(R.string.alarm_log_LOW_DOWNSTREAM_PRESSURE_ALERT_ID_en);
                break;
            case HIGH_UPSTREAM_PRESSURE:
            case X_HIGH_UPSTREAM_PRESSURE:
                englishId = MyApp.getInstance().getString(R.string.alarm_log_HIGH_UPSTREAM_PRESSURE_ALERT_ID_en);
                break;
            case ANTIFREEZE_ACTIVE:
                englishId = MyApp.getInstance().getString(R.string.alarm_log_ANTIFREEZE_ACTIVE_ALERT_ID_en);
                break;
            case ANTIFREEZE_EXIT:
                englishId = MyApp.getInstance().getString(R.string.alarm_log_ANTIFREEZE_EXIT_ALERT_ID_en);
                break;
            case X_INLET_SENSOR_PRESSURE_READ_FAILED:
                englishId = MyApp.getInstance().getString(R.string.alarm_log_INLET_SENSOR_PRESSURE_READ_FAILED_en);
                break;
            case X_OUTLET_SENSOR_PRESSURE_READ_FAILED:
                englishId = MyApp.getInstance().getString(R.string.alarm_log_OUTLET_SENSOR_PRESSURE_READ_FAILED_en);
                break;
        }
        return englishId;
    }

    /**
     * Returns the code this constant was declared with. For X_ constants that is the shifted
     * value, for example 110, not the code the device sent.
     */
    public int getValue() {
        return value;
    }
}
