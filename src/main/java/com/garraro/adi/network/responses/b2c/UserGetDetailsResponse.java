/*
 * Carries an AccountModel as data. parse decodes JSON into a new instance, and status and errors
 * keep their BaseResponse defaults on a freshly constructed one.
 */
package com.garraro.adi.network.responses.b2c;

import com.garraro.adi.MyApp;
import com.garraro.adi.models.AccountModel;
import com.garraro.adi.network.responses.BaseResponse;

public class UserGetDetailsResponse extends BaseResponse<UserGetDetailsResponse> {
    //** GETTERS & SETTERS **\\
    public AccountModel data;

    //** METHODS **\\
    @Override
    public UserGetDetailsResponse parse(String jsonString) {
        return MyApp.createDateFormat().fromJson(jsonString, getClass());
    }
}
