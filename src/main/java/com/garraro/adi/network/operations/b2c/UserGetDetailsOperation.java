/*
 * Fetches the user's details with a request that takes no arguments. On a matching reply it passes
 * the data to AccountModel.updateDetailsIfNeeded and then calls completed. Any other reply type
 * calls failed with its error, and a throw while sending becomes code 999. toBusEvent publishes
 * only whether details came back.
 */
package com.garraro.adi.network.operations.b2c;

import com.garraro.adi.models.AccountModel;
import com.garraro.adi.network.NetworkClient;
import com.garraro.adi.network.operations.ANetOperation;
import com.garraro.adi.network.requests.b2c.GetUserDetailsRequest;
import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.BaseResponse;
import com.garraro.adi.network.responses.NetError;
import com.garraro.adi.network.responses.b2c.UserGetDetailsResponse;

import app.logging.MainThreadLogger;
import events.UserDetailsEvent;

public class UserGetDetailsOperation extends ANetOperation<UserGetDetailsResponse> {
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
    public UserGetDetailsResponse getResponse() {
        return mResponse;
    }

    @Override
    protected void onHandleFailure(int code, String description) {
        super.onHandleFailure(code, description);
        // The error-only response stored here makes getError return this code and description
        // after a failure.
        mResponse = BaseResponse.createWithError(new AResponse(code, description), UserGetDetailsResponse.class);
    }

    @Override
    protected void onHandleResponse(AResponse<?> response) {
        // A generic error reply is not a UserGetDetailsResponse, so it takes this path with its
        // own error.
        if (!(response instanceof UserGetDetailsResponse)) {
            failed(response.error);
            return;
        }

        mResponse = (UserGetDetailsResponse) response;
        // The model is updated before completed, so completion listeners run after the update.
        AccountModel.updateDetailsIfNeeded(mResponse.data);
        completed();
    }

    @Override
    public int operationType() {
        return 23;
    }

    @Override
    public void prepare() {
        // The request has no parameters, so prepare can be called again to rebuild it.
        mRequest = new GetUserDetailsRequest();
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
            // A throw during sending is turned into failure code 999 with the exception message.
            failed(999, e.getMessage());
        }
    }

    @Override
    public void toBusEvent() {
        MainThreadLogger logger = MainThreadLogger.getInstance();
        // The event carries only whether data was present, not the details themselves.
        logger.logError(new UserDetailsEvent(mResponse.data != null));
    }
}
