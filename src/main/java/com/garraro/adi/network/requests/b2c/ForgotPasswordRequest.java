/*
 * Starts a password reset for an email address without authentication, and parses the reply into a
 * ForgotPasswordResponse.
 */
package com.garraro.adi.network.requests.b2c;

import com.garraro.adi.network.NetworkUtils;
import com.garraro.adi.network.requests.ARequest;
import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.b2c.ForgotPasswordResponse;

public class ForgotPasswordRequest extends ARequest {

    private final String email;

    public ForgotPasswordRequest(String email) {
        this.email = email;
    }


    @Override
    public boolean requireAuth() {
        return false;
    }

    @Override
    public String endpointUrl() {
        return NetworkUtils.getUnAuthRequestUrl(NetworkUtils.isBuildTypeHaveTenants(true) + "/users/" + email + "/password/reset");
    }

    @Override
    public AResponse toResponse(String json) {
        return new ForgotPasswordResponse().parse(json);
    }

    @Override
    public int requestType() {
        return 20;
    }


    public String getEmail() {
        return email;
    }
}
