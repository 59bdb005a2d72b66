/*
 * Defaults for FilterModel.x_spinKlinNovaPlus, with the same values as X_SpinKlinNova: flush 15 s,
 * maximum upstream pressure 10 and 2 filtration units; everything else is inherited.
 */
package com.garraro.adi.models.initial.models.adix;

import com.garraro.adi.logic.parameters.enums.FilterModel;

public class X_SpinKlinNovaPlus extends AdiXBaseDefault {

    @Override
    public FilterModel getFilterType() {
        return FilterModel.x_spinKlinNovaPlus;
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
