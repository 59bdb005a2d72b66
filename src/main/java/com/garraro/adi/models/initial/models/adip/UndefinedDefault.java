/*
 * Reports FilterModel.none and turns off the time method, the dp method and time operation mode.
 * It also sets an upstream maximum of 8, a downstream minimum of 1.5 and a 10-second flush. Every
 * other override here only calls super, so it returns the AdiPBaseDefault value unchanged. A
 * change to the base class therefore flows through, and removing one of these delegating methods
 * would not change its result.
 */
package com.garraro.adi.models.initial.models.adip;

import com.garraro.adi.logic.controllers.models.ScheduleModel;
import com.garraro.adi.logic.parameters.enums.FilterModel;

public class UndefinedDefault extends AdiPBaseDefault {

    @Override
    public FilterModel getFilterType() {
        return FilterModel.none;
    }

    @Override
    public float getMaximumUpstreamPressure() {
        return 8;
    }

    @Override
    public float getMinimumDownstreamPressure() {
        return 1.5f;
    }

    @Override
    public int getFlushTimeInSeconds() {
        return 10;
    }
    
    /**
     * Delegates to the base, which returns 0.
     */
    @Override
    public int getOperationMethod() {
        return super.getOperationMethod();
    }

    @Override
    public int getOperationMode() {
        return super.getOperationMode();
    }

    /**
     * The base returns true for this and the next two; returning false here turns all three off.
     */
    @Override
    public boolean getTimeMethodState() {
        return false;
    }

    @Override
    public boolean getDpMethodState() {
        return false;
    }

    @Override
    public boolean getTimeOperationModeState() {
        return false;
    }

    /**
     * Resolves to 8 or 4 depending on Simulator.debugEnabled, since the base reads that flag on
     * each call.
     */
    @Override
    public int getIntervalInHours() {
        return super.getIntervalInHours();
    }

    @Override
    public float getTimeOperationModeThreshold() {
        return super.getTimeOperationModeThreshold();
    }

    @Override
    public ScheduleModel getSchedules() {
        return super.getSchedules();
    }

    @Override
    public int getMinimumIntervalForContinuous() {
        return super.getMinimumIntervalForContinuous();
    }

    @Override
    public int getActionInContinuous() {
        return super.getActionInContinuous();
    }

    /**
     * The dp set point, alarm and fault come from the base as 0.5, 0.7 and 0.8, even though the dp
     * method is off here.
     */
    @Override
    public float getDpSetPoint() {
        return super.getDpSetPoint();
    }

    @Override
    public float getHighDpAlarm() {
        return super.getHighDpAlarm();
    }

    @Override
    public float getHighDpFault() {
        return super.getHighDpFault();
    }

    @Override
    public int getTimeInHHDpBeforeFaultInMinutes() {
        return super.getTimeInHHDpBeforeFaultInMinutes();
    }

    /**
     * 60 seconds from the base; MG110LPDefault uses 180.
     */
    @Override
    public int getIgnoreDpAfterFlushInSeconds() {
        return super.getIgnoreDpAfterFlushInSeconds();
    }

    @Override
    public int getDpDelayInSeconds() {
        return super.getDpDelayInSeconds();
    }

    @Override
    public int getSolenoidPulseLengthInMillis() {
        return super.getSolenoidPulseLengthInMillis();
    }

    @Override
    public int getDownstreamValveDelayBeforeFlushInSeconds() {
        return super.getDownstreamValveDelayBeforeFlushInSeconds();
    }

    @Override
    public int getDownstreamValveDelayAfterFlushInSeconds() {
        return super.getDownstreamValveDelayAfterFlushInSeconds();
    }

    /**
     * Valve mode 0 from the base, unlike the SpinKlin classes that set 1.
     */
    @Override
    public int getValveMode() {
        return super.getValveMode();
    }

    @Override
    public int getDwellTimeInSeconds() {
        return super.getDwellTimeInSeconds();
    }

    @Override
    public int getEndOfCycleInSeconds() {
        return super.getEndOfCycleInSeconds();
    }

    @Override
    public int getNumberOfConsecutiveCycles() {
        return super.getNumberOfConsecutiveCycles();
    }

    @Override
    public int getRelayOutputState() {
        return super.getRelayOutputState();
    }

    @Override
    public boolean getSolenoid2OutputState() {
        return super.getSolenoid2OutputState();
    }

    /**
     * Anti-freeze flushing stays enabled, with an interval of 60 minutes and a temperature
     * threshold of 40, all inherited.
     */
    @Override
    public boolean getAntiFreezeFlushState() {
        return super.getAntiFreezeFlushState();
    }

    @Override
    public int getAntiFreezeFlushIntervalInMinutes() {
        return super.getAntiFreezeFlushIntervalInMinutes();
    }

    @Override
    public int getAntiFreezeFlushTempThreshold() {
        return super.getAntiFreezeFlushTempThreshold();
    }
    
    /**
     * Delegating keeps the clock read, so each call returns the current time in seconds rather
     * than a stored install time.
     */
    @Override
    public int getInstallationUnixTime() {
        return super.getInstallationUnixTime();
    }

    /**
     * The base minimum of 5 seconds sits below the 10-second flush time returned above.
     */
    @Override
    public int getMinimumFlushTimeInSeconds() {
        return super.getMinimumFlushTimeInSeconds();
    }
}
