package com.garraro.adi.network.requests;

import com.garraro.adi.network.objects.BrieferyReportObj;
import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.ReportResponse;

import app.export.CsvUtils;

import java.io.File;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Packs a report as multipart form data. Each file becomes a MultipartBody.Part through
 * CsvUtils.createFilePart, and the report object becomes a map of named RequestBody parts through
 * CsvUtils.buildReportParts. The getters expose these parts to whatever code sends the request.
 */
public class ReportMessageRequest extends ARequest {
    private MultipartBody.Part file1;
    private MultipartBody.Part file2;
    private MultipartBody.Part file3;
    private MultipartBody.Part file4;
    private MultipartBody.Part file5;
    private MultipartBody.Part file6;
    /**
     * Named text parts built from the report object by CsvUtils.buildReportParts.
     */
    private Map<String,RequestBody> bodyMap;

    /**
     * In the five-file form, every part is created with an empty name, and file6 stays null.
     */
    public ReportMessageRequest(BrieferyReportObj briefery, File file1, File file2, File file3, File file4, File file5) {
        this.file1 = CsvUtils.createFilePart("",file1);
        this.file2 = CsvUtils.createFilePart("",file2);
        this.file3 = CsvUtils.createFilePart("",file3);
        this.file4 = CsvUtils.createFilePart("",file4);
        this.file5 = CsvUtils.createFilePart("",file5);
        bodyMap = CsvUtils.buildReportParts(briefery);
    }

    /**
     * In the map form, each of six fixed keys is looked up in files and also becomes that part's
     * name. A key that is missing from the map hands createFilePart a null file.
     */
    public ReportMessageRequest(BrieferyReportObj briefery, Map<String,File> files) {
        this.file1 = CsvUtils.createFilePart("System ID",files.get("System ID"));
        this.file2 = CsvUtils.createFilePart("System Setup Parameters",files.get("System Setup Parameters"));
        this.file3 = CsvUtils.createFilePart("Flush Events",files.get("Flush Events"));
        this.file4 = CsvUtils.createFilePart("Alarm Events",files.get("Alarm Events"));
        this.file5 = CsvUtils.createFilePart("Audit Setup Parameters",files.get("Audit Setup Parameters"));
        this.file6 = CsvUtils.createFilePart("Water Meter Events",files.get("Water Meter Events"));
        bodyMap = CsvUtils.buildReportParts(briefery);
    }

    @Override
    public int requestType() {
        return RequestType.ReportMessage;
    }

    @Override
    public AResponse toResponse(String response) {
        // The reply text is not used: an empty ReportResponse is returned without parsing.
        return new ReportResponse();
    }

    public MultipartBody.Part getFile1() {
        return file1;
    }

    public MultipartBody.Part getFile2() {
        return file2;
    }

    public MultipartBody.Part getFile3() {
        return file3;
    }

    public MultipartBody.Part getFile4() {
        return file4;
    }

    public MultipartBody.Part getFile5() {
        return file5;
    }

    public MultipartBody.Part getFile6() {
        return file6;
    }

    public Map<String,RequestBody> getBodyMap() {
        return bodyMap;
    }
}
