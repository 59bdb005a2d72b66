/*
 * Base value type for parameters: serialize hands the whole object to a fresh
 * ParameterValueParser, and UpdateParameter.toString prints that result.
 */
package com.garraro.adi.logic.parameters;

import com.garraro.adip_logic.parameters.framework.ParameterValue2;

import app.config2.ParameterValueParser;

import java.io.Serializable;

public class ParameterValue<TObj> extends ParameterValue2 implements Serializable {

    private String buildSerializationData(String data) {
        return this.getClass().getSimpleName() + "," + data;
    }

    public String serialize() {
        return new ParameterValueParser<>().serialize(this);
    }

}
