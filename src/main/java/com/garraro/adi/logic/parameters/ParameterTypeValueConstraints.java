/*
 * Holds one shared, statically created constraint per controller setting, each binding a
 * ParameterType to the value type its ParameterValueObj carries (Boolean, Integer, ScheduleModel
 * or FilterModel). Callers pass these objects to ParametersManager.getValue, getValues, isValid
 * and getParameter, which read only the wrapped ParameterType to find the dictionary entry. The
 * type argument lets calling code name the expected value type, but Java erases it, so nothing
 * here checks the stored value against it at runtime. All instances are built when the class is
 * first loaded, and none depends on another.
 */
package com.garraro.adi.logic.parameters;

import com.garraro.adi.logic.controllers.models.ScheduleModel;
import com.garraro.adi.logic.parameters.enums.FilterModel;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;

/**
 * Every member is static, so the constraints are reached through the class name and one instance
 * of each is shared by all callers.
 */
public class ParameterTypeValueConstraints {
    /**
     * Boolean flags such as this one wrap a ParameterValueObj<Boolean>; a caller reading one casts
     * the getValue result and unwraps it, the way ParametersManager does for filterType.
     */
    public static ParameterTypeValueConstraint<ParameterValueObj<Boolean>> controllerEnabled = new ParameterTypeValueConstraint<>(ParameterType.controllerEnabled);
    /**
     * The field name differs from the wrapped type: lookups through scheduler go to the
     * ParameterType.schedule entry.
     */
    public static ParameterTypeValueConstraint<ParameterValueObj<ScheduleModel>> scheduler = new ParameterTypeValueConstraint<>(ParameterType.schedule);
    public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> dpDelay = new ParameterTypeValueConstraint<>(ParameterType.dpDelay);
    public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> ignoreTimeAfterFlush = new ParameterTypeValueConstraint<>(ParameterType.ignoreTimeAfterFlush);
    public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> operationMode = new ParameterTypeValueConstraint<>(ParameterType.operationMode);
    /**
     * Field and enum names differ here too: installationDate resolves to
     * ParameterType.controllerInstallationDate, and its value is carried as an Integer.
     */
    public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> installationDate = new ParameterTypeValueConstraint<>(ParameterType.controllerInstallationDate);
    public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> timeOperationModeThreshold = new ParameterTypeValueConstraint<>(ParameterType.timeOperationModeThreshold);
    public static ParameterTypeValueConstraint<ParameterValueObj<Boolean>> timeOperationModeThresholdEnabled = new ParameterTypeValueConstraint<>(ParameterType.timeOperationModeThresholdEnabled);
    public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> dpSetPoint = new ParameterTypeValueConstraint<>(ParameterType.dpSetPoint);
    public static ParameterTypeValueConstraint<ParameterValueObj<Boolean>> dpMethodEnabled = new ParameterTypeValueConstraint<>(ParameterType.dpMethodEnabled);
    public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> interval = new ParameterTypeValueConstraint<>(ParameterType.interval);
    public static ParameterTypeValueConstraint<ParameterValueObj<Boolean>> timeMethodEnabled = new ParameterTypeValueConstraint<>(ParameterType.timeMethodEnabled);
    public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> flushTimeLimit = new ParameterTypeValueConstraint<>(ParameterType.flushTimeLimit);
    /**
     * These are two constraints over separate ParameterType entries; nothing in this class relates
     * the alarm threshold to the fault threshold.
     */
    public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> highDPAlarmThreshold = new ParameterTypeValueConstraint<>(ParameterType.highDPAlarmThreshold);
    public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> highDPFaultThreshold = new ParameterTypeValueConstraint<>(ParameterType.highDPFaultThreshold);
    public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> timeHighDPBeforeFault = new ParameterTypeValueConstraint<>(ParameterType.timeHighDPBeforeFault);
    /**
     * minDownstreamPressure and maxUpstreamPressure resolve to the longer enum names
     * minimumDownstreamPressure and maximumUpstreamPressure.
     */
    public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> minDownstreamPressure = new ParameterTypeValueConstraint<>(ParameterType.minimumDownstreamPressure);
    public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> maxUpstreamPressure = new ParameterTypeValueConstraint<>(ParameterType.maximumUpstreamPressure);
    public static ParameterTypeValueConstraint<ParameterValueObj<Boolean>> solenoidOutput = new ParameterTypeValueConstraint<>(ParameterType.solenoidOutput);
    public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> endCyclePulseWidth = new ParameterTypeValueConstraint<>(ParameterType.endCyclePulseWidth);
    public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> consecutiveCycles = new ParameterTypeValueConstraint<>(ParameterType.consecutiveCycles);
    public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> continuousMinimumInterval = new ParameterTypeValueConstraint<>(ParameterType.continuousMinimumInterval);
    public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> actionInContinuous = new ParameterTypeValueConstraint<>(ParameterType.actionInContinuous);
    public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> solenoidPulseLength = new ParameterTypeValueConstraint<>(ParameterType.solenoidPulseLength);
    /**
     * The name says mode and the type is Integer, but the wrapped type is
     * ParameterType.relayOutputEnabled, so searching the enum for relayOutputMode finds nothing.
     */
    public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> relayOutputMode = new ParameterTypeValueConstraint<>(ParameterType.relayOutputEnabled);
    /**
     * ParametersManager reads this constraint whenever a requested parameter is missing, because
     * the default it builds depends on the active controller's filter model. Its value must
     * therefore be a ParameterValueObj holding a FilterModel, or the cast in that lookup fails.
     */
    public static ParameterTypeValueConstraint<ParameterValueObj<FilterModel>> filterType = new ParameterTypeValueConstraint<>(ParameterType.filterType);
    public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> dwellTime = new ParameterTypeValueConstraint<>(ParameterType.dwellTime);
    public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> valveMode = new ParameterTypeValueConstraint<>(ParameterType.valveMode);
    public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> downstreamValveDelayBeforeFlush = new ParameterTypeValueConstraint<>(ParameterType.downstreamValveDelayBeforeFlush);
    public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> downstreamValveDelayAfterFlush = new ParameterTypeValueConstraint<>(ParameterType.downstreamValveDelayAfterFlush);
    public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> minimumFlushTime = new ParameterTypeValueConstraint<>(ParameterType.minimumFlushTime);
    public static ParameterTypeValueConstraint<ParameterValueObj<Boolean>> antiFreezeFlushState = new ParameterTypeValueConstraint<>(ParameterType.antiFreezeFlushState);
    /**
     * The two anti-freeze Integer constraints here map to antiFreezeFlushTempThreshold and
     * antiFreezeFlushInterval, not to names that match the fields.
     */
    public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> antiFreezeTemperatureThreshold = new ParameterTypeValueConstraint<>(ParameterType.antiFreezeFlushTempThreshold);
    public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> antiFreezeInterval = new ParameterTypeValueConstraint<>(ParameterType.antiFreezeFlushInterval);
    public static ParameterTypeValueConstraint<ParameterValueObj<Boolean>> waterMeterState = new ParameterTypeValueConstraint<>(ParameterType.waterMeterState);
    public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> waterMeterPulseVolume = new ParameterTypeValueConstraint<>(ParameterType.waterMeterPulseVolume);
    public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> waterMeterSampleInterval = new ParameterTypeValueConstraint<>(ParameterType.waterMeterSampleInterval);
    public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> waterMeterSampleTime = new ParameterTypeValueConstraint<>(ParameterType.waterMeterSampleTime);
    public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> waterMeterSampleDpThreshold = new ParameterTypeValueConstraint<>(ParameterType.waterMeterSampleDpThreshold);
    public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> waterMeterFlushVolumeThreshold = new ParameterTypeValueConstraint<>(ParameterType.waterMeterFlushVolumeThreshold);
    /**
     * Sensor roles are stored as Integer codes, one constraint per sensor; sensors 1 and 3 and the
     * piston sensor have entries here.
     */
    public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> pressureSensor1Role = new ParameterTypeValueConstraint<>(ParameterType.pressureSensor1Role);
    public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> pressureSensor3Role = new ParameterTypeValueConstraint<>(ParameterType.pressureSensor3Role);
    public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> pressureSensorPistonRole = new ParameterTypeValueConstraint<>(ParameterType.pressureSensorPistonRole);

}
