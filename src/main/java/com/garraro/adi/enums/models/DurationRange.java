/*
 * Splits a minimum and maximum duration in seconds into two-part bounds, either hours and minutes
 * or minutes and seconds.
 */
package com.garraro.adi.enums.models;

public class DurationRange {

    public MinRange min;
    public MaxRange max;

    public DurationRange(RangeType rangeType, int min, int max) {
        // Only hh_mm gives hours and minutes and drops leftover seconds; every other type gives
        // minutes and seconds. For example, 3725 becomes 1 and 2, or 62 and 5.
        int maxLeft = rangeType.equals(RangeType.hh_mm) ? (max / 3600) : (max / 60);
        int maxRight = rangeType.equals(RangeType.hh_mm) ? ((max % 3600) / 60) : (max % 60);
        this.max = new MaxRange(maxLeft, maxRight);

        int minLeft = rangeType.equals(RangeType.hh_mm) ? (min / 3600) : (min / 60);
        int minRight = rangeType.equals(RangeType.hh_mm) ? ((min % 3600) / 60) : (min % 60);
        this.min = new MinRange(minLeft, minRight);
    }

    public static DurationRange buildHHMM(int min, int max) {
        return new DurationRange(RangeType.hh_mm, min, max);
    }

    public static DurationRange buildMMSS(int min, int max) {
        return new DurationRange(RangeType.mm_ss, min, max);
    }
}
