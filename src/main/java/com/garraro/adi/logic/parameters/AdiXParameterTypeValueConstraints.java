/*
 * Collects one static constraint per device configuration parameter type, each pairing a
 * ParameterType constant with the ParameterValueObj payload a value of that type should carry:
 * Boolean, Integer or VolumeUnit. ConstraintUtils looks some of these fields up by ParameterType
 * and, for the paired first and second analog inputs and water meters, chooses between the two by
 * index. The payload type here tells which ABaseParameter getter applies: getBooleanValue,
 * getIntValue or getVolumeUnitOrdinal.
 */
package com.garraro.adi.logic.parameters;

import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.logic.units.VolumeUnit;

public class AdiXParameterTypeValueConstraints extends ParameterTypeValueConstraints {

  /**
   * Boolean payload, so a parameter of this type is read with getBooleanValue; reading it with
   * getIntValue would fail the Integer cast with a ClassCastException.
   */
  public static ParameterTypeValueConstraint<ParameterValueObj<Boolean>> x_downstreamValveState =
      new ParameterTypeValueConstraint<ParameterValueObj<Boolean>>(ParameterType.x_downstreamValveState);
  /**
   * These fields are public, static and not final, so any code can reassign one, and every later
   * reader, including ConstraintUtils.get, would then see the replacement object.
   */
  public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> x_communicationMethod =
      new ParameterTypeValueConstraint<ParameterValueObj<Integer>>(ParameterType.x_communicationMethod);
  public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> x_communicationMethodTime =
      new ParameterTypeValueConstraint<ParameterValueObj<Integer>>(ParameterType.x_communicationMethodTime);
  public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> x_numberOfFiltrationUnits =
      new ParameterTypeValueConstraint<ParameterValueObj<Integer>>(ParameterType.x_numberOfFiltrationUnits);
  public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> x_numberOfSlaves =
      new ParameterTypeValueConstraint<ParameterValueObj<Integer>>(ParameterType.x_numberOfSlaves);
  public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> x_downstreamValveAddress =
      new ParameterTypeValueConstraint<ParameterValueObj<Integer>>(ParameterType.x_downstreamValveAddress);
  public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> x_externalDpAddress =
      new ParameterTypeValueConstraint<ParameterValueObj<Integer>>(ParameterType.x_externalDpAddress);
  public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> x_flushSequence =
      new ParameterTypeValueConstraint<ParameterValueObj<Integer>>(ParameterType.x_flushSequence);
  public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> x_waterMeterSamplingInterval =
      new ParameterTypeValueConstraint<ParameterValueObj<Integer>>(ParameterType.x_waterMeterSamplingInterval);
  /**
   * The water meter 1 fields are what ConstraintUtils.get returns for an index below 2; for index
   * 2 or higher it returns the matching water meter 2 field, still asked for with the meter 1
   * ParameterType.
   */
  public static ParameterTypeValueConstraint<ParameterValueObj<Boolean>> x_waterMeter1State =
      new ParameterTypeValueConstraint<ParameterValueObj<Boolean>>(ParameterType.x_waterMeter1State);
  public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> x_waterMeter1PulseVolume =
      new ParameterTypeValueConstraint<ParameterValueObj<Integer>>(ParameterType.x_waterMeter1PulseVolume);
  public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> x_waterMeter1Role =
      new ParameterTypeValueConstraint<ParameterValueObj<Integer>>(ParameterType.x_waterMeter1Role);
  /**
   * VolumeUnit payload rather than Integer; getVolumeUnitOrdinal turns it into an int by enum
   * position, so the number a caller gets shifts if VolumeUnit constants are reordered.
   */
  public static ParameterTypeValueConstraint<ParameterValueObj<VolumeUnit>> x_waterMeter1Unit =
      new ParameterTypeValueConstraint<ParameterValueObj<VolumeUnit>>(ParameterType.x_waterMeter1Unit);
  /**
   * Passing x_waterMeter2State itself to ConstraintUtils.get hits its default branch and returns
   * null; this field is reached only by asking for x_waterMeter1State with an index of 2 or more.
   */
  public static ParameterTypeValueConstraint<ParameterValueObj<Boolean>> x_waterMeter2State =
      new ParameterTypeValueConstraint<ParameterValueObj<Boolean>>(ParameterType.x_waterMeter2State);
  public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> x_waterMeter2PulseVolume =
      new ParameterTypeValueConstraint<ParameterValueObj<Integer>>(ParameterType.x_waterMeter2PulseVolume);
  public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> x_waterMeter2Role =
      new ParameterTypeValueConstraint<ParameterValueObj<Integer>>(ParameterType.x_waterMeter2Role);
  public static ParameterTypeValueConstraint<ParameterValueObj<VolumeUnit>> x_waterMeter2Unit =
      new ParameterTypeValueConstraint<ParameterValueObj<VolumeUnit>>(ParameterType.x_waterMeter2Unit);
  public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> x_analogInputStabilizationTime =
      new ParameterTypeValueConstraint<ParameterValueObj<Integer>>(ParameterType.x_analogInputStabilizationTime);
  public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> x_analogInputSamplingInterval =
      new ParameterTypeValueConstraint<ParameterValueObj<Integer>>(ParameterType.x_analogInputSamplingInterval);
  /**
   * The shared analog input settings above have no case in ConstraintUtils.get, so that lookup
   * returns null for them and they must be referenced directly.
   */
  public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> x_analogInputMode =
      new ParameterTypeValueConstraint<ParameterValueObj<Integer>>(ParameterType.x_analogInputMode);
  // ai1
  public static ParameterTypeValueConstraint<ParameterValueObj<Boolean>> x_analogInput1State =
      new ParameterTypeValueConstraint<ParameterValueObj<Boolean>>(ParameterType.x_analogInput1State);

