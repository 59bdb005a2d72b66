/*
 * Defaults for FilterModel.x_sigmaMini4, with the same values as X_SigmaMini2Default: flush 10 s,
 * minimum flush 5 s and getPressureRolePiston 3; every other value is inherited.
 */
package com.garraro.adi.models.initial.models.adix;

import com.garraro.adi.logic.parameters.enums.FilterModel;

public class X_SigmaMini4Default extends AdiXBaseDefault {

    @Override
    public FilterModel getFilterType() {
        return FilterModel.x_sigmaMini4;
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
