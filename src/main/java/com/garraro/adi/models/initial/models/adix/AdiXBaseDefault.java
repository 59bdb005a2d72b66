/*
 * Supplies the default settings shared by the filter-model classes in this package. Each subclass
 * adds getFilterType and overrides the few values that differ, and everything else falls through
 * to the constants here. The class holds no fields or state. Almost every getter returns a fixed
 * literal, so it gives the same value on every call and on every instance. The two exceptions are
 * getInstallationUnixTime, which reads the system clock on each call, and getSchedules, which
 * builds a new ScheduleModel each time.
 */
package com.garraro.adi.models.initial.models.adix;

import com.garraro.adi.logic.controllers.models.ScheduleModel;
import com.garraro.adi.logic.units.VolumeUnit;
import com.garraro.adi.models.initial.ABaseDefault;

import java.util.Calendar;

public abstract class AdiXBaseDefault extends ABaseDefault {

    @Override
    public int getDeviceType() {
        return 0;
    }

    @Override
    public int getValveMode() {
        return 0;
    }

    public int getIrrigationLogDp() {
        return 0;
    }

    @Override
    public int getExternalDpAddress() {
        return 0;
    }

    @Override
    public int getRTUAddress() {
        return 0;
    }

    @Override
    public int getNumberOfSlaves() {
        return 0;
    }

    @Override
    public int getDownstreamValveAddress() {
        return 0;
    }

    @Override
    public int getSystemDPDeviceAddress() {
        return 0;
    }

    @Override
    public int getWaterMeter1Role() {
        return 0;
    }

    /**
     * Meter 2 starts with role 1 while meter 1 starts with role 0, so the two meters do not share
     * a role by default; both meters start disabled through getWaterMeter1State and
     * getWaterMeter2State.
     */
    @Override
    public int getWaterMeter2Role() {
        return 1;
    }

    @Override
    public int getWaterMeter1PulseVolume() {
        return 1;
    }

