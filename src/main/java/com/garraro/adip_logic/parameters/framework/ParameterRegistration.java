/*
 * Pairs a set of parameter types with the transaction callback for them; ParameterManager keeps
 * these in its registration table.
 */
package com.garraro.adip_logic.parameters.framework;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import parameters.transaction.Transaction;

/**
 * Parameters Definition of Registration client has to implement
 */

public abstract class ParameterRegistration
        <TParameterType extends ParameterType2,
         TParameter extends ParameterDefinition> {

    public Set<TParameterType> keys;

    public Transaction<TParameter> mParameterUpdateInfoCallback;

    public ParameterRegistration(TParameterType[] tParameterTypes, Transaction<TParameter> transactionListener)
    {
        // Duplicate types collapse to one entry; a null array throws NullPointerException.
        keys = new HashSet<>(Arrays.asList(tParameterTypes));
        mParameterUpdateInfoCallback = transactionListener;
    }
}
