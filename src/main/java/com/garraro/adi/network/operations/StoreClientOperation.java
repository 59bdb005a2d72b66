/*
 * Registers the client with the server along with its controllers and saves the client id the
 * server returns. start() needs a stored account; it then fetches the client's controllers, adds
 * any to the request built in prepare() and sends it through StoreClientCallback. On a
 * StoreClientResponse the returned id is written to the account and saved before completed() runs.
 */
package com.garraro.adi.network.operations;

import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.models.AccountModel;
import com.garraro.adi.network.NetworkClient;
import com.garraro.adi.network.requests.StoreClientRequest;
import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.NetError;
import com.garraro.adi.network.responses.StoreClientResponse;

public class StoreClientOperation extends ANetOperation<StoreClientResponse> {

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
    protected void onHandleResponse(AResponse<?> response) {
        super.onHandleResponse(response);
        // Any other response type fails the operation and no id is saved.
        if (response instanceof StoreClientResponse) {
            mResponse = (StoreClientResponse) response;
            // Save the client id returned by the server
            AccountModel accountModel = AccountModel.load();
            accountModel.setId(mResponse.data.id);
            accountModel.save();
        } else {
            // The unexpected response's text goes into the failure reason, with code 999.
            failed(999, "Unexpected response: " + response);
            return;
        }
        completed();
    }

    public int operationType() {
        return 1;
    }

    public void prepare() {
        super.prepare();

        mRequest = new StoreClientRequest();
    }

    public void start() {
        super.start();

        // With no stored account no request is made, and the operation completes at once with no
        // response.
        if (AccountModel.load(true) != null) {
            SiteManager.getInstance().fetchAllClientControllers(controllers -> {
                // Fill the request with the client's controllers
                if (!controllers.isEmpty()) {
                    ((StoreClientRequest) mRequest).controllers.addAll(controllers);
                }
                try {
                    // Sends the mRequest from prepare(), so prepare() must run first; an empty
                    // controller list still sends the request.
                    NetworkClient.instance().call(mRequest, new StoreClientCallback(this));
                } catch (Exception e) {
                    e.printStackTrace();
                    failed(999, e.getMessage());
                }
            });
        }
        else completed();
    }
}
