/*
 * Registers a push token. The constructor records the stored account id and email, the given token
 * and the fixed platform "Android", the accessors expose them, and the reply is parsed into an
 * FCMTokenResponse.
 */
package com.garraro.adi.network.requests;

import com.garraro.adi.models.AccountModel;
import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.FCMTokenResponse;

public class SyncFCMTokenRequest extends ARequest {
    private final String pushTokenId;
    private final String platform;
    private final String email;
    private final String id;

    /**
     * Builds the same values as DeleteFCMTokenRequest, but the token is kept in pushTokenId and
     * the type code is SendFCMToken. AccountModel.load() is called once for the id and once for
     * the email.
     */
    public SyncFCMTokenRequest(String pushToken) {
        id = AccountModel.load().getId();
        pushTokenId = pushToken;
        email = AccountModel.load().getEmail();
        platform = "Android";
    }

    @Override
    public int requestType() {
        return RequestType.SendFCMToken;
    }

    @Override
    public AResponse toResponse(String response) {
        return new FCMTokenResponse().parse(response);
    }

    public String clientId() {
        return id;
    }

    public String token() {
        return pushTokenId;
    }

    public String platform() {
        return platform;
    }

    public String email() {
        return email;
    }
}
