/*
 * Defaults for FilterModel.x_spinKlinNova: flush 15 s, maximum upstream pressure 10 and 2
 * filtration units instead of 1; the interval stays at the inherited 4 hours.
 */
package com.garraro.adi.models.initial.models.adix;

import com.garraro.adi.logic.parameters.enums.FilterModel;

public class X_SpinKlinNova extends AdiXBaseDefault {

    @Override
    public FilterModel getFilterType() {
        return FilterModel.x_spinKlinNova;
    }

    @Override
    public int getFlushTimeInSeconds() {
        return 15;
    }

    @Override
    public float getMaximumUpstreamPressure() {
        return 10;
    }

    @Override
    public int getNumberOfFiltrationUnits() {
        return 2;
    }
}
