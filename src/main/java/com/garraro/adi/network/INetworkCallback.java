package com.garraro.adi.network;

import com.garraro.adi.network.operations.ANetOperation;
import com.garraro.adi.network.responses.NetError;

/**
 * Told by NetOperationManager when a queued network
 * operation has finished (AppService, MyAppService, InitialSyncOperation).
 */
public interface INetworkCallback {
    void onSuccess(ANetOperation operation);

    void onFailure(ANetOperation operation, NetError error);
}
