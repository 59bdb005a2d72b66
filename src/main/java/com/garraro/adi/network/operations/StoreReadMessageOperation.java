/*
 * Marks one message as read for a client in a single request. prepare builds the request from the
 * message and client ids, and start sends it through StoreReadMessageCallback. onHandleResponse
 * keeps a StoreReadMessageResponse as the result and completes, or fails with the error of any
 * other response.
 */
package com.garraro.adi.network.operations;

import com.garraro.adi.network.NetworkClient;
import com.garraro.adi.network.requests.StoreReadMessageRequest;
import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.NetError;
import com.garraro.adi.network.responses.StoreReadMessageResponse;

public class StoreReadMessageOperation extends ANetOperation<StoreReadMessageResponse> {
    private final String messageId;
    private final String clientId;

    public StoreReadMessageOperation(String messageId, String clientId) {
        this.messageId = messageId;
        this.clientId = clientId;
    }

    @Override
    public int operationType() {
        return 13;
    }

    @Override
    public NetError getError() {
        // Returns null until a StoreReadMessageResponse has been stored, and again after clean().
        return mResponse != null ? mResponse.error : null;
    }

    @Override
    public StoreReadMessageResponse getResponse() {
        return mResponse;
    }

    @Override
    public void prepare() {
        super.prepare();
        // prepare must run before start, which sends whatever mRequest holds.
        mRequest = new StoreReadMessageRequest(messageId, clientId);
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
            NetworkClient.instance().call(mRequest, new StoreReadMessageCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            // Send errors fail the operation with code 999 and the exception message.
            failed(999, e.getMessage());
        }
    }

    @Override
    protected void onHandleResponse(AResponse<?> response) {
        super.onHandleResponse(response);
        // Base handling has already run. A reply of any other type fails with its own error.
        if (response instanceof StoreReadMessageResponse) {
            mResponse = (StoreReadMessageResponse) response;
            completed();
        } else {
            failed(response.error);
        }
    }
}
