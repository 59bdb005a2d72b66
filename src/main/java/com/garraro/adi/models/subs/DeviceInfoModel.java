package com.garraro.adi.models.subs;

import java.io.Serializable;

/*
    Device model as received from BT bus.
*/

public class DeviceInfoModel implements Serializable {

    public String realName;//Actual BT device name
    public String address;//MAC (used to connect)
    public float rssi;//Signal Strength

    public DeviceInfoModel() {
        realName = "";
        address = "";
    }

    /**
     * rssi arrives as an int and widens to float. The no-arg constructor leaves rssi at 0 and the
     * strings empty, not null.
     */
    public DeviceInfoModel(String name, String address, int rssi) {
        this.realName = name;
        this.address = address;
        this.rssi = rssi;
    }
}
