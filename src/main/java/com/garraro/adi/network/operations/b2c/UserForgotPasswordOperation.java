/*
 * Starts a forgotten-password flow for an email and publishes the session id the server returns.
 * prepare builds a ForgotPasswordRequest from the email, and start sends it with onHandleResponse
 * as the reply handler. That handler stores a ForgotPasswordResponse and calls completed, or calls
 * failed with the reply's error. On failure a response holding only the error code and description
 * is stored, so getError still has something to return.
 */
package com.garraro.adi.network.operations.b2c;

import com.garraro.adi.network.NetworkClient;
import com.garraro.adi.network.operations.ANetOperation;
import com.garraro.adi.network.requests.b2c.ForgotPasswordRequest;
import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.BaseResponse;
import com.garraro.adi.network.responses.NetError;
import com.garraro.adi.network.responses.b2c.ForgotPasswordResponse;

import app.logging.MainThreadLogger;
import events.SessionEvent;

public class UserForgotPasswordOperation extends ANetOperation<ForgotPasswordResponse> {
    private final String email;

    public UserForgotPasswordOperation(String email) {
        this.email = email;
    }

    @Override
    public void clean() {
        mRequest = null;
        mResponse = null;
    }

    public String getEmail() {
        return email;
    }

    @Override
    public NetError getError() {
        return mResponse != null ? mResponse.error : null;
    }

    @Override
    public ForgotPasswordResponse getResponse() {
        return mResponse;
    }

    @Override
    protected void onHandleFailure(int code, String description) {
        super.onHandleFailure(code, description);
        // Replaces any earlier reply with an error-only ForgotPasswordResponse built from this
        // code and description.
        mResponse = BaseResponse.createWithError(new AResponse(code, description), ForgotPasswordResponse.class);
    }

    @Override
    protected void onHandleResponse(AResponse<?> response) {
        // A reply of any other type fails the operation with that reply's own error.
        if (!(response instanceof ForgotPasswordResponse)) {
            failed(response.error);
            return;
        }

        mResponse = (ForgotPasswordResponse) response;
        completed();
    }

    @Override
    public int operationType() {
        return 20;
    }

    @Override
    public void prepare() {
        // The request is built here, so start, which sends mRequest, needs prepare to have run
        // first.
        mRequest = new ForgotPasswordRequest(email);
        super.prepare();
    }

    @Override
    public void start() {
        super.start();
        try {
            NetworkClient network = NetworkClient.instance();
            network.call(mRequest, this::onHandleResponse);
        }
        catch (Exception e){
            e.printStackTrace();
            // Exceptions thrown while sending become failure code 999 carrying the exception
            // message.
            failed(999, e.getMessage());
        }
    }

    @Override
    public void toBusEvent() {
        // Reads mResponse.data.sessionId, so a reply whose data is set must be stored.
        MainThreadLogger.getInstance().logError(new SessionEvent(mResponse.data.sessionId));
    }
}
