package com.garraro.adip_logic.parameters.framework;

/**
 * Parameters Types client has to implement
 */

public interface ParameterType2  {

}
