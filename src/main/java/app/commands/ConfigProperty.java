/*
 * Gives each configuration property a pair of constants, one prefixed get and one set, and stores
 * an integer index with each that is read back through getIndex. Most indices are the ordinal of a
 * constant in one of two other enums: ConfigParameter from this package or ConfigId imported from
 * the config package. Each adjacent get/set pair is built from the same expression, so both
 * constants in a pair carry the same number. Because ordinals follow declaration order, inserting,
 * removing or reordering constants in either source enum shifts the indices recorded here without
 * any error. A few constants use literal numbers instead, and one setter has no getter partner.
 */
package app.commands;

import config.ConfigId;

/**
 * The stored index is separate from this enum's own ordinal. For example, getSchedulerId_0 has
 * ordinal 1 and setSchedulerId_0 has ordinal 2, yet both return SCHEDULER_ID_0.ordinal() from
 * getIndex. Code that needs the mapped number has to call getIndex, not ordinal().
 */
public enum ConfigProperty {
    /**
     * Declared first, so its own ordinal is 0 whatever index ConfigParameter.Undefined gives it.
     */
    undefined(ConfigParameter.Undefined.ordinal()),
    /**
     * Eight scheduler slots, 0 through 7, each with a get and a set constant. Each index comes
     * from its own named SCHEDULER_ID_n constant, not from arithmetic on the slot number.
     */
    getSchedulerId_0(ConfigParameter.SCHEDULER_ID_0.ordinal()),
    setSchedulerId_0(ConfigParameter.SCHEDULER_ID_0.ordinal()),
    getSchedulerId_1(ConfigParameter.SCHEDULER_ID_1.ordinal()),
    setSchedulerId_1(ConfigParameter.SCHEDULER_ID_1.ordinal()),
    getSchedulerId_2(ConfigParameter.SCHEDULER_ID_2.ordinal()),
    setSchedulerId_2(ConfigParameter.SCHEDULER_ID_2.ordinal()),
    getSchedulerId_3(ConfigParameter.SCHEDULER_ID_3.ordinal()),
    setSchedulerId_3(ConfigParameter.SCHEDULER_ID_3.ordinal()),
    getSchedulerId_4(ConfigParameter.SCHEDULER_ID_4.ordinal()),
    setSchedulerId_4(ConfigParameter.SCHEDULER_ID_4.ordinal()),
    getSchedulerId_5(ConfigParameter.SCHEDULER_ID_5.ordinal()),
    setSchedulerId_5(ConfigParameter.SCHEDULER_ID_5.ordinal()),
    getSchedulerId_6(ConfigParameter.SCHEDULER_ID_6.ordinal()),
    setSchedulerId_6(ConfigParameter.SCHEDULER_ID_6.ordinal()),
    getSchedulerId_7(ConfigParameter.SCHEDULER_ID_7.ordinal()),
    setSchedulerId_7(ConfigParameter.SCHEDULER_ID_7.ordinal()),


    /**
     * From here through getDpType, indices come from ConfigParameter ordinals, with the downstream
     * valve state pair as the one exception.
     */
    getDpDelayInSeconds(ConfigParameter.DP_DELAY_SECONDS.ordinal()),
    setDpDelayInSeconds(ConfigParameter.DP_DELAY_SECONDS.ordinal()),

    getIgnoredTimeAfterFlushInSeconds(ConfigParameter.IGNORE_TIME_AFTER_FLUSH_SECONDS.ordinal()),
    setIgnoredTimeAfterFlushInSeconds(ConfigParameter.IGNORE_TIME_AFTER_FLUSH_SECONDS.ordinal()),

    getControllerFilterType(ConfigParameter.FILTER_TYPE.ordinal()),
    setControllerFilterType(ConfigParameter.FILTER_TYPE.ordinal()),

    getOperationMode(ConfigParameter.OPERATION_MODE.ordinal()),
    setOperationMode(ConfigParameter.OPERATION_MODE.ordinal()),

    getAdiPInstallationDate(ConfigParameter.ADI_P_INSTALLATION_DATE.ordinal()),
    setAdiPInstallationDate(ConfigParameter.ADI_P_INSTALLATION_DATE.ordinal()),

