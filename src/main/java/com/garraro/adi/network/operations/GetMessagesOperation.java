/*
 * Fetches the account's messages, optionally unread only, and keeps the typed response for
 * callers. The account id is captured in the constructor, start() sends a request through
 * GetMessagesCallback, and onHandleResponse() stores a GetMessagesResponse and completes, or fails
 * with the reply's error. toBusEvent() wraps the stored response in a GetMessagesEvent.
 */
package com.garraro.adi.network.operations;

import app.logging.MainThreadLogger;

import com.garraro.adi.models.AccountModel;
import com.garraro.adi.network.NetworkClient;
import com.garraro.adi.network.requests.GetMessagesRequest;
import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.GetMessagesResponse;
import com.garraro.adi.network.responses.NetError;

import events.GetMessagesEvent;

public class GetMessagesOperation extends ANetOperation<GetMessagesResponse> {

    private final String clientId;
    private final boolean unreadOnly;

    public GetMessagesOperation(boolean unreadOnly) {
        this.unreadOnly = unreadOnly;
        // The account id is read once here, so the request carries the id as it was when the
        // operation was created.
        AccountModel am = AccountModel.load();
        this.clientId = am.getId();
    }

    public void clean() {
        mRequest = null;
        mResponse = null;
    }

    public NetError getError() {
        return (mResponse != null ? mResponse.error : null);
    }

    public GetMessagesResponse getResponse() {
        return mResponse;
    }

    @Override
    protected void onHandleResponse(AResponse<?> response) {
        super.onHandleResponse(response);
        if (!(response instanceof GetMessagesResponse)) {
            failed(response.error);
            return;
        }
        // Stored before completed() so the callback can read it with getResponse().
        mResponse = (GetMessagesResponse) response;
        completed();
    }

    public int operationType() {
        return 12;
    }

    public void prepare() {
        mRequest = new GetMessagesRequest(clientId,unreadOnly);
        super.prepare();
    }

    public void start() {
        super.start();

        try {
            // A new request with the same values as prepare()'s is sent, so start() does not
            // depend on prepare() having run.
            NetworkClient.instance().call(new GetMessagesRequest(clientId,unreadOnly), new GetMessagesCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            failed(999, e.getMessage());
        }

    }


    @Override
    public void toBusEvent() {
        // mResponse stays null until a GetMessagesResponse arrives, so the event carries null if
        // this runs earlier.
        MainThreadLogger.getInstance().logError(new GetMessagesEvent(this.mResponse));
    }
}
