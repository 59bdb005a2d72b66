/*
 * Reports FilterModel.sk_compact_air with a downstream pressure minimum of 0, a 30-second dp delay
 * and a 7-second flush; the inherited minimum flush of 5 seconds stays below it.
 */
package com.garraro.adi.models.initial.models.adip;

import com.garraro.adi.logic.parameters.enums.FilterModel;

public class SkCompactAirDefault extends AdiPBaseDefault {

    @Override
    public float getMinimumDownstreamPressure() {
        return 0;
    }

    @Override
    public int getDpDelayInSeconds() {
        return 30;
    }

    @Override
    public int getFlushTimeInSeconds() {
        return 7;
    }

    @Override
    public FilterModel getFilterType() {
        return FilterModel.sk_compact_air;
    }
}
