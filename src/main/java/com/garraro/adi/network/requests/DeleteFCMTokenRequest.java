/*
 * Carries the removal of a push token. The constructor records the stored account id and email,
 * the given token and the fixed platform "Android", and the accessors expose them; the reply is
 * parsed as a StoreLogResponse.
 */
package com.garraro.adi.network.requests;

import com.garraro.adi.models.AccountModel;
import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.StoreLogResponse;

public class DeleteFCMTokenRequest extends ARequest{

    private final String pushToken;
    private final String platform;
    private final String email;
    private final String id;


    public DeleteFCMTokenRequest(String pushToken) {
        // AccountModel.load() is called once for the id and again for the email, so both values
        // come from the account stored at construction time.
        id = AccountModel.load().getId();
        this.pushToken = pushToken;
        email = AccountModel.load().getEmail();
        platform = "Android";
    }

    @Override
    public int requestType() {
        return RequestType.DeleteFCMToken;
    }

    @Override
    public AResponse toResponse(String response) {
        return new StoreLogResponse().parse(response);
    }

    public String clientId() {
        return id;
    }

    public String token() {
        return pushToken;
    }

    public String platform() {
        return platform;
    }

    public String email() {
        return email;
    }
}
