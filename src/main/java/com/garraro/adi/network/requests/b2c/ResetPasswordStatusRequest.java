/*
 * Queries the state of a password-reset session by its id, without authentication, and parses the
 * reply into a ResetPasswordStatusResponse.
 */
package com.garraro.adi.network.requests.b2c;

import com.garraro.adi.network.NetworkUtils;
import com.garraro.adi.network.requests.ARequest;
import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.b2c.ResetPasswordStatusResponse;

public class ResetPasswordStatusRequest extends ARequest {

    private final String sessionId;

    public ResetPasswordStatusRequest(String sessionId) {
        this.sessionId = sessionId;
    }


    @Override
    public boolean requireAuth() {
        return false;
    }

    @Override
    public String endpointUrl() {
        // Same path as ResetPasswordRequest without the trailing "/password": for session "s1" it
        // ends in "/users/password/reset/s1".
        return NetworkUtils.getUnAuthRequestUrl(NetworkUtils.isBuildTypeHaveTenants(false) + "/users/password/reset/" + sessionId);
    }

    @Override
    public AResponse toResponse(String json) {
        return new ResetPasswordStatusResponse().parse(json);
    }

    @Override
    public int requestType() {
        return 22;
    }


    public String getSessionId() {
        return sessionId;
    }

}
