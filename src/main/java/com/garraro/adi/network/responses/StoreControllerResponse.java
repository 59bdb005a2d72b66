/*
 * Carries a ControllerObj payload. Construct it with a NetError for a failure, or call parse on
 * any instance to get a new one decoded from JSON.
 */
package com.garraro.adi.network.responses;

import com.garraro.adi.MyApp;
import com.garraro.adi.network.objects.ControllerObj;

public class StoreControllerResponse extends AResponse<StoreControllerResponse> {
    public ControllerObj data;

    //** C-TOR **\\
    public StoreControllerResponse(){}
    public StoreControllerResponse(NetError error){
        super(error);
    }

    //** METHODS **\\
    @Override
    public StoreControllerResponse parse(String jsonString){
        return MyApp.createDateFormat().fromJson(jsonString, getClass());
    }
}
