/*
 * Sends an FCM token to the server in a single request. prepare wraps the token in a
 * SyncFCMTokenRequest, and start sends it through SyncFCMTokenCallback. onHandleResponse keeps an
 * FCMTokenResponse as the result and completes, or fails with the error carried by any other
 * response.
 */
package com.garraro.adi.network.operations;

import com.garraro.adi.network.NetworkClient;
import com.garraro.adi.network.requests.SyncFCMTokenRequest;
import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.FCMTokenResponse;
import com.garraro.adi.network.responses.NetError;

public class SyncFCMTokenOperation extends ANetOperation<FCMTokenResponse> {
    private final String token;

    public SyncFCMTokenOperation(String token) {
        this.token = token;
    }

    @Override
    public int operationType() {
        return 10;
    }

    @Override
    public NetError getError() {
        // Returns null until an FCMTokenResponse is stored, and again after clean().
        return mResponse != null ? mResponse.error : null;
    }

    @Override
    public FCMTokenResponse getResponse() {
        return mResponse;
    }

    @Override
    public void prepare() {
        super.prepare();
        // Must run before start, because start sends mRequest as it is.
        mRequest = new SyncFCMTokenRequest(token);
    }

    @Override
    public void clean() {
        mRequest = null;
        mResponse = null;
    }

    @Override
    public void start() {
        super.start();
        try {
            NetworkClient.instance().call(mRequest, new SyncFCMTokenCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception during the send fails the operation with code 999.
            failed(999, e.getMessage());
        }
    }

    @Override
    protected void onHandleResponse(AResponse<?> response) {
        super.onHandleResponse(response);
        // Any reply that is not an FCMTokenResponse fails the operation with that reply's error.
        if (response instanceof FCMTokenResponse) {
            mResponse = (FCMTokenResponse) response;
            completed();
        } else {
            failed(response.error);
        }
    }
}
