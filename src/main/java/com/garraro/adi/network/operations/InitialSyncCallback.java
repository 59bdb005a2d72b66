/*
 * Connects an InitialSyncOperation to the network client's response interface. Responses go to the
 * operation held in the instance field, and abort or re-call requests go to
 * NetworkResponseHandlers along with this callback.
 */
package com.garraro.adi.network.operations;

import com.garraro.adi.network.INetworkResponse;
import com.garraro.adi.network.NetworkResponseHandlers;
import com.garraro.adi.network.responses.AResponse;

public final class InitialSyncCallback implements INetworkResponse {
    public final InitialSyncOperation instance;

    public InitialSyncCallback(InitialSyncOperation instance) {
        this.instance = instance;
    }

    @Override
    public final void onResponse(AResponse aResponse) {
        // Every response is passed on unchanged; this class does no checking of its type.
        instance.onHandleResponse(aResponse);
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
