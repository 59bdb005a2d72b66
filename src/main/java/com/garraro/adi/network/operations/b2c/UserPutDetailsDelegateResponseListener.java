/*
 * Routes responses for a UserPutDetailsOperation through the static onPutDetailsResponse hook
 * rather than onHandleResponse. Abort and re-call go to NetworkResponseHandlers with this
 * listener.
 */
package com.garraro.adi.network.operations.b2c;

import com.garraro.adi.network.INetworkResponse;
import com.garraro.adi.network.NetworkResponseHandlers;
import com.garraro.adi.network.responses.AResponse;

public final class UserPutDetailsDelegateResponseListener implements INetworkResponse {

    public final UserPutDetailsOperation operation;

    public UserPutDetailsDelegateResponseListener(UserPutDetailsOperation operation) {
        this.operation = operation;
    }

    @Override
    public final void onResponse(AResponse response) {
        // Uses a different entry point from UserPutDetailsResponseListener, so the two listeners
        // lead into separate handling paths in the same operation.
        UserPutDetailsOperation.onPutDetailsResponse(operation, response);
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
