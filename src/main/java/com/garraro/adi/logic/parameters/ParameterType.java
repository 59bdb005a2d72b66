/*
 * Defines the set of controller parameter keys as enum constants, each carrying a display title, a
 * "hide for Prime" flag and, for group entries, a group marker. Every titled constant reads its
 * title from the app's string resources through the MyApp singleton while the enum class
 * initializes, so MyApp.getInstance() must already return a usable instance before any code first
 * touches ParameterType. Titles are captured once at that moment and are never reassigned later.
 * Static helpers turn stored names back into constants, with one legacy alias, and map names or
 * constants to a localized title or an English label. serialize hands the constant to
 * ParameterValueParser.
 */
package com.garraro.adi.logic.parameters;

import android.content.Context;

import app.config2.AppConstants;
import app.config2.ParameterValueParser;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;
import com.garraro.adip_logic.parameters.framework.ParameterType2;

/**
 * Implements ParameterType2 so that framework code typed against that interface, such as
 * ParameterTypeValueConstraint, can hold these constants; the declaration order of the constants
 * also fixes their ordinal values.
 */
public enum ParameterType
        implements ParameterType2 {
    /**
     * Each argument is evaluated during static initialization, so resource lookup happens once per
     * constant when the class loads, not each time getTitle is called.
     */
    controllerEnabled(
            MyApp.getInstance().getString(R.string.parameter_controllerEnabled)),
    schedule(
            MyApp.getInstance().getString(R.string.parameter_schedule)),
    dpDelay(
            MyApp.getInstance().getString(R.string.dp_delay)),
    ignoreTimeAfterFlush(
            MyApp.getInstance().getString(R.string.parameter_ignoreTimeAfterFlush)),
    operationMode(
            MyApp.getInstance().getString(R.string.tech_settings_mode_of_operation)),
    controllerInstallationDate(
            MyApp.getInstance().getString(R.string.parameter_installationDate)),
    timeOperationModeThreshold(
            MyApp.getInstance().getString(R.string.parameter_timeOperationModeThreshold)),
    timeOperationModeThresholdEnabled(
            MyApp.getInstance().getString(R.string.parameter_timeOperationModeThresholdEnabled)),
    dpSetPoint(
            MyApp.getInstance().getString(R.string.settings_dp_set_point)),
    dpMethodEnabled(
            MyApp.getInstance().getString(R.string.parameter_dpMethodEnabled)),
    interval(
            MyApp.getInstance().getString(R.string.interval)),
    timeMethodEnabled(
            MyApp.getInstance().getString(R.string.parameter_timeMethodEnabled)),
    flushTimeLimit(
            MyApp.getInstance().getString(R.string.parameter_flushTimeLimit)),
    highDPAlarmThreshold(
            MyApp.getInstance().getString(R.string.parameter_highDPAlarmThreshold)),
    highDPFaultThreshold(
            MyApp.getInstance().getString(R.string.parameter_highDPFaultThreshold)),
    timeHighDPBeforeFault(
            MyApp.getInstance().getString(R.string.parameter_timeHighDPBeforeFault)),
    minimumDownstreamPressure(
            MyApp.getInstance().getString(R.string.tech_settings_minimum_downstream_pressure)),
    maximumUpstreamPressure(
            MyApp.getInstance().getString(R.string.tech_settings_maximum_upstream_pressure)),
    solenoidOutput(
            MyApp.getInstance().getString(R.string.parameter_solenoidOutput)),
    endCyclePulseWidth(
            MyApp.getInstance().getString(R.string.relay_pulse_length)),
    consecutiveCycles(
            MyApp.getInstance().getString(R.string.parameter_consecutiveCycles)),
    continuousMinimumInterval(
            MyApp.getInstance().getString(R.string.parameter_continuousMinimumInterval)),
    actionInContinuous(
            MyApp.getInstance().getString(R.string.action_in_continous)),
    solenoidPulseLength(
            MyApp.getInstance().getString(R.string.parameter_solenoidPulseLength)),
    relayOutputEnabled(
            MyApp.getInstance().getString(R.string.parameter_relayOutputEnabled)),

    filterType(
            MyApp.getInstance().getString(R.string.tech_settings_filter_type)),
    digitalInput1Type(
            MyApp.getInstance().getString(R.string.tech_settings_digital_input_type_1)),
    digitalInput3Type(
            MyApp.getInstance().getString(R.string.tech_settings_digital_input_type_3)),
    /**
     * The second argument is the hideForPrime flag: it is true in builds where
     * AppConstants.IS_DEBUG is false and false in debug builds, so debug builds show this
     * parameter even for Prime.
     */
    dwellTime(
            MyApp.getInstance().getString(R.string.parameter_dwellTime),
            !AppConstants.IS_DEBUG),
    /**
     * Always hidden for Prime, whatever the build type.
     */
    valveMode(
            MyApp.getInstance().getString(R.string.parameter_valveMode),
            true),
    minimumFlushTime(
            MyApp.getInstance().getString(R.string.parameter_minimumFlushTime)),
    antiFreezeFlushState(
            MyApp.getInstance().getString(R.string.parameter_freezingProtectionFlushState)),
    antiFreezeFlushTempThreshold(
            MyApp.getInstance().getString(R.string.parameter_freezingProtectionFlushTemperatureThreshold)),
    antiFreezeFlushInterval(
            MyApp.getInstance().getString(R.string.parameter_freezingProtectionFlushInterval)),

    waterMeterState(
            MyApp.getInstance().getString(R.string.parameter_waterMeterState)),
    waterMeterPulseVolume(
            MyApp.getInstance().getString(R.string.parameter_waterMeterPulseVolume)),
    waterMeterSampleInterval(
            MyApp.getInstance().getString(R.string.parameter_waterMeterSampleInterval)),
    waterMeterSampleTime(
            MyApp.getInstance().getString(R.string.parameter_waterMeterSampleTime)),
    waterMeterSampleDpThreshold(
            MyApp.getInstance().getString(R.string.parameter_waterMeterSampleDpThreshold)),
    waterMeterFlushVolumeThreshold(
            MyApp.getInstance().getString(R.string.parameter_waterMeterFlushVolumeThreshold)),

    pressureSensor1Role(
            MyApp.getInstance().getString(R.string.parameter_pressureSensor1Role)),
    pressureSensor3Role(
            MyApp.getInstance().getString(R.string.parameter_pressureSensor3Role)),
    pressureSensorPistonRole(
            MyApp.getInstance().getString(R.string.parameter_pressureSensorPistonRole)),
    flushTimePolynomial(
            MyApp.getInstance().getString(R.string.parameter_flushTimePolynomial)),

    pressureFlush(
            MyApp.getInstance().getString(R.string.parameter_pressureFlush)),

    // Placeholders for parameters without a title
    x_flushMethodScheduleState(""),
    /**
     * Placeholders built with an empty title make getTitle and display return "" rather than null
     * or "undefined", while eng still resolves an English label for each of them through its
     * switch.
     */
    x_communicationMethod(""),
    x_communicationMethodTime(""),
    x_numberOfFiltrationUnits(""),
    x_numberOfSlaves(""),
    x_RTUAddress(""),
    x_systemDpDeviceAddress(""),
    x_downstreamValveAddress(""),
    x_externalDpAddress(""),
    x_flushSequence(""),
    x_waterMeterSamplingInterval(""),
    x_waterMeter1State(""),
    x_waterMeter1PulseVolume(""),
    x_waterMeter1Role(""),
    x_waterMeter1Unit(""),
    x_waterMeter2State(""),
    x_waterMeter2PulseVolume(""),
    x_waterMeter2Role(""),
    x_waterMeter2Unit(""),
    x_analogInputStabilizationTime(""),
    x_analogInputSamplingInterval(""),
    x_analogInputMode(""),
    x_analogInput1State(""),
    x_analogInput1Type(""),
    x_analogInput1MinValue(""),
    x_analogInput1MaxValue(""),
    x_analogInput1SensorType(""),
    x_analogInput1MeasurementUnit(""),
    x_analogInput2State(""),
    x_analogInput2Type(""),
    x_analogInput2MinValue(""),
    x_analogInput2MaxValue(""),
    x_analogInput2SensorType(""),
    x_analogInput2MeasurementUnit(""),
    x_relayAlarm(""),
    x_downstreamValveState(""),
    x_relayOutputState(""),
    x_systemUnits(""),
    x_relayCycleRole(""),
    /**
     * This is the constant that deserialize substitutes for the legacy stored name
     * "downstreamValveDelay"; renaming it would break that mapping. It is also always hidden for
     * Prime.
     */
    downstreamValveDelayBeforeFlush(
            MyApp.getInstance().getString(R.string.tech_settings_downstream_valve_delay_before_flush),
            true),
    downstreamValveDelayAfterFlush(
            MyApp.getInstance().getString(R.string.tech_settings_downstream_valve_delay_after_flush),
            true),
    /**
     * Despite the x_ prefix, this constant and the few after it do carry a localized title, so
     * display returns real text for them.
     */
    x_dpSamplingInterval(
            MyApp.getInstance().getString(R.string.tech_settings_dp_sampling_interval)),
    x_irrigationLogDp(
            MyApp.getInstance().getString(R.string.tech_settings_irrigation_log_dp_threshold)),
    x_flushWaterFlowState(
            MyApp.getInstance().getString(R.string.tech_settings_flush_method_water_flow)),
    x_flushWaterFlowThreshold(
            MyApp.getInstance().getString(R.string.tech_settings_flush_method_water_flow_threshold)),
    /**
     * Has an empty title, yet eng still maps it to an English resource.
     */
    x_pulseMaximumDelta(""),
    x_remoteLogging(
            MyApp.getInstance().getString(R.string.remote_logging)),

    // group placeholders
    group_AntiFreeze,
    group_AnalogInput1,
    group_AnalogInput2,
    group_GeneralAnalogInput,
    group_WaterMeterLogSettings,
    group_WaterMeter1,
    group_WaterMeter2,
    group_PressureAuxRole;

    /**
     * Null for the group constants and "" for untitled placeholders; callers of getTitle or
     * display must cope with both.
     */
    private String title;
    /**
     * Set to true only by the no-argument constructor; the titled constructors leave it at the
     * default false.
     */
    private boolean grouped;
    /**
     * The two-argument constructor always overwrites this default, so the initializer only matters
     * for the no-argument constructor.
     */
    private boolean hideForPrime = false;

    /**
     * Used only by the group_ constants, which is what makes isGroup true for exactly those eight
     * entries.
     */
    ParameterType() {
        grouped = true;
    }

    /**
     * Shorthand for a titled parameter that is shown for Prime.
     */
    ParameterType(String title) {
        this(title, false);
    }

    /**
     * Every titled constant ends up here; grouped is not assigned, so it keeps its default of
     * false.
     */
    ParameterType(String title, boolean hideForPrime) {
        this.title = title;
        this.hideForPrime = hideForPrime;
    }

    /**
     * Accepts the exact, case-sensitive constant name, except that the legacy name
     * "downstreamValveDelay" maps to downstreamValveDelayBeforeFlush. For example, "interval"
     * gives interval and "downstreamValveDelay" gives downstreamValveDelayBeforeFlush. An unknown
     * name makes valueOf throw IllegalArgumentException, and a null argument throws
     * NullPointerException at str.equals, so callers must handle both.
     */
    public static ParameterType deserialize(String str) {
        return ParameterType.valueOf(
                str.equals("downstreamValveDelay") // legacy name
                        ? "downstreamValveDelayBeforeFlush"
                        : str
        );
    }

    /**
     * Returns the constant's title, or "undefined" when the name does not match a constant; a null
     * name also lands here because valueOf throws and Exception is caught. The legacy alias is not
     * applied, so display("downstreamValveDelay") returns "undefined". A group name returns null
     * because groups have no title.
     */
    public static String display(String str) {
        try {
            return ParameterType.valueOf(str).getTitle();
        } catch (Exception __) {
        }
        return "undefined";
    }

    /**
     * Maps each constant to an English resource string, independent of the localized title held in
     * the constant. flushTimePolynomial and pressureFlush have no case here and fall through to
     * "NaN". A null argument throws NullPointerException when the switch evaluates it.
     */
    public static String eng(ParameterType type) {
        switch (type) {
            case controllerEnabled:
                return MyApp.getInstance().getString(R.string.parameter_controllerEnabled_en);
            case schedule:
                return MyApp.getInstance().getString(R.string.parameter_schedule_en);
            case dpDelay:
                return MyApp.getInstance().getString(R.string.parameter_dpDelay_en);
            case ignoreTimeAfterFlush:
                return MyApp.getInstance().getString(R.string.parameter_ignoreTimeAfterFlush_en);
            case operationMode:
                return MyApp.getInstance().getString(R.string.parameter_operationMode_en);
            case controllerInstallationDate:
                return MyApp.getInstance().getString(R.string.parameter_installationDate_en);
            case timeOperationModeThreshold:
                return MyApp.getInstance().getString(R.string.parameter_timeOperationModeThreshold_en);
            case timeOperationModeThresholdEnabled:
                return MyApp.getInstance().getString(R.string.parameter_timeOperationModeThresholdEnabled_en);
            case dpSetPoint:
                return MyApp.getInstance().getString(R.string.parameter_dpSetPoint_en);
            case dpMethodEnabled:
                return MyApp.getInstance().getString(R.string.parameter_dpMethodEnabled_en);
            case interval:
                return MyApp.getInstance().getString(R.string.parameter_interval_en);
            case timeMethodEnabled:
                return MyApp.getInstance().getString(R.string.parameter_timeMethodEnabled_en);
            case flushTimeLimit:
                return MyApp.getInstance().getString(R.string.parameter_flushTimeLimit_en);
            case highDPAlarmThreshold:
                return MyApp.getInstance().getString(R.string.parameter_highDPAlarmThreshold_en);
            case highDPFaultThreshold:
                return MyApp.getInstance().getString(R.string.parameter_highDPFaultThreshold_en);
            case timeHighDPBeforeFault:
                return MyApp.getInstance().getString(R.string.parameter_timeHighDPBeforeFault_en);
            case minimumDownstreamPressure:
                return MyApp.getInstance().getString(R.string.parameter_minimumDownstreamPressure_en);
            case maximumUpstreamPressure:
                return MyApp.getInstance().getString(R.string.parameter_maximumUpstreamPressure_en);
            case x_downstreamValveState:
                return MyApp.getInstance().getString(R.string.parameter_downstreamvalve_state_en);
            case digitalInput1Type:
                return MyApp.getInstance().getString(R.string.parameter_digitalInput1Type_en);
            case solenoidOutput:
                return MyApp.getInstance().getString(R.string.parameter_solenoidOutput_en);
            case solenoidPulseLength:
                return MyApp.getInstance().getString(R.string.parameter_solenoidPulseLength_en);
            case relayOutputEnabled:
                return MyApp.getInstance().getString(R.string.parameter_relayOutputEnabled_en);
            case endCyclePulseWidth:
                return MyApp.getInstance().getString(R.string.parameter_relay_pulse_length_en);
            case consecutiveCycles:
                return MyApp.getInstance().getString(R.string.parameter_consecutiveCycles_en);
            case continuousMinimumInterval:
                return MyApp.getInstance().getString(R.string.parameter_continuousMinimumInterval_en);
            case actionInContinuous:
                return MyApp.getInstance().getString(R.string.parameter_actionInContinous_en);
            case x_communicationMethod:
                return MyApp.getInstance().getString(R.string.parameter_communication_method_en);
            case x_communicationMethodTime:
                return MyApp.getInstance().getString(R.string.parameter_communication_time_en);
            case x_numberOfFiltrationUnits:
                return MyApp.getInstance().getString(R.string.parameter_number_of_filtration_units_en);
            case x_numberOfSlaves:
                return MyApp.getInstance().getString(R.string.parameter_number_of_slaves_en);
            case x_systemDpDeviceAddress:
                return MyApp.getInstance().getString(R.string.parameter_system_dp_device_address_en);
            case x_RTUAddress:
                return MyApp.getInstance().getString(R.string.parameter_mode_of_operation_en);
            case x_flushMethodScheduleState:
                return MyApp.getInstance().getString(R.string.parameter_flush_method_schedule_state_en);
            case x_downstreamValveAddress:
                return MyApp.getInstance().getString(R.string.parameter_downstreamvalve_address_en);
            case x_externalDpAddress:
                return MyApp.getInstance().getString(R.string.parameter_external_dp_address_en);
            case x_flushSequence:
                return MyApp.getInstance().getString(R.string.parameter_flush_sequence_en);
            case x_waterMeterSamplingInterval:
                return MyApp.getInstance().getString(R.string.parameter_water_meter_sampling_interval_en);
            case x_waterMeter1State:
                return MyApp.getInstance().getString(R.string.parameter_water_meter1_state_en);
            case x_waterMeter1PulseVolume:
                return MyApp.getInstance().getString(R.string.parameter_water_meter1_pulse_volume_en);
            case x_waterMeter1Role:
                return MyApp.getInstance().getString(R.string.parameter_water_meter1_role_en);
            case x_waterMeter1Unit:
                return MyApp.getInstance().getString(R.string.parameter_water_meter1_unit_en);
            case x_waterMeter2State:
                return MyApp.getInstance().getString(R.string.parameter_water_meter2_state_en);
            case x_waterMeter2PulseVolume:
                return MyApp.getInstance().getString(R.string.parameter_water_meter2_pulse_volume_en);
            case x_waterMeter2Role:
                return MyApp.getInstance().getString(R.string.parameter_water_meter2_role_en);
            case x_waterMeter2Unit:
                return MyApp.getInstance().getString(R.string.parameter_water_meter2_unit_en);
            case x_analogInputStabilizationTime:
                return MyApp.getInstance().getString(R.string.parameter_analog_input_stabilization_time_en);
            case x_analogInputSamplingInterval:
                return MyApp.getInstance().getString(R.string.parameter_analog_input_sampling_interval_en);
            case x_analogInputMode:
                return MyApp.getInstance().getString(R.string.parameter_analog_input_mode_en);
            case x_analogInput1State:
                return MyApp.getInstance().getString(R.string.parameter_analog_input1_state_en);
            case x_analogInput1Type:
                return MyApp.getInstance().getString(R.string.parameter_analog_input1_type_en);
            case x_analogInput1MinValue:
                return MyApp.getInstance().getString(R.string.parameter_analog_input1_min_value_en);
            case x_analogInput1MaxValue:
                return MyApp.getInstance().getString(R.string.parameter_analog_input1_max_value_en);
            case x_analogInput1SensorType:
                return MyApp.getInstance().getString(R.string.parameter_analog_input1_sensor_type_en);
            case x_analogInput1MeasurementUnit:
                return MyApp.getInstance().getString(R.string.parameter_analog_input1_measurement_unit_en);
            case x_analogInput2State:
                return MyApp.getInstance().getString(R.string.parameter_analog_input2_state_en);
            case x_analogInput2Type:
                return MyApp.getInstance().getString(R.string.parameter_analog_input2_type_en);
            case x_analogInput2MinValue:
                return MyApp.getInstance().getString(R.string.parameter_analog_input2_min_value_en);
            case x_analogInput2MaxValue:
                return MyApp.getInstance().getString(R.string.parameter_analog_input2_max_value_en);
            case x_analogInput2SensorType:
                return MyApp.getInstance().getString(R.string.parameter_analog_input2_sensor_type_en);
            case x_analogInput2MeasurementUnit:
                return MyApp.getInstance().getString(R.string.parameter_analog_input2_measurement_unit_en);
            case x_relayAlarm:
                return MyApp.getInstance().getString(R.string.parameter_relay_alarm_en);
            case x_relayOutputState:
                return MyApp.getInstance().getString(R.string.parameter_relay_output_state_en);
            case x_systemUnits:
                return MyApp.getInstance().getString(R.string.parameter_system_units_en);
            case x_dpSamplingInterval:
                return MyApp.getInstance().getString(R.string.parameter_dp_sampling_interval_en);
            case x_irrigationLogDp:
                return MyApp.getInstance().getString(R.string.parameter_irrigation_log_dp_en);
            case x_flushWaterFlowState:
                return MyApp.getInstance().getString(R.string.parameter_flush_water_flow_state_en);
            case x_flushWaterFlowThreshold:
                return MyApp.getInstance().getString(R.string.parameter_flush_water_flow_threshold_en);
            case digitalInput3Type:
                return MyApp.getInstance().getString(R.string.parameter_digital_input3_type_en);
            case dwellTime:
                return MyApp.getInstance().getString(R.string.parameter_dwellTime_en);
            case valveMode:
                return MyApp.getInstance().getString(R.string.parameter_valveMode_en);
            case downstreamValveDelayBeforeFlush:
                return MyApp.getInstance().getString(R.string.parameter_downstreamValveDelayBeforeFlush_en);
            case downstreamValveDelayAfterFlush:
                return MyApp.getInstance().getString(R.string.parameter_downstreamValveDelayAfterFlush_en);
            case filterType:
                return MyApp.getInstance().getString(R.string.parameter_filterType_en);
            case minimumFlushTime:
                return MyApp.getInstance().getString(R.string.parameter_minimumFlushTime_en);
            case antiFreezeFlushState:
                return MyApp.getInstance().getString(R.string.parameter_antiFreezeFlushState_en);
            case antiFreezeFlushTempThreshold:
                return MyApp.getInstance().getString(R.string.parameter_antiFreezeFlushTemperatureThreshold_en);
            case antiFreezeFlushInterval:
                return MyApp.getInstance().getString(R.string.parameter_antiFreezeFlushInterval_en);

            // These water meter cases, like the pressure sensor role cases further down, read the
            // same resource that the constant's title was built from, not a separate _en resource.
            case waterMeterState:
                return MyApp.getInstance().getString(R.string.parameter_waterMeterState);
            case waterMeterPulseVolume:
                return MyApp.getInstance().getString(R.string.parameter_waterMeterPulseVolume);
            case waterMeterSampleInterval:
                return MyApp.getInstance().getString(R.string.parameter_waterMeterSampleInterval);
            case waterMeterSampleTime:
                return MyApp.getInstance().getString(R.string.parameter_waterMeterSampleTime);
            case waterMeterSampleDpThreshold:
                return MyApp.getInstance().getString(R.string.parameter_waterMeterSampleDpThreshold);
            case waterMeterFlushVolumeThreshold:
                return MyApp.getInstance().getString(R.string.parameter_waterMeterFlushVolumeThreshold);

            // Group constants have no title, so this switch is the only place where they map to
            // readable text.
            case group_AntiFreeze:
                return MyApp.getInstance().getString(R.string.parameter_anti_freeze_en);
            case group_AnalogInput1:
                return MyApp.getInstance().getString(R.string.parameter_analog_Input1_en);
            case group_AnalogInput2:
                return MyApp.getInstance().getString(R.string.parameter_analog_input2_en);
            case group_GeneralAnalogInput:
                return MyApp.getInstance().getString(R.string.parameter_general_analog_input_en);
            case group_WaterMeterLogSettings:
                return MyApp.getInstance().getString(R.string.water_meter_log_settings_title);
            case group_WaterMeter1:
                return MyApp.getInstance().getString(R.string.parameter_water_meter1_en);
            case group_WaterMeter2:
                return MyApp.getInstance().getString(R.string.parameter_water_meter2_en);
            case group_PressureAuxRole:
                return MyApp.getInstance().getString(R.string.parameter_pressure_aux_role_en);
            case x_relayCycleRole:
                return MyApp.getInstance().getString(R.string.parameter_relay_cycle_role_en);

            case pressureSensor1Role:
                return MyApp.getInstance().getString(R.string.parameter_pressureSensor1Role);
            case pressureSensor3Role:
                return MyApp.getInstance().getString(R.string.parameter_pressureSensor3Role);
            case pressureSensorPistonRole:
                return MyApp.getInstance().getString(R.string.parameter_pressureSensorPistonRole);
            case x_pulseMaximumDelta:
                return MyApp.getInstance().getString(R.string.parameter_pulse_maximum_delta_eng);
            case x_remoteLogging:
                return MyApp.getInstance().getString(R.string.parameter_remote_logging_eng);
        }
        // Reached only for a constant that has no case above; adding a new constant without adding
        // a case here makes eng return "NaN" for it.
        return "NaN";
    }

    /**
     * String form of eng: an unmatched or null name returns "undefined", a matched constant
     * without a case returns "NaN", and any other matched constant returns its English label.
     * Unlike deserialize, it does not translate the legacy "downstreamValveDelay" name, so that
     * input returns "undefined".
     */
    public static String eng(String str) {
        ParameterType type;
        try {
            type = ParameterType.valueOf(str);
        } catch (Exception __) {
            return "undefined";
        }
        return ParameterType.eng(type);
    }

    /**
     * Instance convenience that routes through the static switch, so it returns the same results,
     * including "NaN" for constants the switch does not list.
     */
    public String eng() {
        return ParameterType.eng(this);
    }

    /**
     * Returns the value captured at class initialization, which is null for group constants and ""
     * for untitled placeholders.
     */
    public String getTitle() {
        return title;
    }

    /**
     * True only for valveMode and the two downstream valve delay constants, plus dwellTime in
     * non-debug builds; every other constant returns false.
     */
    public boolean hideForPrime() {
        return hideForPrime;
    }

    /**
     * True exactly for the eight group_ constants, the only ones built by the no-argument
     * constructor.
     */
    public boolean isGroup() {
        return grouped;
    }

    /**
     * Covers only the six unnumbered waterMeter* constants; the numbered
     * x_waterMeter1/x_waterMeter2 entries and x_waterMeterSamplingInterval return false. Enum
     * equals is identity, so this works like a chain of == checks.
     */
    public boolean isWM() {
        return this.equals(waterMeterState)
                || this.equals(waterMeterPulseVolume)
                || this.equals(waterMeterSampleInterval)
                || this.equals(waterMeterSampleTime)
                || this.equals(waterMeterSampleDpThreshold)
                || this.equals(waterMeterFlushVolumeThreshold);
    }

    /**
     * Builds a new ParameterValueParser on each call and returns whatever text it produces for
     * this constant.
     */
    public String serialize() {
        return new ParameterValueParser<ParameterType>().serialize(this);
    }
}
