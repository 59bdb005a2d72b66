/*
 * Defaults for FilterModel.x_skFamilyApollo4: flush 40 s, minimum flush 20 s and maximum upstream
 * pressure 10 instead of 8; unlike X_SKFamily4Default, this class keeps the base downstream
 * pressure of 1.5.
 */
package com.garraro.adi.models.initial.models.adix;

import com.garraro.adi.logic.parameters.enums.FilterModel;

public class X_SKFamilyApollo4Default extends AdiXBaseDefault {

    @Override
    public FilterModel getFilterType() {
        return FilterModel.x_skFamilyApollo4;
    }

    @Override
    public int getIntervalInHours() {
        return 4;
    }

    @Override
    public int getFlushTimeInSeconds() {
        return 40;
    }

    @Override
    public float getMaximumUpstreamPressure() {
        return 10;
    }

    @Override
    public int getMinimumFlushTimeInSeconds() {
        return 20;
    }
}
