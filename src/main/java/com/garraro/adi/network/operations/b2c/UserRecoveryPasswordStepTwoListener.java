/*
 * Handles the answer to the second step of a password recovery. The response is handed to
 * UserRecoveryPasswordOperation.onResetPasswordResponse. Abort and re-call are delegated to
 * NetworkResponseHandlers with this listener.
 */
package com.garraro.adi.network.operations.b2c;

import com.garraro.adi.network.INetworkResponse;
import com.garraro.adi.network.NetworkResponseHandlers;
import com.garraro.adi.network.responses.AResponse;

public final class UserRecoveryPasswordStepTwoListener implements INetworkResponse {

    public final UserRecoveryPasswordOperation operation;

    public UserRecoveryPasswordStepTwoListener(UserRecoveryPasswordOperation operation) {
        this.operation = operation;
    }

    @Override
    public final void onResponse(AResponse response) {
        // This is a separate static hook from step one, so the operation can tell which request
        // produced the response.
        UserRecoveryPasswordOperation.onResetPasswordResponse(operation, response);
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
