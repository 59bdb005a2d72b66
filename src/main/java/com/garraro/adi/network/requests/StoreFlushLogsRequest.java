/*
 * Uploads flush history. The constructor turns each stored HistoryPOCO into a FlushLogObj tagged
 * with the controller number and id, keeps them in source order, and getFlushLogs exposes the
 * list.
 */
package com.garraro.adi.network.requests;

import com.garraro.adi.db.pocos.HistoryPOCO;
import com.garraro.adi.network.objects.FlushLogObj;
import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.StoreLogResponse;

import java.util.ArrayList;
import java.util.List;

public class StoreFlushLogsRequest extends ARequest {
    private List<FlushLogObj> flushLogs;

    public StoreFlushLogsRequest(List<? extends HistoryPOCO> source, String controllerNumber, String controllerId) {
        convert(source, controllerNumber, controllerId);
    }

    @Override
    public int requestType() {
        return RequestType.StoreFlushLogs;
    }

    @Override
    public AResponse toResponse(String response) {
        // The reply is parsed as a StoreLogResponse, the type StoreFlushLogsOperation expects.
        return new StoreLogResponse().parse(response);
    }

    /**
     * Replaces flushLogs with a new list holding one entry per source row. An empty source yields
     * an empty list, and a null source throws when the loop starts.
     */
    private void convert(List<? extends HistoryPOCO> source, String controllerNumber, String controllerId) {
        flushLogs = new ArrayList<>();
        for (HistoryPOCO poco : source) {
            FlushLogObj obj = new FlushLogObj(poco, controllerNumber, controllerId);
            flushLogs.add(obj);
        }
    }

    public List<FlushLogObj> getFlushLogs() {
        return flushLogs;
    }
}
