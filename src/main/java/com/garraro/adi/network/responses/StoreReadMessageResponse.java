/*
 * Carries a ClientObj payload. The NetError constructor builds a failed result, and parse decodes
 * JSON into a new instance through MyApp.createDateFormat().
 */
package com.garraro.adi.network.responses;

import com.garraro.adi.MyApp;
import com.garraro.adi.network.objects.ClientObj;

public class StoreReadMessageResponse extends AResponse<StoreReadMessageResponse> {
    public ClientObj data;

    //** C-TOR **\\
    public StoreReadMessageResponse(){}
    public StoreReadMessageResponse(NetError error){
        super(error);
    }

    //** METHODS **\\
    @Override
    public StoreReadMessageResponse parse(String jsonString){
        return MyApp.createDateFormat().fromJson(jsonString, getClass());
    }
}