    getOperationModeThresholdTime(ConfigParameter.TIME_OPERATION_MODE_THRESHOLD.ordinal()),
    setOperationModeThresholdTime(ConfigParameter.TIME_OPERATION_MODE_THRESHOLD.ordinal()),

    getOperationModeThresholdTimeState(ConfigParameter.TIME_OPERATION_MODE_THRESHOLD_ENABLED.ordinal()),
    setOperationModeThresholdTimeState(ConfigParameter.TIME_OPERATION_MODE_THRESHOLD_ENABLED.ordinal()),


    getDpSetPoint(ConfigParameter.DP_SET_POINT.ordinal()),
    setDpSetPoint(ConfigParameter.DP_SET_POINT.ordinal()),

    getDpMethodState(ConfigParameter.DP_METHOD_ENABLED.ordinal()),
    setDpMethodState(ConfigParameter.DP_METHOD_ENABLED.ordinal()),

    getIntervalInMinutes(ConfigParameter.INTERVAL_MINUTES.ordinal()),
    setIntervalInMinutes(ConfigParameter.INTERVAL_MINUTES.ordinal()),

    getTimeMethodState(ConfigParameter.TIME_METHOD_ENABLED.ordinal()),
    setTimeMethodState(ConfigParameter.TIME_METHOD_ENABLED.ordinal()),

    getFlushTimeLimitInSeconds(ConfigParameter.FLUSH_TIME_LIMIT_SECONDS.ordinal()),
    setFlushTimeLimitInSeconds(ConfigParameter.FLUSH_TIME_LIMIT_SECONDS.ordinal()),

    getDpAlarmHighThreshold(ConfigParameter.HIGH_DP_ALARM_THRESHOLD.ordinal()),
    setDpAlarmHighThreshold(ConfigParameter.HIGH_DP_ALARM_THRESHOLD.ordinal()),

    getDpFaultHighThreshold(ConfigParameter.HIGH_DP_FAULT_THRESHOLD.ordinal()),
    setDpFaultHighThreshold(ConfigParameter.HIGH_DP_FAULT_THRESHOLD.ordinal()),

    getDpHighTimeBeforeFaultInMinutes(ConfigParameter.TIME_HIGH_DP_BEFORE_FAULT_MINUTES.ordinal()),
    setDpHighTimeBeforeFaultInMinutes(ConfigParameter.TIME_HIGH_DP_BEFORE_FAULT_MINUTES.ordinal()),

    getMinimumDownstreamPressure(ConfigParameter.MINIMUM_DOWNSTREAM_PRESSURE.ordinal()),
    setMinimumDownstreamPressure(ConfigParameter.MINIMUM_DOWNSTREAM_PRESSURE.ordinal()),

    getMaximumUpstreamPressure(ConfigParameter.MAXIMUM_UPSTREAM_PRESSURE.ordinal()),
    setMaximumUpstreamPressure(ConfigParameter.MAXIMUM_UPSTREAM_PRESSURE.ordinal()),

    getSolenoidOutput_2(ConfigParameter.SOLENOID_OUTPUT_2.ordinal()),
    setSolenoidOutput_2(ConfigParameter.SOLENOID_OUTPUT_2.ordinal()),

    getEndOfCyclePulseWidthInSeconds(ConfigParameter.END_OF_CYCLE_PULSE_WIDTH_SECONDS.ordinal()),
    setEndOfCyclePulseWidthInSeconds(ConfigParameter.END_OF_CYCLE_PULSE_WIDTH_SECONDS.ordinal()),

    getConsecutiveCyclesNumber(ConfigParameter.CONSECUTIVE_CYCLES_NUMBER.ordinal()),
    setConsecutiveCyclesNumber(ConfigParameter.CONSECUTIVE_CYCLES_NUMBER.ordinal()),

    getContinuousMinimumIntervalInMinutes(ConfigParameter.CONTINUOUS_MINIMUM_INTERVAL_MINUTES.ordinal()),
    setContinuousMinimumIntervalInMinutes(ConfigParameter.CONTINUOUS_MINIMUM_INTERVAL_MINUTES.ordinal()),

