/*
 * Defaults for FilterModel.x_spinKlinNovaPlusTrio: flush 15 s, maximum upstream pressure 10 and 6
 * filtration units, which is three times the X_SpinKlinNovaPlus count; everything else is
 * inherited.
 */
package com.garraro.adi.models.initial.models.adix;

import com.garraro.adi.logic.parameters.enums.FilterModel;

public class X_SpinKlinNovaPlusTrio extends AdiXBaseDefault {

    @Override
    public FilterModel getFilterType() {
        return FilterModel.x_spinKlinNovaPlusTrio;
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
        return 6;
    }
}
