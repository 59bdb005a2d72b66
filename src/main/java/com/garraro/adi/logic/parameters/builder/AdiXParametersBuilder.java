/*
 * Turns an AdiXBaseDefault into a map from ParameterType to wrapped values, the set of initial
 * parameters for the X variant. It shares many keys with AdiPParametersBuilder but does not extend
 * it, and some conversions differ: DP and pressure values are multiplied by 100 and cast to int,
 * and two interval values are multiplied by 60. It also writes the x_-prefixed keys
 * (communication, addresses, two water meters, two analog inputs, relays) and a block of fixed
 * group numbers. Every call builds a new map from the current state of the stored defaults.
 */
package com.garraro.adi.logic.parameters.builder;

import com.garraro.adi.logic.parameters.ParameterType;
import com.garraro.adi.logic.parameters.ParameterValue;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.models.initial.models.adix.AdiXBaseDefault;

import java.util.HashMap;
import java.util.Map;

/**
 * It omits some P keys, such as the installation date, solenoid output, valve mode, minimum flush
 * time and the single water meter entries, and uses x_ keys in their place where they exist.
 */
public class AdiXParametersBuilder implements IParameterBuilder {
    /**
     * Private, unlike the P builder's field, because nothing extends this class.
     */
    private AdiXBaseDefault baseDefault;

    /**
     * Package-private, so builders are created only from within this package.
     */
    AdiXParametersBuilder(AdiXBaseDefault baseDefault) {
        this.baseDefault = baseDefault;
    }

