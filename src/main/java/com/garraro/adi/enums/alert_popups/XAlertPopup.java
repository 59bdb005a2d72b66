/*
 * Second table of alert codes with its own numbering, chosen by AlertPopupHelper when
 * AdiController.isAdiPOrM() is false. Codes go through valueOf(int) to a constant, getTitle turns
 * the constant into text via a Context, and the pressure-failure checks go back through
 * AlertPopupHelper. Compared with AlertPopup it adds BACKUP_POWER, DFU_SUCCESS and
 * BELLOW_ANTI_FREEZE_THRESHOLD, lacks LOAD_CAPACITOR_TIMEOUT and ANTIFREEZE_ENTER, and shifts
 * several codes, so a code read with the wrong enum names a different alert.
 */
package com.garraro.adi.enums.alert_popups;

import android.content.Context;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;

import app.log.Logger;

public enum XAlertPopup implements IAlertPopup {
    /**
     * Fallback for unknown codes; getTitle returns the empty string for it without using the
     * Context.
     */
    UNDEFINED(-1, ""),

    /**
     * Titles are looked up through MyApp.getInstance() during class initialisation, so MyApp must
     * hold an instance before this enum is first used.
     */
    LOW_BATTERY(0, MyApp.getInstance().getString(R.string.alarm_popup_LOW_BATTERY_ALERT_BIT)),

    LOW_BATTERY_PAUSE(1, MyApp.getInstance().getString(R.string.alarm_popup_LOW_BATTERY_PAUSE_ALERT_BIT)),

    HIGH_DP_ALARM_STATE(2, MyApp.getInstance().getString(R.string.high_dp_alarm)),

    HIGH_DP_FAULT_STATE(3, MyApp.getInstance().getString(R.string.alarm_popup_HIGH_DP_FAULT_STATE_ALERT_BIT)),

    CONTINUOUS_MODE(4, MyApp.getInstance().getString(R.string.static_content_continous_mode)),

    /**
     * From here the numbering departs from AlertPopup: code 5 is BACKUP_POWER here but DFU_FAILED
     * there, and DFU_FAILED moves to 6.
     */
    BACKUP_POWER(5, MyApp.getInstance().getString(R.string.static_content_alert_id_backup_power)),

    DFU_FAILED(6, MyApp.getInstance().getString(R.string.alarm_popup_DFU_FAILED_ALERT_BIT)),

    DFU_SUCCESS(7, MyApp.getInstance().getString(R.string.alarm_log_DFU_SUCCESS_ALERT_ID)),

    OUT_OF_RANGE_APP_CONNECTION_PARAMETERS(8, MyApp.getInstance().getString(R.string.alarm_popup_OUT_OF_RANGE_APP_CONNECTION_PARAMETERS_ALERT_BIT)),

    INLET_SENSOR_PRESSURE_READ_FAILED(9, MyApp.getInstance().getString(R.string.static_content_alert_id_inlet_sensor_pressure_read_failed)),

    OUTLET_SENSOR_PRESSURE_READ_FAILED(10, MyApp.getInstance().getString(R.string.static_content_alert_id_outlet_sensor_pressure_read_failed)),

    CAPACITOR_CHARGER_START_FAILED(11, MyApp.getInstance().getString(R.string.alarm_popup_CAPACITOR_CHARGER_START_FAILED_ALERT_BIT)),

    LOW_DOWNSTREAM_PRESSURE(12, MyApp.getInstance().getString(R.string.static_content_alert_id_low_downstream_pressure)),

    HIGH_UPSTREAM_PRESSURE(13, MyApp.getInstance().getString(R.string.static_content_alert_id_high_upstream_pressure)),

    /**
     * The piston read failure is code 14 here against 9 in AlertPopup, where 14 means
     * ANTIFREEZE_ENTER.
     */
    PISTON_SENSOR_PRESSURE_READ_FAILED(14, MyApp.getInstance().getString(R.string.alarm_popup_PISTON_SENSOR_PRESSURE_READ_FAILED_ALERT_BIT)),

    NEGATIVE_PRESSURE_INLET(15, MyApp.getInstance().getString(R.string.static_content_alert_id_negative_pressure_inlet)),

    NEGATIVE_PRESSURE_OUTLET(16, MyApp.getInstance().getString(R.string.static_content_alert_id_negative_pressure_outlet)),

    NEGATIVE_PRESSURE_PISTON(17, MyApp.getInstance().getString(R.string.static_content_alert_id_negative_pressure_piston)),

    BELLOW_ANTI_FREEZE_THRESHOLD(18, MyApp.getInstance().getString(R.string.static_content_alert_id_bellow_anti_freeze_threshold)),

    /**
     * 999 breaks the run 0 to 18, so ordinals cannot stand in for codes: they are code plus one up
     * to 18, then 20 for this entry.
     */
    IMPOSSIBLE_TO_RESTORE_FILTER_TYPE(999, MyApp.getInstance().getString(R.string.alarm_popup_IMPOSSIBLE_TO_RESTORE_FILTER_TYPE_AFTER_FACTORY_RESTORE));

    /**
     * Alert code; no two constants share one, so the first match in valueOf(int) is the only
     * match.
     */
    private final int value;
    /**
     * Title resolved once at class initialisation; getTitle only logs it.
     */
    private final String title;


