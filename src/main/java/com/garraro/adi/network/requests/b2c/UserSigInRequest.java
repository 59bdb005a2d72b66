/*
 * Builds the unauthenticated token request for the sign-in URL and parses the reply into a
 * UserSignInResponse. It is sent as a multipart form of client id, secret, grant type and scope,
 * all read from NetworkUtils when the object is built. UserRefreshTokenRequest extends it,
 * changing the grant type and the form fields.
 */
package com.garraro.adi.network.requests.b2c;

import com.garraro.adi.network.NetworkUtils;
import com.garraro.adi.network.requests.ARequest;
import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.b2c.UserSignInResponse;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UserSigInRequest extends ARequest {

        protected final String client_id = NetworkUtils.getClientId();
        protected final String client_secret =  NetworkUtils.getClientSecret();
        /**
         * Not final so a subclass constructor can replace the "client_credentials" default before
         * the body is built.
         */
        protected String grant_type = "client_credentials";
        protected final String scope =  NetworkUtils.getScopeId();

    public UserSigInRequest() {

    }


    @Override
    public boolean requireAuth() {
        return false;
    }

    @Override
    public String endpointUrl() {
        return NetworkUtils.getSignInUrl();
    }


    /**
     * Builds a fresh body on each call from the current field values; a subclass that overrides
     * this decides which fields are sent.
     */
    public RequestBody toRequestBody() {

        final RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("client_secret", client_secret)
                .addFormDataPart("client_id", client_id)
                .addFormDataPart("grant_type", grant_type)
                .addFormDataPart("scope", scope)
                .build();
        return body;
    }

    @Override
    public AResponse toResponse(String json) {
        return new UserSignInResponse().parse(json);
    }

    @Override
    public int requestType() {
        return 16;
    }
}
