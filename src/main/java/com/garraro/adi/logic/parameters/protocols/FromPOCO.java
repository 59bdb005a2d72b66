package com.garraro.adi.logic.parameters.protocols;

import com.orm.SugarRecord;

/**
 * FromObject is bounded by SugarRecord, so only ORM records can be converted.
 */
public interface FromPOCO<FromObject extends SugarRecord, ToObject> {

    /**
     * Map from DB object to Model object.
     *
     * @return model mapped from poco
     */
    ToObject convertFrom(FromObject fromObject);
}
