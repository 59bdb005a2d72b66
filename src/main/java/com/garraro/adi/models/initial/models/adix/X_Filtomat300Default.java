/*
 * Defaults for FilterModel.x_filtomat300, with the same overrides as X_Filtomat100Default: flush
 * 20 s, minimum flush 10 s, maximum upstream pressure 10 and DP delay 30 s; every other value
 * comes from AdiXBaseDefault.
 */
package com.garraro.adi.models.initial.models.adix;

import com.garraro.adi.logic.parameters.enums.FilterModel;

public class X_Filtomat300Default extends AdiXBaseDefault {

    @Override
    public FilterModel getFilterType() {
        return FilterModel.x_filtomat300;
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
