/*
 * Defaults for FilterModel.x_skFamilyApollo3, with the same values as X_SKFamily3Default: flush 30
 * s, minimum flush 15 s and maximum upstream pressure 10; every other value comes from
 * AdiXBaseDefault.
 */
package com.garraro.adi.models.initial.models.adix;

import com.garraro.adi.logic.parameters.enums.FilterModel;

public class X_SKFamilyApollo3Default extends AdiXBaseDefault {

    @Override
    public FilterModel getFilterType() {
        return FilterModel.x_skFamilyApollo3;
    }

    @Override
    public int getIntervalInHours() {
        return 4;
    }

    @Override
    public int getFlushTimeInSeconds() {
        return 30;
    }

    @Override
    public float getMaximumUpstreamPressure() {
        return 10;
    }

    @Override
    public int getMinimumFlushTimeInSeconds() {
        return 15;
    }
}
