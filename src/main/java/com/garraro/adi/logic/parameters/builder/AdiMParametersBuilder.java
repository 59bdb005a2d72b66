/*
 * Builds the M variant's parameter map by taking the full P map from the superclass and adding two
 * more entries, flush time polynomial and pressure flush, both read unchanged from the same stored
 * defaults.
 */
package com.garraro.adi.logic.parameters.builder;

import com.garraro.adi.logic.parameters.ParameterType;
import com.garraro.adi.logic.parameters.ParameterValue;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.models.initial.models.adip.AdiPBaseDefault;

import java.util.Map;

public class AdiMParametersBuilder extends AdiPParametersBuilder {
    AdiMParametersBuilder(AdiPBaseDefault baseDefault) {
        super(baseDefault);
    }

    @Override
    public Map<ParameterType, ParameterValue<?>> build() {
        // The superclass creates a new HashMap on each call, so adding to it here changes only
        // this result.
        Map<ParameterType, ParameterValue<?>> map = super.build();
        map.put(ParameterType.flushTimePolynomial, new ParameterValueObj<>(baseDefault.getFlushTimePolynomial()));
        map.put(ParameterType.pressureFlush, new ParameterValueObj<>(baseDefault.getPressureFlush()));
        return map;
    }
}
