/*
 * Reports FilterModel.spinKlinNova_3 and raises the minimum flush to 15 seconds, equal to the
 * inherited 15-second flush time. It lowers the downstream minimum to 1.5 and sets a 30-second dp
 * delay and valve mode 1; the upstream maximum of 10 and dwell of 5 repeat the base values.
 */
package com.garraro.adi.models.initial.models.adip;

import com.garraro.adi.logic.parameters.enums.FilterModel;

public class SpinKlinNova3Default extends AdiPBaseDefault {
    @Override
    public int getMinimumFlushTimeInSeconds()
    {
        return 15;
    }

    @Override
    public float getMinimumDownstreamPressure() {
        return 1.5f;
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
    public int getValveMode() {
        return 1;
    }

    @Override
    public int getDwellTimeInSeconds() {
        return 5;
    }

    @Override
    public FilterModel getFilterType() {
        return FilterModel.spinKlinNova_3;
    }
}
