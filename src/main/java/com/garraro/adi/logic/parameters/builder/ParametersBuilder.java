/*
 * Builds a controller's parameter set from default templates. loadBaseTemplates asks
 * ParamsBuilderFactory for a builder matching the controller type and filter model, and returns
 * its type-to-value map; with a null or none filter model it returns an empty map instead. The
 * public methods reshape that map in three ways: read-only parameters keyed by type, a lookup of
 * one default value, or a list that pairs each non-group value with the constraint getConstraint
 * assigns to its type. No state is kept between calls, so every public call rebuilds the templates
 * from scratch.
 */
package com.garraro.adi.logic.parameters.builder;

import com.garraro.adi.logic.controllers.enums.ControllerType;
import com.garraro.adi.logic.parameters.ABaseParameter;
import com.garraro.adi.logic.parameters.AdiMParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.AdiXParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.ParameterType;
import com.garraro.adi.logic.parameters.ParameterTypeValueConstraint;
import com.garraro.adi.logic.parameters.ParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.ParameterUpdateValue;
import com.garraro.adi.logic.parameters.ParameterValue;
import com.garraro.adi.logic.parameters.ReadOnlyParameter;
import com.garraro.adi.logic.parameters.enums.FilterModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ParametersBuilder {
    /**
     * Wraps each template value in a ReadOnlyParameter, passing null as the first and last
     * constructor arguments. It then re-keys the wrappers by their own getParameterType(). A null
     * or none filter model yields an empty map. Because both the source and the result are
     * HashMaps, callers get no ordering.
     */
    public static Map<ParameterType, ABaseParameter> buildParametersFor(ControllerType controllerType, FilterModel filterModel) {
        Map<ParameterType, ParameterValue<?>> params = loadBaseTemplates(controllerType, filterModel);
        List<ReadOnlyParameter> objects = new ArrayList<>();
        for (Map.Entry<ParameterType, ParameterValue<?>> entry : params.entrySet()) {
            ParameterType parameterType = entry.getKey();
            ParameterValue<?> value = entry.getValue();
            // The result below is keyed by each wrapper's getParameterType(), not by this entry's
            // key. If two wrappers reported the same type, the later put would replace the earlier
            // one.
            objects.add(new ReadOnlyParameter(null, value, parameterType, null));
        }

        // Values are exposed as ABaseParameter, although each one is a ReadOnlyParameter built
        // above.
        Map<ParameterType, ABaseParameter> map = new HashMap<>();
        for (ReadOnlyParameter readOnlyParameter : objects)
            map.put(readOnlyParameter.getParameterType(), readOnlyParameter);

        return map;
    }

    /**
     * Maps a parameter type to its constraint constant, taken from one of three holders. The two
     * AdiM cases read AdiMParameterTypeValueConstraints, every x_-prefixed type reads
     * AdiXParameterTypeValueConstraints, and the rest read ParameterTypeValueConstraints. A type
     * with no case falls out of the switch and yields null, and a null argument throws
     * NullPointerException at the switch. Constant names do not always match case names (schedule
     * gives scheduler, controllerInstallationDate gives installationDate), so look up the constant
     * itself when adding a type.
     */
    private static ParameterTypeValueConstraint getConstraint(final ParameterType parameterType) {
        switch (parameterType) {
            case controllerEnabled:
                return ParameterTypeValueConstraints.controllerEnabled;
            case schedule:
                return ParameterTypeValueConstraints.scheduler;
            case dpDelay:
                return ParameterTypeValueConstraints.dpDelay;
            case ignoreTimeAfterFlush:
                return ParameterTypeValueConstraints.ignoreTimeAfterFlush;
            case operationMode:
                return ParameterTypeValueConstraints.operationMode;
            case controllerInstallationDate:
                return ParameterTypeValueConstraints.installationDate;
            case timeOperationModeThreshold:
                return ParameterTypeValueConstraints.timeOperationModeThreshold;
            case timeOperationModeThresholdEnabled:
                return ParameterTypeValueConstraints.timeOperationModeThresholdEnabled;
            case dpSetPoint:
                return ParameterTypeValueConstraints.dpSetPoint;
            case dpMethodEnabled:
                return ParameterTypeValueConstraints.dpMethodEnabled;
            case interval:
                return ParameterTypeValueConstraints.interval;
            case timeMethodEnabled:
                return ParameterTypeValueConstraints.timeMethodEnabled;
            case flushTimeLimit:
                return ParameterTypeValueConstraints.flushTimeLimit;
            case highDPAlarmThreshold:
                return ParameterTypeValueConstraints.highDPAlarmThreshold;
            case highDPFaultThreshold:
                return ParameterTypeValueConstraints.highDPFaultThreshold;
            case timeHighDPBeforeFault:
                return ParameterTypeValueConstraints.timeHighDPBeforeFault;
            case minimumDownstreamPressure:
                return ParameterTypeValueConstraints.minDownstreamPressure;
            case maximumUpstreamPressure:
                return ParameterTypeValueConstraints.maxUpstreamPressure;
            case solenoidOutput:
                return ParameterTypeValueConstraints.solenoidOutput;
            case endCyclePulseWidth:
                return ParameterTypeValueConstraints.endCyclePulseWidth;
            case consecutiveCycles:
                return ParameterTypeValueConstraints.consecutiveCycles;
            case continuousMinimumInterval:
                return ParameterTypeValueConstraints.continuousMinimumInterval;
            case actionInContinuous:
                return ParameterTypeValueConstraints.actionInContinuous;
            case solenoidPulseLength:
                return ParameterTypeValueConstraints.solenoidPulseLength;
            case relayOutputEnabled:
                return ParameterTypeValueConstraints.relayOutputMode;
            case filterType:
                return ParameterTypeValueConstraints.filterType;
            case dwellTime:
                return ParameterTypeValueConstraints.dwellTime;
            case valveMode:
                return ParameterTypeValueConstraints.valveMode;
            case downstreamValveDelayBeforeFlush:
                return ParameterTypeValueConstraints.downstreamValveDelayBeforeFlush;
            case downstreamValveDelayAfterFlush:
                return ParameterTypeValueConstraints.downstreamValveDelayAfterFlush;
            case minimumFlushTime:
                return ParameterTypeValueConstraints.minimumFlushTime;
            case antiFreezeFlushState:
                return ParameterTypeValueConstraints.antiFreezeFlushState;
            case antiFreezeFlushTempThreshold:
                return ParameterTypeValueConstraints.antiFreezeTemperatureThreshold;
            case antiFreezeFlushInterval:
                return ParameterTypeValueConstraints.antiFreezeInterval;
            case waterMeterState:
                return ParameterTypeValueConstraints.waterMeterState;
            case waterMeterPulseVolume:
                return ParameterTypeValueConstraints.waterMeterPulseVolume;
            case waterMeterSampleInterval:
                return ParameterTypeValueConstraints.waterMeterSampleInterval;
            case waterMeterSampleTime:
                return ParameterTypeValueConstraints.waterMeterSampleTime;
            case waterMeterSampleDpThreshold:
                return ParameterTypeValueConstraints.waterMeterSampleDpThreshold;
            case waterMeterFlushVolumeThreshold:
                return ParameterTypeValueConstraints.waterMeterFlushVolumeThreshold;

            // Only these two types read AdiMParameterTypeValueConstraints.
            case flushTimePolynomial:
                return AdiMParameterTypeValueConstraints.flushTimePolynomial;

            case pressureFlush:
                return AdiMParameterTypeValueConstraints.pressureFlush;


            // Start of the x_ block. Each x_-prefixed case returns a constant from
            // AdiXParameterTypeValueConstraints.
            case x_communicationMethod:
                return AdiXParameterTypeValueConstraints.x_communicationMethod;
            case x_communicationMethodTime:
                return AdiXParameterTypeValueConstraints.x_communicationMethodTime;
            case x_numberOfFiltrationUnits:
                return AdiXParameterTypeValueConstraints.x_numberOfFiltrationUnits;
            case x_numberOfSlaves:
                return AdiXParameterTypeValueConstraints.x_numberOfSlaves;
            case x_systemDpDeviceAddress:
                return AdiXParameterTypeValueConstraints.x_systemDpDeviceAddress;
            case x_RTUAddress:
                return AdiXParameterTypeValueConstraints.x_RTUAddress;
            case x_downstreamValveAddress:
                return AdiXParameterTypeValueConstraints.x_downstreamValveAddress;
            case x_externalDpAddress:
                return AdiXParameterTypeValueConstraints.x_externalDpAddress;
            case x_flushSequence:
                return AdiXParameterTypeValueConstraints.x_flushSequence;
            case x_waterMeterSamplingInterval:
                return AdiXParameterTypeValueConstraints.x_waterMeterSamplingInterval;
            case x_waterMeter1State:
                return AdiXParameterTypeValueConstraints.x_waterMeter1State;
            case x_waterMeter1PulseVolume:
                return AdiXParameterTypeValueConstraints.x_waterMeter1PulseVolume;
            case x_waterMeter1Role:
                return AdiXParameterTypeValueConstraints.x_waterMeter1Role;
            case x_waterMeter1Unit:
                return AdiXParameterTypeValueConstraints.x_waterMeter1Unit;
            case x_waterMeter2State:
                return AdiXParameterTypeValueConstraints.x_waterMeter2State;
            case x_waterMeter2PulseVolume:
                return AdiXParameterTypeValueConstraints.x_waterMeter2PulseVolume;
            case x_waterMeter2Role:
                return AdiXParameterTypeValueConstraints.x_waterMeter2Role;
            case x_waterMeter2Unit:
                return AdiXParameterTypeValueConstraints.x_waterMeter2Unit;
            case x_analogInputStabilizationTime:
                return AdiXParameterTypeValueConstraints.x_analogInputStabilizationTime;
            case x_analogInputSamplingInterval:
                return AdiXParameterTypeValueConstraints.x_analogInputSamplingInterval;
            case x_analogInputMode:
                return AdiXParameterTypeValueConstraints.x_analogInputMode;
            case x_analogInput1State:
                return AdiXParameterTypeValueConstraints.x_analogInput1State;
            case x_analogInput1Type:
                return AdiXParameterTypeValueConstraints.x_analogInput1Type;
            case x_analogInput1MinValue:
                return AdiXParameterTypeValueConstraints.x_analogInput1MinValue;
            case x_analogInput1MaxValue:
                return AdiXParameterTypeValueConstraints.x_analogInput1MaxValue;
            case x_analogInput1SensorType:
                return AdiXParameterTypeValueConstraints.x_analogInput1SensorType;
            case x_analogInput1MeasurementUnit:
                return AdiXParameterTypeValueConstraints.x_analogInput1MeasurementUnit;
            case x_analogInput2State:
                return AdiXParameterTypeValueConstraints.x_analogInput2State;
            case x_analogInput2Type:
                return AdiXParameterTypeValueConstraints.x_analogInput2Type;
            case x_analogInput2MinValue:
                return AdiXParameterTypeValueConstraints.x_analogInput2MinValue;
            case x_analogInput2MaxValue:
                return AdiXParameterTypeValueConstraints.x_analogInput2MaxValue;
            case x_analogInput2SensorType:
                return AdiXParameterTypeValueConstraints.x_analogInput2SensorType;
            case x_analogInput2MeasurementUnit:
                return AdiXParameterTypeValueConstraints.x_analogInput2MeasurementUnit;
            case x_systemUnits:
                return AdiXParameterTypeValueConstraints.x_systemUnits;
            case x_relayAlarm:
                return AdiXParameterTypeValueConstraints.x_relayAlarm;
            case x_relayOutputState:
                return AdiXParameterTypeValueConstraints.x_relayOutputState;
            case x_downstreamValveState:
                return AdiXParameterTypeValueConstraints.x_downstreamValveState;
            case x_flushMethodScheduleState:
                return AdiXParameterTypeValueConstraints.x_flushMethodScheduleState;
            case x_dpSamplingInterval:
                return AdiXParameterTypeValueConstraints.x_dpSamplingInterval;
            case x_irrigationLogDp:
                return AdiXParameterTypeValueConstraints.x_irrigationLogDp;
            case x_flushWaterFlowState:
                return AdiXParameterTypeValueConstraints.x_flushWaterFlowState;
            case x_flushWaterFlowThreshold:
                return AdiXParameterTypeValueConstraints.x_flushWaterFlowThreshold;
            case x_relayCycleRole:
                return AdiXParameterTypeValueConstraints.x_relayCycleRole;

            // These pressure-sensor role types come after the x_ block but still use the shared
            // ParameterTypeValueConstraints holder.
            case pressureSensor1Role:
                return ParameterTypeValueConstraints.pressureSensor1Role;
            case pressureSensor3Role:
                return ParameterTypeValueConstraints.pressureSensor3Role;
            case pressureSensorPistonRole:
                return ParameterTypeValueConstraints.pressureSensorPistonRole;

            // The x_ types in the last two cases again read AdiXParameterTypeValueConstraints,
            // even though they sit apart from the main x_ block.
            case x_pulseMaximumDelta:
                return AdiXParameterTypeValueConstraints.x_pulseMaximumDelta;

            // The case and constant names differ here: x_remoteLogging returns
            // x_remoteLoggingState.
            case x_remoteLogging:
                return AdiXParameterTypeValueConstraints.x_remoteLoggingState;
        }
        // Reached for any type not listed above. loadBaseTemplatesForReset passes this null
        // straight into ParameterUpdateValue.
        return null;
    }

    /**
     * Builds the full template map just to read one entry, so repeated calls repeat the whole
     * build. Returns null when the type has no template or the filter model is null or none. The
     * raw ParameterValue return type means callers get no type argument.
     */
    public static ParameterValue getDefaultParameterBy(ControllerType controllerType, FilterModel filterModel, ParameterType parameterType) {
        return loadBaseTemplates(controllerType, filterModel).get(parameterType);
    }

    /**
     * The single source of templates for all three public methods. Testing for null before calling
     * equals keeps a null filter model from throwing. Both null and none return a new empty map
     * without calling the factory, so no builder is created for them.
     */
    private static Map<ParameterType, ParameterValue<?>> loadBaseTemplates(ControllerType controllerType, FilterModel filterModel) {
        Map<ParameterType, ParameterValue<?>> params = new HashMap<>();
        if (filterModel == null || filterModel.equals(FilterModel.none))
            return params;

        // Which concrete builder runs depends on controllerType, as chosen in
        // ParamsBuilderFactory. The map build() returns is handed back as-is, with no copy or
        // check here.
        IParameterBuilder paramsBuilder = ParamsBuilderFactory.create(controllerType, filterModel);
        return paramsBuilder.build();
    }

    /**
     * For each template entry whose type is not a group, creates a ParameterUpdateValue holding
     * the default value and getConstraint(type). A null or none filter model gives an empty list.
     * The list follows HashMap iteration order, which is unspecified. For example, a map with two
     * value types and one group type yields a list of two entries in no set order.
     */
    public static List<ParameterUpdateValue<ParameterValue<?>>> loadBaseTemplatesForReset(ControllerType controllerType, FilterModel filterModel) {
        List<ParameterUpdateValue<ParameterValue<?>>> params = new ArrayList<>();
        Map<ParameterType, ParameterValue<?>> parameters = loadBaseTemplates(controllerType, filterModel);

        for (Map.Entry<ParameterType, ParameterValue<?>> entry : parameters.entrySet()) {
            ParameterType parameterType = entry.getKey();
            // Group entries are left out of the list entirely, so getConstraint is never called
            // for them.
            if (parameterType.isGroup())
                continue;
            ParameterValue<?> value = entry.getValue();
            // A type with no case in getConstraint gives a null constraint here rather than an
            // error. For example, a template entry whose type is not in the switch becomes
            // ParameterUpdateValue(value, null).
            params.add(new ParameterUpdateValue<ParameterValue<?>>(value, getConstraint(parameterType)));
        }
        return params;
    }
}
