package com.garraro.adi.network.responses;

/**
 * The error of a network call, an HTTP status code
 * with the body the server sent, or a local failure (exception) with its message.
 */
public class NetError {
    /**
     * Code given to failures that happen before any HTTP status exists (no connection, an exception
     * while sending or reading). The operations use the same 999 when sending throws.
     */
    public static final int EXCEPTION_CODE = 999;

    public int code;
    public String body;

    public NetError(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public static NetError create(int code, String body) {
        return new NetError(code, body);
    }

    public static NetError exception(String message) {
        return new NetError(EXCEPTION_CODE, message);
    }

    @Override
    public String toString() {
        return "NetError{code=" + code + ", body=" + body + "}";
    }
}
