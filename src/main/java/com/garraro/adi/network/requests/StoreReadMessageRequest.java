/*
 * Records that one client has read one message. Both ids are set at construction and exposed by
 * getters, and the reply is parsed into a StoreReadMessageResponse.
 */
package com.garraro.adi.network.requests;

import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.StoreReadMessageResponse;

public class StoreReadMessageRequest extends ARequest {

    private String messageId;
    private String clientId;

    public StoreReadMessageRequest(String messageId, String clientId) {
        this.clientId = clientId;
        this.messageId = messageId;
    }

    @Override
    public int requestType() {
        // Uses the RequestType constant StoreReedMessage, whose value is 13.
        return RequestType.StoreReedMessage;
    }

    @Override
    public AResponse toResponse(String response) {
        return new StoreReadMessageResponse().parse(response);
    }

    public String getClientId() {
        return clientId;
    }

    public String getMessageId() {
        return messageId;
    }
}
