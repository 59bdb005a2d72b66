/*
 * Persists one controller alert as a Sugar ORM row, with a composite unique key over time,
 * errorId, controllerUUID and the three raw params, so a second row with the same values breaks
 * the constraint. Display text is built only on demand: convertToParams fills an unpersisted
 * AlertDisplayParams from errorId and the params, and the display getters read from it. Callers
 * must call convertToParams after loading, or the getters return the default object's values.
 */
package com.garraro.adi.db.pocos;

import com.garraro.adi.enums.alert_logs.AlertDisplayParams;
import com.garraro.adi.enums.alert_logs.AlertHelper;
import com.orm.SugarRecord;
import com.orm.dsl.Ignore;
import com.orm.dsl.MultiUnique;

@MultiUnique("time, errorId, controllerUUID, param1, param2, param3")
public class AlertsPOCO extends SugarRecord {

    public String uuid;
    public String controllerUUID;
    public boolean unread;
    public long time;
    public int sequenceId;
    public int errorId;
    public String errorName;
    public int param1;
    public int param2;
    public int param3;

    @Ignore
    private AlertDisplayParams displayParams = new AlertDisplayParams();

    public void convertToParams() {
        this.displayParams = AlertHelper.getDisplayParams(this.errorId, this.param1, this.param2, this.param3);
    }

    public String getParam1Display() {
        return displayParams.param1Display;
    }

    public String getParam2Display() {
        return displayParams.param2Display;
    }

    public String getParam3Display() {
        return displayParams.param3Display;
    }

    public String getParamsDescription() {
        return displayParams.paramsDescription;
    }

    /**
     * Compares errorId, time and the three params, but not controllerUUID, unlike the unique key.
     */
    public boolean isSame(AlertsPOCO alertPoco) {
        return this.errorId == alertPoco.errorId && this.time == alertPoco.time && this.param1 == alertPoco.param1 && this.param2 == alertPoco.param2 && this.param3 == alertPoco.param3;
    }

    @Override
    public String toString() {
        return String.format("__AlertPOCO__ >> id: %s,\nuuid: %s,\nunread: %s,\ntime: %s,\nerrorId: %s,\nsequenceId: %s,\nparam1: %s,\nparam2: %s,\nparam3: %s", getId(), uuid, unread, time, errorName, sequenceId, param1, param2, param3);
    }
}
