/*
 * Uploads the user's details and then reads them back, so the operation ends holding the server's
 * current copy. start sends the request built in prepare and routes the reply to
 * handlePutDetailsResponse. On a UserPutDetailsResponse, that handler issues a
 * GetUserDetailsRequest whose reply goes to onHandleResponse. There the reply is stored,
 * AccountModel is updated and completed is called. A wrong reply type at either step calls failed
 * with that reply's error. The generic type, getResponse and mResponse therefore hold the
 * get-details reply, not the put reply.
 */
package com.garraro.adi.network.operations.b2c;

import com.garraro.adi.models.AccountModel;
import com.garraro.adi.network.NetworkClient;
import com.garraro.adi.network.operations.ANetOperation;
import com.garraro.adi.network.requests.b2c.GetUserDetailsRequest;
import com.garraro.adi.network.requests.b2c.PutUserDetailsRequest;
import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.BaseResponse;
import com.garraro.adi.network.responses.NetError;
import com.garraro.adi.network.responses.b2c.UserGetDetailsResponse;
import com.garraro.adi.network.responses.b2c.UserPutDetailsResponse;

import app.logging.MainThreadLogger;
import events.UserDetailsEvent;

public class UserPutDetailsOperation extends ANetOperation<UserGetDetailsResponse> {

    // After a successful update, the details are fetched again
    /**
     * Static entry point used by UserPutDetailsDelegateResponseListener.
     */
    public static void onPutDetailsResponse(UserPutDetailsOperation operation, AResponse response) {
        operation.handlePutDetailsResponse(response);
    }

    private void handlePutDetailsResponse(AResponse<?> response) {
        // Only the type of the put reply decides whether to continue; its contents are not read.
        if (!(response instanceof UserPutDetailsResponse)) {
            failed(response.error);
            return;
        }

        // The follow-up get request is not stored in mRequest, so mRequest still holds the put
        // request afterwards.
        NetworkClient network = NetworkClient.instance();
        GetUserDetailsRequest request = new GetUserDetailsRequest();
        network.call(request, this::onHandleResponse);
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
    public UserGetDetailsResponse getResponse() {
        return mResponse;
    }

    @Override
    protected void onHandleFailure(int code, String description) {
        super.onHandleFailure(code, description);
        // After a failure at either step, mResponse becomes an error-only get-details response
        // carrying this code and description.
        mResponse = BaseResponse.createWithError(new AResponse(code, description), UserGetDetailsResponse.class);
    }

    @Override
    protected void onHandleResponse(AResponse<?> response) {
        if (!(response instanceof UserGetDetailsResponse)) {
            failed(response.error);
            return;
        }

        mResponse = (UserGetDetailsResponse) response;
        // AccountModel is updated from the read-back data, not from what was sent, and before
        // completion is signalled.
        AccountModel.updateDetailsIfNeeded(mResponse.data);
        completed();
    }

    @Override
    public int operationType() {
        return 24;
    }

    @Override
    public void prepare() {
        // Here the base prepare step runs before the request is created, the reverse of the order
        // in the sibling operations.
        super.prepare();
        mRequest = PutUserDetailsRequest.create();
    }

    @Override
    public void start() {
        super.start();
        try {
            NetworkClient network = NetworkClient.instance();
            // The reply goes to the put handler, because onHandleResponse accepts only the later
            // get-details reply.
            network.call(mRequest, this::handlePutDetailsResponse);
        }
        catch (Exception e){
            e.printStackTrace();
            failed(999, e.getMessage());
        }
    }

    @Override
    public void toBusEvent() {
        MainThreadLogger logger = MainThreadLogger.getInstance();
        // Publishes whether the read-back reply carried data.
        logger.logError(new UserDetailsEvent(mResponse.data != null));
    }
}
