/*
 * Carries no payload field. parse decodes JSON into a new instance that holds only the inherited
 * success, error, status and errors fields.
 */
package com.garraro.adi.network.responses.b2c;

import com.garraro.adi.MyApp;
import com.garraro.adi.network.responses.BaseResponse;

public class UserVerificationResponse extends BaseResponse<UserVerificationResponse> {

	//** METHODS **\\
    @Override
    public UserVerificationResponse parse(String jsonString) {
        return MyApp.createDateFormat().fromJson(jsonString, getClass());
    }
}
