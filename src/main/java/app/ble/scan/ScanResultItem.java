/*
 * Adapts a BleScanResult to DeviceInfo: it stores a banded RSSI at construction and derives a
 * variant number from the device's display name. The display name comes from the Bluetooth device
 * first, then from the scan result's own name, then falls back to an empty string, so the
 * lowercase name is never null.
 */
package app.ble.scan;

import android.text.TextUtils;

import java.util.Locale;

import com.garraro.adip_logic.framework.DeviceInfo;

import app.ble2.RssiBands;
import app.log.Logger;

import ble.BleScanResult;

public class ScanResultItem extends DeviceInfo<BleScanResult> {
    private BleScanResult device;
    private int rssi;

    public ScanResultItem(BleScanResult scanResult) {
        this.device = scanResult;

        Logger.logWarn("[BEFORE] RSSI for Device [" + getDeviceName() + "] => " + scanResult.getRssi());
        this.setRssi(RssiBands.classify(scanResult.getRssi()));
        Logger.logWarn("[AFTER] RSSI for Device [" + getDeviceName() + "] => " + this.getCount());
    }

    private String getDisplayName() {
        String name = getFullName();
        if (TextUtils.isEmpty(name)) {
            name = getDeviceName();

            if (TextUtils.isEmpty(name))
                name = "";
        }

        return name;
    }

    @Override
    public int getVariant() {
        // The prefixes are tested in this order on the lowercase name. For example, "ADIM-7"
        // becomes "adim-7", fails the first two checks and returns 3; a name with none of the
        // prefixes returns 0.
        if (getNameLowerCase().startsWith("adix") || getNameLowerCase().startsWith("adxfu"))
            return 1;

        if (getNameLowerCase().startsWith("adii") || getNameLowerCase().startsWith("adifu"))
            return 2;

        if (getNameLowerCase().startsWith("adim") || getNameLowerCase().startsWith("admfu"))
            return 3;

        return 0;
    }

    @Override
    public String getAddress2() {
        return device.getDevice().getAddress();
    }

    @Override
    public String getDeviceName() {
        return device.getDeviceName();
    }

    @Override
    public String getFullName() {
        return device.getDevice().getName();
    }

    @Override
    public BleScanResult getDevice() {
        return device;
    }

    @Override
    public int getCount() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public String getNameLowerCase() {
        // Locale.ROOT makes the result independent of the phone language, so under a Turkish
        // locale "ADII" still lowers to "adii" and matches.
        return getDisplayName().toLowerCase(Locale.ROOT);
    }
}
