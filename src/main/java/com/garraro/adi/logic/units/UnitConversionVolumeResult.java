/*
 * Pairs a volume value with its VolumeUnit; both public fields can be changed.
 */
package com.garraro.adi.logic.units;

public class UnitConversionVolumeResult {
    public double value;
    public VolumeUnit units;

    public UnitConversionVolumeResult(double value, VolumeUnit units) {
        this.value = value;
        this.units = units;
    }
}
