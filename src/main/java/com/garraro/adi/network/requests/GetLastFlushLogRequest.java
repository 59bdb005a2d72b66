/*
 * Asks for the latest flush logs of one controller for one client. Both ids are fixed at
 * construction, and the reply text is parsed into a GetLastFlushLogResponse.
 */
package com.garraro.adi.network.requests;

import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.GetLastFlushLogResponse;

public class GetLastFlushLogRequest extends ARequest {
    private final String controllerId;
    private final String clientId;

    public GetLastFlushLogRequest(String controllerId, String clientId) {
        this.controllerId = controllerId;
        this.clientId = clientId;
    }

    @Override
    public int requestType() {
        return RequestType.GetLastFlushLogs;
    }

    @Override
    public AResponse toResponse(String response) {
        // A new GetLastFlushLogResponse is created on each call, and the result of its parse is
        // returned.
        return new GetLastFlushLogResponse().parse(response);
    }

    public String getClientId() {
        return clientId;
    }

    public String getControllerId() {
        return controllerId;
    }
}
