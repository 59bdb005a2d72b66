/*
 * Carries a plain string payload. parse decodes JSON into a new object of the runtime class
 * through MyApp.createDateFormat(), and the NetError constructor builds a failure.
 */
package com.garraro.adi.network.responses;

import com.garraro.adi.MyApp;

public class GetLastAlertLogResponse extends AResponse<GetLastAlertLogResponse> {
    public String data;

    //** C-TOR **\\
    public GetLastAlertLogResponse(){}
    public GetLastAlertLogResponse(NetError error){
        super(error);
    }

    //** METHODS **\\
    @Override
    public GetLastAlertLogResponse parse(String jsonString){
        return MyApp.createDateFormat().fromJson(jsonString, getClass());
    }

}
