/*
 * Supplies fixed defaults for one filter model by overriding AdiPBaseDefault: an 18 s flush time
 * with a 15 s minimum, a 30 s DP delay, a minimum downstream pressure of 1.5 and valve mode 1.
 */
package com.garraro.adi.models.initial.models.adip;

import com.garraro.adi.logic.parameters.enums.FilterModel;

public class SpinKlinNovaPlusFlDefault extends AdiPBaseDefault {



    @Override
    public FilterModel getFilterType() {
        return FilterModel.spinKlinNovaPlusLf4;
    }

    @Override
    public float getMinimumDownstreamPressure() {
        return 1.5f;
    }

    @Override
    public int getFlushTimeInSeconds() {
        return 18;
    }

    @Override
    public int getMinimumFlushTimeInSeconds() {
        return 15;
    }

    @Override
    public int getDpDelayInSeconds() {
        return 30;
    }

    @Override
    public int getValveMode() {
        return 1;
    }
}
