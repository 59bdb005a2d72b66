/*
 * Uploads alert history. The constructor turns each stored AlertsPOCO into an AlertLogObj tagged
 * with the controller number and id, getAlertsLogs exposes the resulting list, and replies are
 * parsed as StoreLogResponse.
 */
package com.garraro.adi.network.requests;

import com.garraro.adi.db.pocos.AlertsPOCO;
import com.garraro.adi.network.objects.AlertLogObj;
import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.StoreLogResponse;

import java.util.ArrayList;
import java.util.List;

public class StoreAlertLogsRequest extends ARequest {

    private List<AlertLogObj> alertsLogs;

    public StoreAlertLogsRequest(List<? extends AlertsPOCO> source, String controllerNumber, String controllerId) {
        convert(source, controllerNumber,controllerId);
    }

    @Override
    public int requestType() {
        return RequestType.StoreAlertsLogs;
    }

    @Override
    public AResponse toResponse(String response) {
        return new StoreLogResponse().parse(response);
    }

    /**
     * Builds a new list in source order with one entry per row. An empty source gives an empty
     * list rather than null, and a null source throws when the loop starts.
     */
    private void convert(List<? extends AlertsPOCO> source, String controllerNumber, String controllerId) {
        alertsLogs = new ArrayList<>();
        for (AlertsPOCO poco : source) {
            AlertLogObj obj = new AlertLogObj(poco, controllerNumber, controllerId);
            alertsLogs.add(obj);
        }
    }

    public List<AlertLogObj> getAlertsLogs() {
        return alertsLogs;
    }
}
