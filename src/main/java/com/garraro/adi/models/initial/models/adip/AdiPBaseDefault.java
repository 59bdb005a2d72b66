/*
 * Supplies the shared default parameter set that the filter-model classes extend; each subclass
 * overrides only the values that differ and adds getFilterType. Nearly every getter returns a
 * fixed constant, so repeated calls give the same value. Two depend on runtime state:
 * getInstallationUnixTime reads the clock, and getIntervalInHours reads the Simulator.debugEnabled
 * flag each time it is called.
 */
package com.garraro.adi.models.initial.models.adip;

import simulator.Simulator;

import com.garraro.adi.logic.controllers.models.ScheduleModel;
import com.garraro.adi.models.initial.ABaseDefault;

import java.util.Calendar;

public abstract class AdiPBaseDefault extends ABaseDefault {
   
    /**
     * Returns the current time in whole seconds since the epoch, so two calls can differ; dividing
     * the millisecond value by 1000 drops the fraction before the int cast.
     */
    @Override
    public int getInstallationUnixTime() {
        return (int) (Calendar.getInstance().getTimeInMillis() / 1000);
    }

    @Override
    public boolean getWaterMeterState() {
        return false;
    }

    /**
     * Sample interval of 10 minutes, set against the sample time of 60 seconds below.
     */
    @Override
    public int getWaterMeterSampleIntervalInMin() {
        return 10;
    }

    @Override
    public int getWaterMeterPulseVolume() {
        return 100;
    }

    @Override
    public int getWaterMeterSampleTimeInSec() {
        return 60;
    }

    @Override
    public float getWaterMeterSampleDpThreshold() {
        return 0.2f;
    }

    @Override
    public int getWaterMeterFlushVolumeThreshold() {
        return 5000;
    }

    @Override
    public int getAntiFreezeFlushIntervalInMinutes() {
        return 60;
    }

    @Override
    public int getAntiFreezeFlushTempThreshold() {
        return 40;
    }

    @Override
    public boolean getAntiFreezeFlushState() {
        return true;
    }

    @Override
    public int getOperationMethod() {
        return 0;
    }

    @Override
    public boolean getTimeMethodState() {
        return true;
    }

    @Override
    public boolean getDpMethodState() {
        return true;
    }

    @Override
    public boolean getTimeOperationModeState() {
        return true;
    }

    /**
     * Returns 8 with debugEnabled set and 4 otherwise; the flag is read on every call, so changing
     * it later changes the result.
     */
    @Override
    public int getIntervalInHours() {
        return Simulator.debugEnabled ? 8 : 4;
    }

    @Override
    public float getTimeOperationModeThreshold() {
        return 0.1f;
    }

    @Override
    public ScheduleModel getSchedules() {
        return new ScheduleModel();
    }

    @Override
    public int getMinimumIntervalForContinuous() {
        return 1;
    }

    @Override
    public int getActionInContinuous() {
        return 0;
    }

    /**
     * The set point of 0.5 sits below the alarm at 0.7 and the fault at 0.8, which keeps the three
     * in rising order.
     */
    @Override
    public float getDpSetPoint() {
        return 0.5f;
    }

    @Override
    public float getHighDpAlarm() {
        return 0.7f;
    }

    @Override
    public float getHighDpFault() {
        return 0.8f;
    }

    @Override
    public int getTimeInHHDpBeforeFaultInMinutes() {
        return 1;
    }

    @Override
    public int getIgnoreDpAfterFlushInSeconds() {
        return 60;
    }

    @Override
    public int getDpDelayInSeconds() {
        return 10;
    }

    @Override
    public int getDownstreamValveDelayBeforeFlushInSeconds() {
        return 10;
    }

    @Override
    public int getDownstreamValveDelayAfterFlushInSeconds() {
        return 10;
    }

    @Override
    public int getValveMode() {
        return 0;
    }

    @Override
    public int getDwellTimeInSeconds() {
        return 5;
    }

    @Override
    public int getEndOfCycleInSeconds() {
        return 15;
    }

    @Override
    public int getNumberOfConsecutiveCycles() {
        return 9;
    }

    @Override
    public int getRelayOutputState() {
        return 0;
    }

    @Override
    public boolean getSolenoid2OutputState() {
        return false;
    }

    /**
     * The 5-second minimum flush is a third of the 15-second flush time returned next.
     */
    @Override
    public int getMinimumFlushTimeInSeconds() {
        return 5;
    }

    @Override
    public int getFlushTimeInSeconds() {
        return 15;
    }

    @Override
    public int getOperationMode() {
        return 0;
    }

    @Override
    public float getMinimumDownstreamPressure() {
        return 2.8f;
    }

    @Override
    public float getMaximumUpstreamPressure() {
        return 10;
    }

    /**
     * Pulse length of 80 ms; AMAVDefault raises it to 140.
     */
    @Override
    public int getSolenoidPulseLengthInMillis() {
        return 80;
    }
}
