/*
 * Maps flush-reason codes from history items to constants, each holding a title string id and
 * small and large icon drawable ids. Which number a constant answers to depends on the global
 * check AdiController.isAdiPOrM(): when it is true the declared value is used, otherwise the
 * ordinal. So valueOf and getValue agree only while that check gives the same answer.
 */
package com.garraro.adi.enums;

import com.garraro.adi.R;

import app.config2.ParameterDisplayUtils;

import java.io.Serializable;

import app.ble2.AdiController;

public enum FlushReason implements Serializable {
    UNDEFINED(-1,R.string.undefined,-1,-1),
    INTERVAL(0,R.string.history_item_flush_reason_interval, R.drawable.ic_adi_smart_filter_interval,R.drawable.ic_adi_main_counter_interval),
    DP(1,R.string.history_item_flush_reason_dp, R.drawable.ic_adi_smart_filter_dp,R.drawable.ic_adi_main_counter_dp),
    DRY_CONTACT(2,R.string.history_item_flush_reason_dry_contact, R.drawable.ic_adi_smart_filter_dp,R.drawable.ic_adi_main_counter_dp),
    MANUAL(3,R.string.history_item_flush_reason_manual, R.drawable.ic_adi_smart_filter_manual,R.drawable.ic_adi_main_counter_manual),
    PRESET(4,R.string.history_item_flush_reason_preset, R.drawable.ic_adi_smart_filter_preset,R.drawable.ic_adi_main_counter_preset),
    CONTROLLER(99,R.string.history_item_flush_reason_controller, R.drawable.ic_adi_smart_filter_manual,R.drawable.ic_adi_main_counter_manual),
    MASTER(99,R.string.history_item_flush_reason_master, R.drawable.ic_adi_smart_filter_manual,R.drawable.ic_adi_main_counter_manual),
    WATER_METER(8,R.string.history_item_flush_reason_water_meter,R.drawable.ic_conf_water_meter,R.drawable.ic_conf_water_meter),
    ANTIFREEZE(5,R.string.history_item_flush_reason_anti_freeze, R.drawable.ic_adi_smart_filter_antifreeze,R.drawable.ic_adi_main_counter_antifreeze),
    INTERVAL_PRESSURE(9,R.string.history_item_flush_reason_interval_pressure, R.drawable.ic_adi_smart_filter_interval,R.drawable.ic_adi_main_counter_interval);

    private final int value;
    private final int reasonTitle;
    private final int reasonIcon;
    private final int reasonBigIcon;
    FlushReason(int value, int reasonTitle, int reasonIcon, int reasonBigIcon)
    {
        this.value = value;
        this.reasonTitle = reasonTitle;
        this.reasonIcon = reasonIcon;
        this.reasonBigIcon = reasonBigIcon;
    }

    public static FlushReason valueOf(int value)
    {
        // When the check is false, codes are ordinals, so values outside 0 up to the constant
        // count (11) go straight to UNDEFINED. For example, 3 resolves to DRY_CONTACT.
        if(!AdiController.isAdiPOrM() && !ParameterDisplayUtils.isInHalfOpenRange(value,0,FlushReason.values().length))
            return UNDEFINED;

        // Returns the first match in declaration order, so when isAdiPOrM() is true, 99 always
        // yields CONTROLLER and never MASTER.
        for (FlushReason fr : FlushReason.values())
        {
            if(fr.getValue() == value)
                return fr;
        }

        return UNDEFINED;
    }

    public int getValue()
    {
        // Example: ANTIFREEZE reports 5 when isAdiPOrM() is true and its ordinal 9 otherwise.
        if(AdiController.isAdiPOrM())
            return value;
        else
            return this.ordinal();
    }

    /**
     * UNDEFINED holds -1 for both icons, so check for it before using either icon as a drawable
     * id.
     */
    public int getReasonBigIcon() {
        return reasonBigIcon;
    }

    public int getReasonIcon() {
        return reasonIcon;
    }

    public int getReasonTitle() {
        return reasonTitle;
    }
}
