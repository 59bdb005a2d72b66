/*
 * Upper bound built by DurationRange, as left and right parts.
 */
package com.garraro.adi.enums.models;

public class MaxRange {
    public int left;
    public int right;

    public MaxRange(int left, int right) {
        this.left = left;
        this.right = right;
    }
}
