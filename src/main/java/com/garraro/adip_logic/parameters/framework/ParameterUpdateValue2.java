package com.garraro.adip_logic.parameters.framework;

import parameter.ParameterConstraint;

/**
 * The update parameter to use in set method - depends on specific parameter definition value and the constraint
 */
public abstract class ParameterUpdateValue2
        <TConstraintType extends ParameterConstraint,
                TValueType extends ParameterValue2> {

    /**
     * Subclasses supply the constraint and the value through these two getters, typed by the class
     * parameters.
     */
    public abstract TConstraintType getConstraint();

    public abstract TValueType getValue();

    public ParameterUpdateValue2(TValueType value, TConstraintType constraint)
    {

    }
}
