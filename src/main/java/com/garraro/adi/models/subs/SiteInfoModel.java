/*
 * Serializable site data made of a water source string and three int readings. The constructor
 * sets the water source to an empty string, and the ints start at 0.
 */
package com.garraro.adi.models.subs;

import java.io.Serializable;

/**
 * Site Information Model.
 */

public class SiteInfoModel implements Serializable   {

    private String waterSource;
    private int flowRate;
    private int workingPressure;
    private int filtrationDegree;

    //Constructors.
    public SiteInfoModel() {

        this.waterSource = "";

    }

    //Getters.
    public int getFiltrationDegree() {
        return filtrationDegree;
    }

    public int getFlowRate() {
        return flowRate;
    }

    public String getWaterSource() {
        return waterSource;
    }

    public int getWorkingPressure() {
        return workingPressure;
    }

    //Set values methods.
    public void setFiltrationDegree(int filtrationDegree) {
        this.filtrationDegree = filtrationDegree;
    }

    /**
     * Setters store values as given, with no range checks.
     */
    public void setFlowRate(int flowRate) {
        this.flowRate = flowRate;
    }

    public void setWaterSource(String waterSource) {
        this.waterSource = waterSource;
    }

    public void setWorkingPressure(int workingPressure) {
        this.workingPressure = workingPressure;
    }

}