    @Override
    public int getWaterMeter2PulseVolume() {
        return 1;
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
    public int getOperationMode() {
        return 0;
    }

    /**
     * Four hours is 14400 seconds. Many subclasses override this with the same value 4, so
     * changing it here alone does not change them.
     */
    @Override
    public int getIntervalInHours() {
        return 4;
    }

    @Override
    public int getMinimumIntervalForContinuous() {
        return 1;
    }

    @Override
    public boolean getTimeOperationModeState() {
        return false;
    }

    @Override
    public float getTimeOperationModeThreshold() {
        return 0.1f;
    }

    @Override
    public boolean getDpMethodState() {
        return true;
    }

    /**
     * The DP defaults rise in order: set point 0.5, high alarm 0.7, high fault 0.8.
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
    public int getNumberOfConsecutiveCycles() {
        return 9;
    }

    @Override
    public int getDpDelayInSeconds() {
        return 10;
    }

    @Override
    public boolean getTimeMethodState() {
        return true;
    }

    /**
     * Subclasses override these two limits: the Media classes set downstream to 0,
     * X_SKFamily4Default sets it to 2, and many classes raise upstream to 10.
     */
    @Override
    public float getMinimumDownstreamPressure() {
        return 1.5f;
    }

    @Override
    public float getMaximumUpstreamPressure() {
        return 8.0f;
    }

    @Override
    public boolean getFlushMethodScheduleState() {
        return false;
    }

    @Override
    public boolean getOperationModeThresholdTimeState() {
        return false;
    }

    @Override
    public int getEndOfCycleInSeconds() {
        return 10;
    }

    /**
     * In the base, the minimum flush of 8 s is below the flush time of 10 s, but subclasses
     * override the two values independently of each other.
     */
    @Override
    public int getMinimumFlushTimeInSeconds() {
        return 8;
    }

    @Override
    public int getFlushTimeInSeconds() {
        return 10;
    }

    @Override
    public int getIgnoreDpAfterFlushInSeconds() {
        return 60;
    }

    @Override
    public boolean getAntiFreezeFlushState() {
        return true;
    }

    @Override
    public int getAntiFreezeFlushTempThreshold() {
        return 40;
    }

    /**
     * Thirty minutes is 1800 seconds between anti-freeze flushes, and anti-freeze flushing is on
     * by default.
     */
    @Override
    public int getAntiFreezeFlushIntervalInMinutes() {
        return 30;
    }

    /**
     * 21600 seconds is 6 hours.
     */
    @Override
    public int getCommunicationTimeInSeconds() {
        return 21600;
    }

    @Override
    public int getFlushSequence() {
        return 0;
    }

    @Override
    public int getAnalogInput1MeasurementUnit() {
        return 0;
    }

    @Override
    public int getAnalogInput2MeasurementUnit() {
        return 0;
    }

    /**
     * Both analog inputs start identical: sensor type 3, range 0 to 500, and disabled by
     * getAnalogInput1State and getAnalogInput2State.
     */
    @Override
    public int getAnalogInput1SensorType() {
        return 3;
    }

    @Override
    public int getAnalogInput2SensorType() {
        return 3;
    }

    @Override
    public int getAnalogInput1MaxValue() {
        return 500;
    }

    @Override
    public int getAnalogInput2MaxValue() {
        return 500;
    }

    @Override
    public int getAnalogInput1MinValue() {
        return 0;
    }

    @Override
    public int getAnalogInput2MinValue() {
        return 0;
    }

    /**
     * The inputs settle for 1000 ms, which is 1 s, before a reading, and they sample every 60 s.
     */
    @Override
    public int getAnalogInputStabilizationTimeInMillis() {
        return 1000;
    }

    @Override
    public int getAnalogInputSamplingIntervalInSeconds() {
        return 60;
    }

    @Override
    public int getAnalogInputMode() {
        return 0;
    }

    @Override
    public boolean getWaterMeter1State() {
        return false;
    }

    @Override
    public boolean getWaterMeter2State() {
        return false;
    }

    @Override
    public boolean getAnalogInput1State() {
        return false;
    }

    @Override
    public boolean getAnalogInput2State() {
        return false;
    }

    @Override
    public int getAnalogInput1Type() {
        return 1;
    }

    @Override
    public int getAnalogInput2Type() {
        return 1;
    }

    @Override
    public int getWaterMeterSamplingIntervalInSeconds() {
        // 1800 seconds is 30 minutes between water-meter samples.
        return 1800;
    }

    @Override
    public boolean getXRelayOutputState() {
        return false;
    }

    @Override
    public boolean getRelayAlarm() {
        return false;
    }

    @Override
    public int getDwellTimeInSeconds() {
        return 5;
    }

    // Current time as Unix seconds
    @Override
    public int getInstallationUnixTime() {
        // Integer division truncates, so 1234567 ms becomes 1234 s. The value is read on each
        // call, so two calls can return different installation times.
        return (int) (Calendar.getInstance().getTimeInMillis() / 1000);
    }

    @Override
    public boolean getControllerState() {
        return true;
    }

    @Override
    public int getRelayOutputState() {
        return 0;
    }

    @Override
    public int getCommunicationMethod() {
        return 0;
    }

    @Override
    public VolumeUnit getWaterMeter1Unit() {
        return VolumeUnit.LITER;
    }

    @Override
    public VolumeUnit getWaterMeter2Unit() {
        return VolumeUnit.LITER;
    }

    @Override
    public int getSystemUnits() {
        return 0;
    }

    @Override
    public int getDpInputType() {
        return 0;
    }

    public int getDpSamplingInterval() {
        return 60;
    }

    @Override
    public int getOperationMethod() {
        return 0;
    }

    public boolean getFlushWaterFlowState() {
        return false;
    }

    @Override
    public int getSolenoidPulseLengthInMillis() {
        return 80;
    }

    @Override
    public boolean getSolenoid2OutputState() {
        return false;
    }

    public int getFlushWaterFlowThreshold() {
        return 50000;
    }

    @Override
    public boolean getDownstreamValveState() {
        return false;
    }

    @Override
    public int getActionInContinuous() {
        return 0;
    }

    @Override
    public ScheduleModel getSchedules() {
        // A new object is returned per call, so a caller that changes it does not affect other
        // callers.
        return new ScheduleModel();
    }

    @Override
    public int getNumberOfFiltrationUnits() {
        // The X_SpinKlin classes override this to 2, 4 or 6.
        return 1;
    }

    @Override
    public int getRelayCycleRole() {
        return 1;
    }
}
