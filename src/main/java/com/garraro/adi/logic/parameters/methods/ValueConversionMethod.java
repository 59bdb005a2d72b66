/*
 * Single-method contract that receives one parameter value and returns nothing.
 */
package com.garraro.adi.logic.parameters.methods;

import com.garraro.adip_logic.parameters.framework.ParameterValue2;

public interface ValueConversionMethod<TValue extends ParameterValue2> {

    void conversion(TValue pValue);

}
