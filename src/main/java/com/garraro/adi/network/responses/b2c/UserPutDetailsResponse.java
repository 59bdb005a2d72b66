/*
 * Carries no payload of its own. parse returns a new instance decoded from JSON with the inherited
 * status fields.
 */
package com.garraro.adi.network.responses.b2c;

import com.garraro.adi.MyApp;
import com.garraro.adi.network.responses.BaseResponse;

public class UserPutDetailsResponse extends BaseResponse<UserPutDetailsResponse> {

    @Override
    public UserPutDetailsResponse parse(String jsonString) {
        return MyApp.createDateFormat().fromJson(jsonString, getClass());
    }
}
