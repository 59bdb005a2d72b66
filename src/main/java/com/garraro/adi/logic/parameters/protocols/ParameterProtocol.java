/*
 * Parameter definition contract that narrows the framework's update and type getters to this app's
 * types, and adds getters for a display value and the raw value.
 */
package com.garraro.adi.logic.parameters.protocols;

import com.garraro.adi.logic.parameters.ParameterValue;
import com.garraro.adip_logic.parameters.framework.ParameterDefinition;
import com.garraro.adip_logic.parameters.framework.ParameterType2;
import com.garraro.adip_logic.parameters.framework.ParameterValue2;

import parameter.ParameterUpdate;

public interface ParameterProtocol extends ParameterDefinition {

    ParameterValue displayValue();

    @Override
    ParameterUpdate createUpdateParameter();

    @Override
    ParameterType2 getParameterType();

    ParameterValue2 getValue();
}
