/*
 * Fetches the signed-in user's details from the authenticated "users/me" endpoint and parses them
 * into a UserGetDetailsResponse; unlike its siblings it keeps ARequest's own requireAuth.
 */
package com.garraro.adi.network.requests.b2c;

import com.garraro.adi.network.NetworkUtils;
import com.garraro.adi.network.requests.ARequest;
import com.garraro.adi.network.responses.b2c.UserGetDetailsResponse;

public class GetUserDetailsRequest extends ARequest {

    @Override
    public String endpointUrl() {
        return NetworkUtils.getAuthRequestUrl("users/me");
    }

    @Override
    public UserGetDetailsResponse toResponse(String json) {
        return new UserGetDetailsResponse().parse(json);
    }

    @Override
    public int requestType() {
        return 23;
    }
}
