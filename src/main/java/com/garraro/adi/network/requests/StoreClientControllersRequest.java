/*
 * Sends a client's controller list together with the stored account id, which AccountModel.load()
 * reads at construction. The request object is what ARequest.toJson serializes, and the reply is
 * parsed into a StoreClientControllersResponse.
 */
package com.garraro.adi.network.requests;

import com.garraro.adi.models.AccountModel;
import com.garraro.adi.network.objects.ClientController;
import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.StoreClientControllersResponse;

import java.util.List;

public class StoreClientControllersRequest extends ARequest {
    public List<ClientController> controllers;
    public String id;

    public StoreClientControllersRequest(List<ClientController> controllers) {
        id = AccountModel.load().getId();
        // Keeps the caller's list by reference, so later changes to that list show up in this
        // request.
        this.controllers = controllers;
    }

    @Override
    public int requestType() {
        return RequestType.StoreClientControllers;
    }

    @Override
    public AResponse toResponse(String response) {
        return new StoreClientControllersResponse().parse(response);
    }
}