    getActionInContinuous(ConfigParameter.ACTION_IN_CONTINUOUS.ordinal()),
    setActionInContinuous(ConfigParameter.ACTION_IN_CONTINUOUS.ordinal()),

    getSolenoidPulseLength(ConfigParameter.SOLENOID_PULSE_LENGTH.ordinal()),
    setSolenoidPulseLength(ConfigParameter.SOLENOID_PULSE_LENGTH.ordinal()),

    getRelayOutputState(ConfigParameter.RELAY_OUTPUT_ENABLED.ordinal()),
    setRelayOutputState(ConfigParameter.RELAY_OUTPUT_ENABLED.ordinal()),

    getControllerState(ConfigParameter.ADI_P_CONTROLLER_ENABLED.ordinal()),
    setControllerState(ConfigParameter.ADI_P_CONTROLLER_ENABLED.ordinal()),

    /**
     * This enum stores only the index, so units such as seconds appear only in the source constant
     * names (SEC, SECONDS) and are not checked here.
     */
    getMinimumFlushTime(ConfigParameter.ADI_P_MINIMAL_FLUSH_TIME_DURATION_SEC.ordinal()),
    setMinimumFlushTime(ConfigParameter.ADI_P_MINIMAL_FLUSH_TIME_DURATION_SEC.ordinal()),

    getDwellTime(ConfigParameter.ADI_P_DWELL_TIME_SECONDS.ordinal()),
    setDwellTime(ConfigParameter.ADI_P_DWELL_TIME_SECONDS.ordinal()),

    getValveMode(ConfigParameter.ADI_P_VALVE_MODE.ordinal()),
    setValveMode(ConfigParameter.ADI_P_VALVE_MODE.ordinal()),

    getDownstreamValveDelayBeforeFlush(ConfigParameter.ADI_P_DOWNSTREAM_VALVE_DELAY_BEFORE_FLUSH_SECONDS.ordinal()),
    setDownstreamValveDelayBeforeFlush(ConfigParameter.ADI_P_DOWNSTREAM_VALVE_DELAY_BEFORE_FLUSH_SECONDS.ordinal()),

    getDownstreamValveDelayAfterFlush(ConfigParameter.ADI_P_DOWNSTREAM_VALVE_DELAY_AFTER_FLUSH_SECONDS.ordinal()),
    setDownstreamValveDelayAfterFlush(ConfigParameter.ADI_P_DOWNSTREAM_VALVE_DELAY_AFTER_FLUSH_SECONDS.ordinal()),

    /**
     * This pair switches to ConfigId, so its index counts positions in a different enum. The same
     * number can also be the ordinal of an unrelated ConfigParameter constant, and getIndex alone
     * does not tell the two apart.
     */
    getDownstreamValveState(ConfigId.CONFIG_ID_DOWN_STREAM_ENABLE.ordinal()),
    setDownstreamValveState(ConfigId.CONFIG_ID_DOWN_STREAM_ENABLE.ordinal()),

    getAntifreezeFlushState(ConfigParameter.ADI_P_ANTIFREEZE_FLUSH_ENABLED.ordinal()),
    setAntifreezeFlushState(ConfigParameter.ADI_P_ANTIFREEZE_FLUSH_ENABLED.ordinal()),

    getAntifreezeFlushTemperatureThreshold(ConfigParameter.ADI_P_ANTIFREEZE_FLUSH_TEMPERATURE_THRESHOLD.ordinal()),
    setAntifreezeFlushTemperatureThreshold(ConfigParameter.ADI_P_ANTIFREEZE_FLUSH_TEMPERATURE_THRESHOLD.ordinal()),

    getAntifreezeFlushIntervalSeconds(ConfigParameter.ADI_P_ANTIFREEZE_FLUSH_INTERVAL_SECONDS.ordinal()),
    setAntifreezeFlushIntervalSeconds(ConfigParameter.ADI_P_ANTIFREEZE_FLUSH_INTERVAL_SECONDS.ordinal()),

