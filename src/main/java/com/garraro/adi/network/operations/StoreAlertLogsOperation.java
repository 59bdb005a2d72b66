/*
 * Uploads one site's alert logs that are newer than the last one the cloud holds, in two requests.
 * start() asks the server for the last alert date through StoreAlertLogsCallback;
 * onHandleResponse() parses that date, loads newer alerts for the site's first controller and
 * sends them through StoreAlertLogsResponseCallback. The upload's answer arrives via
 * handleStoreResponse(), which stores a StoreLogResponse and completes, or fails with the reply's
 * error. No newer alerts means completing without an upload.
 */
package com.garraro.adi.network.operations;

import app.log.Logger;

import adip.model.AlertsManager;

import com.garraro.adi.logic.sites.models.SiteModel;
import com.garraro.adi.models.AccountModel;
import com.garraro.adi.network.NetworkClient;
import com.garraro.adi.network.requests.GetLastAlertLogRequest;
import com.garraro.adi.network.requests.StoreAlertLogsRequest;
import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.GetLastAlertLogResponse;
import com.garraro.adi.network.responses.NetError;
import com.garraro.adi.network.responses.StoreLogResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StoreAlertLogsOperation extends ANetOperation<StoreLogResponse> {

    /**
     * Supplies cloudId plus the first controller's serial number and uuid; cloudId has to be set
     * before prepare() and start() build the first request.
     */
    private SiteModel siteModel;

    public StoreAlertLogsOperation(SiteModel siteModel) {
        this.siteModel = siteModel;
    }

    // Called with the response of the alert logs upload
    public static void handleStoreResponse(StoreAlertLogsOperation operation, AResponse response) {
        operation.completeWithResponse(response);
    }

    /**
     * Fails with the response's error when the response is not a StoreLogResponse, and
     * mResponse is left as it was.
     */
    private void completeWithResponse(AResponse response) {
        if (response instanceof StoreLogResponse) {
            StoreLogResponse storeLogResponse = (StoreLogResponse) response;
            mResponse = storeLogResponse;
        } else {
            failed(response.error);
            return;
        }
        completed();
    }

    public void clean() {
        mRequest = null;
        mResponse = null;
    }

    public NetError getError() {
        return (mResponse != null ? mResponse.error : null);
    }

    public StoreLogResponse getResponse() {
        return mResponse;
    }

    @Override
    protected void onHandleResponse(AResponse<?> response) {
        super.onHandleResponse(response);

        if (!(response instanceof GetLastAlertLogResponse)) {
            failed(response.error);
            return;
        }

        // Upload the stored alert logs of the controller that are newer than the last one in the cloud
        String date = ((GetLastAlertLogResponse) response).data;
        Logger.logWarn("LAST ALERT >>> " + date);

        // No time zone is set, so the date is read in the device's default zone; parse(String)
        // ignores any text after the seconds.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
        Date dateFormated = null;
        long millis = 0;
        try {
            dateFormated = dateFormat.parse(date);
            millis = dateFormated.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }


        Logger.logWarn("LAST ALERT (LONG) >>> " + millis);
        AlertsManager.getInstance().loadByDeltaDate(alerts -> {
            if(alerts.isEmpty()) {
                // With nothing newer to send, the operation completes with mResponse left null.
                completed();
                return;
            }
            NetworkClient.instance().call(new StoreAlertLogsRequest(alerts, siteModel.firstController().serialNumber, siteModel.cloudId), new StoreAlertLogsResponseCallback(this));
        },siteModel.firstController().getUuid(), millis);
    }

    public int operationType() {
        return 6;
    }

    public void prepare() {
        super.prepare();

        mRequest = new GetLastAlertLogRequest(siteModel.cloudId, AccountModel.load().getId());
    }

    public void start() {
        super.start();

        try {
            NetworkClient.instance().call(new GetLastAlertLogRequest(siteModel.cloudId, AccountModel.load().getId()), new StoreAlertLogsCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            failed(999, e.getMessage());
        }
    }
}
