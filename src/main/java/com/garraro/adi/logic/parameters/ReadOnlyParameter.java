/*
 * A stored parameter whose value changes only through updateValue; edits are made on
 * UpdateParameter copies from createUpdateParameter and written back when a transaction commits.
 */
package com.garraro.adi.logic.parameters;

import com.garraro.adi.logic.parameters.methods.ValueConversionMethod;
import com.garraro.adip_logic.parameters.framework.ParameterValue2;

import parameter.ParameterUpdate;

public class ReadOnlyParameter extends ABaseParameter {

    public ReadOnlyParameter(Long id, ParameterValue parameterValue, ParameterType parameterType, ValueConversionMethod<ParameterValue2> valueConversionMethod) {
        super(id, parameterValue, parameterType, valueConversionMethod);
    }

    public ReadOnlyParameter(Long voidID, String name, ParameterValue parameterValue, ParameterType type, ValueConversionMethod<ParameterValue2> conversionMethod) {
        super(voidID, name, parameterValue, type, conversionMethod);
    }

    @Override
    public ParameterUpdate createUpdateParameter() {
        return new UpdateParameter(this);
    }

    public void updateValue(ParameterValue<Object> value){
        this.parameterValue = value;
    }
}
