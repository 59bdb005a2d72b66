/*
 * Finishes a sign-up for a session id and publishes whether it succeeded. prepare builds the
 * request from the session id, and start sends it with onHandleResponse as the reply handler. That
 * handler stores a UserSignUpCompletionResponse and calls completed, or calls failed with the
 * reply's error. After a failure mResponse holds an error-only response, so getError can report
 * it. toBusEvent reads the success flag from the stored response's status.
 */
package com.garraro.adi.network.operations.b2c;

import com.garraro.adi.network.NetworkClient;
import com.garraro.adi.network.operations.ANetOperation;
import com.garraro.adi.network.requests.b2c.UserSignUpCompletionRequest;
import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.BaseResponse;
import com.garraro.adi.network.responses.NetError;
import com.garraro.adi.network.responses.b2c.UserSignUpCompletionResponse;

import app.logging.MainThreadLogger;
import events.SignUpCompletionEvent;

public class UserSignUpCompletionOperation extends ANetOperation<UserSignUpCompletionResponse> {
    private final String sessionId;

    public UserSignUpCompletionOperation(String sessionId) {

        this.sessionId = sessionId;
    }

    @Override
    public void clean() {
        mRequest = null;
        mResponse = null;
    }

    @Override
    public NetError getError() {
        return mResponse != null ? mResponse.error : null;
    }

    @Override
    public UserSignUpCompletionResponse getResponse() {
        return mResponse;
    }

    @Override
    protected void onHandleFailure(int code, String description) {
        super.onHandleFailure(code, description);
        // The error-only response built here replaces any earlier reply and carries this code and
        // description.
        mResponse = BaseResponse.createWithError(new AResponse(code, description), UserSignUpCompletionResponse.class);
    }

    @Override
    protected void onHandleResponse(AResponse<?> response) {
        // A reply of another type, such as a generic error reply, fails the operation with its own
        // error.
        if (!(response instanceof UserSignUpCompletionResponse)) {
            failed(response.error);
            return;
        }

        mResponse = (UserSignUpCompletionResponse) response;
        completed();
    }

    @Override
    public int operationType() {
        return 18;
    }

    @Override
    public void prepare() {
        // The request is built here, so start needs prepare to have run first.
        mRequest = new UserSignUpCompletionRequest(sessionId);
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
            // A throw during sending is reported as failure code 999 with the exception message.
            failed(999, e.getMessage());
        }
    }

    @Override
    public void toBusEvent() {
        MainThreadLogger logger = MainThreadLogger.getInstance();
        // The success flag comes from the response status, and the second event argument is always
        // true; mResponse must be non-null.
        logger.logError(new SignUpCompletionEvent(mResponse.status.isSuccess(), true));
    }
}
