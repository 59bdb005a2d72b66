/*
 * Keeps a dictionary from ParameterType to parameter objects and runs reads and writes of those
 * parameters as transactions through an executor callback, which must first be installed with
 * setExecutorCallback. Looking up a type not yet in the dictionary creates a ReadOnlyParameter on
 * the spot and stores it, using a default chosen from the active controller's type and filter
 * model, so the dictionary grows as parameters are requested. get and setValues both wrap
 * UpdateParameter copies in a ParameterTransactionImpl and wait for the executor's verdict. They
 * then commit or roll back and notify registrations of the affected types before calling the
 * caller back.
 */
package com.garraro.adi.logic.parameters;

import com.garraro.adi.logic.parameters.builder.ParametersBuilder;
import com.garraro.adi.logic.parameters.enums.FilterModel;
import com.garraro.adi.logic.parameters.impl.ParameterTransactionImpl;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adip_logic.parameters.framework.ParameterDefinition;
import com.garraro.adip_logic.parameters.framework.ParameterManager;
import com.garraro.adip_logic.parameters.framework.ParameterRegistration;
import com.garraro.adip_logic.parameters.framework.ParameterTransaction;
import com.garraro.adip_logic.parameters.framework.ParameterUpdateValue2;

import parameters.transaction.ParametersSetCallback;
import parameters.transaction.Transaction;
import parameters.transaction.TransactionCallback;
import parameters.transaction.TransactionListener;

import parameter.ParameterCallback;
import parameter.ParameterConstraint;

import app.log.CollectionUtils;
import app.log.Logger;

