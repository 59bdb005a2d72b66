/*
 * Uploads a site's history log entries in two chained requests. prepare builds a lookup for the
 * site's last flush time, and start sends it through StoreFlushLogsCallback. onHandleResponse then
 * parses that time and asks HistoryLogger for entries of the site's first controller by delta date
 * from it. Any entries found are sent through StoreFlushLogsResponseCallback, whose reply ends in
 * handleFlushLogsResponse. Both steps share mRequest, so prepare must run before start, and clean
 * clears the request and the response.
 */
package com.garraro.adi.network.operations;

import com.garraro.adi.logic.sites.models.SiteModel;
import com.garraro.adi.models.AccountModel;
import com.garraro.adi.network.NetworkClient;
import com.garraro.adi.network.requests.GetLastFlushLogRequest;
import com.garraro.adi.network.requests.StoreFlushLogsRequest;
import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.GetLastFlushLogResponse;
import com.garraro.adi.network.responses.NetError;
import com.garraro.adi.network.responses.StoreLogResponse;

import adip.model.HistoryLogger;
import app.log.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class StoreFlushLogsOperation extends ANetOperation<StoreLogResponse> {
    private final SiteModel siteModel;

    public StoreFlushLogsOperation(SiteModel siteModel) {
        this.siteModel = siteModel;
    }

    @Override
    public int operationType() {
        return 4;
    }

    @Override
    public NetError getError() {
        // Returns null while mResponse is unset, for example before the upload reply arrives or
        // after clean().
        return mResponse != null ? mResponse.error : null;
    }

    @Override
    public StoreLogResponse getResponse() {
        return mResponse;
    }

    @Override
    public void prepare() {
        super.prepare();
        // Only the lookup request is built here. The upload request replaces mRequest later,
        // inside the query callback.
        mRequest = new GetLastFlushLogRequest(siteModel.cloudId, AccountModel.load().getId());
    }

    /**
     * This is the final step, reached through StoreFlushLogsResponseCallback. A StoreLogResponse
     * becomes the result; any other response fails the operation with that response's error.
     */
    void handleFlushLogsResponse(AResponse response) {
        if (response instanceof StoreLogResponse) {
            mResponse = (StoreLogResponse) response;
            completed();
        } else {
            failed(response.error);
        }
    }

    @Override
    public void clean() {
        mRequest = null;
        mResponse = null;
    }

    @Override
    public void start() {
        super.start();
        try {
            // The request sent here is whatever prepare left in mRequest. Any exception thrown
            // while sending fails the operation with code 999 and the exception message.
            NetworkClient.instance().call(mRequest, new StoreFlushLogsCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            failed(999, e.getMessage());
        }
    }

    @Override
    protected void onHandleResponse(AResponse<?> response) {
        // Base handling runs first for every response, before the type check.
        super.onHandleResponse(response);

        if (response instanceof GetLastFlushLogResponse) {
            String lastFlush =  ((GetLastFlushLogResponse) response).data;
            Logger.logWarn("LAST FLUSH >>> " + lastFlush);
            // The pattern has no zone, so the time is read in the device's default time zone.
            // DateFormat.parse also ignores trailing text such as fractional seconds.
            DateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            long longFlush = 0;
            try {
                // If parsing fails, longFlush stays 0, and the query then starts from the epoch.
                longFlush = f.parse(lastFlush).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Logger.logWarn("LAST FLUSH (LONG) >>> " + longFlush);
            // The operation completes or moves on inside this lambda, not when onHandleResponse
            // returns.
            HistoryLogger.getInstance().queryByDeltaDate(entries -> {
                // When there is nothing to upload, the operation completes without a second
                // request and mResponse stays null.
                if (entries.isEmpty()) {
                    completed();
                    return;
                }

                // The first controller supplies the serial number here, and its uuid scopes the
                // query below.
                mRequest = new StoreFlushLogsRequest(
                        entries,
                        siteModel.firstController().serialNumber,
                        siteModel.cloudId);

                // The reply is routed to handleFlushLogsResponse rather than back into
                // onHandleResponse, which would treat it as a failed lookup.
                NetworkClient.instance().call(mRequest, new StoreFlushLogsResponseCallback(this));
            }, siteModel.firstController().getUuid(), longFlush);

        } else {
            // Any reply other than GetLastFlushLogResponse, such as an error to the lookup, fails
            // with its error.
            failed(response.error);
        }
    }
}
