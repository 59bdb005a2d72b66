/*
 * Bundles a filter problem report: the caller's free-text fields, the loaded account and a fixed
 * api key. toString renders the whole object as JSON through the app's shared converter.
 */
package com.garraro.adi.network.objects;

import com.garraro.adi.MyApp;
import com.garraro.adi.models.AccountModel;

public class BrieferyReportObj {

    public String apiKey;
    /**
     * Both customer fields end up in the JSON: the full loaded account here, and the name typed by
     * the caller in _customer.
     */
    public AccountModel customer;
    public String _customer;
    public String subsidiary;
    public String rsm;
    public String serialNumber;
    public String problemDescription;
    public String typeOfFilter;
    public String installationCommissionDate;
    public String flowRate;
    public String workingPressure;
    public String waterSource;

    public BrieferyReportObj(String customerName, String subsidiary, String rsm, String serialNumber,
    String problemDescription, String typeOfFilter, String installationCommissionDate,
    String flowRate, String workingPressure, String waterSource) {
        this.apiKey = "API_KEY_PLACEHOLDER";
        this.customer = AccountModel.load();
        this._customer = customerName;
        this.subsidiary = subsidiary;
        this.rsm = rsm;
        this.serialNumber = serialNumber;
        this.problemDescription = problemDescription;
        this.typeOfFilter = typeOfFilter;
        this.installationCommissionDate = installationCommissionDate;
        this.flowRate = flowRate;
        this.workingPressure = workingPressure;
        this.waterSource = waterSource;
    }

    @Override
    public String toString() {
        // String concatenation and logging therefore yield the full JSON payload rather than an
        // object reference.
        return MyApp.jsonConverter().toJson(this);
    }
}
