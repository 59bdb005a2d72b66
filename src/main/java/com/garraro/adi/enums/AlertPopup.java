/*
 * Maps numeric alert codes from a device to popup alerts and resolves each alert's display text
 * through a caller-supplied Context. On devices that do not use the default alert ids, valueOf
 * first rewrites a fixed set of codes, 4 to 11, onto this enum's values. It then applies a range
 * check and scans the constants for a match, returning UNDEFINED on any miss. getTitle is a switch
 * that logs the title stored at initialization and then looks up a fresh string. As in the log
 * enum, constant titles are read through MyApp during class initialization.
 */
package com.garraro.adi.enums;

import android.content.Context;

import lib.app.common.DeviceConfig;
import lib.app.common.logging.AppLog;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;
import com.garraro.adi.util.RangeUtil;

public enum AlertPopup {
    /**
     * Returned for every unresolved key; value -1 is below the range floor of 0, so it is never
     * matched by the scan.
     */
    UNDEFINED(-1, ""),
    LOW_BATTERY(0, MyApp.getInstance().getString(R.string.alarm_popup_LOW_BATTERY_ALERT_BIT)),
    LOW_BATTERY_PAUSE(1, MyApp.getInstance().getString(R.string.alarm_popup_LOW_BATTERY_PAUSE_ALERT_BIT)),
    HIGH_DP_ALARM_STATE(2, MyApp.getInstance().getString(R.string.high_dp_alarm)),
    HIGH_DP_FAULT_STATE(3, MyApp.getInstance().getString(R.string.alarm_popup_HIGH_DP_FAULT_STATE_ALERT_BIT)),
    CONTINUOUS_MODE(4, MyApp.getInstance().getString(R.string.static_content_continous_mode)),
    DFU_FAILED(5, MyApp.getInstance().getString(R.string.alarm_popup_DFU_FAILED_ALERT_BIT)),
    OUT_OF_RANGE_APP_CONNECTION_PARAMETERS(6, MyApp.getInstance().getString(R.string.alarm_popup_OUT_OF_RANGE_APP_CONNECTION_PARAMETERS_ALERT_BIT)),

    INLET_SENSOR_PRESSURE_READ_FAILED(7, MyApp.getInstance().getString(R.string.static_content_alert_id_inlet_sensor_pressure_read_failed)),
    OUTLET_SENSOR_PRESSURE_READ_FAILED(8, MyApp.getInstance().getString(R.string.static_content_alert_id_outlet_sensor_pressure_read_failed)),
    PISTON_SENSOR_PRESSURE_READ_FAILED(9, MyApp.getInstance().getString(R.string.alarm_popup_PISTON_SENSOR_PRESSURE_READ_FAILED_ALERT_BIT)),
    CAPACITOR_CHARGER_START_FAILED(10, MyApp.getInstance().getString(R.string.alarm_popup_CAPACITOR_CHARGER_START_FAILED_ALERT_BIT)),
    LOAD_CAPACITOR_TIMEOUT(11, MyApp.getInstance().getString(R.string.alarm_popup_LOAD_CAPACITOR_TIMEOUT_ALERT_BIT)),
    LOW_DOWNSTREAM_PRESSURE(12, MyApp.getInstance().getString(R.string.static_content_alert_id_low_downstream_pressure)),
    HIGH_UPSTREAM_PRESSURE(13, MyApp.getInstance().getString(R.string.static_content_alert_id_high_upstream_pressure)),
    ANTIFREEZE_ENTER(14, MyApp.getInstance().getString(R.string.static_content_alert_id_anti_freeze_active)),
    ANTIFREEZE_EXIT(15, MyApp.getInstance().getString(R.string.static_content_alert_id_anti_freeze_exit)),

    /**
     * Only reachable through the non-default remap (4 to 104, 5 to 105, 7 to 107). On default-id
     * devices, the range bound of 21 rejects these values.
     */
    X_ENTER_CONTINUOUS_MODE(100 + 4, MyApp.getInstance().getString(R.string.alarm_log_ENTER_CONTINUOUS_MODE_ALERT_ID)),
    X_EXIT_CONTINUOUS_MODE(100 + 5, MyApp.getInstance().getString(R.string.alarm_log_EXIT_CONTINUOUS_MODE_ALERT_ID)),
    X_DFU_SUCCESS(100 + 7, MyApp.getInstance().getString(R.string.alarm_log_DFU_SUCCESS_ALERT_ID)),

    /**
     * Code 16 passes through unchanged in both modes, because the remap switch has no case for it.
     */
    IMPOSSIBLE_TO_RESTORE_FILTER_TYPE(16, MyApp.getInstance().getString(R.string.alarm_popup_IMPOSSIBLE_TO_RESTORE_FILTER_TYPE_AFTER_FACTORY_RESTORE))
    ;

    /**
     * Read only by the log line in getTitle; the displayed text always comes from a fresh lookup.
     */
    private final String title;
    private final int value;

    AlertPopup(int value, String title) {
        this.value = value;
        this.title = title;
    }

