/*
 * Describes an unauthenticated request that asks the server whether an account exists for an email
 * address, and parses the reply into a CheckUserExistsResponse.
 */
package com.garraro.adi.network.requests.b2c;

import com.garraro.adi.network.NetworkUtils;
import com.garraro.adi.network.requests.ARequest;
import com.garraro.adi.network.responses.b2c.CheckUserExistsResponse;

public class CheckUserExistsRequest extends ARequest {


    private final String email;

    public CheckUserExistsRequest(String email) {
        this.email = email;
    }


    @Override
    public boolean requireAuth() {
        return false;
    }

    @Override
    public String endpointUrl() {
        // The email is joined into the path as-is, without encoding, so it must already be valid
        // as a path segment; the tenant helper is called with true here.
        return NetworkUtils.getUnAuthRequestUrl(NetworkUtils.isBuildTypeHaveTenants(true) + "/users/" + email + "/exists");
    }

    @Override
    public CheckUserExistsResponse toResponse(String json) {
        return new CheckUserExistsResponse().parse(json);
    }

    @Override
    public int requestType() {
        return 15;
    }


    public String getEmail() {
        return email;
    }
}