import arrays.ArrayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ParametersManager extends ParameterManager<ABaseParameter, UpdateParameter, ParameterType, ParameterTransaction> {
    public ParametersManager(Map<ParameterType, ABaseParameter> parametersDictionary) {
        super(parametersDictionary);
    }

    @Override
    public void get(final ParametersSetCallback callback, final ParameterType... types) {
        // The superclass call runs first even when no executor is installed; without one the
        // request fails at once through callback.onComplete(false) and no transaction is built.
        super.get(callback, types);
        if (executorCallback == null) {
            callback.onComplete(false);
            return;
        }
        List<UpdateParameter> atomicUpdateParameterList = new ArrayList<>();
        for (ParameterType type : types) {
            // A missing type gets a default parameter before its update copy is taken, so every
            // requested type ends up in the transaction; the filterType lookup used for the
            // default may itself add that entry.
            ParameterDefinition atomicParameter = parametersDictionary.get(type);
            if (atomicParameter == null) {
                Logger.logWarn("getValues >> Parameter "+type+" IS NULL");
                FilterModel filterModel = (FilterModel) ((ParameterValueObj) getValue(ParameterTypeValueConstraints.filterType)).getValue();
                ParameterValue parameterValue = ParametersBuilder.getDefaultParameterBy(SiteManager.getInstance().getActiveController().controllerType, filterModel, type);
                atomicParameter = new ReadOnlyParameter(null, parameterValue, type, null);
                ((Map) parametersDictionary).put(type, atomicParameter);
            }
            // Each type yields a fresh UpdateParameter that starts from the stored value;
            // commitUpdate later copies whatever value that copy holds into the original
            // parameter.
            atomicUpdateParameterList.add((UpdateParameter) atomicParameter.createUpdateParameter());
        }
        final ParameterTransaction transaction = new ParameterTransactionImpl(atomicUpdateParameterList);
        // Reads use onAfterCommit, while set uses onBeforeCommit. The reported boolean chooses
        // commit or rollback, and both branches notify subscribers for every type in the
        // transaction before the caller hears the result. A rollback always reports false.
        executorCallback.onAfterCommit(this, transaction, isSucceeded -> {
            if (isSucceeded) {
                transaction.commit((TransactionCallback<ParameterTransactionImpl>) (committedTransaction, committed) -> {
                    notifyUpdateForParams(committedTransaction.parameters);
                    callback.onComplete(committed);
                }, 0);
            } else {
                transaction.rollback((TransactionCallback<ParameterTransactionImpl>) (rolledBackTransaction, rolledBack) -> {
                    notifyUpdateForParams(rolledBackTransaction.parameters);
                    callback.onComplete(false);
                });
            }
        });

    }

    public TransactionListener<ParameterCallback, ParameterTransaction> getExecutorCallback() {
        return executorCallback;
    }

    /**
     * Casts to ReadOnlyParameter, so an entry of another ABaseParameter subtype throws
     * ClassCastException. A type not yet in the dictionary returns null, because this method
     * creates no default.
     */
    public ABaseParameter getParameter(ParameterConstraint constraint) {
        return (ReadOnlyParameter) parametersDictionary.get(constraint.getParameterType());
    }


    @Override
    public ParameterValue<Object> getValue(ParameterConstraint constraint) {
        // Example: asking for dpDelay while it is absent first resolves filterType, adding it from
        // the active controller if needed. It then builds the default dpDelay for that controller
        // type and filter model, stores it and returns its value; a second call finds the stored
        // entry.
        ReadOnlyParameter parameter = (ReadOnlyParameter) parametersDictionary.get(constraint.getParameterType());
        if (parameter == null) {
            Logger.logWarn("getValues >> Parameter "+constraint.getParameterType()+" IS NULL");
            
            // A missing filter type is the active controller's filter model, as
            // ControllerModel.updateFilterTypeParameter puts it, so it does not look itself up.
            if (constraint.getParameterType() == ParameterType.filterType) {
                parametersDictionary.put(ParameterType.filterType, new ReadOnlyParameter(null,
                        new ParameterValueObj<>(SiteManager.getInstance().getActiveController().filterModel), ParameterType.filterType, null));
                return getValue(constraint);
            }
            FilterModel filterModel = (FilterModel) ((ParameterValueObj) getValue(ParameterTypeValueConstraints.filterType)).getValue();
            ParameterValue parameterValue = ParametersBuilder.getDefaultParameterBy(SiteManager.getInstance().getActiveController().controllerType, filterModel, (ParameterType) constraint.getParameterType());
            parameter = new ReadOnlyParameter(null, parameterValue, (ParameterType) constraint.getParameterType(), null);
            parametersDictionary.put((ParameterType) constraint.getParameterType(), parameter);
        }
        return (ParameterValue<Object>) parameter.getValue();
    }

    @Override
    public List<ParameterValue<Object>> getValues(ParameterConstraint... parameterTypes) {
        List<ParameterValue<Object>> list = new ArrayList<>();
        for (ParameterConstraint type : parameterTypes) {
            list.add(getValue(type));
        }
        return list;
    }

    /**
     * True only when an entry exists and is a ReadOnlyParameter; unlike getValue, this never
     * creates a default.
     */
    public boolean isValid(ParameterConstraint constraint) {
        return parametersDictionary.get(constraint.getParameterType()) != null &&
                parametersDictionary.get(constraint.getParameterType()) instanceof ReadOnlyParameter;
    }

    /**
     * Types are collected one per update parameter, in transaction order and with repeats; the
     * list is logged at error level before notification.
     */
    public void notifyUpdateForParams(List<UpdateParameter> atomicUpdateParameters) {
        Logger.logErrorMessage("AParameterManager >> notifyUpdateForParams \n" +
                " AParameter: " + ArrayUtils.stringify(atomicUpdateParameters));
        List<ParameterType> types = new ArrayList<>();
        for (UpdateParameter updateParam : atomicUpdateParameters) {
            types.add(updateParam.getParameterType());
        }
        notifyUpdateForTypes(types);
    }

    @Override
    public void notifyUpdateForTypes(List<ParameterType> types) {
        super.notifyUpdateForTypes(types);
        // The set drops repeated types before each registration's keys are intersected with it.
        Set<ParameterType> typesSet = new HashSet<>(types);
        // Collections.list copies the registrations into a list first, so the loop walks a
        // snapshot taken at this point.
        for (ParameterRegistration registrationCallback: Collections.list(registrationCallbacks.elements())) {
            List<ParameterType> intersection = CollectionUtils.intersect(registrationCallback.keys, typesSet);
            List<ParameterDefinition> params = new ArrayList<>();
            for (ParameterType type: intersection) {
                params.add(parametersDictionary.get(type));
            }
            if (params.size() > 0)
                throw new NullPointerException();
        }
    }

    @Override
    public String register(Transaction<ABaseParameter> transactionCallback, ParameterType[] parameterTypes) {
        String uuid = UUID.randomUUID().toString();
        registrationCallbacks.put(uuid, new ParameterRegistration<ParameterType,ABaseParameter>(parameterTypes, transactionCallback) {});
        return uuid;
    }

    @Override
    protected void set(final ParametersSetCallback callback, UpdateParameter... atomicUpdateParameters) {
        super.set(callback, atomicUpdateParameters);
        if (executorCallback == null) {
            callback.onComplete(false);
            return;
        }
        // The varargs array is copied, in the order given, into a modifiable list for the
        // transaction.
        final ParameterTransaction transaction = new ParameterTransactionImpl(new ArrayList<>(Arrays.asList(atomicUpdateParameters)));
        executorCallback.onBeforeCommit(this, transaction, succeeded -> {
            if (succeeded) {
                transaction.commit((TransactionCallback<ParameterTransactionImpl>) (committedTransaction, state) -> {
                    notifyUpdateForParams(committedTransaction.parameters);
                    callback.onComplete(state);
                }, 1);
            } else {
                transaction.rollback((TransactionCallback<ParameterTransactionImpl>) (rolledBackTransaction, succeeded1) -> {
                    notifyUpdateForParams(rolledBackTransaction.parameters);
                    callback.onComplete(false);
                });
            }
        });

    }

    /**
     * Until this is called with a non-null listener, get and set report failure without doing any
     * work.
     */
    public void setExecutorCallback(TransactionListener<ParameterCallback, ParameterTransaction> executorCallback) {
        this.executorCallback = executorCallback;
    }

    @Override
    public void setValues(final ParametersSetCallback cb, ParameterUpdateValue2... parameterUpdateValues) {
        super.setValues(cb, parameterUpdateValues);

        // The result array is indexed like the input, so the i-th update belongs to the i-th
        // requested value.
        UpdateParameter[] atomicUpdateParameters = new UpdateParameter[parameterUpdateValues.length];
        for (int i = 0; i < parameterUpdateValues.length; i++) {
            ParameterUpdateValue2 parameterUpdateValue = parameterUpdateValues[i];
            ParameterDefinition atomicParameter = parametersDictionary.get(parameterUpdateValue.getConstraint().getParameterType());
            // A missing parameter is stored with the requested value as its current value, and
            // this happens before the transaction runs.
            if (atomicParameter == null) {
                Logger.logWarn("setValues >> Parameter "+parameterUpdateValue.getConstraint().getParameterType()+" IS NULL");
                FilterModel filterModel = (FilterModel) ((ParameterValueObj) getValue(ParameterTypeValueConstraints.filterType)).getValue();
                ParametersBuilder.getDefaultParameterBy(SiteManager.getInstance().getActiveController().controllerType, filterModel, (ParameterType)parameterUpdateValue.getConstraint().getParameterType());
                atomicParameter = new ReadOnlyParameter(null, (ParameterValue)parameterUpdateValue.getValue(), (ParameterType)parameterUpdateValue.getConstraint().getParameterType(), null);
                ((Map) parametersDictionary).put((ParameterType)parameterUpdateValue.getConstraint().getParameterType(), atomicParameter);
            }
            UpdateParameter updateParameter = (UpdateParameter) atomicParameter.createUpdateParameter();
            // The update copy starts from the stored value and then takes the requested one;
            // nothing reaches the stored parameter until commitUpdate.
            updateParameter.setValue (parameterUpdateValue.getValue());
            atomicUpdateParameters[i] = updateParameter;
        }


        set(cb, atomicUpdateParameters);
    }

    @Override
    public void unregisterWith(String key) {
        super.unregisterWith(key);
    }
}