    public static AlertPopup valueOf(int key) {

        // Without the default alert ids, the codes are remapped to this enum's values
        if (!DeviceConfig.usesDefaultAlertIds()) {
            // A single switch pass, so a rewritten key is not remapped again. For example, 6
            // becomes 5 and resolves to DFU_FAILED, not to X_EXIT_CONTINUOUS_MODE. Keys 0 to 3 and
            // 12 and above keep their value.
            switch (key) {
                case 4:
                    key = 100 + 4;
                    break;
                case 5:
                    key = 100 + 5;
                    break;
                case 6:
                    key = 5;
                    break;
                case 7:
                    key = 100 + 7;
                    break;
                case 8:
                    key = 6;
                    break;
                case 9:
                    key = 7;
                    break;
                case 10:
                    key = 8;
                    break;
                case 11:
                    key = 10;
                    break;
            }
        }

        // With 21 constants, the bound is 21 on default-id devices and 121 otherwise; negative
        // keys are rejected in both modes.
        if (!RangeUtil.isInRange(key, 0, DeviceConfig.usesDefaultAlertIds() ? values().length : 100 + values().length))
            return UNDEFINED;

        for (AlertPopup type : AlertPopup.values()) {
            if (type.getValue() == key)
                return type;
        }

        return UNDEFINED;
    }

    /**
     * Uses the given Context rather than the application instance, so the text follows that
     * context's configuration.
     */
    public String getTitle(Context c) {
        AppLog.log(" >>> AlertPopup <<<>>> " + title);
        String titleRes = "";
        // UNDEFINED has no case and returns an empty string.
        switch (this) {
            case LOW_BATTERY:
                titleRes = c.getString(R.string.alarm_popup_LOW_BATTERY_ALERT_BIT);
                break;
            case LOW_BATTERY_PAUSE:
                titleRes = c.getString(R.string.alarm_popup_LOW_BATTERY_PAUSE_ALERT_BIT);
                break;
            case HIGH_DP_ALARM_STATE:
                titleRes = c.getString(R.string.high_dp_alarm);
                break;
            case HIGH_DP_FAULT_STATE:
                titleRes = c.getString(R.string.alarm_popup_HIGH_DP_FAULT_STATE_ALERT_BIT);
                break;
            case CONTINUOUS_MODE:
                titleRes = c.getString(R.string.static_content_continous_mode);
                break;
            case DFU_FAILED:
                titleRes = c.getString(R.string.alarm_popup_DFU_FAILED_ALERT_BIT);
                break;
            case OUT_OF_RANGE_APP_CONNECTION_PARAMETERS:
                titleRes = c.getString(R.string.alarm_popup_OUT_OF_RANGE_APP_CONNECTION_PARAMETERS_ALERT_BIT);
                break;
            case INLET_SENSOR_PRESSURE_READ_FAILED:
                titleRes = c.getString(R.string.static_content_alert_id_inlet_sensor_pressure_read_failed);
                break;
            case OUTLET_SENSOR_PRESSURE_READ_FAILED:
                titleRes = c.getString(R.string.static_content_alert_id_outlet_sensor_pressure_read_failed);
                break;
            case PISTON_SENSOR_PRESSURE_READ_FAILED:
                titleRes = c.getString(R.string.alarm_popup_PISTON_SENSOR_PRESSURE_READ_FAILED_ALERT_BIT);
                break;
            case CAPACITOR_CHARGER_START_FAILED:
                titleRes = c.getString(R.string.alarm_popup_CAPACITOR_CHARGER_START_FAILED_ALERT_BIT);
                break;
            case LOAD_CAPACITOR_TIMEOUT:
                titleRes = c.getString(R.string.alarm_popup_LOAD_CAPACITOR_TIMEOUT_ALERT_BIT);
                break;
            case LOW_DOWNSTREAM_PRESSURE:
                titleRes = c.getString(R.string.static_content_alert_id_low_downstream_pressure);
                break;
            case HIGH_UPSTREAM_PRESSURE:
                titleRes = c.getString(R.string.static_content_alert_id_high_upstream_pressure);
                break;
            case IMPOSSIBLE_TO_RESTORE_FILTER_TYPE:
                titleRes = c.getString(R.string.alarm_popup_IMPOSSIBLE_TO_RESTORE_FILTER_TYPE_AFTER_FACTORY_RESTORE);
                break;
            case ANTIFREEZE_ENTER:
                titleRes = c.getString(R.string.static_content_alert_id_anti_freeze_active);
                break;
            case ANTIFREEZE_EXIT:
                titleRes = c.getString(R.string.static_content_alert_id_anti_freeze_exit);
                break;
            case X_DFU_SUCCESS:
                titleRes = c.getString(R.string.alarm_log_DFU_SUCCESS_ALERT_ID);
                break;
            case X_EXIT_CONTINUOUS_MODE:
                titleRes = c.getString(R.string.alarm_log_EXIT_CONTINUOUS_MODE_ALERT_ID);
                break;
            case X_ENTER_CONTINUOUS_MODE:
                titleRes = c.getString(R.string.alarm_log_ENTER_CONTINUOUS_MODE_ALERT_ID);
                break;
        }
        return titleRes;
    }

    /**
     * Returns the declared code, which for X_ constants is the remapped value, such as 104, not
     * the raw device code.
     */
    public int getValue() {
        return value;
    }
}