    /**
     * These WATER_METER_ entries come from ConfigParameter, while the WaterMeter1 and WaterMeter2
     * entries further down use ConfigId. Similarly named properties can therefore resolve to
     * numbers counted in different enums.
     */
    getWaterMeterState(ConfigParameter.WATER_METER_ENABLED.ordinal()),
    setWaterMeterState(ConfigParameter.WATER_METER_ENABLED.ordinal()),

    getWaterMeterPulseVolume(ConfigParameter.WATER_METER_PULSE_VOLUME.ordinal()),
    setWaterMeterPulseVolume(ConfigParameter.WATER_METER_PULSE_VOLUME.ordinal()),

    getWaterMeterSampleIntervalInSec(ConfigParameter.WATER_METER_SAMPLE_INTERVAL_SEC.ordinal()),
    setWaterMeterSampleIntervalInSec(ConfigParameter.WATER_METER_SAMPLE_INTERVAL_SEC.ordinal()),

    getWaterMeterSampleTimeInSec(ConfigParameter.WATER_METER_SAMPLE_TIME_SEC.ordinal()),
    setWaterMeterSampleTimeInSec(ConfigParameter.WATER_METER_SAMPLE_TIME_SEC.ordinal()),

    getWaterMeterSampleDpThreshold(ConfigParameter.WATER_METER_SAMPLE_DP_THRESHOLD.ordinal()),
    setWaterMeterSampleDpThreshold(ConfigParameter.WATER_METER_SAMPLE_DP_THRESHOLD.ordinal()),

    getWaterMeterFlushVolumeThreshold(ConfigParameter.WATER_METER_FLUSH_VOLUME_THRESHOLD.ordinal()),
    setWaterMeterFlushVolumeThreshold(ConfigParameter.WATER_METER_FLUSH_VOLUME_THRESHOLD.ordinal()),

    /**
     * It has no get partner, which breaks the strict get/set alternation. Before it, every get
     * constant has an odd ordinal; from getDpType on, every get constant has an even one.
     */
    setDeviceDisconnectEvent(ConfigParameter.BLE_DISCONNECT_EVENT.ordinal()),

    getDpType(ConfigParameter.DP_TYPE.ordinal()),
    setDpType(ConfigParameter.DP_TYPE.ordinal()),

    /**
     * A run of ConfigId ordinals starts here and continues up to the pressure sensor role entries.
     * It covers communication, addressing, analog inputs and water meters.
     */
    getCommunicationMethod(ConfigId.CONFIG_ID_COMM_METHOD.ordinal()),
    setCommunicationMethod(ConfigId.CONFIG_ID_COMM_METHOD.ordinal()),

    getCommunicationTime(ConfigId.CONFIG_ID_CLOUD_COMM_TIME.ordinal()),
    setCommunicationTime(ConfigId.CONFIG_ID_CLOUD_COMM_TIME.ordinal()),

    getNumberOfFiltrationUnits(ConfigId.CONFIG_ID_NUMBER_OF_FILTRATION_UNITS.ordinal()),
    setNumberOfFiltrationUnits(ConfigId.CONFIG_ID_NUMBER_OF_FILTRATION_UNITS.ordinal()),

    getNumberOfSlaves(ConfigId.CONFIG_ID_NUMBER_OF_SLAVES.ordinal()),
    setNumberOfSlaves(ConfigId.CONFIG_ID_NUMBER_OF_SLAVES.ordinal()),

    getSystemDpDeviceAddress(ConfigId.CONFIG_ID_DP_ADDRESS.ordinal()),
    setSystemDpDeviceAddress(ConfigId.CONFIG_ID_DP_ADDRESS.ordinal()),

    getRTUAddress(ConfigId.CONFIG_ID_RTU_ADDRESS.ordinal()),
    setRTUAddress(ConfigId.CONFIG_ID_RTU_ADDRESS.ordinal()),

    getDownStreamValveAddress(ConfigId.CONFIG_ID_DOWN_STREAM_VALVE_ADDRESS.ordinal()),
    setDownStreamValveAddress(ConfigId.CONFIG_ID_DOWN_STREAM_VALVE_ADDRESS.ordinal()),

