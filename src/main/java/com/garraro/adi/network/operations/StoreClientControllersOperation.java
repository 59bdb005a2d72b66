/*
 * Sends the full list of the client's controllers in one request and completes on a
 * StoreClientControllersResponse. The request is built only in start(), inside the callback from
 * fetchAllClientControllers, so mRequest stays null from prepare() until the controller list
 * arrives. Any other reply type fails the operation with its error.
 */
package com.garraro.adi.network.operations;

import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.network.NetworkClient;
import com.garraro.adi.network.requests.StoreClientControllersRequest;
import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.NetError;
import com.garraro.adi.network.responses.StoreClientControllersResponse;

public class StoreClientControllersOperation extends ANetOperation<StoreClientControllersResponse> {

    public void clean() {
        mRequest = null;
        mResponse = null;
    }

    public NetError getError() {
        return (mResponse != null ? mResponse.error : null);
    }

    public StoreClientControllersResponse getResponse() {
        return mResponse;
    }

    @Override
    protected void onHandleResponse(AResponse<?> response) {
        super.onHandleResponse(response);
        if (!(response instanceof StoreClientControllersResponse)) {
            failed(response.error);
            return;
        }
        mResponse = (StoreClientControllersResponse) response;
        completed();
    }

    public int operationType() {
        return 3;
    }

    public void prepare() {
        super.prepare();

    }

    public void start() {
        super.start();

        SiteManager.getInstance().fetchAllClientControllers(controllers -> {
            try {
                // Built from whatever the fetch returned, and sent even when that list is empty.
                mRequest = new StoreClientControllersRequest(controllers);
                NetworkClient.instance().call(mRequest, new StoreClientControllersCallback(this));
            } catch (Exception e) {
                e.printStackTrace();
                failed(999,e.getMessage());
            }
        });
    }
}
