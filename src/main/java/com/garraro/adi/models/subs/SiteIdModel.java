/*
 * Serializable site identification holding a display name, an image path and three serial or model
 * strings. The no-arg constructor fills in a placeholder name and an empty image path. The
 * name-only constructor leaves the image path null. hasImage treats both null and empty as having
 * no image. The serial numbers and filter model stay null until their setters are called.
 */
package com.garraro.adi.models.subs;

import java.io.Serializable;

/**
 * Site Identification Model.
 */

public class SiteIdModel implements Serializable {

    private String name;
    private String imagePath;

    private String controllerSN;
    private String filterSN;
    private String filterModel;

    //Constructors.
    public SiteIdModel() {
        this.imagePath = "";
        this.name = "SiteModel Name";
    }

    /**
     * Leaves imagePath null, so callers should check hasImage before using getImagePath.
     */
    public SiteIdModel(String name) {
        this.name = name;
    }

    //Getters.
    public String getControllerSN() {
        return controllerSN;
    }

    public String getFilterModel() {
        return filterModel;
    }

    public String getFilterSN() {
        return filterSN;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getName() {
        return name;
    }

    //Set values methods.
    public void setControllerSN(String serialNumber) { this.controllerSN = serialNumber; }

    public void setFilterSN(String serialNumber) { this.filterSN = serialNumber; }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFilterModel(String model) {this.filterModel = model; }

    //Other utilities.

    public boolean hasImage() {
        return this.imagePath != null && !this.imagePath.isEmpty();
    }

}
