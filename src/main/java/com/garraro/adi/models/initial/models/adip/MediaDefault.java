/*
 * Reports FilterModel.media with a downstream pressure minimum of 0.0 and an upstream maximum of 8
 * instead of 10. Its 60-second flush is four times the base value of 15.
 */
package com.garraro.adi.models.initial.models.adip;

import com.garraro.adi.logic.parameters.enums.FilterModel;

public class MediaDefault extends AdiPBaseDefault {
    @Override
    public float getMinimumDownstreamPressure() {
        return 0.0f;
    }

    @Override
    public float getMaximumUpstreamPressure() {
        return 8;
    }

    @Override
    public int getFlushTimeInSeconds() {
        return 60;
    }

    @Override
    public FilterModel getFilterType() {
        return FilterModel.media;
    }
}
