/*
 * Reports FilterModel.mini_sigma with the same overrides as MiniSigma2PSDefault: upstream 8,
 * downstream 1.5 and a 10-second flush. It also returns 3 from getPressureRolePiston.
 */
package com.garraro.adi.models.initial.models.adip;

import com.garraro.adi.logic.parameters.enums.FilterModel;

public class MiniSigmaDefault extends AdiPBaseDefault {
    @Override
    public float getMaximumUpstreamPressure() {
        return 8;
    }

    @Override
    public float getMinimumDownstreamPressure() {
        return 1.5f;
    }

    @Override
    public int getFlushTimeInSeconds() {
        return 10;
    }

    @Override
    public int getPressureRolePiston() {
        return 3;
    }

    @Override
    public FilterModel getFilterType() {
        return FilterModel.mini_sigma;
    }
}
