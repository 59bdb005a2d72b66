/*
 * Base for a batch of parameters that is committed or rolled back, with the outcome reported
 * through a TransactionCallback.
 */
package com.garraro.adip_logic.parameters.framework;

import java.util.List;

import parameter.ParameterUpdate;
import parameters.transaction.TransactionCallback;

public abstract class ParameterTransaction <TParameter extends ParameterDefinition & ParameterUpdate> {

    /**
     * Each element is both a definition and an update.
     */
    public List<TParameter> parameters;

    public abstract void commit(TransactionCallback<ParameterTransaction> listener, int commitHashCode);

    public abstract void rollback(TransactionCallback<ParameterTransaction> completion);

    public ParameterTransaction (List<TParameter> parameters)
    {

    }
}
