/*
 * Base for a client's parameter manager. It holds a type-to-definition map given at construction
 * and a table of registrations keyed by string identifier. In this base, get, set, setValues and
 * notifyUpdateForTypes only write a message through the logger. getValue, getValues and register
 * throw IllegalArgumentException, so a subclass must override whichever it relies on.
 * unregisterWith is the only base method that changes state.
 */
package com.garraro.adip_logic.parameters.framework;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import app.log.Logger;
import parameter.ParameterCallback;
import parameter.ParameterConstraint;
import parameter.ParameterUpdate;
import parameters.transaction.ParametersSetCallback;
import parameters.transaction.Transaction;
import parameters.transaction.TransactionListener;
import util.ObjectFormatter;

/**
 * Parameter Manager client has to implement
 */

public abstract class ParameterManager
         <TParameter extends ParameterDefinition,
          TUpdateParameter extends ParameterUpdate,
          TParameterType extends ParameterType2,
          TParameterTransaction extends ParameterTransaction> implements ParameterCallback
<
        TParameterType, TParameter, ParameterUpdateValue2, ParameterConstraint> , Serializable
{

    /**
     * The constructor stores the caller's map instance and getParametersDictionary returns that
     * same instance, so changes through either side are seen by both.
     */
    protected Map<TParameterType,TParameter> parametersDictionary;

    /**
     * Hashtable rejects null keys and values, so each registration needs a non-null identifier.
     */
    protected Hashtable<String, ParameterRegistration<TParameterType,TParameter>> registrationCallbacks = new Hashtable<>();

    protected TransactionListener<ParameterCallback,TParameterTransaction> executorCallback;

    public ParameterManager(Map<TParameterType,TParameter> parameters) {
        this.parametersDictionary = parameters;
    }

    @Override
    public void get(ParametersSetCallback completion, TParameterType... parameterTypes) {
        Logger.logErrorMessage("AParameterManager >> get \n " + "AParameterType: " + ObjectFormatter.describe(parameterTypes));
    }

    public List<? extends ParameterValue2> getValues(ParameterConstraint... constraints) {
        throw new IllegalArgumentException("Base Not implemented");
    }

    @Override
    public void notifyUpdateForTypes(List<TParameterType> types) {
        Logger.logErrorMessage("AParameterManager >> notifyUpdateForTypes \n " + "AParameterType: " + ObjectFormatter.describe(types));
    }

    public Map<TParameterType,TParameter> getParametersDictionary(){
        return parametersDictionary;
    }

    /**
     * Base throws; the returned string is the kind of identifier unregisterWith removes by.
     */
    public String register(Transaction<TParameter> transactionListener, TParameterType[] tParameterTypes) {
        throw new IllegalArgumentException("Base Not implemented");
    }

    protected void set(ParametersSetCallback completion , TUpdateParameter... parameters) {
        // completion must be non-null: its class name is read to build the message, so null throws
        // NullPointerException before anything is logged.
        Logger.logErrorMessage("AParameterManager >> set \n completion: " + completion.getClass().getSimpleName() + "\n " + "AParameterUpdateValue: " + ObjectFormatter.describe(parameters));
    }

    @Override
    public void setValues(ParametersSetCallback completion , ParameterUpdateValue2... parameters) {
        Logger.logErrorMessage("AParameterManager >> setValues \n " + "AParameterUpdateValue: " + ObjectFormatter.describe(parameters));
    }

    public ParameterValue2 getValue(ParameterConstraint constraint) {
        throw new IllegalArgumentException("Base Not implemented");
    }

    public void unregisterWith(String identifier) {
        Logger.logErrorMessage("AParameterManager >> unregisterWith \n " + "Identifier: " + identifier);
        // An unknown identifier leaves the table unchanged. A null one is logged as "null" and
        // then throws NullPointerException here.
        registrationCallbacks.remove(identifier);
    }

}
