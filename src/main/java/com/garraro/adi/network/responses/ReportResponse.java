/*
 * Holds a BrieferyReportObj payload. parse decodes JSON into a new instance of the runtime class
 * through MyApp.createDateFormat() and leaves the receiver unchanged.
 */
package com.garraro.adi.network.responses;

import com.garraro.adi.MyApp;
import com.garraro.adi.network.objects.BrieferyReportObj;

public class ReportResponse extends AResponse<ReportResponse> {
    public BrieferyReportObj data;

    //** C-TOR **\\
    public ReportResponse(){}
    public ReportResponse(NetError error){
        super(error);
    }

    //** METHODS **\\
    @Override
    public ReportResponse parse(String jsonString){
        return MyApp.createDateFormat().fromJson(jsonString, getClass());
    }
}
