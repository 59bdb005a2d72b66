/*
 * Defaults for an AdiX controller of undefined type, built on AdiXBaseDefault. Some getters hand
 * back the base class result unchanged, and the rest return the public static constants declared
 * here. Because the constants are public, callers can read them directly as well as through the
 * overridden getters. Most DP limits and counters default to zero, while the DP set point,
 * interval, dwell and flush times are nonzero.
 */
package com.garraro.adi.models.initial.models.adix;

import com.garraro.adi.logic.controllers.models.ScheduleModel;
import com.garraro.adi.logic.parameters.enums.FilterModel;

public class X_UndefinedDefault extends AdiXBaseDefault {

    /**
     * Returns whatever AdiXBaseDefault computes, so the relay state follows the base class. The
     * same applies to the installation time, time-mode threshold, schedules, operation method and
     * operation mode overrides that call super.
     */
    @Override
    public int getRelayOutputState() {
        return super.getRelayOutputState();
    }

    @Override
    public int getInstallationUnixTime() {
        return super.getInstallationUnixTime();
    }

    //DP calibration method state
    public static final boolean DEFAULT_DP_CALIBRATION_METHOD_STATE = false;

    @Override
    public float getTimeOperationModeThreshold() {
        return super.getTimeOperationModeThreshold();
    }

    @Override
    public ScheduleModel getSchedules() {
        return super.getSchedules();
    }

    //Continuous.
    public static final int DEFAULT_ACTION_IN_CONTINUOUS = 0x00;

    /**
     * Continuous action is fixed at the constant 0x00 and does not consult the base class.
     */
    @Override
    public int getActionInContinuous() { return DEFAULT_ACTION_IN_CONTINUOUS; }

    /**
     * Time operation mode is reported as off by default.
     */
    public static final boolean DEFAULT_TIME_OPERATION_MODE_STATE = false;

    @Override
    public boolean getTimeOperationModeState() {
        return DEFAULT_TIME_OPERATION_MODE_STATE;
    }

    //DP filter method defaults.
    public static final int DEFAULT_DP_DELAY_IN_SECONDS = 0;

    public static final float DEFAULT_HIGH_DP_ALARM = 0.0F;

    public static final float DEFAULT_HIGH_DP_FAULT = 0.0F;

    public static final float DEFAULT_MAX_UPSTREAM_PRESSURE = 0.0F;

    public static final float DEFAULT_MIN_DOWNSTREAM_PRESSURE = 0.0F;

    /**
     * Among the DP filter defaults, only the set point is nonzero, at 0.5. Alarm, fault and both
     * pressure limits stay at 0.0.
     */
    public static final float DEFAULT_DP_SET_POINT = 0.5F;

    /**
     * No filter model is selected by default.
     */
    public static final FilterModel DEFAULT_FILTER_TYPE = FilterModel.none;

    public static final int DEFAULT_TIME_IN_HH_DP_BEFORE_FAULT_IN_MINUTES = 0;

    //TIME METHOD defaults.

    ///Interval (hours).
    public static final int DEFAULT_INTERVAL_IN_HOURS = 4;

    //Pulse length
    public static final int DEFAULT_SOLENOID_PULSE_LENGTH_IN_MILLIS = 0;

    /**
     * Pulse length defaults to 0 ms, while the interval above is 4 hours.
     */
    @Override
    public int getSolenoidPulseLengthInMillis() {
        return DEFAULT_SOLENOID_PULSE_LENGTH_IN_MILLIS;
    }

    /**
     * Dwell time and flush time below both default to 10 seconds.
     */
    public static final int DEFAULT_DWELL_TIME_IN_SECONDS = 10;

    @Override
    public int getDwellTimeInSeconds() {
        return DEFAULT_DWELL_TIME_IN_SECONDS;
    }

    //Flush Time (seconds).
    public static final int DEFAULT_FLUSH_TIME_IN_SECONDS = 10;

    @Override
    public int getFlushTimeInSeconds() {
        return DEFAULT_FLUSH_TIME_IN_SECONDS;
    }

    /**
     * Zero consecutive cycles, minimum continuous interval, post-flush DP ignore time and
     * end-of-cycle time by default.
     */
    public static final int DEFAULT_NUMBER_OF_CONSECUTIVE_CYCLES = 0;


    //OTHER

    public static final int DEFAULT_MINIMUM_INTERVAL_FOR_CONTINUOUS = 0;

    public static final int DEFAULT_IGNORE_DP_AFTER_FLUSH_IN_SECONDS = 0;

    public static final int DEFAULT_END_OF_CYCLE_IN_SECONDS = 0;


    //SOLENOID 2 OUTPUT STATE (S2)
    public static final boolean DEFAULT_SOLENOID_OUTPUT_STATE = false;


    @Override
    public int getOperationMethod() {
        return super.getOperationMethod();
    }

    @Override
    public int getOperationMode() {
        return super.getOperationMode();
    }


    /**
     * Reports the DP method state from the calibration constant, so it returns false.
     */
    @Override
    public boolean getDpMethodState() {
        return DEFAULT_DP_CALIBRATION_METHOD_STATE;
    }

    /**
     * Returns a literal false rather than a named constant, so the time method is also reported
     * off.
     */
    @Override
    public boolean getTimeMethodState() {
        return false;
    }

    @Override
    public int getIntervalInHours() { return DEFAULT_INTERVAL_IN_HOURS; }


    //Continuous.

    @Override
    public int getMinimumIntervalForContinuous() {
        return DEFAULT_MINIMUM_INTERVAL_FOR_CONTINUOUS;
    }


    //DP FILTER METHOD

    ///Dp delay (seconds).
    @Override
    public int getDpDelayInSeconds() {
        return DEFAULT_DP_DELAY_IN_SECONDS;
    }

    /**
     * High DP fault and alarm thresholds both return 0.0F.
     */
    @Override
    public float getHighDpFault() { return DEFAULT_HIGH_DP_FAULT; }

    @Override
    public float getHighDpAlarm() { return DEFAULT_HIGH_DP_ALARM; }

    @Override
    public float getMaximumUpstreamPressure() { return DEFAULT_MAX_UPSTREAM_PRESSURE; }

    @Override
    public float getMinimumDownstreamPressure() {
        return DEFAULT_MIN_DOWNSTREAM_PRESSURE;
    }

    @Override
    public float getDpSetPoint() {
        return DEFAULT_DP_SET_POINT;
    }

    /**
     * Returns FilterModel.none, matching the constant above.
     */
    @Override
    public FilterModel getFilterType() {
        return DEFAULT_FILTER_TYPE;
    }

    @Override
    public int getIgnoreDpAfterFlushInSeconds() {
        return DEFAULT_IGNORE_DP_AFTER_FLUSH_IN_SECONDS;
    }

    @Override
    public int getEndOfCycleInSeconds() {
        return DEFAULT_END_OF_CYCLE_IN_SECONDS;
    }

    @Override
    public int getTimeInHHDpBeforeFaultInMinutes() {
        return DEFAULT_TIME_IN_HH_DP_BEFORE_FAULT_IN_MINUTES;
    }

    @Override
    public int getNumberOfConsecutiveCycles() {
        return DEFAULT_NUMBER_OF_CONSECUTIVE_CYCLES;
    }

    /**
     * Reports the second solenoid output from the shared solenoid constant, which is false.
     */
    @Override
    public boolean getSolenoid2OutputState() {
        return DEFAULT_SOLENOID_OUTPUT_STATE;
    }

}
