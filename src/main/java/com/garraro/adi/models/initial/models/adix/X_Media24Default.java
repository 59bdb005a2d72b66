/*
 * Defaults for FilterModel.x_media24: flush time 60 s, minimum flush 70 s and minimum downstream
 * pressure 0 instead of 1.5; every other value comes from AdiXBaseDefault.
 */
package com.garraro.adi.models.initial.models.adix;

import com.garraro.adi.logic.parameters.enums.FilterModel;

public class X_Media24Default extends AdiXBaseDefault {

    @Override
    public FilterModel getFilterType() {
        return FilterModel.x_media24;
    }

    @Override
    public int getIntervalInHours() {
        return 4;
    }

    @Override
    public int getFlushTimeInSeconds() {
        return 60;
    }

    @Override
    public int getMinimumFlushTimeInSeconds() {
        return 70;
    }

    @Override
    public float getMinimumDownstreamPressure() {
        return 0;
    }
}
