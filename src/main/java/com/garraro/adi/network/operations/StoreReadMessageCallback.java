/*
 * Connects a StoreReadMessageOperation to the network client's response interface. Each response
 * is forwarded to the operation, and abort and re-call requests go to NetworkResponseHandlers with
 * this callback as the argument.
 */
package com.garraro.adi.network.operations;

import com.garraro.adi.network.INetworkResponse;
import com.garraro.adi.network.NetworkResponseHandlers;
import com.garraro.adi.network.responses.AResponse;

public final class StoreReadMessageCallback implements INetworkResponse {
    public final StoreReadMessageOperation operation;
    public StoreReadMessageCallback(StoreReadMessageOperation operation) {
        this.operation = operation;
    }

    @Override
    public final void onResponse(AResponse aResponse) {
        // The response is not inspected here; the operation's type check decides the outcome.
        operation.onHandleResponse(aResponse);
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
