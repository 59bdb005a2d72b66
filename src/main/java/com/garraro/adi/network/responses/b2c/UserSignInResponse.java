/*
 * Carries an access token and a refresh token. isValid checks that both are present, mock fills
 * both with random UUID strings, and parse decodes JSON into a new instance.
 */
package com.garraro.adi.network.responses.b2c;

import com.garraro.adi.MyApp;
import com.garraro.adi.network.responses.BaseResponse;

import java.util.UUID;

public class UserSignInResponse extends BaseResponse<UserSignInResponse> {
	public String access_token;
	public String refresh_token;

	public static UserSignInResponse mock() {
	    UserSignInResponse response = new UserSignInResponse();
	    response.access_token = UUID.randomUUID().toString();
	    response.refresh_token = UUID.randomUUID().toString();
	    return response;
    }
	public boolean isValid() {
		// Rejects only null, so an empty string still counts as present, and a mocked instance
		// always passes.
		return access_token != null && refresh_token != null;
	}

    @Override
    public UserSignInResponse parse(String jsonString) {
        return MyApp.createDateFormat().fromJson(jsonString, getClass());
    }
}
