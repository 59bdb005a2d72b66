/*
 * Maps numeric alert codes to popup entries and resolves each entry's display text from string
 * resources. A caller turns a code into a constant with valueOf(int), then asks getTitle for text
 * through a Context. The pressure-failure checks are routed to AlertPopupHelper, which for the
 * piston case also consults SiteManager. The codes here differ from those in XAlertPopup, so a
 * code must be decoded with the enum that AlertPopupHelper selects.
 */
package com.garraro.adi.enums.alert_popups;

import android.content.Context;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;

import app.log.Logger;

public enum AlertPopup implements IAlertPopup {

    /**
     * Sentinel that valueOf(int) returns for any code no constant carries; getTitle gives it the
     * empty string through its default branch.
     */
    UNDEFINED(-1, ""),

    /**
     * Each title is fetched through MyApp.getInstance() when the enum class is first initialised,
     * so MyApp must already hold an instance by then, and the text is fixed in whatever resources
     * were current at that moment.
     */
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

    NEGATIVE_PRESSURE_INLET(15, MyApp.getInstance().getString(R.string.static_content_alert_id_negative_pressure_inlet)),

    NEGATIVE_PRESSURE_OUTLET(16, MyApp.getInstance().getString(R.string.static_content_alert_id_negative_pressure_outlet)),

    NEGATIVE_PRESSURE_PISTON(17, MyApp.getInstance().getString(R.string.static_content_alert_id_negative_pressure_piston)),

    /**
     * Codes are not ordinals: UNDEFINED takes ordinal 0, so codes 0 to 17 sit at ordinals 1 to 18,
     * and 999 sits at ordinal 19. Look constants up with valueOf(int) rather than indexing
     * values() by code.
     */
    IMPOSSIBLE_TO_RESTORE_FILTER_TYPE(999, MyApp.getInstance().getString(R.string.alarm_popup_IMPOSSIBLE_TO_RESTORE_FILTER_TYPE_AFTER_FACTORY_RESTORE));

    /**
     * Alert code, unique within this enum, which is what lets valueOf(int) return the first match.
     */
    private final int value;
    /**
     * Text captured at class initialisation; getTitle only writes it into the warning log and
     * returns freshly resolved text instead.
     */
    private final String title;


    AlertPopup(int value, String title){
        this.value = value;
        this.title = title;
    }

    /**
     * Overload of the implicit valueOf(String) that scans the 20 constants in declaration order.
     * Example: 12 returns LOW_DOWNSTREAM_PRESSURE, while 18 or 5000 match nothing and return
     * UNDEFINED rather than null or an exception.
     */
    public static AlertPopup valueOf(final int popupNum) {
        for ( AlertPopup value : AlertPopup.values() )
            if (value.getValue()==popupNum) {
                return value;
            }
        return UNDEFINED;
    }

    @Override
    public String getTitle(Context context) {
        // Logs the cached title at warning level on every call, including for UNDEFINED, whose
        // cached title is empty.
        Logger.logWarn(" >>> AlertPopup <<<" + ">>> " + title);
        int id;
        // The resource id is chosen again here, mirroring the constructor arguments, so the text
        // follows the given Context. A new constant needs a case added here too, or it falls to
        // the default and shows no title.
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
            case DFU_FAILED:
                id = R.string.alarm_popup_DFU_FAILED_ALERT_BIT;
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
            case LOAD_CAPACITOR_TIMEOUT:
                id = R.string.alarm_popup_LOAD_CAPACITOR_TIMEOUT_ALERT_BIT;
                break;
            case LOW_DOWNSTREAM_PRESSURE:
                id = R.string.static_content_alert_id_low_downstream_pressure;
                break;
            case HIGH_UPSTREAM_PRESSURE:
                id = R.string.static_content_alert_id_high_upstream_pressure;
                break;
            case ANTIFREEZE_ENTER:
                id = R.string.static_content_alert_id_anti_freeze_active;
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
            case IMPOSSIBLE_TO_RESTORE_FILTER_TYPE:
                id = R.string.alarm_popup_IMPOSSIBLE_TO_RESTORE_FILTER_TYPE_AFTER_FACTORY_RESTORE;
                break;
            default:
                return "";
        }

        // Resolved through the caller's Context rather than the cached field, so resource or
        // locale changes made after class initialisation show up here.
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
     * Delegates to AlertPopupHelper, which answers from SiteManager's current setting, not from
     * this constant.
     */
    @Override
    public boolean isAuxRoleSetToPiston(){
        return AlertPopupHelper.isAuxRoleSetToPiston(this);
    }

    /**
     * True for the inlet or outlet read failure, and for the piston read failure only while that
     * setting is on; every other constant gives false.
     */
    @Override
    public boolean isOneOfPressureFailure(){
        return AlertPopupHelper.isOneOfPressureFailure(this);
    }
}
