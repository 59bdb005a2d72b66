/*
 * Wraps an object of any type as a parameter value and returns it unchanged from getValue.
 * Serialization builds a new ParameterValueParser on each call and serializes the held object with
 * it.
 */
package com.garraro.adi.logic.parameters.types;

import com.garraro.adi.logic.parameters.ParameterValue;

import app.config2.ParameterValueParser;

public class ParameterValueObj<TObj> extends ParameterValue {

    private TObj value;

    public static ParameterValue deserialize(String value) {
        return null;
    }

    public ParameterValueObj(TObj value) {
        super();
        this.value = value;
    }

    public TObj getValue() {
        return value;
    }

    @Override
    public String serialize() {
        return new ParameterValueParser<TObj>().serialize(getValue());
    }
}