    XAlertPopup(int value, String title){
        this.value = value;
        this.title = title;
    }

    /**
     * Linear scan over all 21 constants. Example: 18 returns BELLOW_ANTI_FREEZE_THRESHOLD and 7
     * returns DFU_SUCCESS, whereas any code absent from the table, such as -2, yields UNDEFINED,
     * never null.
     */
    public static XAlertPopup valueOf(final int popupNum) {
        for ( XAlertPopup value : XAlertPopup.values() )
            if (value.getValue()==popupNum) {
                return value;
            }
        return UNDEFINED;
    }

    @Override
    public String getTitle(Context context){
        // Warning-level log of the cached title on each call; the tag text is the same one
        // AlertPopup writes.
        Logger.logWarn(" >>> AlertPopup <<<" + ">>> " + title);
        int id;
        // Maps each constant to the same resource used in its constructor. A constant without a
        // case, such as a newly added one, drops to the default and gets an empty title.
        switch (this) {
            case LOW_BATTERY:
                id = R.string.alarm_popup_LOW_BATTERY_ALERT_BIT;
                break;
            case LOW_BATTERY_PAUSE:
                id = R.string.alarm_popup_LOW_BATTERY_PAUSE_ALERT_BIT;
                break;
            case HIGH_DP_ALARM_STATE:
                id = R.string.high_dp_alarm;
                break;
            case HIGH_DP_FAULT_STATE:
                id = R.string.alarm_popup_HIGH_DP_FAULT_STATE_ALERT_BIT;
                break;
            case CONTINUOUS_MODE:
                id = R.string.static_content_continous_mode;
                break;
            case BACKUP_POWER:
                id = R.string.static_content_alert_id_backup_power;
                break;
            case DFU_FAILED:
                id = R.string.alarm_popup_DFU_FAILED_ALERT_BIT;
                break;
            case DFU_SUCCESS:
                id = R.string.alarm_log_DFU_SUCCESS_ALERT_ID;
                break;
            case OUT_OF_RANGE_APP_CONNECTION_PARAMETERS:
                id = R.string.alarm_popup_OUT_OF_RANGE_APP_CONNECTION_PARAMETERS_ALERT_BIT;
                break;
            case INLET_SENSOR_PRESSURE_READ_FAILED:
                id = R.string.static_content_alert_id_inlet_sensor_pressure_read_failed;
                break;
            case OUTLET_SENSOR_PRESSURE_READ_FAILED:
                id = R.string.static_content_alert_id_outlet_sensor_pressure_read_failed;
                break;
            case PISTON_SENSOR_PRESSURE_READ_FAILED:
                id = R.string.alarm_popup_PISTON_SENSOR_PRESSURE_READ_FAILED_ALERT_BIT;
                break;
            case CAPACITOR_CHARGER_START_FAILED:
                id = R.string.alarm_popup_CAPACITOR_CHARGER_START_FAILED_ALERT_BIT;
                break;
            case LOW_DOWNSTREAM_PRESSURE:
                id = R.string.static_content_alert_id_low_downstream_pressure;
                break;
            case HIGH_UPSTREAM_PRESSURE:
                id = R.string.static_content_alert_id_high_upstream_pressure;
                break;
            case NEGATIVE_PRESSURE_INLET:
                id = R.string.static_content_alert_id_negative_pressure_inlet;
                break;
            case NEGATIVE_PRESSURE_OUTLET:
                id = R.string.static_content_alert_id_negative_pressure_outlet;
                break;
            case NEGATIVE_PRESSURE_PISTON:
                id = R.string.static_content_alert_id_negative_pressure_piston;
                break;
            case BELLOW_ANTI_FREEZE_THRESHOLD:
                id = R.string.static_content_alert_id_bellow_anti_freeze_threshold;
                break;
            case IMPOSSIBLE_TO_RESTORE_FILTER_TYPE:
                id = R.string.alarm_popup_IMPOSSIBLE_TO_RESTORE_FILTER_TYPE_AFTER_FACTORY_RESTORE;
                break;
            default:
                return "";
        }

        // Resolving through the given Context, rather than returning the cached title, lets the
        // text follow that Context's current resources.
        return context.getString(id);
    }

    @Override
    public int getValue() { return value; }

    @Override
    public boolean isInletReadFailed(){ return this.equals(INLET_SENSOR_PRESSURE_READ_FAILED);}

    @Override
    public boolean isOutletReadFailed(){return this.equals(OUTLET_SENSOR_PRESSURE_READ_FAILED);}

    @Override
    public boolean isPistonReadFailed(){ return this.equals(PISTON_SENSOR_PRESSURE_READ_FAILED);}

    /**
     * Reports SiteManager's setting via AlertPopupHelper, whatever this constant is.
     */
    @Override
    public boolean isAuxRoleSetToPiston(){
        return AlertPopupHelper.isAuxRoleSetToPiston(this);
    }

    /**
     * Inlet and outlet read failures always qualify; the piston one qualifies only while that
     * setting holds.
     */
    @Override
    public boolean isOneOfPressureFailure(){
        return AlertPopupHelper.isOneOfPressureFailure(this);
    }
}
