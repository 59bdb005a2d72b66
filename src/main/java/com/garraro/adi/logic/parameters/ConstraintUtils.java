/*
 * Maps a ParameterType to its constraint object in AdiXParameterTypeValueConstraints, only for the
 * analog input and water meter types that come in a first and second copy, choosing the copy by
 * index. Every other type yields null, so callers must handle a null result.
 */
package com.garraro.adi.logic.parameters;

public class ConstraintUtils {


  /**
   * Passes -1, which is below 2, so get(x_waterMeter1Unit) returns the meter 1 unit constraint and
   * never the meter 2 one.
   */
  public static ParameterTypeValueConstraint<?> get(ParameterType paramId) {
    return get(paramId, -1);
  }

  /**
   * Works for addressable parameters: an index below 2 selects the first input's
   * constraint, any other index the second input's.
   */
  public static ParameterTypeValueConstraint<?> get(ParameterType paramId, int index) {

    // Example: x_analogInput1Type with index 1 gives the input 1 constraint; with index 2 or 7 it
    // gives the input 2 constraint.
    switch (paramId) {
      case x_analogInput1State:
        return index < 2 ? AdiXParameterTypeValueConstraints.x_analogInput1State : AdiXParameterTypeValueConstraints.x_analogInput2State;
      case x_analogInput1Type:
        return index < 2 ? AdiXParameterTypeValueConstraints.x_analogInput1Type : AdiXParameterTypeValueConstraints.x_analogInput2Type;
      case x_analogInput1SensorType:
        return index < 2 ? AdiXParameterTypeValueConstraints.x_analogInput1SensorType : AdiXParameterTypeValueConstraints.x_analogInput2SensorType;
      case x_analogInput1MinValue:
        return index < 2 ? AdiXParameterTypeValueConstraints.x_analogInput1MinValue : AdiXParameterTypeValueConstraints.x_analogInput2MinValue;
      case x_analogInput1MaxValue:
        return index < 2 ? AdiXParameterTypeValueConstraints.x_analogInput1MaxValue : AdiXParameterTypeValueConstraints.x_analogInput2MaxValue;
      case x_waterMeter1State:
        return index < 2 ? AdiXParameterTypeValueConstraints.x_waterMeter1State : AdiXParameterTypeValueConstraints.x_waterMeter2State;
      case x_waterMeter1PulseVolume:
        return index < 2 ? AdiXParameterTypeValueConstraints.x_waterMeter1PulseVolume : AdiXParameterTypeValueConstraints.x_waterMeter2PulseVolume;
      case x_waterMeter1Role:
        return index < 2 ? AdiXParameterTypeValueConstraints.x_waterMeter1Role : AdiXParameterTypeValueConstraints.x_waterMeter2Role;
      case x_waterMeter1Unit:
        return index < 2 ? AdiXParameterTypeValueConstraints.x_waterMeter1Unit : AdiXParameterTypeValueConstraints.x_waterMeter2Unit;
      // Any type without a case, including the second-copy types themselves, both measurement unit
      // types and both AdiM types, falls through to null.
      default:
        break;
    }

    return null;
  }
}
