/*
 * Holds a single string payload. parse returns a freshly decoded object of the runtime class and
 * leaves the receiver untouched, while the NetError constructor records a failure.
 */
package com.garraro.adi.network.responses;

import com.garraro.adi.MyApp;

public class GetLastFlushLogResponse extends AResponse<GetLastFlushLogResponse> {
    public String data;

    //** C-TOR **\\
    public GetLastFlushLogResponse(){}
    public GetLastFlushLogResponse(NetError error){
        super(error);
    }

    //** METHODS **\\
    @Override
    public GetLastFlushLogResponse parse(String jsonString){
        return MyApp.createDateFormat().fromJson(jsonString, getClass());
    }
}
