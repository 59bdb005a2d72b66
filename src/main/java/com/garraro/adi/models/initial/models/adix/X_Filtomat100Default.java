/*
 * Defaults for FilterModel.x_filtomat100, which differ from AdiXBaseDefault in flush time (20 s
 * instead of 10), minimum flush (10 s), maximum upstream pressure (10 instead of 8) and DP delay
 * (30 s instead of 10).
 */
package com.garraro.adi.models.initial.models.adix;

import com.garraro.adi.logic.parameters.enums.FilterModel;

public class X_Filtomat100Default extends AdiXBaseDefault {

    @Override
    public FilterModel getFilterType() {
        return FilterModel.x_filtomat100;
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
    public int getDpDelayInSeconds() {
        return 30;
    }

    @Override
    public int getMinimumFlushTimeInSeconds() {
        return 10;
    }
}
