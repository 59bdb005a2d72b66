/*
 * Handles the first step of StoreParamsAuditOperation, the reply to the last-audit lookup, by
 * forwarding it to onHandleResponse. Abort and re-call are delegated to NetworkResponseHandlers
 * with this callback.
 */
package com.garraro.adi.network.operations;

import com.garraro.adi.network.INetworkResponse;
import com.garraro.adi.network.NetworkResponseHandlers;
import com.garraro.adi.network.responses.AResponse;

public final class StoreParamsAuditCallback implements INetworkResponse {
    public final StoreParamsAuditOperation operation;

    public StoreParamsAuditCallback(StoreParamsAuditOperation operation) {
        this.operation = operation;
    }

    @Override
    public final void onResponse(AResponse aResponse) {
        // The upload reply uses StoreParamsAuditResponseCallback, so it does not come through this
        // path.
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
