/*
 * Reuses the sign-in request's client fields and endpoint, but sends the stored refresh token in
 * place of the client secret, with grant type "refresh_token".
 */
package com.garraro.adi.network.requests.b2c;

import com.garraro.adi.network.objects.UserLoginData;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserRefreshTokenRequest extends UserSigInRequest {

    /**
     * Read from the UserLoginData singleton once, at construction, so a token stored later does
     * not change this instance's body.
     */
    private final String refresh_token = UserLoginData.instance().refreshToken;

        public UserRefreshTokenRequest() {
        // Runs after the parent's field initializers, replacing the "client_credentials" default
        // before toRequestBody reads it.
        grant_type = "refresh_token";
    }


    @Override
    public RequestBody toRequestBody() {

        final RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("refresh_token", refresh_token)
                .addFormDataPart("client_id", client_id)
                .addFormDataPart("grant_type", grant_type)
                .addFormDataPart("scope", scope)
                .build();

        return body;
    }

    @Override
    public int requestType() {
        return 16;
    }
}
