/*
 * Carries a PushTokenObj payload. The NetError constructor builds a failed result, and parse
 * returns a new instance decoded from JSON instead of filling this one.
 */
package com.garraro.adi.network.responses;

import com.garraro.adi.MyApp;
import com.garraro.adi.network.objects.PushTokenObj;

public class FCMTokenResponse extends AResponse<FCMTokenResponse> {
    public PushTokenObj data;

    //** C-TOR **\\
    public FCMTokenResponse(){}
    public FCMTokenResponse(NetError error){
        super(error);
    }

    //** METHODS **\\
    @Override
    public FCMTokenResponse parse(String jsonString){
        return MyApp.createDateFormat().fromJson(jsonString, getClass());
    }
}
