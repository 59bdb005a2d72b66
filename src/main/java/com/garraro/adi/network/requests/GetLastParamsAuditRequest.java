/*
 * Asks for the latest parameter audit of one controller for one client. Both ids are fixed at
 * construction, and the reply text is parsed into a GetLastParamsAuditResponse.
 */
package com.garraro.adi.network.requests;

import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.GetLastParamsAuditResponse;

public class GetLastParamsAuditRequest extends ARequest {
    private final String controllerId;
    private final String clientId;

    public GetLastParamsAuditRequest(String controllerId, String clientId) {
        this.controllerId = controllerId;
        this.clientId = clientId;
    }

    @Override
    public int requestType() {
        return RequestType.GetLastParameterAudit;
    }

    @Override
    public AResponse toResponse(String response) {
        // A new GetLastParamsAuditResponse is created on each call, and the result of its parse is
        // returned.
        return new GetLastParamsAuditResponse().parse(response);
    }

    public String getClientId() {
        return clientId;
    }

    public String getControllerId() {
        return controllerId;
    }
}
