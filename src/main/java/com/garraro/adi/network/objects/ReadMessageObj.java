/*
 * Pairs a message id with a client id, both private and set by no code here.
 */
package com.garraro.adi.network.objects;

public class ReadMessageObj {
    private String messageId;
    private String clientId;
}
