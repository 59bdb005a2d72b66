/*
 * Carries a single string payload. parse yields a new instance decoded from JSON, and the NetError
 * constructor builds a failure result.
 */
package com.garraro.adi.network.responses;

import com.garraro.adi.MyApp;

public class LoginResponse extends AResponse<LoginResponse> {
    public String data;

    //** C-TOR **\\
    public LoginResponse(){}
    public LoginResponse(NetError error){
        super(error);
    }

    //** METHODS **\\
    @Override
    public LoginResponse parse(String jsonString){
        return MyApp.createDateFormat().fromJson(jsonString, getClass());
    }

}
