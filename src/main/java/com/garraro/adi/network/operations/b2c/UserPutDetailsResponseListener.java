/*
 * Connects the network client to a UserPutDetailsOperation. Each response is passed as received to
 * the operation's onHandleResponse. Abort and re-call events are handed, with this listener, to
 * NetworkResponseHandlers.
 */
package com.garraro.adi.network.operations.b2c;

import com.garraro.adi.network.INetworkResponse;
import com.garraro.adi.network.NetworkResponseHandlers;
import com.garraro.adi.network.responses.AResponse;

public final class UserPutDetailsResponseListener implements INetworkResponse {

    public final UserPutDetailsOperation operation;

    public UserPutDetailsResponseListener(UserPutDetailsOperation operation) {
        this.operation = operation;
    }

    @Override
    public final void onResponse(AResponse response) {
        // This is the direct path; the delegate listener reaches the operation through
        // onPutDetailsResponse instead.
        operation.onHandleResponse(response);
    }

    @Override
    public void onAbort() {
        NetworkResponseHandlers.abort(this);
    }

    @Override
    public void onReCall() {
        NetworkResponseHandlers.reCall(this);
    }

}
