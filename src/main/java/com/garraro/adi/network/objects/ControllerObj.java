/*
 * Snapshots a site and its first controller into one flat record: site setup and location, plus
 * the first controller's identifiers, filter model, dashboard counters and firmware version.
 */
package com.garraro.adi.network.objects;

import com.garraro.adi.logic.sites.models.SiteModel;

import java.util.Date;

public class ControllerObj {

    public String id;
    public Date time;
    public String waterSource;
    public double flowRate;
    public double workingPressure;
    public double filtrationDegree;
    public String bleIdentifier;
    public String filterModel;
    public String serialNumber;
    public String filterSn;
    public double dp;
    public int interval;
    public int manual;
    public int preset;
    public int totalWater;
    public String fwVersion;
    public int antiFreeze;
    public int status;
    public boolean active;
    public String deviceId;
    public double lon;
    public double lat;

    /**
     * firstController() is called again for each field. The site must have a first controller with
     * a dashboard and a filter model, or a NullPointerException is thrown.
     */
    public ControllerObj(SiteModel siteModel) {
        id = siteModel.cloudId;
        // new Date(long) reads lastConnection as epoch milliseconds.
        time = new Date(siteModel.lastConnection) ;
        waterSource = siteModel.waterSource.get();
        // A null flow rate or working pressure becomes 0; the long literal widens to double, so 0l
        // stores 0.0.
        flowRate = siteModel.flowRate == null ? 0l : siteModel.flowRate;
        workingPressure = siteModel.workingPressure == null ? 0l : siteModel.workingPressure;
        filtrationDegree = siteModel.filtrationDegree;
        bleIdentifier = siteModel.firstController().bleIdentifier;
        filterModel =  siteModel.firstController().filterModel.getTitle();
        serialNumber =  siteModel.firstController().serialNumber;
        filterSn =  siteModel.firstController().filterSerialNumber;
        dp = siteModel.firstController().dashboard.counterDp;
        interval = siteModel.firstController().dashboard.counterInterval;
        manual = siteModel.firstController().dashboard.counterManual;
        preset = siteModel.firstController().dashboard.counterPreset;
        totalWater = siteModel.firstController().dashboard.counterTotalWater;
        fwVersion = siteModel.firstController().displayVersion(308);
        // active is always true for objects built here, while antiFreeze and status keep their
        // default 0.
        active = true;
        deviceId = siteModel.firstController().controllerId;
        lon = siteModel.lon;
        lat = siteModel.lat;
    }
}
