package com.garraro.adi.network.operations;

import com.garraro.adi.network.INetworkResponse;
import com.garraro.adi.network.NetworkResponseHandlers;
import com.garraro.adi.network.responses.AResponse;

public final class StoreParamsAuditResponseCallback implements INetworkResponse {
    public final StoreParamsAuditOperation operation;

    public StoreParamsAuditResponseCallback(StoreParamsAuditOperation operation) {
        this.operation = operation;
    }

    @Override
    public final void onResponse(AResponse aResponse) {
        // Second-step reply goes to handleParamsAuditResponse. Sending it to onHandleResponse
        // would fail it, since it is not a GetLastParamsAuditResponse.
        operation.handleParamsAuditResponse(aResponse);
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
