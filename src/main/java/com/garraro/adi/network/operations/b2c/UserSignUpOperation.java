/*
 * Registers a new account from an email and password and publishes the session id the server
 * returns. prepare builds a UserSignUpRequest from both values, and start sends it with
 * onHandleResponse as the reply handler. That handler stores a UserSignUpResponse and calls
 * completed, or calls failed with the reply's error. A throw while sending becomes failure code
 * 999. On failure an error-only response is stored, so getError can still report the code and
 * description.
 */
package com.garraro.adi.network.operations.b2c;

import com.garraro.adi.network.NetworkClient;
import com.garraro.adi.network.operations.ANetOperation;
import com.garraro.adi.network.requests.b2c.UserSignUpRequest;
import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.BaseResponse;
import com.garraro.adi.network.responses.NetError;
import com.garraro.adi.network.responses.b2c.UserSignUpResponse;

import app.logging.MainThreadLogger;
import events.SessionEvent;

public class UserSignUpOperation extends ANetOperation<UserSignUpResponse> {
    private final String email;
    private final String password;

    public UserSignUpOperation(String email, String password) {
        this.email = email;
        this.password = password;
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

    public String getPassword() {
        return password;
    }

    @Override
    public UserSignUpResponse getResponse() {
        return mResponse;
    }

    @Override
    protected void onHandleFailure(int code, String description) {
        super.onHandleFailure(code, description);
        // createWithError builds a UserSignUpResponse that holds only this code and description.
        mResponse = BaseResponse.createWithError(new AResponse(code, description), UserSignUpResponse.class);
    }

    @Override
    protected void onHandleResponse(AResponse<?> response) {
        // Any other reply type ends the operation through failed, with that reply's error.
        if (!(response instanceof UserSignUpResponse)) {
            failed(response.error);
            return;
        }

        mResponse = (UserSignUpResponse) response;
        completed();
    }

    @Override
    public int operationType() {
        return 17;
    }

    @Override
    public void prepare() {
        // Both credentials go into the request here, so start must follow prepare.
        mRequest = new UserSignUpRequest(email, password);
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
            // The exception message becomes the failure description under code 999.
            failed(999, e.getMessage());
        }
    }

    @Override
    public void toBusEvent() {
        MainThreadLogger logger = MainThreadLogger.getInstance();
        // Reads mResponse.data.sessionId, so it needs a stored reply whose data is set.
        logger.logError(new SessionEvent(mResponse.data.sessionId));
    }
}
