/*
 * Pairs a UserRecoveryPasswordOperation with one Completion.Callback. A response is delivered to
 * the static onRecoveryStatusResponse together with the callback that belongs to this request.
 * Abort and re-call are passed to NetworkResponseHandlers with this listener.
 */
package com.garraro.adi.network.operations.b2c;

import com.garraro.adi.network.INetworkResponse;
import com.garraro.adi.network.NetworkResponseHandlers;
import com.garraro.adi.network.responses.AResponse;

public final class UserRecoveryPasswordCallbackListener implements INetworkResponse {

    /**
     * Kept per listener, so each request reports to its own callback rather than to one shared on
     * the operation.
     */
    public final Completion.Callback callback;
    public final UserRecoveryPasswordOperation operation;

    public UserRecoveryPasswordCallbackListener(UserRecoveryPasswordOperation operation, Completion.Callback callback) {
        this.operation = operation;
        this.callback = callback;
    }

    @Override
    public final void onResponse(AResponse response) {
        UserRecoveryPasswordOperation.onRecoveryStatusResponse(operation, this.callback, response);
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
