package com.garraro.adi.logic.parameters.protocols;

import com.garraro.adi.logic.BaseEntity;

/**
 * Unlike FromPOCO, this starts from a BaseEntity model and returns nothing.
 */
public interface UpdatePOCO<FromObject extends BaseEntity> {

    /**
     * Map from fromObject Model to updated Model object.
     *
     */
    void updateFrom(FromObject fromObject);
}
