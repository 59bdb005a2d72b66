/*
 * Lets a caller supply a success action and a failure action instead of implementing
 * INetworkResponse. Both runnables are fixed at construction and passed along with each response,
 * while onReCall and onAbort forward this object to NetworkResponseHandlers, as
 * ExecutorResponseCallback does.
 */
package com.garraro.adi.network;

import com.garraro.adi.network.responses.AResponse;

/**
 * Hands each response, together with the success and failure runnables, to
 * NetworkClient.onRefreshResult.
 */
public final class RunnableResponseCallback implements INetworkResponse {
    public final Runnable onSuccess;
    public final Runnable onFailure;

    public RunnableResponseCallback(final Runnable onSuccess, final Runnable onFailure) {
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
    }

    @Override
    public final void onResponse(final AResponse response) {
        NetworkClient.onRefreshResult(onSuccess, onFailure, response);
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
