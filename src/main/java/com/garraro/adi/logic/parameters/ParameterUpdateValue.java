/*
 * Pairs a new parameter value with the constraint that names which parameter it replaces, forming
 * one entry that ParametersManager.setValues turns into an UpdateParameter.
 */
package com.garraro.adi.logic.parameters;

import com.garraro.adip_logic.parameters.framework.ParameterUpdateValue2;
import com.garraro.adip_logic.parameters.framework.ParameterValue2;

import parameter.ParameterConstraint;

public class ParameterUpdateValue<TValue> extends ParameterUpdateValue2 {

    private ParameterValue value;
    private ParameterTypeValueConstraint<?> constraint;

    /**
     * Both arguments go to the superclass and are also kept here, and the overridden getters
     * return these copies.
     */
    public ParameterUpdateValue(ParameterValue value, ParameterTypeValueConstraint<?> constraint) {
        super(value, constraint);
        this.value = value;
        this.constraint = constraint;
    }

    @Override
    public ParameterConstraint getConstraint() {
        return constraint;
    }

    @Override
    public ParameterValue2 getValue() {
        return value;
    }
}
