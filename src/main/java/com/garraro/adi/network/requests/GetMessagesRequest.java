/*
 * Asks for one client's messages, together with a flag passed in at construction. The reply text
 * is parsed into a GetMessagesResponse.
 */
package com.garraro.adi.network.requests;

import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.GetMessagesResponse;

public class GetMessagesRequest extends ARequest {

    private final String clientId;
    /**
     * Holds the constructor's markAllAsRead argument unchanged, and getMarkRead() reads it back.
     */
    private final boolean markRead;

    public GetMessagesRequest(String clientId, boolean markAllAsRead) {
        this.clientId = clientId;
        this.markRead = markAllAsRead;
    }

    @Override
    public int requestType() {
        return RequestType.GetMessages;
    }

    @Override
    public AResponse toResponse(String response) {
        return new GetMessagesResponse().parse(response);
    }

    public String getClientId() {
        return clientId;
    }

    public boolean getMarkRead() {
        return markRead;
    }
}
