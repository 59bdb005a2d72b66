/*
 * Base for network requests: each subclass supplies a RequestType code and parses reply text into
 * its response, and the request object itself is serialized as the JSON body.
 */
package com.garraro.adi.network.requests;

import com.garraro.adi.MyApp;
import com.garraro.adi.network.responses.AResponse;

abstract public class ARequest {
    @RequestType abstract public int requestType();
    abstract public <TResponse extends AResponse<?>> TResponse toResponse(String response);
    public String endpointUrl(){
        return "";
    }
    public boolean requireAuth() {
        return true;
    }
    public String toJson() {
        return MyApp.createDateFormat().toJson(this);
    }
}
