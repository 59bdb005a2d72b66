/*
 * Stores one water meter reading per row, holding waterFlow and currentDp for a controller, unique
 * on uuid and time together.
 */
package com.garraro.adi.db.pocos;

import com.orm.SugarRecord;
import com.orm.dsl.MultiUnique;

@MultiUnique(value = "uuid, time")
public class WaterMeterLogPOCO extends SugarRecord {

    public String uuid;
    public String controllerUUID;
    public long time;
    public double waterFlow;
    public double currentDp;


    @Override
    public String toString() {
        return String.format("\n__WaterMeterLogPOCO__ >> id: %s,\nuuid: %s,\ntime: %s,\nwaterFlow: %s,\ncurrentDp: %s,\ncontrollerUUID: %s", getId(), uuid, time, waterFlow, currentDp, controllerUUID);
    }
}
