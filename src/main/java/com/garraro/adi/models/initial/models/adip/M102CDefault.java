/*
 * Inherits every AdiPBaseDefault value unchanged and only reports FilterModel.m102c as its filter
 * type.
 */
package com.garraro.adi.models.initial.models.adip;

import com.garraro.adi.logic.parameters.enums.FilterModel;

public class M102CDefault extends AdiPBaseDefault {

    @Override
    public FilterModel getFilterType() {
        return FilterModel.m102c;
    }
}
