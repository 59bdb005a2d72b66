/*
 * Pairs a temperature value with the TemperatureUnit it is in; both public fields can be changed.
 */
package com.garraro.adi.logic.units;

public class UnitConversionTemperatureResult {
    public double value;
    public TemperatureUnit units;

    public UnitConversionTemperatureResult(double value, TemperatureUnit units) {
        this.value = value;
        this.units = units;
    }
}
