/*
 * Holds the default configuration values for one filter model, read through getters. The only
 * abstract member, getFilterType, must be implemented by every concrete subclass. Most getters
 * throw an unchecked RuntimeException here, so a caller gets a value only from getters the
 * concrete class overrides. The last five getters return fixed values that apply unless
 * overridden. AInitialValuesFactory builds the subclass that matches a FilterModel, and callers
 * then read these getters to fill in settings.
 */
package com.garraro.adi.models.initial;

import com.garraro.adi.logic.controllers.models.FlushPolyModel;
import com.garraro.adi.logic.controllers.models.PressureFlushModel;
import com.garraro.adi.logic.controllers.models.ScheduleModel;
import com.garraro.adi.logic.parameters.enums.FilterModel;
import com.garraro.adi.logic.units.VolumeUnit;

/**
 * Being abstract, this is only reached through subclasses such as AdiXBaseDefault and
 * AdiPBaseDefault, which the factory returns.
 */
public abstract class ABaseDefault {

    /**
     * The filter model the concrete defaults describe; this is the only getter the compiler forces
     * each concrete subclass to provide.
     */
    abstract public FilterModel getFilterType();

    /**
     * From here down to getWaterMeter2PulseVolume, every getter throws RuntimeException when not
     * overridden, so reading an unsupported setting fails at call time rather than yielding 0 or
     * false.
     */
    public int getRTUAddress() {
        throw new RuntimeException("Stub!");
    }

    public boolean getControllerState() {
        throw new RuntimeException("Stub!");
    }

    public int getInstallationUnixTime() {
        throw new RuntimeException("Stub!");
    }

    public int getSystemUnits() {
        throw new RuntimeException("Stub!");
    }

    public VolumeUnit getWaterMeter1Unit() {
        throw new RuntimeException("Stub!");
    }

    public VolumeUnit getWaterMeter2Unit() {
        throw new RuntimeException("Stub!");
    }

    public int getIgnoreDpAfterFlushInSeconds() {
        throw new RuntimeException("Stub!");
    }

    public int getDeviceType() {
        throw new RuntimeException("Stub!");
    }

    public int getCommunicationTimeInSeconds() {
        throw new RuntimeException("Stub!");
    }

    public int getFlushTimeInSeconds() {
        throw new RuntimeException("Stub!");
    }

    public int getDwellTimeInSeconds() {
        throw new RuntimeException("Stub!");
    }

    public int getEndOfCycleInSeconds() {
        throw new RuntimeException("Stub!");
    }

    public int getOperationMode() {
        throw new RuntimeException("Stub!");
    }

    public int getIntervalInHours() {
        throw new RuntimeException("Stub!");
    }

    public int getFlushSequence() {
        throw new RuntimeException("Stub!");
    }

    public int getOperationMethod() {
        throw new RuntimeException("Stub!");
    }

    /**
     * The composite settings (polynomial, schedules, pressure flush) are model objects rather than
     * primitives, so an override decides whether a shared or a new instance is handed out.
     */
    public FlushPolyModel getFlushTimePolynomial() {
        throw new RuntimeException("Stub!");
    }

    public ScheduleModel getSchedules() {
        throw new RuntimeException("Stub!");
    }

    public PressureFlushModel getPressureFlush() {
        throw new RuntimeException("Stub!");
    }

    public boolean getTimeMethodState() {
        throw new RuntimeException("Stub!");
    }

    public boolean getDpMethodState() {
        throw new RuntimeException("Stub!");
    }

    public boolean getFlushMethodScheduleState() {
        throw new RuntimeException("Stub!");
    }

    public boolean getOperationModeThresholdTimeState() {
        throw new RuntimeException("Stub!");
    }

    public int getRelayCycleRole() {
        throw new RuntimeException("Stub!");
    }

    public float getDpSetPoint() {
        throw new RuntimeException("Stub!");
    }

    public int getSystemDPDeviceAddress() {
        throw new RuntimeException("Stub!");
    }

    public int getMinimumFlushTimeInSeconds() {
        throw new RuntimeException("Stub!");
    }

    public int getMinimumIntervalForContinuous() {
        throw new RuntimeException("Stub!");
    }

    public float getTimeOperationModeThreshold() {
        throw new RuntimeException("Stub!");
    }

    public boolean getTimeOperationModeState() {
        throw new RuntimeException("Stub!");
    }

    public float getHighDpAlarm() {
        throw new RuntimeException("Stub!");
    }

    public int getTimeInHHDpBeforeFaultInMinutes() {
        throw new RuntimeException("Stub!");
    }

    public float getHighDpFault() {
        throw new RuntimeException("Stub!");
    }

    public int getDpDelayInSeconds() {
        throw new RuntimeException("Stub!");
    }

    public int getActionInContinuous() {
        throw new RuntimeException("Stub!");
    }

    public int getNumberOfConsecutiveCycles() {
        throw new RuntimeException("Stub!");
    }

    public int getValveMode() {
        throw new RuntimeException("Stub!");
    }

    public boolean getDownstreamValveState() {
        throw new RuntimeException("Stub!");
    }

    public int getDownstreamValveDelayBeforeFlushInSeconds() {
        throw new RuntimeException("Stub!");
    }

    public int getDownstreamValveDelayAfterFlushInSeconds() {
        throw new RuntimeException("Stub!");
    }

