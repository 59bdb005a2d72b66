/*
 * Pairs a pressure value with the PressureUnit it is in; both public fields can be changed.
 */
package com.garraro.adi.logic.units;

public class UnitConversionPressureResult {
    public double value;
    public PressureUnit units;

    public UnitConversionPressureResult(double value, PressureUnit units) {
        this.value = value;
        this.units = units;
    }
}
