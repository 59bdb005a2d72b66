/*
 * Lower bound built by DurationRange, as left and right parts.
 */
package com.garraro.adi.enums.models;

public class MinRange {
    public int left;
    public int right;

    public MinRange(int left, int right) {
        this.left = left;
        this.right = right;
    }
}
