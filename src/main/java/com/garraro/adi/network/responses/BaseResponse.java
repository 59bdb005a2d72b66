/*
 * Adds a status block and an error list to the base response. createWithError builds any subclass
 * by reflection and then copies the error and success flag from another response into it, so a
 * failure can be handed back as the caller's expected type.
 */
package com.garraro.adi.network.responses;

import java.util.ArrayList;
import java.util.List;

public class BaseResponse<T> extends AResponse<T> {
    public ResultStatus status = new ResultStatus();
    public List<Error> errors = new ArrayList<>();

	//** C-TOR **\\
	protected BaseResponse(){}

	//** METHODS **\\
    public static<T extends BaseResponse<T>> T createWithError(AResponse<?> response, Class<T> resultClass){
        try {
            // Needs a no-argument constructor that can be reached from here; if it can't, the
            // checked exception is rethrown unchecked.
            T result = resultClass.newInstance();
            result.with(response);
            return result;
        } catch (IllegalAccessException | InstantiationException ex) {
            throw new RuntimeException(ex);
        }
    }
    void with(AResponse<?> response){
        this.error = response.error;
        this.success = response.success;
    }

    //** INNER CLASSES **\\
    protected static class Error{
        String code;
        String description;
    }
    public static class ResultStatus
    {
        public String result = "status";
        public int code = 200;

        //** C-TOR **\\
        ResultStatus(){}

        //** METHODS **\\
        public boolean isSuccess(){
            // Accepts only the 2xx range: 200 and 204 pass, while 199 and 300 fail, and the
            // default code of 200 passes.
            return 200 <=code && code < 300;
        }
    }
}
