/*
 * Provides static reCall and abort hooks; ExecutorResponseCallback and RunnableResponseCallback
 * each call them from onReCall and onAbort.
 */
package com.garraro.adi.network;

import com.garraro.adi.network.responses.AResponse;

public final class NetworkResponseHandlers<TResponse extends AResponse<?>> {

    public static void reCall(INetworkResponse onResult) {

    }

    public static void abort(INetworkResponse onResult) {

    }
}
