/*
 * Asks the server whether an account exists for an email and publishes the answer. prepare builds
 * the request from the email, and start sends it with onHandleResponse as the reply handler. That
 * handler stores a matching reply and calls completed, or calls failed with the reply's error.
 * After a failure mResponse holds an error-only response, so getError can still report it.
 * toBusEvent then reads the exists flag from the stored response.
 */
package com.garraro.adi.network.operations.b2c;

import com.garraro.adi.network.NetworkClient;
import com.garraro.adi.network.operations.ANetOperation;
import com.garraro.adi.network.requests.b2c.CheckUserExistsRequest;
import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.BaseResponse;
import com.garraro.adi.network.responses.NetError;
import com.garraro.adi.network.responses.b2c.CheckUserExistsResponse;

import app.logging.MainThreadLogger;
import events.CheckUserExistsEvent;

public class UserCheckExistsOperation extends ANetOperation<CheckUserExistsResponse> {
    private final String email;

    public UserCheckExistsOperation(String email) {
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
    public CheckUserExistsResponse getResponse() {
        return mResponse;
    }

    @Override
    protected void onHandleFailure(int code, String description) {
        super.onHandleFailure(code, description);
        // createWithError builds a CheckUserExistsResponse that carries only this code and
        // description, which getError then returns.
        mResponse = BaseResponse.createWithError(new AResponse(code, description), CheckUserExistsResponse.class);
    }

    @Override
    protected void onHandleResponse(AResponse<?> response) {
        // Any other reply type, including a generic error reply, ends the operation with that
        // reply's error.
        if (!(response instanceof CheckUserExistsResponse)) {
            failed(response.error);
            return;
        }

        mResponse = (CheckUserExistsResponse) response;
        completed();
    }

    @Override
    public int operationType() {
        return 15;
    }

    @Override
    public void prepare() {
        // The request is built here, so start sends mRequest only after prepare has run.
        mRequest = new CheckUserExistsRequest(email);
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
            // A throw from the client or the request is reported as failure code 999 with the
            // exception message.
            failed(999, e.getMessage());
        }
    }

    @Override
    public void toBusEvent() {
        MainThreadLogger logger = MainThreadLogger.getInstance();
        // Dereferences mResponse.data, so it needs a stored reply whose data is set.
        logger.logError(new CheckUserExistsEvent(email, mResponse.data.isExists));
    }
}
