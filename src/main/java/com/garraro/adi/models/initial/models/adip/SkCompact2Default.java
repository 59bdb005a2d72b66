/*
 * Reports FilterModel.sk_compact_2 with a downstream minimum of 1.5 and a flush time of 20 seconds
 * over a 15-second minimum. Its dp delay is tripled from 10 to 30 seconds.
 */
package com.garraro.adi.models.initial.models.adip;

import com.garraro.adi.logic.parameters.enums.FilterModel;

public class SkCompact2Default extends AdiPBaseDefault {

    @Override
    public float getMinimumDownstreamPressure() {
        return 1.5f;
    }

    @Override
    public int getMinimumFlushTimeInSeconds() {
        return 15;
    }

    @Override
    public int getFlushTimeInSeconds() {
        return 20;
    }

    @Override
    public int getDpDelayInSeconds() {
        return 30;
    }

    @Override
    public FilterModel getFilterType() {
        return FilterModel.sk_compact_2;
    }
}
