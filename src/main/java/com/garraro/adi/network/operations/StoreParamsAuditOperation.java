/*
 * Uploads a site's parameter audit entries in two chained requests. start sends a lookup for the
 * last audit time of the site and account through StoreParamsAuditCallback. onHandleResponse
 * parses that time, queries ParameterAuditLogger by delta date for the site's first controller,
 * and sends any entries through StoreParamsAuditResponseCallback, whose reply reaches
 * handleParamsAuditResponse. With no entries the operation completes at once. Neither request is
 * kept in mRequest, so clean only has a response to clear.
 */
package com.garraro.adi.network.operations;

import com.garraro.adi.logic.sites.models.SiteModel;
import com.garraro.adi.models.AccountModel;
import com.garraro.adi.network.NetworkClient;
import com.garraro.adi.network.requests.GetLastParamsAuditRequest;
import com.garraro.adi.network.requests.StoreParamsAuditRequest;
import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.GetLastParamsAuditResponse;
import com.garraro.adi.network.responses.NetError;
import com.garraro.adi.network.responses.StoreLogResponse;

import adip.model.ParameterAuditLogger;
import app.log.Logger;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class StoreParamsAuditOperation extends ANetOperation<StoreLogResponse> {
    private final SiteModel siteModel;

    public StoreParamsAuditOperation(SiteModel siteModel) {
        this.siteModel = siteModel;
    }

    @Override
    public int operationType() {
        return 8;
    }

    @Override
    public NetError getError() {
        // Returns null until handleParamsAuditResponse stores a StoreLogResponse, and again after
        // clean().
        return mResponse != null ? mResponse.error : null;
    }

    @Override
    public StoreLogResponse getResponse() {
        return mResponse;
    }

    @Override
    public void prepare() {
        // No request is built here, because start creates the lookup request inline.
        super.prepare();
    }

    /**
     * This is the final step for the upload reply. A StoreLogResponse is stored and completes the
     * operation; anything else fails with its error.
     */
    void handleParamsAuditResponse(AResponse response) {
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
            // Exceptions from AccountModel.load() or from the send are both caught and fail the
            // operation with code 999.
            NetworkClient.instance().call(new GetLastParamsAuditRequest(siteModel.cloudId, AccountModel.load().getId()), new StoreParamsAuditCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
            failed(999, e.getMessage());
        }
    }


    @Override
    protected void onHandleResponse(AResponse<?> response) {
        super.onHandleResponse(response);

        if (response instanceof GetLastParamsAuditResponse) {
            String lastAudit =  ((GetLastParamsAuditResponse) response).data;
            Logger.logWarn("LAST AUDIT >>> " + lastAudit);
            // The time is read without a zone, in the device's default zone. Trailing text after
            // the seconds is ignored.
            DateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            long longAudit = 0;
            try {
                // If parsing fails, longAudit stays 0 and the query covers entries from the epoch.
                longAudit = f.parse(lastAudit).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Completion or the upload happens inside this lambda, after onHandleResponse may
            // already have returned.
            ParameterAuditLogger.getInstance().queryByDeltaDate(entries -> {
                // With no entries the operation completes without an upload, and mResponse stays
                // null.
                if (entries.isEmpty()) {
                    completed();
                    return;
                }

                // Send errors in the second step fail the operation with code 999, the same as in
                // start.
                try {
                    NetworkClient.instance().call(
                            new StoreParamsAuditRequest(entries,
                                    siteModel.firstController().serialNumber,
                                    siteModel.cloudId),
                            new StoreParamsAuditResponseCallback(this));
                } catch (Exception e) {
                    failed(999, e.getMessage());
                }

            }, siteModel.firstController().getUuid(), longAudit);

        } else {
            // Any reply other than GetLastParamsAuditResponse fails the operation with that
            // reply's error.
            failed(response.error);
        }
    }
}
