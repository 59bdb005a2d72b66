/*
 * Reports FilterModel.mg110lp and changes five base values: operation mode and valve mode become
 * 1, dwell becomes 15 seconds, dp is ignored for 180 seconds after a flush, and solenoid 2 output
 * is on.
 */
package com.garraro.adi.models.initial.models.adip;

import com.garraro.adi.logic.parameters.enums.FilterModel;

public class MG110LPDefault extends AdiPBaseDefault {

    @Override
    public FilterModel getFilterType() {
        return FilterModel.mg110lp;
    }

    @Override
    public int getOperationMode() {
        return 1;
    }

    @Override
    public int getDwellTimeInSeconds() {
        return 15;
    }

    @Override
    public int getIgnoreDpAfterFlushInSeconds() {
        return 180;
    }

    @Override
    public int getValveMode() {
        return 1;
    }

    @Override
    public boolean getSolenoid2OutputState() {
        return true;
    }
}
