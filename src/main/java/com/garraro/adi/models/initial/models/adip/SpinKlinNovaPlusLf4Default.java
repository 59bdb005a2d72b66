/*
 * Reports FilterModel.spinKlinNovaPlusLf4 with a 15-second minimum flush, a downstream minimum of
 * 1.5, valve mode 1 and a 30-second dp delay. Unlike SpinKlinNova3Default, it does not restate
 * upstream pressure or dwell time.
 */
package com.garraro.adi.models.initial.models.adip;

import com.garraro.adi.logic.parameters.enums.FilterModel;

public class SpinKlinNovaPlusLf4Default extends AdiPBaseDefault{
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
    public int getValveMode() {
        return 1;
    }

    @Override
    public int getDpDelayInSeconds() {
        return 30;
    }

    @Override
    public FilterModel getFilterType() {
        return FilterModel.spinKlinNovaPlusLf4;
    }
}
