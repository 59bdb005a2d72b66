/*
 * Reports FilterModel.mg112s with operation mode 2 and both the time and dp methods turned off. It
 * also sets a 15-second dp delay and ignores dp for only 1 second after a flush.
 */
package com.garraro.adi.models.initial.models.adip;

import com.garraro.adi.logic.parameters.enums.FilterModel;

public class MG112SDefault extends AdiPBaseDefault {

    @Override
    public FilterModel getFilterType() {
        return FilterModel.mg112s;
    }

    @Override
    public int getOperationMode() {
        return 2;
    }

    @Override
    public boolean getTimeMethodState() {
        return false;
    }

    @Override
    public boolean getDpMethodState() {
        return false;
    }

    @Override
    public int getDpDelayInSeconds() {
        return 15;
    }

    @Override
    public int getIgnoreDpAfterFlushInSeconds() {
        return 1;
    }
}
