/*
 * Wraps a single isExists flag inside data. parse decodes JSON into a new instance, and the status
 * and errors fields come from BaseResponse.
 */
package com.garraro.adi.network.responses.b2c;

import com.garraro.adi.MyApp;
import com.garraro.adi.network.responses.BaseResponse;

public class CheckUserExistsResponse extends BaseResponse<CheckUserExistsResponse> {
    public Content data;

    //** METHODS **\\
    @Override
    public CheckUserExistsResponse parse(String jsonString) {
        return MyApp.createDateFormat().fromJson(jsonString, getClass());
    }

    //** INNER CLASS **\\
    public static class Content {
        public boolean isExists;
    }
}
