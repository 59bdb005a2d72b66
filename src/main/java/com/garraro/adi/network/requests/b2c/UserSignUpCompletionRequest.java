/*
 * Completes a registration session identified by its id, without authentication, and parses the
 * reply into a UserSignUpCompletionResponse.
 */
package com.garraro.adi.network.requests.b2c;

import com.garraro.adi.network.NetworkUtils;
import com.garraro.adi.network.requests.ARequest;
import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.b2c.UserSignUpCompletionResponse;

public class UserSignUpCompletionRequest extends ARequest {


    public final String sessionId;

    public UserSignUpCompletionRequest(String sessionId) {
        this.sessionId = sessionId;
    }


    @Override
    public boolean requireAuth() {
        return false;
    }

    @Override
    public String endpointUrl() {
        // For session "s1" the path is the tenant prefix plus "/users/register/s1";
        // UserVerificationRequest uses the same path with "/verify" appended.
        final String endpointUrl = NetworkUtils.getUnAuthRequestUrl(NetworkUtils.isBuildTypeHaveTenants(false) + "/users/register/" + sessionId);

        return endpointUrl;
    }

    @Override
    public AResponse toResponse(String json) {
        final AResponse response = new UserSignUpCompletionResponse().parse(json);
        return response;
    }

    @Override
    public int requestType() {
        return 18;
    }
}
