package com.garraro.adi.network.operations;

import com.garraro.adi.network.INetworkResponse;
import com.garraro.adi.network.NetworkResponseHandlers;
import com.garraro.adi.network.responses.AResponse;

public final class StoreFlushLogsResponseCallback implements INetworkResponse {
    public final StoreFlushLogsOperation operation;

    public StoreFlushLogsResponseCallback(StoreFlushLogsOperation operation) {
        this.operation = operation;
    }

    @Override
    public final void onResponse(AResponse aResponse) {
        // Second-step reply goes to handleFlushLogsResponse. Sending it to onHandleResponse would
        // fail it, since it is not a GetLastFlushLogResponse.
        operation.handleFlushLogsResponse(aResponse);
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
