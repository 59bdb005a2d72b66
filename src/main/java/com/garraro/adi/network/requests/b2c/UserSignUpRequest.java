/*
 * Carries a new account's email and password plus profile fields to the unauthenticated
 * registration endpoint, and parses the reply into a UserSignUpResponse.
 */
package com.garraro.adi.network.requests.b2c;

import com.garraro.adi.network.NetworkUtils;
import com.garraro.adi.network.requests.ARequest;
import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.b2c.UserSignUpResponse;

public class UserSignUpRequest extends ARequest {

    public final String email;
    public final String password;
    /**
     * Public and non-final so callers can replace the constructor's defaults before sending; only
     * email and password are fixed at construction.
     */
    public String fullName;
    public String company;
    public String jobDescription;
    public String preferredLanguage;
    public String units;
    public String country;
    public boolean ShouldReceiveUpdates;

    public UserSignUpRequest(String email, String password) {
        this.email = email;
        this.password = password;
        // Every profile field gets a non-null default, so a request sent without further setup
        // still has a value for each.
        fullName = "invalid";
        company = "company";
        jobDescription = "GROWER";
        preferredLanguage = "en";
        units = "metric";
        country = "AU";
        ShouldReceiveUpdates = false;
    }

    @Override
    public boolean requireAuth() {
        return false;
    }

    @Override
    public String endpointUrl() {
        // The tenant helper gets true here, as for the exists check and forgot-password; no
        // session id exists yet at this step.
        return NetworkUtils.getUnAuthRequestUrl(NetworkUtils.isBuildTypeHaveTenants(true) + "/users/register");
    }

    @Override
    public AResponse toResponse(String json) {
        return new UserSignUpResponse().parse(json);
    }

    @Override
    public int requestType() {
        return 17;
    }


    public String getEmail() {
        return email;
    }

    public String getPassword() {
        return password;
    }

}
