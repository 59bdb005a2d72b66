/*
 * Binds one ParameterType to the ParameterConstraint interface; getParameterType returns that same
 * constant, typed as ParameterType2, and returns null if the constructor received null.
 */
package com.garraro.adi.logic.parameters;

import com.garraro.adip_logic.parameters.framework.ParameterType2;

import parameter.ParameterConstraint;

public class ParameterTypeValueConstraint<TValue extends ParameterValue>
        implements ParameterConstraint {
    private ParameterType parameterType;

    public ParameterTypeValueConstraint(ParameterType parameterType) {
        this.parameterType = parameterType;
    }

    @Override
    public ParameterType2 getParameterType() {
        return parameterType;
    }
}
