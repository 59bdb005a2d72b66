/*
 * Single-method contract that takes a BaseEntity and returns nothing.
 */
package com.garraro.adi.logic.parameters.protocols;

import com.garraro.adi.logic.BaseEntity;

public interface ToPOCO<FromObject extends BaseEntity> {

    void toPOCO(FromObject fromObject);
}
