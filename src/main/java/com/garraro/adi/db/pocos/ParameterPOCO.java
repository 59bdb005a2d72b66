/*
 * Stores one parameter value as text, with at most one row per controllerUUID and parameterType
 * pair.
 */
package com.garraro.adi.db.pocos;

import com.orm.SugarRecord;
import com.orm.dsl.MultiUnique;

@MultiUnique("controllerUUID, parameterType")
public class ParameterPOCO extends SugarRecord {

    public String uuid;
    public String controllerUUID;
    public String parameterType;
    public String value;
}
