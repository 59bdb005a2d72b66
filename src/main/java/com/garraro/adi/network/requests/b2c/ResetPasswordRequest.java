/*
 * Submits a new password for an existing reset session without authentication, and parses the
 * reply into a ResetPasswordResponse. The session id goes in the URL and the new password in a
 * field.
 */
package com.garraro.adi.network.requests.b2c;

import com.garraro.adi.network.NetworkUtils;
import com.garraro.adi.network.requests.ARequest;
import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.b2c.ResetPasswordResponse;

public class ResetPasswordRequest extends ARequest {

    /**
     * Transient, unlike newPassword, so serializers that honour the modifier skip it; it reaches
     * the server through the URL path.
     */
    private final transient String sessionId;
    private final String newPassword;


    public ResetPasswordRequest(String sessionId, String newPassword) {
        this.sessionId = sessionId;
        this.newPassword = newPassword;
    }


    @Override
    public boolean requireAuth() {
        return false;
    }

    @Override
    public String endpointUrl() {
        // For session "s1" the path is the tenant prefix plus "/users/password/reset/s1/password";
        // the tenant helper gets false here.
        return NetworkUtils.getUnAuthRequestUrl(NetworkUtils.isBuildTypeHaveTenants(false) + "/users/password/reset/" + sessionId + "/password");
    }

    @Override
    public AResponse toResponse(String json) {
        return new ResetPasswordResponse().parse(json);
    }

    @Override
    public int requestType() {
        return 21;
    }


    public String getSessionId() {
        return sessionId;
    }

}
