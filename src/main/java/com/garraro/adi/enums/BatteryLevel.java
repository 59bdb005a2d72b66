/*
 * Maps a battery voltage reading to a level, each with an icon, a title and an info string
 * resource. Levels travel between components as an Intent extra holding the ordinal. Readings are
 * in millivolts, as the range comments show with 3700 for 3.7 V. get also stores the last reading
 * in a static field shared by all constants, and intValue returns that field.
 */
package com.garraro.adi.enums;

import android.content.Intent;

import com.garraro.adi.R;

import app.config2.ParameterDisplayUtils;

import java.io.Serializable;

import app.ble2.AdiController;

public enum BatteryLevel implements Serializable {
    UNKNOWN(R.drawable.transparent, R.string.empty_str, R.string.empty_str),
    CRITICAL_LOW(R.drawable.ic_adi_battery_critical_low, R.string.critically_low_battery, R.string.battery_1_critical_subtitle),
    LOW(R.drawable.ic_adi_battery_low, R.string.battery_2_low_title, R.string.battery_2_low_subtitle),
    MEDIUM(R.drawable.ic_adi_battery_medium, R.string.battery_3_medium_title, R.string.battery_3_medium_subtitle),
    HIGH(R.drawable.ic_adi_battery_full, R.string.battery_high_subtitle_title, R.string.battery_full_subtitle_subtitle),
    FULL(R.drawable.ic_adi_battery_full, R.string.battery_full_subtitle_title, R.string.battery_full_subtitle_subtitle),
    AC_POWERED(R.drawable.ic_adi_battery_electric_power, R.string.ac_power_title, R.string.ac_power_subtitle);
    /**
     * The extra key is the enum's fully qualified class name, shared by attachTo and detachFrom.
     */
    private static final String name = BatteryLevel.class.getName();

    private final int drawable_res;
    private final int string_res_info;
    private final int string_res_title;
    /**
     * This field is static, so it holds the last voltage passed to get no matter which constant
     * intValue is called on.
     */
    private static int batteryVoltage;

    BatteryLevel(int drawable_res_, int string_res_title, int string_res_info_) {
        drawable_res = drawable_res_;
        this.string_res_title = string_res_title;
        string_res_info = string_res_info_;
    }

    /**
     * Returns null when the extra is missing or the stored ordinal is outside the constants, for
     * example -1 or 7 with seven constants.
     */
    public static BatteryLevel detachFrom(Intent intent_) {
        if (!intent_.hasExtra(name))
            return null;
        // Ordinals are matched by position, so reordering the constants changes which level a
        // stored number means.
        int ordinal = intent_.getIntExtra(name, -1);
        if (ordinal == -1 || values().length <= ordinal)
            return null;
        return values()[ordinal];
    }

    public static BatteryLevel get(int batteryVoltage_) {
        batteryVoltage  = batteryVoltage_;
        // A zero reading counts as mains power only when AdiController.isAdiPOrM() is false;
        // otherwise zero falls into CRITICAL_LOW.
        if(batteryVoltage_ == 0 && !AdiController.isAdiPOrM())
            return BatteryLevel.AC_POWERED;
        // Battery Critically Low < 3.7V
        if (ParameterDisplayUtils.isInHalfOpenRange(batteryVoltage_, 0, 3700))
            return CRITICAL_LOW;
        //  Battery Low 3.7V  - 4.7V
        else if (ParameterDisplayUtils.isInHalfOpenRange(batteryVoltage_, 3700, 4701))
            return LOW;
            // Battery Medium 4.7V - 5.0V
        else if (ParameterDisplayUtils.isInHalfOpenRange(batteryVoltage_, 4701, 5001))
            return MEDIUM;
            // Battery High 5.0V - 5.2V
        else if (ParameterDisplayUtils.isInHalfOpenRange(batteryVoltage_, 5001, 5200))
            return HIGH;
            // Battery Full  > 5.2V
        else if (ParameterDisplayUtils.isInHalfOpenRange(batteryVoltage_, 5200, Integer.MAX_VALUE))
            return FULL;
        else
            return UNKNOWN;
    }

    public void attachTo(Intent intent_) {
        intent_.putExtra(name, ordinal());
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
     * Returns the last voltage given to get, not a value tied to this constant, and 0 if get has
     * never run.
     */
    public int intValue() {
        return batteryVoltage;
    }

}
