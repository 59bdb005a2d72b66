/*
 * Reports FilterModel.sigma_pro with a downstream minimum of 1.5 and 3 from getPressureRolePiston.
 */
package com.garraro.adi.models.initial.models.adip;

import com.garraro.adi.logic.parameters.enums.FilterModel;

public class SigmaProDefault extends AdiPBaseDefault {
    @Override
    public int getFlushTimeInSeconds() {
        return 12;
    }

    /**
     * The 8-second minimum stays below the 12-second flush time returned just above.
     */
    @Override
    public int getMinimumFlushTimeInSeconds() {
        return 8;
    }

    @Override
    public float getMinimumDownstreamPressure() {
        return 1.5f;
    }

    @Override
    public int getPressureRolePiston() {
        return 3;
    }

    @Override
    public FilterModel getFilterType() {
        return FilterModel.sigma_pro;
    }
}
