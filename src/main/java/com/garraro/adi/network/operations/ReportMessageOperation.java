/*
 * Uploads a report object with up to five attached files and completes on a ReportResponse. Either
 * constructor stores its inputs, prepare() builds the ReportMessageRequest from the map or from
 * the five files, and start() sends that built request through ReportMessageCallback. Replies of
 * any other type fail the operation with their error; toBusEvent() posts a ReportMessageEvent.
 */
package com.garraro.adi.network.operations;

import app.logging.MainThreadLogger;

import com.garraro.adi.network.NetworkClient;
import com.garraro.adi.network.objects.BrieferyReportObj;
import com.garraro.adi.network.requests.ReportMessageRequest;
import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.NetError;
import com.garraro.adi.network.responses.ReportResponse;

import java.io.File;
import java.util.Map;

import events.ReportMessageEvent;

public class ReportMessageOperation extends ANetOperation<ReportResponse> {

    private BrieferyReportObj obj;
    private File file1;
    private File file2;
    private File file3;
    private File file4;
    private File file5;
    /**
     * Set only by the map constructor; when it is non-null, prepare() ignores file1 to file5.
     */
    private Map<String, File> files;

    /**
     * Leaves the files map null, so prepare() builds the request from file1 to file5.
     */
    public ReportMessageOperation(BrieferyReportObj obj, File file1,File file2, File file3 , File file4 , File file5) {
        this.obj = obj;
        this.file1 = file1;
        this.file2 = file2;
        this.file3 = file3;
        this.file4 = file4;
        this.file5 = file5;

    }

    /**
     * Which keys the map should hold is decided by ReportMessageRequest.
     */
    public ReportMessageOperation(BrieferyReportObj obj, Map<String, File> files) {
        this.obj = obj;
        this.files = files;
    }

    public void clean() {
        mRequest = null;
        mResponse = null;
    }

    public NetError getError() {
        return (mResponse != null ? mResponse.error : null);
    }

    public ReportResponse getResponse() {
        return mResponse;
    }

    @Override
    protected void onHandleResponse(AResponse<?> response) {
        super.onHandleResponse(response);
        if (!(response instanceof ReportResponse)) {
            failed(response.error);
            return;
        }
        mResponse = (ReportResponse) response;
        completed();
    }

    public int operationType() {
        return 14;
    }

    public void prepare() {
        super.prepare();
        // With the map constructor, files is non-null and the map form is chosen even when the map
        // is empty.
        mRequest = files != null ? new ReportMessageRequest(obj, files) : new ReportMessageRequest(obj, file1, file2, file3, file4, file5);
    }

    public void start() {
        super.start();

        try {
            // Sends mRequest, so prepare() must run before start().
            NetworkClient.instance().call(mRequest, new ReportMessageCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            failed(999, e.getMessage());
        }

    }

    @Override
    public void toBusEvent() {
        // The event always carries true, since it is built without reading state or mResponse.
        MainThreadLogger.getInstance().logError(new ReportMessageEvent(true));
    }
}
