/*
 * Routes replies to the static StoreAlertLogsOperation.handleStoreResponse, passing the stored
 * operation, rather than to onHandleResponse as StoreAlertLogsCallback does. Abort and re-call go
 * to NetworkResponseHandlers with this callback.
 */
package com.garraro.adi.network.operations;

import com.garraro.adi.network.INetworkResponse;
import com.garraro.adi.network.NetworkResponseHandlers;
import com.garraro.adi.network.responses.AResponse;

public final class StoreAlertLogsResponseCallback implements INetworkResponse {
    public final StoreAlertLogsOperation instance;

    public StoreAlertLogsResponseCallback(StoreAlertLogsOperation instance) {
        this.instance = instance;
    }

    @Override
    public final void onResponse(AResponse aResponse) {
        // The held instance is passed explicitly because the handler is static.
        StoreAlertLogsOperation.handleStoreResponse(instance, aResponse);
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
