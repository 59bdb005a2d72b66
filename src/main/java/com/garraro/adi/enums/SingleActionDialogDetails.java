/*
 * Presets for a single-button dialog: each constant bundles an icon drawable id with title,
 * message and button string ids, read back through getters. Most constants share the alarm icon.
 * MESSAGE alone carries only an icon; its three string ids are 0, which is not a valid Android
 * resource id, so its text has to come from elsewhere.
 */
package com.garraro.adi.enums;

import com.garraro.adi.R;

public enum SingleActionDialogDetails {
    /**
     * ALL_SETTINGS_RESTORED and SITE_DELETED pass the shared empty_str resource as their message
     * id.
     */
    ALL_SETTINGS_RESTORED( R.drawable.ic_restore_settings, R.string.restore_yes_title, R.string.empty_str,R.string.ok),
    SITE_DELETED(R.drawable.ic_delete_site, R.string.delete_system_yes_title, R.string.empty_str,R.string.ok),
    NO_PRESSURE(R.drawable.ic_adi_main_alarms_checked,R.string.popup_alert_title, R.string.popup_alert_subtitle,R.string.counters_popup_button),
    COUNTER_OFF(R.drawable.ic_adi_main_alarms_checked,R.string.counters_popup_title, R.string.counters_popup_subtitle,R.string.counters_popup_button),
    FIRMWARE_UPDATE(R.drawable.ic_firmware_update,R.string.popup_update_title, R.string.popup_update_subtitle,R.string.popup_update_button),
    /**
     * The disconnect popup title id is passed for both the title and the message, so both slots
     * resolve to the same text.
     */
    CONTROLLER_DISCONNECT(R.drawable.ic_adi_main_alarms_checked,R.string.disconnect_popoup_title, R.string.disconnect_popoup_title,R.string.ok),
    CONTROLLER_STABILIZATION(R.drawable.ic_adi_main_alarms_checked,R.string.attention, R.string.stabilization_popup_message,R.string.counters_popup_button),
    FLUSH_COMMAND_SENT(R.drawable.ic_adi_main_alarms_checked,R.string.attention, R.string.flushing_command_sent_popup_message,R.string.counters_popup_button),
    APPLICATION_UPDATE(R.drawable.ic_firmware_update,R.string.popup_app_update_title, R.string.popup_app_update_subtitle,R.string.popup_update_button),
    CONTROLLER_OUT_OF_RANGE(R.drawable.ic_adi_main_alarms_checked,R.string.attention, R.string.popup_out_of_range_subtitle,R.string.ok),
    PHONE_BATTERY_LOW(R.drawable.ic_adi_main_alarms_checked,R.string.attention, R.string.popup_phone_battery_low_subtitle,R.string.counters_popup_button),
    FW_FILE_NOT_FOUND(R.drawable.ic_adi_main_alarms_checked,R.string.attention, R.string.popup_fw_internet_access_subtitle,R.string.counters_popup_button),
    BTL_FILE_NOT_FOUND(R.drawable.ic_adi_main_alarms_checked,R.string.attention, R.string.popup_btl_internet_access_subtitle,R.string.counters_popup_button),
    CONTROLLER_UNAVAILABLE(R.drawable.ic_adi_main_alarms_checked, R.string.attention, R.string.controller_unavailable_for_flushing, R.string.counters_popup_button),
    CONTROLLER_SYNCING(R.drawable.ic_adi_main_alarms_checked, R.string.attention, R.string.controller_unavailable_for_settings, R.string.counters_popup_button),
    MESSAGE(R.drawable.ic_adi_main_alarms_checked);

    /**
     * All four ids are final, so each constant's dialog content is fixed when the enum loads and
     * cannot be changed per call.
     */
    private final int drawable_res;
    private final int string_res_title;
    private final int string_res_info;
    private final int string_res_button;

    /**dialog details constructor */
    SingleActionDialogDetails(int drawable_res,int string_res_title, int string_res_info,int string_res_button)
    {
        this.drawable_res = drawable_res;
        this.string_res_title = string_res_title;
        this.string_res_info = string_res_info;
        this.string_res_button = string_res_button;
    }

    /**dialog details constructor */
    SingleActionDialogDetails(int drawable_res)
    {
        this.drawable_res = drawable_res;
        // 0 marks absent text. Because the fields are final, Java requires each one to be assigned
        // here even when unused.
        this.string_res_title = 0;
        this.string_res_info = 0;
        this.string_res_button = 0;
    }

    public int getDrawable_res() {
        return drawable_res;
    }

    public int getString_res_button() {
        return string_res_button;
    }

    public int getString_res_info() {
        return string_res_info;
    }

    public int getString_res_title() {
        return string_res_title;
    }

}
