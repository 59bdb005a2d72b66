/*
 * Reports FilterModel.mg114s and repeats the MG112SDefault values: operation mode 2, time and dp
 * methods off, a 15-second dp delay and a 1-second dp ignore after flush. It also sets valve mode
 * 1, solenoid 2 output on and a 15-second dwell.
 */
package com.garraro.adi.models.initial.models.adip;

import com.garraro.adi.logic.parameters.enums.FilterModel;

public class MG114SDefault extends AdiPBaseDefault {
    @Override
    public FilterModel getFilterType() {
        return FilterModel.mg114s;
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

    @Override
    public int getValveMode() {
        return 1;
    }

    @Override
    public boolean getSolenoid2OutputState() {
        return true;
    }

    @Override
    public int getDwellTimeInSeconds() {
        return 15;
    }
}
