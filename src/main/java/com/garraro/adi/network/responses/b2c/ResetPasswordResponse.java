/*
 * Carries no payload. hasErrors and isComplete return the fixed values false and true, and
 * ResetPasswordStatusResponse overrides both so they read decoded data.
 */
package com.garraro.adi.network.responses.b2c;

import com.garraro.adi.MyApp;
import com.garraro.adi.network.responses.BaseResponse;

public class ResetPasswordResponse extends BaseResponse<ResetPasswordResponse> {

    //** METHODS **\\
    public static ResetPasswordResponse mock() {
	    // Carries only the BaseResponse defaults, status code 200 included.
	    return new ResetPasswordResponse();
    }
	@Override
    public ResetPasswordResponse parse(String jsonString) {
		return MyApp.createDateFormat().fromJson(jsonString, getClass());
	}
    public boolean hasErrors(){return false;}
	public boolean isComplete(){return true;}
}
