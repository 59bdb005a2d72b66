/*
 * Defaults for FilterModel.x_sigmaMini2: flush 10 s, minimum flush 5 s instead of 8, and
 * getPressureRolePiston set to 3; every other value comes from AdiXBaseDefault.
 */
package com.garraro.adi.models.initial.models.adix;

import com.garraro.adi.logic.parameters.enums.FilterModel;

public class X_SigmaMini2Default extends AdiXBaseDefault {

    @Override
    public FilterModel getFilterType() {
        return FilterModel.x_sigmaMini2;
    }

    @Override
    public int getIntervalInHours() {
        return 4;
    }

    @Override
    public int getFlushTimeInSeconds() {
        return 10;
    }

    @Override
    public int getMinimumFlushTimeInSeconds() {
        return 5;
    }

    @Override
    public int getPressureRolePiston() {
        return 3;
    }
}
