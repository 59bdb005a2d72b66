package com.garraro.adip_logic.parameters.framework;

/**
 * Parameter Value that client must implement according to the definition value of the parameter. the return value of the getValue()
 */
public abstract class ParameterValue2 {

}