    getExternalDpAddress(ConfigId.CONFIG_ID_EXTERNAL_DP_ADDRESS.ordinal()),
    setExternalDpAddress(ConfigId.CONFIG_ID_EXTERNAL_DP_ADDRESS.ordinal()),

    getAlarmRelayState(ConfigId.CONFIG_ID_ALARM_RELAY_ENABLE.ordinal()),
    setAlarmRelayState(ConfigId.CONFIG_ID_ALARM_RELAY_ENABLE.ordinal()),

    getSystemUnits(ConfigId.CONFIG_ID_SYSTEM_UNITS.ordinal()),
    setSystemUnits(ConfigId.CONFIG_ID_SYSTEM_UNITS.ordinal()),

    getAnalogInputSamplingInterval(ConfigId.CONFIG_ID_AIN_SAMPLE_INTERVAL.ordinal()),
    setAnalogInputSamplingInterval(ConfigId.CONFIG_ID_AIN_SAMPLE_INTERVAL.ordinal()),

    getAnalogInputStabilizationTime(ConfigId.CONFIG_ID_AIN_STABILIZATION_TIME.ordinal()),
    setAnalogInputStabilizationTime(ConfigId.CONFIG_ID_AIN_STABILIZATION_TIME.ordinal()),

    /**
     * Analog inputs 1 and 2 have parallel blocks of five pairs each (state, type, sensor, min,
     * max). They point at the AIN1_ and AIN2_ ConfigId constants respectively.
     */
    getAnalogInput1State(ConfigId.CONFIG_ID_AIN1_ENABLE.ordinal()),
    setAnalogInput1State(ConfigId.CONFIG_ID_AIN1_ENABLE.ordinal()),

    getAnalogInput1Type(ConfigId.CONFIG_ID_AIN1_TYPE.ordinal()),
    setAnalogInput1Type(ConfigId.CONFIG_ID_AIN1_TYPE.ordinal()),

    getAnalogInput1SensorType(ConfigId.CONFIG_ID_AIN1_SENSOR.ordinal()),
    setAnalogInput1SensorType(ConfigId.CONFIG_ID_AIN1_SENSOR.ordinal()),

    getAnalogInput1MinValue(ConfigId.CONFIG_ID_AIN1_MIN.ordinal()),
    setAnalogInput1MinValue(ConfigId.CONFIG_ID_AIN1_MIN.ordinal()),

    getAnalogInput1MaxValue(ConfigId.CONFIG_ID_AIN1_MAX.ordinal()),
    setAnalogInput1MaxValue(ConfigId.CONFIG_ID_AIN1_MAX.ordinal()),

    getAnalogInput2State(ConfigId.CONFIG_ID_AIN2_ENABLE.ordinal()),
    setAnalogInput2State(ConfigId.CONFIG_ID_AIN2_ENABLE.ordinal()),

    getAnalogInput2Type(ConfigId.CONFIG_ID_AIN2_TYPE.ordinal()),
    setAnalogInput2Type(ConfigId.CONFIG_ID_AIN2_TYPE.ordinal()),

    getAnalogInput2SensorType(ConfigId.CONFIG_ID_AIN2_SENSOR.ordinal()),
    setAnalogInput2SensorType(ConfigId.CONFIG_ID_AIN2_SENSOR.ordinal()),

    getAnalogInput2MinValue(ConfigId.CONFIG_ID_AIN2_MIN.ordinal()),
    setAnalogInput2MinValue(ConfigId.CONFIG_ID_AIN2_MIN.ordinal()),

    getAnalogInput2MaxValue(ConfigId.CONFIG_ID_AIN2_MAX.ordinal()),
    setAnalogInput2MaxValue(ConfigId.CONFIG_ID_AIN2_MAX.ordinal()),

    /**
     * One sampling interval pair comes first, then four pairs per meter (state, pulse volume,
     * role, unit), drawn from the WMETER1_ and WMETER2_ ConfigId constants.
     */
    getWaterMeterSamplingInterval(ConfigId.CONFIG_ID_WMETER_LOG_INTERVAL.ordinal()),
    setWaterMeterSamplingInterval(ConfigId.CONFIG_ID_WMETER_LOG_INTERVAL.ordinal()),

