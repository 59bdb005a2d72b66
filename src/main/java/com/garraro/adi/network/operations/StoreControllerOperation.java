/*
 * Stores one site's controller in the cloud and copies the cloud id the server returns back onto
 * the site. start() asks StoreControllerRequest.create() to build the request from the site, sets
 * the connect flag on it and sends it through StoreControllerCallback. A StoreControllerResponse
 * updates the site through SiteManager and completes; any other reply fails with its error.
 */
package com.garraro.adi.network.operations;

import app.log.Logger;

import com.garraro.adi.enums.ControllerState;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.sites.models.SiteModel;
import com.garraro.adi.network.NetworkClient;
import com.garraro.adi.network.requests.StoreControllerRequest;
import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.NetError;
import com.garraro.adi.network.responses.StoreControllerResponse;

public class StoreControllerOperation extends ANetOperation<StoreControllerResponse> {

    /**
     * This is the caller's own object, so the cloudId written here is seen by anyone else holding
     * it.
     */
    private final SiteModel siteModel;
    private final boolean connect;

    public StoreControllerOperation(SiteModel siteModel, boolean connect) {
        this.siteModel = siteModel;
        this.connect = connect;
    }

    public void clean() {
        mRequest = null;
        mResponse = null;
    }

    public NetError getError() {
        return (mResponse != null ? mResponse.error : null);
    }

    public StoreControllerResponse getResponse() {
        return mResponse;
    }

    @Override
    protected void onHandleResponse(AResponse<?> response) {
        super.onHandleResponse(response);
        if (response instanceof StoreControllerResponse) {
            mResponse = (StoreControllerResponse) response;

            // Keep the cloud id of the controller on the site
            siteModel.cloudId = mResponse.data.id;
            Logger.logWarn("____ CLOUD_ID (UPDATE) _____ >> " + siteModel.cloudId);
            // Saved before completed() so the site store holds the cloud id by the time the
            // callback runs.
            SiteManager.getInstance().updateSite(siteModel);
        } else {
            // An error reply arrives as a plain AResponse carrying only the error.
            failed(response.error);
            return;
        }
        completed();
    }

    public int operationType() {
        return 2;
    }

    public void prepare() {
        super.prepare();

        // start() sends the request made by create(), not this one.
        mRequest = new StoreControllerRequest();
    }

    public void start() {
        super.start();

        StoreControllerRequest.create(siteModel, request -> {
            try {
                request.connectToController = connect;
                if (connect) {
                    // Only connect=true forces the status to ONLINE; otherwise the status stays as
                    // create() set it.
                    request.status = ControllerState.ONLINE.name();
                }
                NetworkClient.instance().call(request, new StoreControllerCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
                failed(999, e.getMessage());
            }
        });
    }
}
