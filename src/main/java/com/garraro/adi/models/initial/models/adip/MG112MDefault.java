/*
 * Reports FilterModel.mg112m and sets operation mode, valve mode and relay output state to 1. It
 * also sets dwell time to 15 seconds, end of cycle to 30 seconds, the dp ignore after flush to 180
 * seconds, and turns solenoid 2 output on.
 */
package com.garraro.adi.models.initial.models.adip;

import com.garraro.adi.logic.parameters.enums.FilterModel;

public class MG112MDefault extends AdiPBaseDefault {

    @Override
    public FilterModel getFilterType() {
        return FilterModel.mg112m;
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
    public int getEndOfCycleInSeconds() {
        return 30;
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
    public int getRelayOutputState() {
        return 1;
    }

    @Override
    public boolean getSolenoid2OutputState() {
        return true;
    }
}
