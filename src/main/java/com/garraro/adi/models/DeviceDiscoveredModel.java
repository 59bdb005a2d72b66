/*
 * Wraps a scan result as a name, address and signal count, and derives from the name whether the
 * device is in DFU mode and what its serial is. The variant checks read connectionDetails, which
 * only the DeviceInfo constructor sets.
 */
package com.garraro.adi.models;

import android.text.TextUtils;

import com.garraro.adip_logic.framework.DeviceInfo;

import java.io.Serializable;
import java.util.Random;

public class DeviceDiscoveredModel implements Serializable {
    public String name;
    public String address;
    public int rssi;
    public DeviceInfo connectionDetails;

    public DeviceDiscoveredModel(DeviceInfo connectionDetails) {
        this.connectionDetails = connectionDetails;

        name = connectionDetails.getDeviceName();
        address = connectionDetails.getAddress2();
        rssi = connectionDetails.getCount();
    }

    /**
     * Builds an entry without connectionDetails, with a fixed address and a random rssi from 0 to
     * 3.
     */
    public DeviceDiscoveredModel(String name) {
        this.name = name;
        address = "11:22:33:44:55";
        rssi = new Random().nextInt(4);
    }

    public String extractSerial() {
        String serial = "";

        if (!TextUtils.isEmpty(name) && name.length() >= 5) {
            // DFU names of non-P devices carry a one character longer prefix
            int prefixLen = 4;
            // Example: a 9 character name starting with adxfu on a nonzero variant loses 5
            // characters and keeps 4, while a plain name XXXX1234 loses 4 and gives 1234.
            if (isInDfuMode() && connectionDetails.getVariant() != 0) {
                prefixLen = 5;
            }

            serial = name.substring(prefixLen);
        }

        return serial;
    }

    public boolean isAdiM() {
        return connectionDetails.getVariant() == 3;
    }

    public boolean isAdiP() {
        return connectionDetails.getVariant() == 0;
    }

    public boolean isAdiX() {
        return connectionDetails.getVariant() == 1;
    }

    public boolean isInDfuMode() {
        // Case-insensitive and needs no connectionDetails, so extractSerial reads the variant only
        // for DFU names.
        return !TextUtils.isEmpty(name) && (
                name.toLowerCase().startsWith("adfu") ||
                        name.toLowerCase().startsWith("adxfu") ||
                        name.toLowerCase().startsWith("admfu") ||
                        name.toLowerCase().endsWith("-dfu")
        );
    }
}
