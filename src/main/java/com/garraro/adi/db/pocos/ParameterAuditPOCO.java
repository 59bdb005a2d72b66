/*
 * Records one parameter change for a controller as a Sugar ORM row, with old and new values kept
 * as strings plus added and updated times.
 */
package com.garraro.adi.db.pocos;

import com.garraro.adi.logic.parameters.ParameterType;
import com.orm.SugarRecord;

public class ParameterAuditPOCO extends SugarRecord {

    public String uuid;
    public String controllerUUID;
    public String paramName;
    public String parameterUUID;
    public String oldValue;
    public String newValue;
    public long updated;
    public long added;

    public ParameterAuditPOCO() { }

    public ParameterAuditPOCO(String uuid) {
        this.uuid = uuid;
    }

    public String display() {
        // Takes the second comma-separated field, so "x,y" gives "y"; a paramName without a comma
        // throws ArrayIndexOutOfBoundsException.
        String typeName = paramName.split(",")[1];
        return ParameterType.eng(typeName);
    }

    public String getParamName() {
        String typeName = paramName.split(",")[1];
        return ParameterType.display(typeName);
    }
}
