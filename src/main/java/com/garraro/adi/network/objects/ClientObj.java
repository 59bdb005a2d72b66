/*
 * Carries an account's profile and consent flags along with its controllers, built either empty or
 * copied from an account model.
 */
package com.garraro.adi.network.objects;

import com.garraro.adi.models.AccountModel;

import java.util.ArrayList;
import java.util.List;

public class ClientObj {
    public String id;
    public String fullName;
    public String email;
    public String country;
    public String countryCode;
    public String company;
    public boolean allowToReceivePromotionsByGarraro;
    public boolean allowPrivacyPolicyByGarraro;
    public List<ControllerObj> controllers;

    /**
     * Starts with an empty, non-null controller list.
     */
    public ClientObj() {
        controllers = new ArrayList<>();
    }

    /**
     * Copies profile and consent fields from the account; controllers is not set here, so it stays
     * null, unlike in the no-arg constructor.
     */
    public ClientObj(AccountModel account) {
        this.id = account.getId();
        this.fullName = account.getFullName();
        this.email = account.getEmail();
        this.country = account.getCountry();
        this.countryCode = account.getCountryCode();
        this.company = account.getCompany();
        this.allowToReceivePromotionsByGarraro = account.isShouldReceiveUpdates();
        this.allowPrivacyPolicyByGarraro = account.isAllowPrivacyPolicy();

    }


}
