/*
 * Maps a numeric flush-cause code to a constant that carries a string resource. The first six
 * constants use their own ordinal, 0 to 5, as their code. The last five take explicit codes 7, 8,
 * 9, 6 and 10, so antifreeze and controller swap codes compared with their positions. getOrdinal
 * returns the position when AdiController.isAdiPOrM() is false and the stored code otherwise, and
 * get searches by that value.
 */
package com.garraro.adi.enums;

import com.garraro.adi.R;

import java.io.Serializable;

import app.ble2.AdiController;

public enum FlushCause implements Serializable {
    undefined(R.string.current_status_flush_cause_undefined),
    timeInterval(R.string.current_status_flush_cause_time_interval),
    DP(R.string.static_content_flush_cause_dp),
    dryContact(R.string.current_status_flush_cause_dry_contact),
    buttonPress(R.string.static_content_flush_cause_manual),
    preset(R.string.static_content_flush_cause_preset),
    controller(7, R.string.operation_mode_controller),
    master(8, R.string.static_content_flush_cause_master),
    waterCountThreshold(9, R.string.current_status_flush_cause_water_count),
    antifreeze(6, R.string.static_content_flush_cause_anti_freeze),
    intervalFlushPressure(10, R.string.current_status_flush_cause_time_interval_pressure);
    private int value;
    private final int ordinal;

    FlushCause(int int_) {
        // Calling ordinal() inside the constructor is allowed because Java assigns an enum's
        // ordinal before the constructor body runs.
        ordinal = ordinal();
        value = int_;
    }

    FlushCause(int ordinal_, int value_) {
        value = value_;
        ordinal = ordinal_;
    }

    /**
     * Returns the first constant whose getOrdinal matches, or undefined when none does. With
     * isAdiPOrM() true, get(6) returns antifreeze; with it false, get(6) returns controller. An
     * unknown code such as 11 gives undefined.
     */
    public static FlushCause get(int ordinal) {
        for (FlushCause roll : values()) {
            if (roll.getOrdinal() == ordinal)
                return roll;
        }
        return undefined;
    }

    /**
     * Here ordinal() is the position method, while the bare name ordinal below is the stored code
     * field.
     */
    public int getOrdinal() {
        if (!AdiController.isAdiPOrM())
            return ordinal();

        return ordinal;
    }

    public int getValueRes() {
        return value;
    }
}
