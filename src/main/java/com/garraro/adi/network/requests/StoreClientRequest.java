/*
 * Sends the client's profile. The constructor copies id, name, email, country, company, job
 * description and two consent flags from a single AccountModel.load() snapshot. Controllers can
 * then be added with addController before the request is serialized, and the reply is parsed into
 * a StoreClientResponse.
 */
package com.garraro.adi.network.requests;

import com.garraro.adi.models.AccountModel;
import com.garraro.adi.network.objects.ClientController;
import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.StoreClientResponse;

import java.util.ArrayList;
import java.util.List;

public class StoreClientRequest extends ARequest {
    public String id;
    public String fullName;
    public String email;
    public String country;
    public String countryCode;
    public String company;
    public String jobDescription;

    public boolean allowToReceivePromotionsByGarraro;
    public boolean allowPrivacyPolicyByGarraro;
    public List<ClientController> controllers;

    public StoreClientRequest(){
        AccountModel account = AccountModel.load();
        id = account.getId();
        fullName = account.getFullName();
        email = account.getEmail();
        country = account.getCountry();
        countryCode = account.getCountryCode();
        company = account.getCompany();
        // The job description is stored as the name of its enum constant, so construction throws
        // if getJobDescription() returns null.
        jobDescription = account.getJobDescription().name();
        allowToReceivePromotionsByGarraro = account.isShouldReceiveUpdates();
        allowPrivacyPolicyByGarraro = account.isAllowPrivacyPolicy();

        // Starts as an empty list, so addController can append to it without checking for null.
        controllers = new ArrayList<>();
    }

    public void addController(ClientController controller) {
        this.controllers.add(controller);
    }

    @Override
    public int requestType() {
        return RequestType.StoreClient;
    }

    @Override
    public AResponse toResponse(String response) {
        return new StoreClientResponse().parse(response);
    }
}
