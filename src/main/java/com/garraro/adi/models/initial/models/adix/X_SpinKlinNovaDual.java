/*
 * Defaults for FilterModel.x_spinKlinNovaDual: flush 15 s, maximum upstream pressure 10 and 4
 * filtration units, which is twice the X_SpinKlinNova count; everything else is inherited.
 */
package com.garraro.adi.models.initial.models.adix;

import com.garraro.adi.logic.parameters.enums.FilterModel;

public class X_SpinKlinNovaDual extends AdiXBaseDefault {

    @Override
    public FilterModel getFilterType() {
        return FilterModel.x_spinKlinNovaDual;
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
        return 4;
    }
}
