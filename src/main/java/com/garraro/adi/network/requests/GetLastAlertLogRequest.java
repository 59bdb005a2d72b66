/*
 * Asks for the latest alert logs of one controller for one client. Both ids are fixed at
 * construction, and the reply text is parsed into a GetLastAlertLogResponse.
 */
package com.garraro.adi.network.requests;

import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.GetLastAlertLogResponse;

public class GetLastAlertLogRequest extends ARequest {
    private final String controllerId;
    private final String clientId;

    public GetLastAlertLogRequest(String controllerId, String clientId) {
        this.controllerId = controllerId;
        this.clientId = clientId;
    }

    @Override
    public int requestType() {
        return RequestType.GetLastAlertsLogs;
    }

    @Override
    public AResponse toResponse(String response) {
        // A new GetLastAlertLogResponse is created on each call, and the result of its parse is
        // returned.
        return new GetLastAlertLogResponse().parse(response);
    }

    public String getClientId() {
        return clientId;
    }

    public String getControllerId() {
        return controllerId;
    }
}
