/*
 * Common contract for the variant builders: build returns a map of parameter values keyed by
 * ParameterType.
 */
package com.garraro.adi.logic.parameters.builder;

import com.garraro.adi.logic.parameters.ParameterType;
import com.garraro.adi.logic.parameters.ParameterValue;

import java.util.Map;

public interface IParameterBuilder {
    Map<ParameterType, ParameterValue<?>> build();
}
