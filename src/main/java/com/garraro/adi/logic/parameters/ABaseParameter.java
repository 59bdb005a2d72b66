/*
 * Holds one parameter's numeric id, type, stored value and conversion method, and exposes the
 * stored value through typed getters. Each typed getter reads getValue(), casts it to
 * ParameterValueObj and casts the wrapped object to the expected model, enum or boxed primitive,
 * so the caller must use the getter that matches what was stored. The constructors differ in
 * whether an id is set and whether the entity uuid is supplied or newly generated.
 */
package com.garraro.adi.logic.parameters;

import com.garraro.adi.logic.BaseEntity;
import com.garraro.adi.logic.controllers.models.FlushPolyModel;
import com.garraro.adi.logic.controllers.models.PressureFlushModel;
import com.garraro.adi.logic.controllers.models.ScheduleModel;
import com.garraro.adi.logic.parameters.methods.ValueConversionMethod;
import com.garraro.adi.logic.parameters.protocols.ParameterProtocol;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.logic.units.VolumeUnit;
import com.garraro.adip_logic.parameters.framework.ParameterValue2;

import parameter.ParameterUpdate;

import java.util.UUID;

public class ABaseParameter extends BaseEntity implements ParameterProtocol {

  /**
   * Public and mutable; the uuid-only constructors leave it null, and it is separate from the uuid
   * passed to BaseEntity.
   */
  public Long id;

  /**
   * Constructors assign a raw ParameterValue here, so its element type is unchecked; the typed
   * getters rely on it being a ParameterValueObj.
   */
  protected ParameterValue<Object> parameterValue;
  protected ParameterType parameterType;
  protected ValueConversionMethod<ParameterValue2> m_valueConversionMethod;

  public ABaseParameter(Long id, ParameterValue parameterValue, ParameterType parameterType, ValueConversionMethod<ParameterValue2> m_valueConversionMethod) {
    // A fresh random UUID per instance, so two parameters built this way get distinct entity ids
    // even when their numeric id is equal.
    super(UUID.randomUUID().toString());
    this.id = id;
    this.parameterValue = parameterValue;
    this.parameterType = parameterType;
    this.m_valueConversionMethod = m_valueConversionMethod;
  }


  public ABaseParameter(Long id, String uuid, ParameterValue parameterValue, ParameterType parameterType, ValueConversionMethod<ParameterValue2> m_valueConversionMethod) {
    super(uuid);
    this.id = id;
    this.parameterValue = parameterValue;
    this.parameterType = parameterType;
    this.m_valueConversionMethod = m_valueConversionMethod;
  }

  private ABaseParameter(String uuid) {
    super(uuid);
  }

  public ABaseParameter(String uuid, ParameterValue parameterValue, ParameterType parameterType, ValueConversionMethod<ParameterValue2> m_valueConversionMethod) {
    super(uuid);
    this.parameterValue = parameterValue;
    this.parameterType = parameterType;
    this.m_valueConversionMethod = m_valueConversionMethod;
  }

  @Override
  public ParameterUpdate createUpdateParameter() {
    return null;
  }

  @Override
  public ParameterValue displayValue() {
    return null;
  }

  /**
   * Unboxes after two casts: a wrapped value that is not a Boolean throws ClassCastException, and
   * a null one throws NullPointerException; getIntValue behaves the same for Integer.
   */
  public boolean getBooleanValue() {
    return (Boolean) ((ParameterValueObj) getValue()).getValue();
  }

  public FlushPolyModel getFlushPolyValue() {
    return (FlushPolyModel) ((ParameterValueObj) getValue()).getValue();
  }

  public int getIntValue() {
    return (Integer) ((ParameterValueObj) getValue()).getValue();
  }

  @Override
  public ParameterType getParameterType() {
    return parameterType;
  }

  public PressureFlushModel getPressureFlushValue() {
    return (PressureFlushModel) ((ParameterValueObj) getValue()).getValue();
  }

  public ScheduleModel getScheduleValue() {
    return (ScheduleModel) ((ParameterValueObj) getValue()).getValue();
  }

  @Override
  public ParameterValue<Object> getValue() {
    return parameterValue;
  }

  /**
   * Returns the enum's declaration position, for example 0 for the first VolumeUnit constant, so
   * reordering VolumeUnit changes this number.
   */
  public int getVolumeUnitOrdinal() {
    return ((VolumeUnit) ((ParameterValueObj) getValue()).getValue()).ordinal();
  }
}
