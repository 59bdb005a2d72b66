/*
 * Defaults for FilterModel.x_media36, which set flush time and minimum flush both to 90 s and
 * lower the minimum downstream pressure from 1.5 to 0; every other value is inherited.
 */
package com.garraro.adi.models.initial.models.adix;

import com.garraro.adi.logic.parameters.enums.FilterModel;

public class X_Media36Default extends AdiXBaseDefault {

    @Override
    public FilterModel getFilterType() {
        return FilterModel.x_media36;
    }

    @Override
    public int getIntervalInHours() {
        return 4;
    }

    @Override
    public int getFlushTimeInSeconds() {
        return 90;
    }

    @Override
    public int getMinimumFlushTimeInSeconds() {
        return 90;
    }

    @Override
    public float getMinimumDownstreamPressure() {
        return 0;
    }
}
