/*
 * checkSignUpStatus creates one of these listeners for each status poll. It hands the response and
 * that poll's Completion.Callback to onSignUpStatusResponse. That method reports Completed,
 * HasError, Attempts or null through the callback. Abort and re-call go to
 * NetworkResponseHandlers.
 */
package com.garraro.adi.network.operations.b2c;

import com.garraro.adi.network.INetworkResponse;
import com.garraro.adi.network.NetworkResponseHandlers;
import com.garraro.adi.network.responses.AResponse;

public final class UserVerificationCallbackListener implements INetworkResponse {

    /**
     * Belongs to a single poll, so each answer wakes only the loop iteration that sent the
     * request.
     */
    public final Completion.Callback callback;
    public final UserVerificationOperation operation;

    public UserVerificationCallbackListener(UserVerificationOperation operation, Completion.Callback callback) {
        this.operation = operation;
        this.callback = callback;
    }

    @Override
    public final void onResponse(AResponse response) {
        UserVerificationOperation.onSignUpStatusResponse(operation, this.callback, response);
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
