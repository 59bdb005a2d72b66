/*
 * Binds the framework's parameter registration to this app's ParameterType and ABaseParameter
 * types, passing the type array and transaction straight to the base class.
 */
package com.garraro.adi.logic.parameters.impl;

import com.garraro.adi.logic.parameters.ABaseParameter;
import com.garraro.adi.logic.parameters.ParameterType;
import com.garraro.adip_logic.parameters.framework.ParameterRegistration;

import parameters.transaction.Transaction;

public class ParameterUpdateInfoImpl extends ParameterRegistration<ParameterType, ABaseParameter> {

    public ParameterUpdateInfoImpl(ParameterType[] parameterTypes, Transaction<ABaseParameter> callbacker) {
        super(parameterTypes, callbacker);
    }

}
