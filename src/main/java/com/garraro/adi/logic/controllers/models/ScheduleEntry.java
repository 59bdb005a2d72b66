/*
 * One schedule slot: a time in milliseconds plus daily and enabled flags, all public and changed
 * in place.
 */
package com.garraro.adi.logic.controllers.models;

import com.garraro.adi.models.PresetFlushModel;

import java.io.Serializable;

public class ScheduleEntry implements Serializable {

    public long time;
    public boolean daily;
    public boolean enabled;

    public ScheduleEntry(long time, boolean daily, boolean enabled) {
        this.time = time;
        this.daily = daily;
        this.enabled = enabled;
    }

    /**
     * Overwrites all three fields from the preset; a null preset throws NullPointerException.
     */
    public void update(PresetFlushModel preset) {
        this.enabled = preset.isEnabled();
        this.daily = preset.isDaily();
        this.time = preset.getTimeInMills();
    }
}