  /**
   * Input 1 type, sensor type, minimum and maximum are each swapped for their input 2 counterpart
   * by ConstraintUtils.get when the index is 2 or more, for example index 2 with
   * x_analogInput1Type yields x_analogInput2Type.
   */
  public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> x_analogInput1Type =
      new ParameterTypeValueConstraint<ParameterValueObj<Integer>>(ParameterType.x_analogInput1Type);

  public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> x_analogInput1MinValue =
      new ParameterTypeValueConstraint<ParameterValueObj<Integer>>(ParameterType.x_analogInput1MinValue);

  public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> x_analogInput1MaxValue =
      new ParameterTypeValueConstraint<ParameterValueObj<Integer>>(ParameterType.x_analogInput1MaxValue);

  public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> x_analogInput1SensorType =
      new ParameterTypeValueConstraint<ParameterValueObj<Integer>>(ParameterType.x_analogInput1SensorType);
  /**
   * Unlike the other input 1 fields, the measurement unit has no case in ConstraintUtils.get, so
   * that lookup returns null for it and never switches to the input 2 measurement unit.
   */
  public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> x_analogInput1MeasurementUnit =
      new ParameterTypeValueConstraint<ParameterValueObj<Integer>>(ParameterType.x_analogInput1MeasurementUnit);

  // ai2
  public static ParameterTypeValueConstraint<ParameterValueObj<Boolean>> x_analogInput2State =
      new ParameterTypeValueConstraint<ParameterValueObj<Boolean>>(ParameterType.x_analogInput2State);

  public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> x_analogInput2Type =
      new ParameterTypeValueConstraint<ParameterValueObj<Integer>>(ParameterType.x_analogInput2Type);

  public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> x_analogInput2MinValue =
      new ParameterTypeValueConstraint<ParameterValueObj<Integer>>(ParameterType.x_analogInput2MinValue);

  public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> x_analogInput2MaxValue =
      new ParameterTypeValueConstraint<ParameterValueObj<Integer>>(ParameterType.x_analogInput2MaxValue);

  public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> x_analogInput2SensorType =
      new ParameterTypeValueConstraint<ParameterValueObj<Integer>>(ParameterType.x_analogInput2SensorType);
  /**
   * Like its input 1 twin, reachable only by direct reference, since ConstraintUtils.get has no
   * case for either measurement unit type.
   */
  public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> x_analogInput2MeasurementUnit =
      new ParameterTypeValueConstraint<ParameterValueObj<Integer>>(ParameterType.x_analogInput2MeasurementUnit);

  // systemUnits
  public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> x_systemUnits =
      new ParameterTypeValueConstraint<ParameterValueObj<Integer>>(ParameterType.x_systemUnits);
  /**
   * Both relay fields carry Boolean payloads and are read with getBooleanValue.
   */
  public static ParameterTypeValueConstraint<ParameterValueObj<Boolean>> x_relayAlarm =
      new ParameterTypeValueConstraint<ParameterValueObj<Boolean>>(ParameterType.x_relayAlarm);
  public static ParameterTypeValueConstraint<ParameterValueObj<Boolean>> x_relayOutputState =
      new ParameterTypeValueConstraint<ParameterValueObj<Boolean>>(ParameterType.x_relayOutputState);
  /**
   * The address and interval fields from here on carry Integer payloads and are read with
   * getIntValue; an int read of a Boolean field fails the cast.
   */
  public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> x_systemDpDeviceAddress =
      new ParameterTypeValueConstraint<ParameterValueObj<Integer>>(ParameterType.x_systemDpDeviceAddress);
  public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> x_RTUAddress =
      new ParameterTypeValueConstraint<ParameterValueObj<Integer>>(ParameterType.x_RTUAddress);
  public static ParameterTypeValueConstraint<ParameterValueObj<Boolean>> x_flushMethodScheduleState =
      new ParameterTypeValueConstraint<ParameterValueObj<Boolean>>(ParameterType.x_flushMethodScheduleState);
  public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> x_dpSamplingInterval =
      new ParameterTypeValueConstraint<ParameterValueObj<Integer>>(ParameterType.x_dpSamplingInterval);
  public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> x_irrigationLogDp =
      new ParameterTypeValueConstraint<ParameterValueObj<Integer>>(ParameterType.x_irrigationLogDp);
  public static ParameterTypeValueConstraint<ParameterValueObj<Boolean>> x_flushWaterFlowState =
      new ParameterTypeValueConstraint<ParameterValueObj<Boolean>>(ParameterType.x_flushWaterFlowState);
  public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> x_flushWaterFlowThreshold =
      new ParameterTypeValueConstraint<ParameterValueObj<Integer>>(ParameterType.x_flushWaterFlowThreshold);
  public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> x_relayCycleRole =
      new ParameterTypeValueConstraint<ParameterValueObj<Integer>>(ParameterType.x_relayCycleRole);
  public static ParameterTypeValueConstraint<ParameterValueObj<Integer>> x_pulseMaximumDelta =
      new ParameterTypeValueConstraint<ParameterValueObj<Integer>>(ParameterType.x_pulseMaximumDelta);
  /**
   * The field name ends in State but its ParameterType constant is x_remoteLogging, so searching
   * by the type constant finds this field under a different name.
   */
  public static ParameterTypeValueConstraint<ParameterValueObj<Boolean>> x_remoteLoggingState =
      new ParameterTypeValueConstraint<ParameterValueObj<Boolean>>(ParameterType.x_remoteLogging);
}
