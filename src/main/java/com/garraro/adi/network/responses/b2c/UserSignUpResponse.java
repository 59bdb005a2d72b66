/*
 * Carries a sessionId inside Content. parse decodes JSON into a new instance, and mock builds one
 * locally without a network call.
 */
package com.garraro.adi.network.responses.b2c;

import com.garraro.adi.MyApp;
import com.garraro.adi.network.responses.BaseResponse;

import java.util.UUID;

public class UserSignUpResponse extends BaseResponse<UserSignUpResponse> {
	//** GETTERS & SETTERS **\\
	public Content data;

	//** METHODS **\\
	public static UserSignUpResponse mock() {
		UserSignUpResponse response = new UserSignUpResponse();
		response.data = new Content();
		// Uses a random UUID string, so each mock gets its own sessionId.
		response.data.sessionId = UUID.randomUUID().toString();
		return response;
	}
    @Override
	public UserSignUpResponse parse(String jsonString) {
		return MyApp.createDateFormat().fromJson(jsonString, getClass());
	}

	//** INNER CLASS **\\
	public static class Content {
		public String sessionId;
	}
}
