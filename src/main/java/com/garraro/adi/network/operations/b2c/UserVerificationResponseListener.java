/*
 * Receives the answer to the initial verification request that start sends. The answer is passed
 * to UserVerificationOperation.onStartResponse, which begins status polling when it gets a
 * UserVerificationResponse. Abort and re-call go to NetworkResponseHandlers.
 */
package com.garraro.adi.network.operations.b2c;

import com.garraro.adi.network.INetworkResponse;
import com.garraro.adi.network.NetworkResponseHandlers;
import com.garraro.adi.network.responses.AResponse;

public final class UserVerificationResponseListener implements INetworkResponse {

    public final UserVerificationOperation operation;

    public UserVerificationResponseListener(UserVerificationOperation operation) {
        this.operation = operation;
    }

    @Override
    public final void onResponse(AResponse response) {
        // A static entry point is used because handleStartResponse is private to the operation.
        UserVerificationOperation.onStartResponse(operation, response);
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
