/*
 * Lists the kinds of pop-up message, each with an image, a title and an info string resource. The
 * getters return these ids unchanged. isLowBattery picks out the three battery warnings,
 * separating them from the other pop-ups.
 */
package com.garraro.adi.enums;

import com.garraro.adi.R;

public enum DialogActionDetails {

    BATTERY_ALMOST_EMPTY(R.drawable.adi_pop_up_battery_dead, R.string.popup_battery_3_title, R.string.popup_battery_3_subtitle),
    BATTERY_CRITICALLY_LOW(R.drawable.adi_pop_up_battery_critical, R.string.critically_low_battery, R.string.popup_battery_2_subtitle),
    BATTERY_LOW(R.drawable.adi_pop_up_battery_low, R.string.popup_battery_1_title, R.string.popup_battery_1_subtitle),
    /**
     * RESET_COUNTERS, RESTORE_SETTINGS and RESTORE_DEFAULT share the same image. The two restore
     * entries also share a title and differ only in their info text.
     */
    RESET_COUNTERS(R.drawable.ic_restore_settings, R.string.reset_counters_c, R.string.counters_reset_popup_subtitle),
    RESTORE_SETTINGS(R.drawable.ic_restore_settings, R.string.restore_title, R.string.restore_subtitle),
    RESTORE_DEFAULT(R.drawable.ic_restore_settings, R.string.restore_title, R.string.restore_filter_type_subtitle),
    DELETE_SITE(R.drawable.ic_delete_site, R.string.settings_delete, R.string.delete_system_subtitle),
    DP_FLUSH(R.drawable.adi_dp_set_point, R.string.history_item_flush_reason_dp, R.string.dp_flush_date_format_str),
    FIRMWARE_UPDATE_RETRY(R.drawable.ic_firmware_update, R.string.popup_firmware_update_title, R.string.popup_update_failed_subtitle),
    CHANGE_FILTER_TYPE(R.drawable.ic_adi_main_alarms_checked, R.string.change_filter_type_title, R.string.change_filter_type_message),
    /**
     * The last three entries share one image and differ only in their texts.
     */
    OFFLINE_WORK_MODE(R.drawable.ic_adi_main_alarms_checked, R.string.no_internet, R.string.no_internet_work_offline_mode),
    LITE_MODE(R.drawable.ic_adi_main_alarms_checked, R.string.lite_mode, R.string.continue_in_lite_mode_notice);
    private final int drawable_res;
    private final int string_res_info;
    private final int string_res_title;

    /**
     * The arguments come in the order image, title, info, which is different from the order the
     * fields are declared in.
     */
    DialogActionDetails(int drawable_res_, int title_, int info_) {
        drawable_res = drawable_res_;
        string_res_title = title_;
        string_res_info = info_;
    }

    public int getImageRes() {
        return drawable_res;
    }

    public int getStrInfoRes() {
        return string_res_info;
    }

    public int getStrTitleRes() {
        return string_res_title;
    }

    /**
     * True only for BATTERY_ALMOST_EMPTY, BATTERY_CRITICALLY_LOW and BATTERY_LOW.
     */
    public boolean isLowBattery() {
        return this.equals(DialogActionDetails.BATTERY_ALMOST_EMPTY)
                || this.equals(DialogActionDetails.BATTERY_CRITICALLY_LOW)
                || this.equals(DialogActionDetails.BATTERY_LOW);
    }

}
