/*
 * Contract for a client parameter: exposes its type key and builds its update object.
 */
package com.garraro.adip_logic.parameters.framework;

import parameter.ParameterUpdate;

/**
 * Parameter Definition client has to implement
 */
public interface ParameterDefinition
        <TParameterType extends ParameterType2,
                TUpdateParameter extends ParameterUpdate,
                TValue extends ParameterValue2
                > {

    TUpdateParameter createUpdateParameter();

    /**
     * Returns the type identifying this definition, the same type bound the manager uses as its
     * map key.
     */
    TParameterType getParameterType();

}
