/*
 * Carries a ClientObj payload. parse passes getClass(), so a subclass that calls it gets an
 * instance of its own type decoded from the JSON.
 */
package com.garraro.adi.network.responses;

import com.garraro.adi.MyApp;
import com.garraro.adi.network.objects.ClientObj;

public class StoreClientResponse extends AResponse<StoreClientResponse> {
    public ClientObj data;

    //** C-TOR **\\
    public StoreClientResponse(){}
    public StoreClientResponse(NetError error){
        super(error);
    }

    //** METHODS **\\
    @Override
    public StoreClientResponse parse(String jsonString){
        return MyApp.createDateFormat().fromJson(jsonString, getClass());
    }
}
