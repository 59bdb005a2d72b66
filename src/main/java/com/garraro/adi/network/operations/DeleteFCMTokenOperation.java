/*
 * Sends one request that deletes the given FCM token and ends the operation from the server's
 * answer. start() sends a freshly built request through DeleteFCMTokenCallback, which feeds the
 * answer to onHandleResponse().
 */
package com.garraro.adi.network.operations;

import com.garraro.adi.network.NetworkClient;
import com.garraro.adi.network.requests.DeleteFCMTokenRequest;
import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.FCMTokenResponse;
import com.garraro.adi.network.responses.NetError;

public class DeleteFCMTokenOperation extends ANetOperation<FCMTokenResponse> {

    private final String token;

    public DeleteFCMTokenOperation(String token) {
        this.token = token;
    }

    public void clean() {
        mRequest = null;
        mResponse = null;
    }

    public NetError getError() {
        return (mResponse != null ? mResponse.error : null);
    }

    public FCMTokenResponse getResponse() {
        return mResponse;
    }

    @Override
    protected void onHandleResponse(AResponse<?> response) {
        super.onHandleResponse(response);
        // Any answer other than an FCMTokenResponse is treated as an error reply and fails the
        // operation with its NetError; an FCMTokenResponse completes it.
        if (!(response instanceof FCMTokenResponse)) {
            failed(response.error);
            return;
        }

        completed();
    }

    public int operationType() {
        return 11;
    }

    public void prepare() {
        super.prepare();

        mRequest = new DeleteFCMTokenRequest(token);
    }

    public void start() {
        super.start();

        try {
            // start() sends its own new DeleteFCMTokenRequest, so the request built in prepare()
            // is not the one sent.
            NetworkClient.instance().call(new DeleteFCMTokenRequest(token), new DeleteFCMTokenCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while sending fails the operation at once with code 999 and the
            // exception's message.
            failed(999, e.getMessage());
        }

    }
}
