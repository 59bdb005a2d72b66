/*
 * Decodes a reply whose data holds a status string and a nested BaseResponse. hasErrors inspects
 * the nested response, isComplete inspects the status, and mock yields an instance whose status is
 * completed.
 */
package com.garraro.adi.network.responses.b2c;

import com.garraro.adi.MyApp;
import com.garraro.adi.network.responses.BaseResponse;

public class UserSignUpCompletionResponse extends BaseResponse<UserSignUpCompletionResponse> {
	//** GETTERS & SETTERS **\\
	public Data data;

	//** METHODS **\\
	public static UserSignUpCompletionResponse mock() {
		UserSignUpCompletionResponse response = new UserSignUpCompletionResponse();
		response.data = new Data();
		response.data.status = "completed";
		return response;
	}
	@Override
	public UserSignUpCompletionResponse parse(String jsonString) {
		return MyApp.createDateFormat().fromJson(jsonString, getClass());
	}

	public boolean hasErrors() {
		// An empty errors list still counts as errors, because only null is checked. data and
		// data.response must be non-null, or this throws NullPointerException.
		return data.response.Value != null && data.response.Value.errors != null;
	}
	public boolean isComplete(){
		return data.status.contains("completed");
	}

	//** INNER CLASS **\\
	public static class Data {
		public Response response;
		public String status;

		public static class Response {
			public BaseResponse Value;
		}
	}
}
