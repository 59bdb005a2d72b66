/*
 * Network operation that sends a StoreReedMessageRequest built from a message id and a client id,
 * then records the reply. start calls NetworkClient and ends with completed() when a
 * StoreReedMessageResponse arrives. Any other reply ends with failed() carrying that reply's
 * error, and an exception thrown by the call ends with failed() without one. Operation type 13
 * matches the request's type 13.
 */
package com.garraro.adi.network.operations;

import com.garraro.adi.network.INetworkResponse;
import com.garraro.adi.network.NetworkClient;
import com.garraro.adi.network.requests.StoreReedMessageRequest;
import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.NetError;
import com.garraro.adi.network.responses.StoreReedMessageResponse;

public class StoreReedMessageOpertaion extends ANetOperation<StoreReedMessageResponse> {

    /**
     * Kept so that both prepare and start can build a request from the same ids.
     */
    private String clientId;
    private String messageId;
    public StoreReedMessageOpertaion(String messageId, String clientId){
        this.messageId = messageId;
        this.clientId = clientId;
    }

    @Override
    public void clean() {
        mRequest = null;
        mResponse = null;
    }

    @Override
    public NetError getError() {
        // Reads the error only from a stored response; in the failure branch mResponse is never
        // set, so that error reaches callers through failed(response.error) instead.
        return mResponse != null ? mResponse.error : null;
    }

    @Override
    public StoreReedMessageResponse getResponse() {
        return mResponse;
    }

    @Override
    public int operationType() {
        return 13;
    }

    @Override
    public void prepare() {
        super.prepare();
        // start does not send this mRequest; it builds its own request from the same ids.
        mRequest = new StoreReedMessageRequest(messageId, clientId);
    }

    @Override
    public void start() {
        super.start();
        try {
            NetworkClient.instance().call(new StoreReedMessageRequest(messageId, clientId), new INetworkResponse<AResponse>() {
                @Override
                public void onResponse(AResponse response) {

                    // An error reply arrives as a plain AResponse carrying only the error.
                    if (response instanceof StoreReedMessageResponse) {
                        mResponse = (StoreReedMessageResponse) response;

                    } else {
                        failed(response.error);
                        return;
                    }
                    // mResponse is assigned before completed() runs, so getResponse already
                    // returns the reply at that point.
                    completed();
                }

                @Override
                public void onReCall() {

                }
            });
        } catch (Exception e) {
            // Only exceptions thrown while issuing the call land here; they fail the operation
            // without a NetError.
            e.printStackTrace();
            failed();
        }
    }
}