    getWaterMeter1State(ConfigId.CONFIG_ID_WMETER1_ENABLE.ordinal()),
    setWaterMeter1State(ConfigId.CONFIG_ID_WMETER1_ENABLE.ordinal()),

    getWaterMeter1PulseVolume(ConfigId.CONFIG_ID_WMETER1_VOLUME.ordinal()),
    setWaterMeter1PulseVolume(ConfigId.CONFIG_ID_WMETER1_VOLUME.ordinal()),

    getWaterMeter1Role(ConfigId.CONFIG_ID_WMETER1_ROLE.ordinal()),
    setWaterMeter1Role(ConfigId.CONFIG_ID_WMETER1_ROLE.ordinal()),

    getWaterMeter1Unit(ConfigId.CONFIG_ID_WMETER1_UNIT.ordinal()),
    setWaterMeter1Unit(ConfigId.CONFIG_ID_WMETER1_UNIT.ordinal()),

    getWaterMeter2State(ConfigId.CONFIG_ID_WMETER2_ENABLE.ordinal()),
    setWaterMeter2State(ConfigId.CONFIG_ID_WMETER2_ENABLE.ordinal()),

    getWaterMeter2PulseVolume(ConfigId.CONFIG_ID_WMETER2_VOLUME.ordinal()),
    setWaterMeter2PulseVolume(ConfigId.CONFIG_ID_WMETER2_VOLUME.ordinal()),

    getWaterMeter2Role(ConfigId.CONFIG_ID_WMETER2_ROLE.ordinal()),
    setWaterMeter2Role(ConfigId.CONFIG_ID_WMETER2_ROLE.ordinal()),

    getWaterMeter2Unit(ConfigId.CONFIG_ID_WMETER2_UNIT.ordinal()),
    setWaterMeter2Unit(ConfigId.CONFIG_ID_WMETER2_UNIT.ordinal()),

    getFlushSequence(ConfigId.CONFIG_ID_FLUSH_SEQUENCE.ordinal()),
    setFlushSequence(ConfigId.CONFIG_ID_FLUSH_SEQUENCE.ordinal()),

    getXRelayOutputState(ConfigId.CONFIG_ID_EOC_RELAY_OUTPUT.ordinal()),
    setXRelayOutputState(ConfigId.CONFIG_ID_EOC_RELAY_OUTPUT.ordinal()),

    getFlushMethodScheduleState(ConfigId.CONFIG_ID_FLUSH_METHOD_SCHEDULE_ENABLE.ordinal()),
    setFlushMethodScheduleState(ConfigId.CONFIG_ID_FLUSH_METHOD_SCHEDULE_ENABLE.ordinal()),

    getDpSamplingInterval(ConfigId.CONFIG_ID_DP_SAMPLING_INTERVAL.ordinal()),
    setDpSamplingInterval(ConfigId.CONFIG_ID_DP_SAMPLING_INTERVAL.ordinal()),

    getWaterMeterIrrigationLogDpThreshold(ConfigId.CONFIG_ID_IRRIGATION_LOG_DP_THRESHOLD.ordinal()),
    setWaterMeterIrrigationLogDpThreshold(ConfigId.CONFIG_ID_IRRIGATION_LOG_DP_THRESHOLD.ordinal()),

    getWaterMeterFlushMethodFlowState(ConfigId.CONFIG_ID_FLUSH_METHOD_WATER_FLOW_ENABLE.ordinal()),
    setWaterMeterFlushMethodFlowState(ConfigId.CONFIG_ID_FLUSH_METHOD_WATER_FLOW_ENABLE.ordinal()),

    getWaterMeterFlushMethodFlowThreshold(ConfigId.CONFIG_ID_FLUSH_METHOD_WATER_FLOW_THRESHOLD.ordinal()),
    setWaterMeterFlushMethodFlowThreshold(ConfigId.CONFIG_ID_FLUSH_METHOD_WATER_FLOW_THRESHOLD.ordinal()),

    getRelayCycleRole(ConfigId.CONFIG_ID_RELAY_CYCLE_ROLE.ordinal()),
    setRelayCycleRole(ConfigId.CONFIG_ID_RELAY_CYCLE_ROLE.ordinal()),

