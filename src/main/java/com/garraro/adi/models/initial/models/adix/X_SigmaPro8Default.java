/*
 * Defaults for FilterModel.x_sigmaPro8, with the same values as X_SigmaPro4Default: flush 12 s,
 * maximum upstream pressure 10 and getPressureRolePiston 3; the minimum flush stays at 8 s.
 */
package com.garraro.adi.models.initial.models.adix;

import com.garraro.adi.logic.parameters.enums.FilterModel;

public class X_SigmaPro8Default extends AdiXBaseDefault {

    @Override
    public FilterModel getFilterType() {
        return FilterModel.x_sigmaPro8;
    }

    @Override
    public int getIntervalInHours() {
        return 4;
    }

    @Override
    public int getFlushTimeInSeconds() {
        return 12;
    }

    @Override
    public float getMaximumUpstreamPressure() {
        return 10;
    }

    @Override
    public int getPressureRolePiston() {
        return 3;
    }
}
