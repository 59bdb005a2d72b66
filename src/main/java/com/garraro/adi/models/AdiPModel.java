/*
 * Holds a device's display name and its DeviceInfoModel.
 */
package com.garraro.adi.models;

import com.garraro.adi.models.subs.DeviceInfoModel;

public class AdiPModel {
    public DeviceInfoModel deviceInfo = new DeviceInfoModel();
    public String name;

    public void setAdiPName(String name){
        // An empty name falls back to deviceInfo.realName; a null name throws on isEmpty.
        this.name = name.isEmpty() ? deviceInfo.realName : name;
    }

    public void setRssiLevel(int rssiLevel){
        // Clamps only the low end: -120 is stored as -100, while -80 is kept.
        if(rssiLevel < -100){
            rssiLevel = -100;
        }
        deviceInfo.rssi = rssiLevel;
    }
}
