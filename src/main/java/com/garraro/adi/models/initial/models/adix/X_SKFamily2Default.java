/*
 * Defaults for FilterModel.x_skFamily2: flush 20 s, minimum flush 10 s and maximum upstream
 * pressure 10 instead of 8; every other value comes from AdiXBaseDefault.
 */
package com.garraro.adi.models.initial.models.adix;

import com.garraro.adi.logic.parameters.enums.FilterModel;

public class X_SKFamily2Default extends AdiXBaseDefault {

    @Override
    public FilterModel getFilterType() {
        return FilterModel.x_skFamily2;
    }

    @Override
    public int getIntervalInHours() {
        return 4;
    }

    @Override
    public int getFlushTimeInSeconds() {
        return 20;
    }

    @Override
    public float getMaximumUpstreamPressure() {
        return 10;
    }

    @Override
    public int getMinimumFlushTimeInSeconds() {
        return 10;
    }
}
