package com.garraro.adi.network;

import com.garraro.adi.network.objects.UserLoginData;
import com.garraro.adi.network.requests.ARequest;
import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.NetError;
import com.garraro.adi.network.responses.b2c.UserSignInResponse;

/**
 * The request dispatcher the operations call. It
 * hands each request to NetworkExecutor (the retrofit executor) and turns the
 * raw reply into the request's typed response (ARequest.toResponse), or, on failure, into an
 * AResponse that carries only the NetError, which the operations report through failed().
 */
public class NetworkClient {

    private static NetworkClient instance;

    public static NetworkClient instance() {
        if (instance == null) {
            instance = new NetworkClient();
        }
        return instance;
    }

    public void call(ARequest request, INetworkResponse callback) {
        NetworkExecutor.instance().execute(request, new ICallback() {
            @Override
            public void onResult(String json) {
                callback.onResponse(request.toResponse(json));
            }

            @Override
            public void onError(NetError error) {
                callback.onResponse(AResponse.create(error));
            }
        });
    }

    /**
     * A call that waited for a preparing request (ExecutorResponseCallback) runs once that request
     * answered without an error; otherwise the waiting call is dropped.
     */
    public static void onPrepared(IExecutor executor, AResponse response) {
        if (response != null && response.error == null) {
            executor.execute();
        }
    }

    /**
     * Reply to a token refresh (RunnableResponseCallback): valid tokens are stored and onSuccess
     * runs, anything else runs onFailure.
     */
    public static void onRefreshResult(Runnable onSuccess, Runnable onFailure, AResponse response) {
        if (response instanceof UserSignInResponse && ((UserSignInResponse) response).isValid()) {
            UserSignInResponse tokens = (UserSignInResponse) response;
            UserLoginData.instance().setTokens(tokens.access_token, tokens.refresh_token);
            onSuccess.run();
        } else {
            onFailure.run();
        }
    }

    /**
     * A call that waits for another request to answer first.
     */
    public interface IExecutor {
        void execute();
    }

    /**
     * Raw outcome of one NetworkExecutor call: the reply body, or the error.
     */
    public interface ICallback {
        void onResult(String json);

        void onError(NetError error);
    }
}
