/*
 * Classifies a capacitor ADC reading into four levels and carries a level in an Intent as its
 * ordinal under the class-name key.
 */
package com.garraro.adi.enums;

import android.content.Intent;

import app.config2.ParameterDisplayUtils;

import java.io.Serializable;

public enum CapacitorLevel implements Serializable {
    CRITICAL_LOW,
    LOW,
    MEDIUM,
    FULL;

    private static final String name = CapacitorLevel.class.getName();

    /**
     * Returns null when the Intent has no extra under the key.
     */
    public static CapacitorLevel detachFrom(Intent intent_) {
        if (!intent_.hasExtra(name))
            return null;
        int ordinal = intent_.getIntExtra(name, -1);
        return CapacitorLevel.values()[ordinal];
    }

    /**
     * The bands are contiguous from 0 up to 7001, with bounds at 4401, 4901 and 5201. For example,
     * 5000 gives MEDIUM, while 8000 or a negative reading matches nothing and returns null.
     */
    public static CapacitorLevel get(int adcReadValue) {
        // Capacitor Critically Low < 4.400V
        if (ParameterDisplayUtils.isInHalfOpenRange(adcReadValue, 0, 4401))
            return CRITICAL_LOW;
            //  Capacitor Low 4.400V - 4.900V
        else if (ParameterDisplayUtils.isInHalfOpenRange(adcReadValue, 4401, 4901))
            return LOW;
            // Capacitor Medium 4.900V - 5.200V
        else if (ParameterDisplayUtils.isInHalfOpenRange(adcReadValue, 4901, 5201))
            return MEDIUM;
            // Capacitor Full 5.201V - 7.000V
        else if (ParameterDisplayUtils.isInHalfOpenRange(adcReadValue, 5201, 7001))
            return FULL;
        return null;
    }

    public void attachTo(Intent intent_) {
        intent_.putExtra(name, ordinal());
    }

}
