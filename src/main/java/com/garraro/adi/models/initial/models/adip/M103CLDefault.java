/*
 * Inherits every AdiPBaseDefault value unchanged and only reports FilterModel.m103cl as its filter
 * type.
 */
package com.garraro.adi.models.initial.models.adip;

import com.garraro.adi.logic.parameters.enums.FilterModel;

public class M103CLDefault extends AdiPBaseDefault {

    @Override
    public FilterModel getFilterType() {
        return FilterModel.m103cl;
    }
}
