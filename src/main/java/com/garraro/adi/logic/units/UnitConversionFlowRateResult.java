/*
 * Pairs a flow-rate value with the FlowRate unit it is in; both public fields can be changed.
 */
package com.garraro.adi.logic.units;

public class UnitConversionFlowRateResult {
    public double value;
    public FlowRate units;

    public UnitConversionFlowRateResult(double value, FlowRate units) {
        this.value = value;
        this.units = units;
    }
}
