/*
 * Wraps a string payload. The NetError constructor builds a failed result, and parse decodes JSON
 * into a new instance of the runtime class through MyApp.createDateFormat().
 */
package com.garraro.adi.network.responses;

import com.garraro.adi.MyApp;

public class GetLastParamsAuditResponse extends AResponse<GetLastParamsAuditResponse> {
    public String data;

    //** C-TOR **\\
    public GetLastParamsAuditResponse(){}
    public GetLastParamsAuditResponse(NetError error){
        super(error);
    }

    //** METHODS **\\
    @Override
    public GetLastParamsAuditResponse parse(String jsonString){
        return MyApp.createDateFormat().fromJson(jsonString, getClass());
    }
}
