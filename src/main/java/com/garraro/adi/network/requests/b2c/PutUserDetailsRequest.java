/*
 * Snapshots the stored account into public fields when built, optionally replacing language and
 * units, and targets the same authenticated "users/me" endpoint as the details fetch, parsing the
 * reply into a UserPutDetailsResponse. Instances come from the two create factories, because both
 * constructors are package-private.
 */
package com.garraro.adi.network.requests.b2c;

import java.util.Locale;

import com.garraro.adi.models.AccountModel;
import com.garraro.adi.network.NetworkUtils;
import com.garraro.adi.network.requests.ARequest;
import com.garraro.adi.network.responses.b2c.UserPutDetailsResponse;

public class PutUserDetailsRequest extends ARequest {

    public final String fullName;

    public final String country;
    public final String company;
    public final String jobDescription;
    /**
     * Left non-final so the two-argument constructor can overwrite the values copied from the
     * account.
     */
    public       String preferredLanguage;
    public       String units;
    public final boolean  shouldReceiveUpdates;

    PutUserDetailsRequest() {
        final AccountModel account = AccountModel.load();
        fullName = account.getFullName();

        // Upper-casing with Locale.ROOT keeps the result the same whatever the device locale; a
        // null country code here, or a null job description two lines down, throws
        // NullPointerException.
        country = account.getCountryCode().toUpperCase(Locale.ROOT);
        company = account.getCompany();
        jobDescription = account.getJobDescription().name();
        preferredLanguage = account.preferredLanguage;
        units = account.units;
        shouldReceiveUpdates = account.isShouldReceiveUpdates();
    }


    PutUserDetailsRequest(String preferredLanguage, String units) {
        // Copies every account field first, so only language and units differ from the stored
        // account.
        this();
        this.preferredLanguage = preferredLanguage;
        this.units = units;
    }


    public static PutUserDetailsRequest create() {
        return new PutUserDetailsRequest();
    }

    public static PutUserDetailsRequest create(String preferredLanguage, String units) {
        return new PutUserDetailsRequest(preferredLanguage, units);
    }

    @Override
    public String endpointUrl() {
        final String endpointUrl = NetworkUtils.getAuthRequestUrl("users/me");
        return endpointUrl;
    }

    @Override
    public UserPutDetailsResponse toResponse(String json) {
        final UserPutDetailsResponse response = new UserPutDetailsResponse().parse(json);
        return response;
    }

    @Override
    public int requestType() {
        return 24;
    }
}