    public int getDownstreamValveAddress() {
        throw new RuntimeException("Stub!");
    }

    public boolean getRelayAlarm() {
        throw new RuntimeException("Stub!");
    }

    public int getRelayOutputState() {
        throw new RuntimeException("Stub!");
    }

    public int getNumberOfSlaves() {
        throw new RuntimeException("Stub!");
    }

    public float getMaximumUpstreamPressure() {
        throw new RuntimeException("Stub!");
    }

    public float getMinimumDownstreamPressure() {
        throw new RuntimeException("Stub!");
    }

    public int getCommunicationMethod() {
        throw new RuntimeException("Stub!");
    }

    public int getAntiFreezeFlushIntervalInMinutes() {
        throw new RuntimeException("Stub!");
    }

    public int getAntiFreezeFlushTempThreshold() {
        throw new RuntimeException("Stub!");
    }

    public boolean getAntiFreezeFlushState() {
        throw new RuntimeException("Stub!");
    }

    public int getSolenoidPulseLengthInMillis() {
        throw new RuntimeException("Stub!");
    }

    public int getNumberOfFiltrationUnits() {
        throw new RuntimeException("Stub!");
    }

    public int getDpInputType() {
        throw new RuntimeException("Stub!");
    }

    public int getExternalDpAddress() {
        throw new RuntimeException("Stub!");
    }

    public boolean getSolenoid2OutputState() {
        throw new RuntimeException("Stub!");
    }

    public boolean getXRelayOutputState() {
        throw new RuntimeException("Stub!");
    }
    // analog input 1
    public int getAnalogInput1Type() {
        throw new RuntimeException("Stub!");
    }

    public int getAnalogInput1SensorType() {
        throw new RuntimeException("Stub!");
    }

    public boolean getAnalogInput1State() {
        throw new RuntimeException("Stub!");
    }

    public int getAnalogInput1MeasurementUnit() {
        throw new RuntimeException("Stub!");
    }

    public int getAnalogInput1MinValue() {
        throw new RuntimeException("Stub!");
    }

    public int getAnalogInput1MaxValue() {
        throw new RuntimeException("Stub!");
    }
    // analog input 2

    public int getAnalogInput2Type() {
        throw new RuntimeException("Stub!");
    }

    public int getAnalogInput2SensorType() {
        throw new RuntimeException("Stub!");
    }

    public boolean getAnalogInput2State() {
        throw new RuntimeException("Stub!");
    }

    public int getAnalogInput2MeasurementUnit() {
        throw new RuntimeException("Stub!");
    }

    public int getAnalogInput2MinValue() {
        throw new RuntimeException("Stub!");
    }

    public int getAnalogInput2MaxValue() {
        throw new RuntimeException("Stub!");
    }

    /**
     * These three getters carry no input number, unlike the per-input getters above, so one value
     * serves both analog inputs.
     */
    public int getAnalogInputMode() {
        throw new RuntimeException("Stub!");
    }

    public int getAnalogInputSamplingIntervalInSeconds() {
        throw new RuntimeException("Stub!");
    }

    public int getAnalogInputStabilizationTimeInMillis() {
        throw new RuntimeException("Stub!");
    }
    // water meter

    public boolean getWaterMeterState() {
        throw new RuntimeException("Stub!");
    }

    public int getWaterMeterSamplingIntervalInSeconds() {
        throw new RuntimeException("Stub!");
    }

    public int getWaterMeterPulseVolume() {
        throw new RuntimeException("Stub!");
    }

    public float getWaterMeterSampleDpThreshold() {
        throw new RuntimeException("Stub!");
    }

    public int getWaterMeterSampleTimeInSec() {
        throw new RuntimeException("Stub!");
    }

    public int getWaterMeterSampleIntervalInMin() {
        throw new RuntimeException("Stub!");
    }

    public int getWaterMeterFlushVolumeThreshold() {
        throw new RuntimeException("Stub!");
    }

    public boolean getWaterMeter1State() {
        throw new RuntimeException("Stub!");
    }

    public int getWaterMeter1Role() {
        throw new RuntimeException("Stub!");
    }

    public int getWaterMeter1PulseVolume() {
        throw new RuntimeException("Stub!");
    }

    public boolean getWaterMeter2State() {
        throw new RuntimeException("Stub!");
    }

    public int getWaterMeter2Role() {
        throw new RuntimeException("Stub!");
    }

    public int getWaterMeter2PulseVolume() {
        throw new RuntimeException("Stub!");
    }

    /**
     * From here to the end, each getter returns a constant, so every subclass inherits a usable
     * value without overriding; remote logging defaults to on.
     */
    public boolean getRemoteLoggingState() {
        return true;
    }

    /**
     * Only sensors 1 and 3 have role getters in this class; sensor 1 gets role 2.
     */
    public int getPressureSensor1Role() {
        return 2;
    }

    /**
     * Sensor 3 gets role 1, a different value from sensor 1.
     */
    public int getPressureSensor3Role() {
        return 1;
    }

    /**
     * The piston role defaults to 0.
     */
    public int getPressureRolePiston() {
        return 0;
    }

    /**
     * A fixed default that an override replaces for a given model.
     */
    public int getPulseMaximumDelta() {
        return 35000;
    }

}
