/*
 * Holds a ClientControllersObj. The no-argument constructor leaves data and error null, the
 * NetError constructor records a failure, and parse returns a freshly decoded instance instead of
 * filling this one.
 */
package com.garraro.adi.network.responses;

import com.garraro.adi.MyApp;
import com.garraro.adi.network.objects.ClientControllersObj;

public class StoreClientControllersResponse extends AResponse<StoreClientControllersResponse> {
    public ClientControllersObj data;

    //** C-TOR **\\
    public StoreClientControllersResponse(){}
    public StoreClientControllersResponse(NetError error){
        super(error);
    }

    //** METHODS **\\
    @Override
    public StoreClientControllersResponse parse(String jsonString){
        return MyApp.createDateFormat().fromJson(jsonString, getClass());
    }
}