    /**
     * Despite the CONFIG_ID_ prefix, these source constants belong to ConfigParameter, so the
     * index is a ConfigParameter ordinal. The enum qualifier, not the constant name, decides which
     * list is counted.
     */
    getPressureSensor1Role(ConfigParameter.CONFIG_ID_PRESSURE_SENSOR_1_ROLE.ordinal()),
    setPressureSensor1Role(ConfigParameter.CONFIG_ID_PRESSURE_SENSOR_1_ROLE.ordinal()),

    getPressureSensor3Role(ConfigParameter.CONFIG_ID_PRESSURE_SENSOR_3_ROLE.ordinal()),
    setPressureSensor3Role(ConfigParameter.CONFIG_ID_PRESSURE_SENSOR_3_ROLE.ordinal()),

    /**
     * Back to ConfigId for this pair. The next pair returns to ConfigParameter and the one after
     * it to ConfigId, so the source enum alternates pair by pair here.
     */
    getPulseMaximumDelta(ConfigId.CONFIG_ID_PULSE_MAXIMUM_DELTA.ordinal()),
    setPulseMaximumDelta(ConfigId.CONFIG_ID_PULSE_MAXIMUM_DELTA.ordinal()),

    getPressureSensorPistonRole(ConfigParameter.CONFIG_ID_PRESSURE_SENSOR_PISTON_ROLE.ordinal()),
    setPressureSensorPistonRole(ConfigParameter.CONFIG_ID_PRESSURE_SENSOR_PISTON_ROLE.ordinal()),

    /**
     * This is the last pair whose index comes from an enum ordinal; every entry below uses a
     * literal number.
     */
    getRemoteLoggingState(ConfigId.CONFIG_ID_REMOTE_LOGGING.ordinal()),
    setRemoteLoggingState(ConfigId.CONFIG_ID_REMOTE_LOGGING.ordinal()),

    /**
     * A literal -1, which no enum ordinal can equal because ordinals start at 0. It cannot clash
     * with any ordinal-derived index above, but it is shared with the two pressure flush pairs
     * below.
     */
    getFlushTimePolynomialState(-1),
    setFlushTimePolynomialState(-1),

    /**
     * Coefficients 0 to 3 take literal indices equal to their suffix. As plain numbers they do not
     * move when ConfigParameter or ConfigId is reordered. They can still equal the ordinal-derived
     * index of an unrelated entry above, since both count from 0.
     */
    getFlushTimePolynomialCoefficient_0(0),
    setFlushTimePolynomialCoefficient_0(0),

    getFlushTimePolynomialCoefficient_1(1),
    setFlushTimePolynomialCoefficient_1(1),

    getFlushTimePolynomialCoefficient_2(2),
    setFlushTimePolynomialCoefficient_2(2),

    getFlushTimePolynomialCoefficient_3(3),
    setFlushTimePolynomialCoefficient_3(3),

    /**
     * This pair and the time threshold pair also use -1, so three pairs (six constants) report the
     * same index.
     */
    getPressureFlushThreshold(-1),
    setPressureFlushThreshold(-1),

    getPressureFlushTimeThreshold(-1),
    setPressureFlushTimeThreshold(-1),

    /**
     * The lone semicolon ends the constant list so the field and constructor can follow. The
     * trailing comma after the last constant is legal Java.
     */
    ;

    /**
     * Set once in the constructor and never changed. Each constant's number is fixed during this
     * enum's class initialization, which is when the ordinal() calls on ConfigParameter and
     * ConfigId run.
     */
    private final int index;
    /**
     * Enum constructors are implicitly private, so indices can only come from the constant
     * declarations above. Any int is accepted, including -1, with no range check.
     */
    ConfigProperty (int index){
        this.index = index;
    }

    /**
     * Returns the stored mapped number, not this enum's ordinal. Get/set pairs share a value, and
     * the -1 and literal entries can repeat values, so one result may correspond to several
     * ConfigProperty constants and cannot be mapped back to a unique one.
     */
    public int getIndex() {
        return index;
    }
}
