/*
 * Runs the first cloud sync as one operation made of chained steps: store the client, store every
 * cloud controller with its logs, then store the client-controller links. The first step is this
 * operation's own request; the rest are child operations queued on its own NetOperationManager,
 * which reports back through onSuccess() and onFailure(). onSuccess() feeds each child's response
 * into onHandleResponse(), which picks the next step by response type. controllersAmount counts
 * controller stores still awaiting an answer, and reaching zero starts the last step, whose answer
 * completes this operation.
 */
package com.garraro.adi.network.operations;

import app.log.Logger;

import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.sites.models.SiteModel;
import com.garraro.adi.models.AccountModel;
import com.garraro.adi.network.INetworkCallback;
import com.garraro.adi.network.NetOperationManager;
import com.garraro.adi.network.NetworkClient;
import com.garraro.adi.network.requests.StoreClientRequest;
import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.NetError;
import com.garraro.adi.network.responses.StoreClientControllersResponse;
import com.garraro.adi.network.responses.StoreClientResponse;
import com.garraro.adi.network.responses.StoreControllerResponse;

public class InitialSyncOperation extends ANetOperation<StoreClientResponse> implements INetworkCallback {

    /**
     * Created with this operation as its callback, so every queued child reports here.
     */
    final NetOperationManager netOperationManager;
    /**
     * Set to the number of controllers before any controller store is queued, and lowered once for
     * each answered StoreControllerOperation.
     */
    int controllersAmount;

    public InitialSyncOperation() {
        netOperationManager = new NetOperationManager(this);
    }

    public void clean() {
        mRequest = null;
        mResponse = null;
    }

    public NetError getError() {
        return (mResponse != null ? mResponse.error : null);
    }

    public StoreClientResponse getResponse() {
        return mResponse;
    }

    @Override
    public void onFailure(ANetOperation operation, NetError error) {
        // A failed child is logged. A failed controller store still counts as answered, so the
        // client controllers step runs once every controller has answered.
        onHandleFailure(error.code, error.body);

        // Only controller stores are counted; failed log uploads are logged and otherwise ignored.
        // With 3 controllers where one store fails, two successes and one failure take the count
        // from 3 to 0 and start the last step.
        if (operation instanceof StoreControllerOperation && --controllersAmount == 0) {
            syncClientControllers();
        }
    }

    @Override
    protected void onHandleResponse(AResponse<?> response) {
        super.onHandleResponse(response);

        // A response of any other type, such as a log upload's answer, matches none of the three
        // checks and changes nothing.
        if (response instanceof StoreClientResponse) {
            mResponse = (StoreClientResponse) response;

            // Save the client id returned by the server
            AccountModel accountModel = AccountModel.load();
            accountModel.setId(mResponse.data.id);
            accountModel.save();

            syncControllers();
        }

        if (response instanceof StoreControllerResponse) {
            --controllersAmount;

            if (controllersAmount == 0) {
                syncClientControllers();
            }
        }

        if (response instanceof StoreClientControllersResponse) {
            completed();
        }
    }

    @Override
    public void onSuccess(ANetOperation operation) {
        // The child's stored mResponse is passed on; it is null for children that never store one,
        // and null matches no instanceof check.
        onHandleResponse(operation.mResponse);
    }

    public int operationType() {
        return 25;
    }

    public void prepare() {
        super.prepare();

        mRequest = new StoreClientRequest();
    }

    public void start() {
        super.start();

        // With no stored account the sync is skipped and the operation completes without sending
        // any request.
        if (AccountModel.load(true) != null) {
            // Get client controllers data and then execute request
            SiteManager.getInstance().fetchAllClientControllers(controllers -> {
                // Fill the request with the client's controllers
                if (!controllers.isEmpty()) {
                    ((StoreClientRequest) mRequest).controllers.addAll(controllers);
                }
                try {
                    // Sends the mRequest that prepare() built, so prepare() must run before
                    // start().
                    NetworkClient.instance().call(mRequest, new InitialSyncCallback(this));
                } catch (Exception e) {
                    e.printStackTrace();
                    failed(999, e.getMessage());
                }
            });

        }
        else {
            completed();
        }

    }

    private void syncControllers() {
        SiteManager.getInstance().fetchAllForCloud(controllers -> {
            if (controllers.isEmpty()) {
                Logger.logWarn("---StoreControllersRequest--- Data Empty");
                completed();
                return;
            }

            controllersAmount = controllers.size();

            for(SiteModel model : controllers){
                // Every controller store is queued before any of the log uploads.
                netOperationManager.enqueueOperation(new StoreControllerOperation(model, false));
            }

            for (SiteModel model : controllers) {
                storeControllerData(model);
            }
        });
    }

    public void storeControllerData(SiteModel model) {
        // The three log uploads get the same SiteModel object that StoreControllerOperation
        // updates with the cloud id, and they read its cloudId.
        netOperationManager.enqueueOperation(new StoreFlushLogsOperation(model));
        netOperationManager.enqueueOperation(new StoreAlertLogsOperation(model));
        netOperationManager.enqueueOperation(new StoreParamsAuditOperation(model));
    }

    public void syncClientControllers() {
        netOperationManager.enqueueOperation(new StoreClientControllersOperation());
    }
}
