/*
 * Defaults for FilterModel.x_skFamily4: flush 40 s, minimum flush 30 s, maximum upstream pressure
 * 10 and minimum downstream pressure 2, which is above the base value of 1.5; every other value is
 * inherited.
 */
package com.garraro.adi.models.initial.models.adix;

import com.garraro.adi.logic.parameters.enums.FilterModel;

public class X_SKFamily4Default extends AdiXBaseDefault {

    @Override
    public FilterModel getFilterType() {
        return FilterModel.x_skFamily4;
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
        return 30;
    }

    @Override
    public float getMinimumDownstreamPressure() {
        return 2;
    }
}
