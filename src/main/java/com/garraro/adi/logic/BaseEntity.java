/*
 * Base model that carries a UUID string fixed at construction and exposed read-only to outside
 * callers.
 */
package com.garraro.adi.logic;

import com.garraro.adi.models.BaseModel;

public class BaseEntity extends BaseModel {

    protected String uuid;

    public BaseEntity(String uuid) {
        this.uuid = uuid;
    }

    public String getUuid() {
        return uuid;
    }

}
