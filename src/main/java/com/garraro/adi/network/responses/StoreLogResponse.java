/*
 * Carries no payload field, only the inherited success flag and error. parse returns a new
 * instance decoded from JSON.
 */
package com.garraro.adi.network.responses;

import com.garraro.adi.MyApp;

public class StoreLogResponse extends AResponse<StoreLogResponse> {
    public StoreLogResponse(){}
    public StoreLogResponse(NetError error){
        super(error);
    }

    //** METHODS **\\
    @Override
    public StoreLogResponse parse(String jsonString){
        return MyApp.createDateFormat().fromJson(jsonString, getClass());
    }

}
