/*
 * Declares the constraint objects for the two model-valued parameter types, binding
 * ParameterType.flushTimePolynomial to a FlushPolyModel payload and ParameterType.pressureFlush to
 * a PressureFlushModel payload, read back through ABaseParameter's matching getters.
 */
package com.garraro.adi.logic.parameters;

import com.garraro.adi.logic.controllers.models.FlushPolyModel;
import com.garraro.adi.logic.controllers.models.PressureFlushModel;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;

public class AdiMParameterTypeValueConstraints extends ParameterTypeValueConstraints {

  public static ParameterTypeValueConstraint<ParameterValueObj<FlushPolyModel>> flushTimePolynomial =
      new ParameterTypeValueConstraint<ParameterValueObj<FlushPolyModel>>(ParameterType.flushTimePolynomial);
  public static ParameterTypeValueConstraint<ParameterValueObj<PressureFlushModel>> pressureFlush =
      new ParameterTypeValueConstraint<ParameterValueObj<PressureFlushModel>>(ParameterType.pressureFlush);
}
