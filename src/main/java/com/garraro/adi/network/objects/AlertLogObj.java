/*
 * Flattens a stored alert record into a payload tagged with its controller and the account's id,
 * replacing the numeric error id with the alert's English name.
 */
package com.garraro.adi.network.objects;

import com.garraro.adi.db.pocos.AlertsPOCO;
import com.garraro.adi.enums.alert_logs.AlertHelper;
import com.garraro.adi.models.AccountModel;

import app.log.DateUtils;

import java.util.Date;

public class AlertLogObj {
    public Date date;
    public String alertName;
    public int value1;
    public int value2;
    public String controllerNumber;
    public String controllerId;
    public String clientId;

    public AlertLogObj(AlertsPOCO p, String controllerNumber, String controllerId) {
        date = DateUtils.toDate(p.time);
        alertName = AlertHelper.getAlertLog(p.errorId).en();
        value1 = p.param1;
        value2 = p.param2;
        this.controllerNumber = controllerNumber;
        this.controllerId = controllerId;
        // AccountModel.load() runs for every instance built, and the id is taken from whatever it
        // returns.
        clientId = AccountModel.load().getId();
    }

}
