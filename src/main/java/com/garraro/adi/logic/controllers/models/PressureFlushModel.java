/*
 * Holds two integer pressure-flush settings and converts them to and from dot-separated text, such
 * as "30.10" for timeThreshold 30 and threshold 10.
 */
package com.garraro.adi.logic.controllers.models;

import com.garraro.adi.logic.parameters.protocols.CustomSerialization;

import java.io.Serializable;
import java.util.Locale;

public class PressureFlushModel implements Serializable, CustomSerialization {

    public int timeThreshold;
    public int threshold = 10;

    public PressureFlushModel() {
    }

    public PressureFlushModel(int timeThreshold, int threshold) {
        this.timeThreshold = timeThreshold;
        this.threshold = threshold;
    }

    /**
     * Returns null when there are fewer than two dot-separated parts, and ignores any parts past
     * the second; a non-numeric part makes Integer.parseInt throw NumberFormatException.
     */
    public static PressureFlushModel customDeserialize(String value) {
        String[] array = value.split("\\.");
        if (array.length < 2)
            return null;
        int timeThreshold = Integer.parseInt(array[0]);
        int threshold = Integer.parseInt(array[1]);
        return new PressureFlushModel(timeThreshold, threshold);
    }

    @Override
    public String customSerialize() {
        // Locale.ENGLISH keeps the digits ASCII, so customDeserialize can parse them back.
        return String.format(Locale.ENGLISH, "%d.%d", timeThreshold, threshold);
    }

}
