/*
 * Adapts a NetworkClient.IExecutor to INetworkResponse. A response goes, together with the
 * executor fixed at construction, to NetworkClient.onPrepared, and reCall and abort pass this
 * callback on to NetworkResponseHandlers.
 */
package com.garraro.adi.network;

import com.garraro.adi.network.responses.AResponse;

public final class ExecutorResponseCallback implements INetworkResponse {
    public final NetworkClient.IExecutor executor;
    
    public ExecutorResponseCallback(final NetworkClient.IExecutor executor) {
        this.executor = executor;
    }
    
    @Override
    public final void onResponse(final AResponse response) {
        NetworkClient.onPrepared(executor, response);
    }
    
    @Override
    public void onReCall() {
        NetworkResponseHandlers.reCall(this);
    }
    
    @Override
    public void onAbort() {
        NetworkResponseHandlers.abort(this);
    }
}
