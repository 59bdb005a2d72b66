/*
 * A staged copy of a ReadOnlyParameter: setValue changes only the copy, commitUpdate writes it
 * back into the original, and rollback discards it by re-reading the original's value.
 */
package com.garraro.adi.logic.parameters;

import com.garraro.adip_logic.parameters.framework.ParameterValue2;

import parameter.ParameterUpdate;

public class UpdateParameter extends ABaseParameter implements ParameterUpdate {

    private ReadOnlyParameter originalParameter;

    public UpdateParameter(ReadOnlyParameter originalParameter) {
        // The original's getUuid result is the constructor's first argument and id is copied
        // afterwards, so the copy carries the original's identifiers and starts with the same
        // value object.
        super(originalParameter.getUuid(), originalParameter.parameterValue, originalParameter.parameterType, originalParameter.m_valueConversionMethod);
        this.originalParameter = originalParameter;
        this.id = originalParameter.id;
    }

    @Override
    public void commitUpdate() {
        originalParameter.updateValue(parameterValue);
    }

    public ReadOnlyParameter getOriginalParameter() {
        return originalParameter;
    }

    @Override
    public void rollback() {
        this.parameterValue = originalParameter.parameterValue;
    }

    public void setValue(ParameterValue2 value) {
        // Any value that is not a ParameterValue fails this cast with ClassCastException.
        this.parameterValue = (ParameterValue) value;
    }

    @Override
    public String toString() {
        // A null value prints as NaN instead of being serialized.
        return String.format(
                "\nValue: [%s] => Type: [%s]\n",
                (this.parameterValue == null) ? "NaN" : this.parameterValue.serialize(),
                parameterType.name());

    }
}
