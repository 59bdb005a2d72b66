/*
 * Stores one history event per controller as a Sugar ORM row, unique on time, reason and
 * controllerUUID together.
 */
package com.garraro.adi.db.pocos;

import com.orm.SugarRecord;
import com.orm.dsl.MultiUnique;

@MultiUnique("time, reason, controllerUUID")
public class HistoryPOCO extends SugarRecord {

    public String uuid;
    public String controllerUUID;
    public int sequenceId;
    public int reason;
    public String reasonName;
    public long time;
    public double inletPressure;
    public double dpAfterFlush;
    public double dpPressure;

    /**
     * Derived linearly from sequenceId as value × 0.2 − 10, so sequenceId 150 gives 20.0 and
     * sequenceId 0 gives −10.0.
     */
    public float getFlushTemperature() {
        return sequenceId * 0.2F + -10.0F;
    }

    @Override
    public String toString() {
        return String.format("__HistoryPOCO__ >> id: %s,\nuuid: %s,\ntime: %s,\nreason: %s,\nsequenceId: %s,\ninletPressure: %s,\ndpAfterFlush: %s,\ndpPressure: %s", getId(), uuid, time, reason, sequenceId, inletPressure, dpAfterFlush, dpPressure);
    }
}
