/*
 * Holds a reCAPTCHA secret key and a user's response token for the reCAPTCHA site-verification
 * service, and parses the reply into a VerifyRecaptchaResponse. The service is reached through a
 * fixed absolute URL rather than a NetworkUtils helper.
 */
package com.garraro.adi.network.requests.b2c;

import com.garraro.adi.network.requests.ARequest;
import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.b2c.VerifyRecaptchaResponse;

public class VerifyRecaptchaTokenRequest extends ARequest {


    /**
     * Stored under the names secret and response, which the getters expose as getSecretKey and
     * getResponseToken.
     */
    private final String secret;
    private final String response;

    public VerifyRecaptchaTokenRequest(String secretKey, String response) {
        this.secret = secretKey;
        this.response = response;
    }


    @Override
    public boolean requireAuth() {
        return false;
    }

    @Override
    public String endpointUrl() {
        return "https://www.google.com/recaptcha/api/siteverify";
    }

    @Override
    public AResponse toResponse(String json) {
        return new VerifyRecaptchaResponse().parse(json);
    }

    @Override
    public int requestType() {
        return 26;
    }

    public String getResponseToken() {
        return response;
    }

    public String getSecretKey() {
        return secret;
    }
}
