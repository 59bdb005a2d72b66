/*
 * Defaults for FilterModel.x_media48, which set flush time and minimum flush both to 120 s and
 * lower the minimum downstream pressure from 1.5 to 0; every other value is inherited.
 */
package com.garraro.adi.models.initial.models.adix;

import com.garraro.adi.logic.parameters.enums.FilterModel;

public class X_Media48Default extends AdiXBaseDefault {

    @Override
    public FilterModel getFilterType() {
        return FilterModel.x_media48;
    }

    @Override
    public int getIntervalInHours() {
        return 4;
    }

    @Override
    public int getFlushTimeInSeconds() {
        return 120;
    }

    @Override
    public int getMinimumFlushTimeInSeconds() {
        return 120;
    }

    @Override
    public float getMinimumDownstreamPressure() {
        return 0;
    }
}
