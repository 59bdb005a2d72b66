/*
 * Holds a list of MessageObj. data has no initializer, so it is null on a freshly constructed
 * instance, and parse returns a new instance decoded from JSON.
 */
package com.garraro.adi.network.responses;

import com.garraro.adi.MyApp;
import com.garraro.adi.network.objects.MessageObj;

import java.util.ArrayList;

public class GetMessagesResponse extends AResponse<GetMessagesResponse> {
    public ArrayList<MessageObj> data;

    //** C-TOR **\\
    public GetMessagesResponse(){}
    public GetMessagesResponse(NetError error){
        super(error);
    }

    //** METHODS **\\
    @Override
    public GetMessagesResponse parse(String jsonString){
        return MyApp.createDateFormat().fromJson(jsonString, getClass());
    }
}
