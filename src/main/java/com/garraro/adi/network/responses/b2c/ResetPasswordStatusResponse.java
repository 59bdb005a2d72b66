/*
 * Extends ResetPasswordResponse so that hasErrors and isComplete read data, which holds a status
 * string and a nested BaseResponse, instead of returning fixed values. mock produces one whose
 * status is completed.
 */
package com.garraro.adi.network.responses.b2c;

import com.garraro.adi.MyApp;
import com.garraro.adi.network.responses.BaseResponse;

public class ResetPasswordStatusResponse extends ResetPasswordResponse {
	//** GETTERS & SETTERS **\\
	public Data data;

	//** METHODS **\\
	public static ResetPasswordStatusResponse mock() {
		ResetPasswordStatusResponse response = new ResetPasswordStatusResponse();
		response.data = new Data();
		response.data.status = "completed";
		return response;
	}
	@Override
	public ResetPasswordStatusResponse parse(String jsonString) {
		return MyApp.createDateFormat().fromJson(jsonString, getClass());
	}
	//**Override**\\
	@Override public boolean hasErrors(){
		// Returns true whenever a nested response is present, whatever it contains. data and
		// data.response must be non-null, or this throws NullPointerException.
		return data.response.Value != null;
	}
	@Override public boolean isComplete(){
		// Matches a substring, so "completed" gives true and "pending" gives false; a null status
		// throws.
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
