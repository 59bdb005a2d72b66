/*
 * Reply to the store-message request: data holds a ClientObj, and parse decodes JSON into a new
 * instance through the app's shared parser.
 */
package com.garraro.adi.network.responses;

import com.garraro.adi.MyApp;
import com.garraro.adi.network.objects.ClientObj;

public class StoreReedMessageResponse extends AResponse<StoreReedMessageResponse> {
    public ClientObj data;

    public StoreReedMessageResponse(){}
    /**
     * Builds a reply that carries only an error, passing it to AResponse.
     */
    public StoreReedMessageResponse(NetError error){super(error);}

    @Override
    public StoreReedMessageResponse parse(String json) {
        return MyApp.getJsonParser().fromJson(json, StoreReedMessageResponse.class);
    }
}
