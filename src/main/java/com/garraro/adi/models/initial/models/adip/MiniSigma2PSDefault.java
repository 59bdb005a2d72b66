/*
 * Reports FilterModel.mini_sigma_2_ps, lowering the upstream maximum to 8, the downstream minimum
 * to 1.5 and the flush time to 10 seconds.
 */
package com.garraro.adi.models.initial.models.adip;

import com.garraro.adi.logic.parameters.enums.FilterModel;

public class MiniSigma2PSDefault extends AdiPBaseDefault {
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
    public FilterModel getFilterType() {
        return FilterModel.mini_sigma_2_ps;
    }
}