    @Override
    public Map<ParameterType, ParameterValue<?>> build() {
        // A new map each call, so the returned map belongs to the caller.
        Map<ParameterType, ParameterValue<?>> map = new HashMap<>();

        // Always true, whatever the defaults hold.
        map.put(ParameterType.controllerEnabled, new ParameterValueObj<>(true));
        map.put(ParameterType.schedule, new ParameterValueObj<>(baseDefault.getSchedules()));
        map.put(ParameterType.dpDelay, new ParameterValueObj<>(baseDefault.getDpDelayInSeconds()));
        map.put(ParameterType.ignoreTimeAfterFlush, new ParameterValueObj<>(baseDefault.getIgnoreDpAfterFlushInSeconds()));

        //Operation mode parameters
        map.put(ParameterType.operationMode, new ParameterValueObj<>(baseDefault.getOperationMode()));
        // Multiplies in floating point and then truncates with the cast, so 1.5 becomes 150; the P
        // builder reaches its hundredths through scaleBy100's decimal string instead.
        map.put(ParameterType.timeOperationModeThreshold, new ParameterValueObj<>((int) (baseDefault.getTimeOperationModeThreshold() * 100)));
        map.put(ParameterType.timeOperationModeThresholdEnabled, new ParameterValueObj<>(baseDefault.getTimeOperationModeState()));
        //DP method parameters
        map.put(ParameterType.dpSetPoint, new ParameterValueObj<>((int) (baseDefault.getDpSetPoint() * 100)));
        map.put(ParameterType.dpMethodEnabled, new ParameterValueObj<>(baseDefault.getDpMethodState()));
        //Time method parameters
        map.put(ParameterType.interval, new ParameterValueObj<>(baseDefault.getIntervalInHours() * 60));
        map.put(ParameterType.timeMethodEnabled, new ParameterValueObj<>(baseDefault.getTimeMethodState()));
        //Flush Time parameters
        map.put(ParameterType.flushTimeLimit, new ParameterValueObj<>(baseDefault.getFlushTimeInSeconds()));
        //High DP
        map.put(ParameterType.highDPAlarmThreshold, new ParameterValueObj<>((int) (baseDefault.getHighDpAlarm() * 100)));
        map.put(ParameterType.highDPFaultThreshold, new ParameterValueObj<>((int) (baseDefault.getHighDpFault() * 100)));
        //Minimum / maximum pressure
        map.put(ParameterType.minimumDownstreamPressure, new ParameterValueObj<>((int) (baseDefault.getMinimumDownstreamPressure() * 100)));
        // Both pressure limits, like the DP set point and the high DP thresholds above, are stored
        // as truncated hundredths.
        map.put(ParameterType.maximumUpstreamPressure, new ParameterValueObj<>((int) (baseDefault.getMaximumUpstreamPressure() * 100)));
        //Solenoid + Relay outputs
        map.put(ParameterType.endCyclePulseWidth, new ParameterValueObj<>(baseDefault.getEndOfCycleInSeconds()));
        map.put(ParameterType.consecutiveCycles, new ParameterValueObj<>(baseDefault.getNumberOfConsecutiveCycles()));
        // Multiplied by 60 here, e.g. 5 becomes 300, while the P builder stores this same key
        // unchanged.
        map.put(ParameterType.continuousMinimumInterval, new ParameterValueObj<>(baseDefault.getMinimumIntervalForContinuous() * 60));
        map.put(ParameterType.actionInContinuous, new ParameterValueObj<>(baseDefault.getActionInContinuous()));
        map.put(ParameterType.solenoidPulseLength, new ParameterValueObj<>(baseDefault.getSolenoidPulseLengthInMillis()));
        // This key reads getRelayOutputState; the separate x_relayOutputState entry further down
        // reads getXRelayOutputState.
        map.put(ParameterType.relayOutputEnabled, new ParameterValueObj<>(baseDefault.getRelayOutputState()));
        //Filter Type
        map.put(ParameterType.filterType, new ParameterValueObj<>(baseDefault.getFilterType()));
        //Dwell Time
        map.put(ParameterType.dwellTime, new ParameterValueObj<>(baseDefault.getDwellTimeInSeconds()));
        //Downstream Valve
        map.put(ParameterType.downstreamValveDelayBeforeFlush, new ParameterValueObj<>(baseDefault.getDownstreamValveDelayBeforeFlushInSeconds()));
        map.put(ParameterType.downstreamValveDelayAfterFlush, new ParameterValueObj<>(baseDefault.getDownstreamValveDelayAfterFlushInSeconds()));
        //Anti-freeze flush
        map.put(ParameterType.antiFreezeFlushState, new ParameterValueObj<>(baseDefault.getAntiFreezeFlushState()));
        map.put(ParameterType.antiFreezeFlushTempThreshold, new ParameterValueObj<>(baseDefault.getAntiFreezeFlushTempThreshold()));
        // The getter gives minutes and the key gets 60 times that, e.g. 30 becomes 1800; the P
        // builder stores minutes unchanged under the same key.
        map.put(ParameterType.antiFreezeFlushInterval, new ParameterValueObj<>(baseDefault.getAntiFreezeFlushIntervalInMinutes() * 60));


        //--== X Parameters ==--
        map.put(ParameterType.x_flushMethodScheduleState, new ParameterValueObj<>(baseDefault.getFlushMethodScheduleState()));
        // The communication settings, unit counts, addresses and flush sequence are copied
        // unchanged from the defaults.
        map.put(ParameterType.x_communicationMethod, new ParameterValueObj<>(baseDefault.getCommunicationMethod()));
        map.put(ParameterType.x_communicationMethodTime, new ParameterValueObj<>(baseDefault.getCommunicationTimeInSeconds()));
        map.put(ParameterType.x_numberOfFiltrationUnits, new ParameterValueObj<>(baseDefault.getNumberOfFiltrationUnits()));
        map.put(ParameterType.x_numberOfSlaves, new ParameterValueObj<>(baseDefault.getNumberOfSlaves()));
        map.put(ParameterType.x_RTUAddress, new ParameterValueObj<>(baseDefault.getRTUAddress()));
        map.put(ParameterType.x_systemDpDeviceAddress, new ParameterValueObj<>(baseDefault.getSystemDPDeviceAddress()));
        map.put(ParameterType.x_downstreamValveAddress, new ParameterValueObj<>(baseDefault.getDownstreamValveAddress()));
        map.put(ParameterType.x_externalDpAddress, new ParameterValueObj<>(baseDefault.getExternalDpAddress()));
        map.put(ParameterType.x_flushSequence, new ParameterValueObj<>(baseDefault.getFlushSequence()));

        map.put(ParameterType.x_waterMeterSamplingInterval, new ParameterValueObj<>(baseDefault.getWaterMeterSamplingIntervalInSeconds()));
        map.put(ParameterType.x_waterMeter1State, new ParameterValueObj<>(baseDefault.getWaterMeter1State()));
        // Pulse volumes for both meters are stored raw here, without the tenths scaling the P
        // builder uses for its single meter.
        map.put(ParameterType.x_waterMeter1PulseVolume, new ParameterValueObj<>(baseDefault.getWaterMeter1PulseVolume()));
        map.put(ParameterType.x_waterMeter1Role, new ParameterValueObj<>(baseDefault.getWaterMeter1Role()));
        map.put(ParameterType.x_waterMeter1Unit, new ParameterValueObj<>(baseDefault.getWaterMeter1Unit()));
        map.put(ParameterType.x_waterMeter2State, new ParameterValueObj<>(baseDefault.getWaterMeter2State()));
        map.put(ParameterType.x_waterMeter2PulseVolume, new ParameterValueObj<>(baseDefault.getWaterMeter2PulseVolume()));
        map.put(ParameterType.x_waterMeter2Role, new ParameterValueObj<>(baseDefault.getWaterMeter2Role()));
        map.put(ParameterType.x_waterMeter2Unit, new ParameterValueObj<>(baseDefault.getWaterMeter2Unit()));

        // The getter gives milliseconds and the key gets that divided by 1000, e.g. 3000 becomes
        // 3; the sampling interval on the next line is already in seconds and is passed through.
        map.put(ParameterType.x_analogInputStabilizationTime, new ParameterValueObj<>(baseDefault.getAnalogInputStabilizationTimeInMillis() / 1000));
        map.put(ParameterType.x_analogInputSamplingInterval, new ParameterValueObj<>(baseDefault.getAnalogInputSamplingIntervalInSeconds()));
        map.put(ParameterType.x_analogInputMode, new ParameterValueObj<>(baseDefault.getAnalogInputMode()));
        map.put(ParameterType.x_analogInput1State, new ParameterValueObj<>(baseDefault.getAnalogInput1State()));
        map.put(ParameterType.x_analogInput1Type, new ParameterValueObj<>(baseDefault.getAnalogInput1Type()));
        // The analog input minimum and maximum for both inputs are stored unchanged, with no
        // hundredths scaling.
        map.put(ParameterType.x_analogInput1MinValue, new ParameterValueObj<>(baseDefault.getAnalogInput1MinValue()));
        map.put(ParameterType.x_analogInput1MaxValue, new ParameterValueObj<>(baseDefault.getAnalogInput1MaxValue()));
        map.put(ParameterType.x_analogInput1SensorType, new ParameterValueObj<>(baseDefault.getAnalogInput1SensorType()));
        map.put(ParameterType.x_analogInput1MeasurementUnit, new ParameterValueObj<>(baseDefault.getAnalogInput1MeasurementUnit()));
        map.put(ParameterType.x_analogInput2State, new ParameterValueObj<>(baseDefault.getAnalogInput2State()));
        map.put(ParameterType.x_analogInput2Type, new ParameterValueObj<>(baseDefault.getAnalogInput2Type()));
        map.put(ParameterType.x_analogInput2MinValue, new ParameterValueObj<>(baseDefault.getAnalogInput2MinValue()));
        map.put(ParameterType.x_analogInput2MaxValue, new ParameterValueObj<>(baseDefault.getAnalogInput2MaxValue()));
        map.put(ParameterType.x_analogInput2SensorType, new ParameterValueObj<>(baseDefault.getAnalogInput2SensorType()));
        map.put(ParameterType.x_analogInput2MeasurementUnit, new ParameterValueObj<>(baseDefault.getAnalogInput2MeasurementUnit()));

        map.put(ParameterType.x_relayAlarm, new ParameterValueObj<>(baseDefault.getRelayAlarm()));
        map.put(ParameterType.x_downstreamValveState, new ParameterValueObj<>(baseDefault.getDownstreamValveState()));
        // Separate from relayOutputEnabled above; both relay keys are written from different
        // getters.
        map.put(ParameterType.x_relayOutputState, new ParameterValueObj<>(baseDefault.getXRelayOutputState()));
        map.put(ParameterType.x_systemUnits, new ParameterValueObj<>(baseDefault.getSystemUnits()));

        //Groups
        map.put(ParameterType.group_AntiFreeze, new ParameterValueObj<>(1));
        // Group entries are fixed numbers, not read from the defaults; across this method the
        // groups take the distinct values 1 to 8, with 7 set further down for the pressure aux
        // role.
        map.put(ParameterType.group_GeneralAnalogInput, new ParameterValueObj<>(2));
        map.put(ParameterType.group_AnalogInput1, new ParameterValueObj<>(3));
        map.put(ParameterType.group_AnalogInput2, new ParameterValueObj<>(4));
        // Written before water meters 1 and 2 but numbered 8; order of puts has no effect on a
        // HashMap.
        map.put(ParameterType.group_WaterMeterLogSettings, new ParameterValueObj<>(8));
        map.put(ParameterType.group_WaterMeter1, new ParameterValueObj<>(5));
        map.put(ParameterType.group_WaterMeter2, new ParameterValueObj<>(6));

        //--== General ==--
        map.put(ParameterType.x_dpSamplingInterval, new ParameterValueObj<>(baseDefault.getDpSamplingInterval()));
        // The general X values in this block are stored as the defaults give them.
        map.put(ParameterType.x_irrigationLogDp, new ParameterValueObj<>(baseDefault.getIrrigationLogDp()));
        map.put(ParameterType.x_flushWaterFlowState, new ParameterValueObj<>(baseDefault.getFlushWaterFlowState()));
        map.put(ParameterType.x_flushWaterFlowThreshold, new ParameterValueObj<>(baseDefault.getFlushWaterFlowThreshold()));


        // Same key and value 7 as the P builder writes.
        map.put(ParameterType.group_PressureAuxRole, new ParameterValueObj<>(7));
        map.put(ParameterType.x_relayCycleRole, new ParameterValueObj<>(baseDefault.getRelayCycleRole()));

        //Pressure Sensor Role
        map.put(ParameterType.pressureSensor1Role, new ParameterValueObj<>(baseDefault.getPressureSensor1Role()));
        // The pressure sensor role keys are shared with the P builder and are also read unchanged.
        map.put(ParameterType.pressureSensor3Role, new ParameterValueObj<>(baseDefault.getPressureSensor3Role()));
        map.put(ParameterType.pressureSensorPistonRole, new ParameterValueObj<>(baseDefault.getPressureRolePiston()));

        map.put(ParameterType.x_pulseMaximumDelta, new ParameterValueObj<>(baseDefault.getPulseMaximumDelta()));
        map.put(ParameterType.x_remoteLogging, new ParameterValueObj<>(baseDefault.getRemoteLoggingState()));


        // Returns after the last put; nothing extends this class to add more keys afterwards.
        return map;
    }
}
