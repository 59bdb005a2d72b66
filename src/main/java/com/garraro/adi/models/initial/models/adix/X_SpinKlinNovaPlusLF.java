/*
 * Defaults for FilterModel.x_spinKlinNovaPlusLF, with the same values as X_SpinKlinNovaPlus: flush
 * 15 s, maximum upstream pressure 10 and 2 filtration units; everything else is inherited.
 */
package com.garraro.adi.models.initial.models.adix;

import com.garraro.adi.logic.parameters.enums.FilterModel;

public class X_SpinKlinNovaPlusLF extends AdiXBaseDefault {

    @Override
    public FilterModel getFilterType() {
        return FilterModel.x_spinKlinNovaPlusLF;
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
