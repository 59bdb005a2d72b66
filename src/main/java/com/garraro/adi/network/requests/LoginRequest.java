/*
 * Carries a username and password for an account login, and the reply text is parsed into a
 * LoginResponse.
 */
package com.garraro.adi.network.requests;

import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.LoginResponse;

import app.config2.CipherUtils;

public class LoginRequest extends ARequest {
    private final String username;
    private final String password;

    /**
     * With no arguments, the username comes from CipherUtils.getHostTwo() and the password from
     * CipherUtils.getHostOne(). The other constructor takes both values from the caller.
     */
    public LoginRequest() {
        username = CipherUtils.getHostTwo();
        password = CipherUtils.getHostOne();
    }

    public LoginRequest(String username, String password) {
        this.username = username;
        this.password = password;
    }

    @Override
    public int requestType() {
        return RequestType.AccountLogin;
    }

    @Override
    public AResponse toResponse(String response) {
        return new LoginResponse().parse(response);
    }

    public String username() {
        return username;
    }

    public String password() {
        return password;
    }
}
