/*
 * Carries a sessionId inside Content. parse decodes JSON into a new instance, and mock builds one
 * locally without any network call.
 */
package com.garraro.adi.network.responses.b2c;

import com.garraro.adi.MyApp;
import com.garraro.adi.network.responses.BaseResponse;

import java.util.UUID;

public class ForgotPasswordResponse extends BaseResponse<ForgotPasswordResponse> {
	//** GETTERS & SETTERS **\\
	public Content data;

	//** METHODS **\\
    public static ForgotPasswordResponse mock() {
	    ForgotPasswordResponse response = new ForgotPasswordResponse();
	    response.data = new Content();
	    // Uses a random UUID string, so each mock gets its own sessionId, while status keeps its
	    // BaseResponse default of 200.
	    response.data.sessionId = UUID.randomUUID().toString();
	    return response;
    }
    @Override
	public ForgotPasswordResponse parse(String jsonString) {
		return MyApp.createDateFormat().fromJson(jsonString, getClass());
	}

	//** INNER CLASS **\\
	public static class Content {
		public String sessionId;
	}
}
