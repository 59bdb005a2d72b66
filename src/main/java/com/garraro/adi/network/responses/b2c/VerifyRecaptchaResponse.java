/*
 * Reports the inherited success flag through isSuccess and toString. mock returns a fresh
 * instance, and parse decodes JSON into a new one.
 */
package com.garraro.adi.network.responses.b2c;

import com.garraro.adi.MyApp;
import com.garraro.adi.network.responses.BaseResponse;

public class VerifyRecaptchaResponse extends BaseResponse<VerifyRecaptchaResponse> {

	//** METHODS **\\
    public static VerifyRecaptchaResponse mock() {
        return new VerifyRecaptchaResponse();
    }
	public boolean isSuccess(){
		// Reads the AResponse flag, not status.isSuccess(), so a fresh or mocked instance reports
		// false even though its status code is 200.
		return success;
	}
	@Override
	public VerifyRecaptchaResponse parse(String jsonString) {
		return MyApp.createDateFormat().fromJson(jsonString, getClass());
	}

	@Override public String toString(){
		return "VerifyRecaptchaResponse{success="+this.success+"}";
	}
}
