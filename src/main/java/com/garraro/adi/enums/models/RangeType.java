/*
 * Chooses how DurationRange splits seconds; only hh_mm is treated differently.
 */
package com.garraro.adi.enums.models;

public enum RangeType {
    hh_mm_ss,
    hh_mm,
    mm_ss
}
