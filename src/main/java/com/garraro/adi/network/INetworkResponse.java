package com.garraro.adi.network;

import com.garraro.adi.network.responses.AResponse;

/**
 * Receives the parsed reply of one NetworkClient
 * call, the typed response on success or an AResponse carrying only the NetError on failure. The
 * operations also pass a method reference (AResponse -> void), so only onResponse is abstract.
 */
public interface INetworkResponse {
    void onResponse(AResponse response);

    default void onAbort() {
    }

    default void onReCall() {
    }
}
