/*
 * Submits a verification code for either a registration session or a password-reset session,
 * chosen by a flag, without authentication. It parses the reply into a UserVerificationResponse.
 */
package com.garraro.adi.network.requests.b2c;

import com.garraro.adi.network.NetworkUtils;
import com.garraro.adi.network.requests.ARequest;
import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.b2c.UserVerificationResponse;

public class UserVerificationRequest extends ARequest {

    /**
     * The session id and the flag are transient, unlike the code, so serializers that honour the
     * modifier skip them; both shape the URL instead.
     */
    public final transient String sessionId;
    public final String verificationCode;
    public final transient boolean resetPassword;

    public UserVerificationRequest(String sessionId, String verificationCode) {
        // The two-argument form always picks the registration flow.
        this(sessionId, verificationCode, false);
    }

    public UserVerificationRequest(String sessionId, String verificationCode, boolean resetPassword) {
        this.sessionId = sessionId;
        this.verificationCode = verificationCode;
        this.resetPassword = resetPassword;
    }


    @Override
    public boolean requireAuth() {
        return false;
    }

    @Override
    public String endpointUrl() {
        // With session "s1" and resetPassword true the path ends
        // "/users/password/reset/s1/verify"; with false it ends "/users/register/s1/verify".
        return NetworkUtils.getUnAuthRequestUrl(NetworkUtils.isBuildTypeHaveTenants(false) + (resetPassword ? "/users/password/reset/" : "/users/register/") + sessionId + "/verify");
    }

    @Override
    public AResponse toResponse(String json) {
        return new UserVerificationResponse().parse(json);
    }

    @Override
    public int requestType() {
        return 19;
    }


    public String getSessionId() {
        return sessionId;
    }


    public boolean isResetPassword() {
        return resetPassword;
    }
}
