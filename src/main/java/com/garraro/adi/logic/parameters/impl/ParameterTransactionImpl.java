/*
 * Applies a batch of parameter updates as one transaction. Commit maps the updates to database
 * records and saves them together with an audit. It then confirms or rolls back each update
 * according to the single save result, and reports to the callback. Rollback undoes every update
 * without touching the database and reports success.
 */
package com.garraro.adi.logic.parameters.impl;

import com.garraro.adi.db.pocos.ParameterPOCO;
import com.garraro.adi.logic.parameters.UpdateParameter;
import com.garraro.adip_logic.parameters.framework.ParameterTransaction;

import app.mapper.ParameterMapper;

import parameter.ParameterUpdate;

import parameters.transaction.TransactionCallback;

import repository.ParameterRepository;

import java.util.List;

public class ParameterTransactionImpl extends ParameterTransaction<UpdateParameter> {

    /**
     * Static, so each new instance replaces the repository that all instances share.
     */
    private static ParameterRepository mParametersRepository;

    public ParameterTransactionImpl(List<UpdateParameter> parameters) {
        super(parameters);

        this.parameters = parameters;

        mParametersRepository = new ParameterRepository();
    }

    @Override
    public void commit(TransactionCallback<ParameterTransaction> callback, int ctrlLocalId) {

        List<ParameterPOCO> pocoParameters = ParameterMapper.getInstance()
                .toPocoList(parameters);

        // A ctrlLocalId of 1 passes true as the audit call's flag; any other id passes false.
        boolean updateResult = mParametersRepository.
                saveAllWithAudit(pocoParameters, ctrlLocalId == 1);

        // One result decides the fate of every update, so either all updates are confirmed or all
        // are rolled back.
        for (ParameterUpdate param : parameters) {
            if (updateResult) {
                param.commitUpdate();
            }
            else {
                param.rollback();
            }
        }

        // The callback fires only after every update has been committed or rolled back.
        callback.onTransactionCompleted(this, updateResult);
    }

    @Override
    public void rollback(TransactionCallback<ParameterTransaction> callback) {
        for (UpdateParameter param : parameters) {
            param.rollback();
        }

        callback.onTransactionCompleted(this, true);
    }
}
