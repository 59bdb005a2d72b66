/*
 * Carries the message id and client id for request type 13, read back through the getters.
 */
package com.garraro.adi.network.requests;

public class StoreReedMessageRequest extends ARequest {

    private String clientId;
    private String messageId;
    /**
     * Parameter order is messageId first, then clientId, matching how the operation constructs it.
     */
    public StoreReedMessageRequest(String messageId, String clientId){
        this.clientId = clientId;
        this.messageId = messageId;
    }

    public String getClientId(){return clientId;}
    public String getMessageId(){return messageId;}

    @Override
    public int requestType() {
        return 13;
    }
}
