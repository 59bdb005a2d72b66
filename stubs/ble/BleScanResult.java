package ble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanResult;

import app.gatt.GattError;

/**
 * Stand-in for the Rigado-style BLE library, which no registry serves: one advertising device
 * found by a scan; it is also what the connection manager connects to.
 */
public class BleScanResult implements GattError {

    // Left out when the site holding this result is stored as JSON (the active site).
    private final transient BluetoothDevice device;
    private final String deviceName;
    private final int rssi;

    public BleScanResult(ScanResult result) {
        this.device = result.getDevice();
        this.deviceName = result.getScanRecord() == null ? null : result.getScanRecord().getDeviceName();
        this.rssi = result.getRssi();
    }

    @Override
    public BluetoothDevice getDevice() {
        return device;
    }

    /**
     * The advertised local name; null when the advertisement carries none.
     */
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * The advertised name, else the name the system knows for the device, else "".
     */
    public String getName() {
        if (deviceName != null) {
            return deviceName;
        }
        String name = device.getName();
        return name == null ? "" : name;
    }

    /**
     * The name from the given index on; "ADIP1234" at 4 gives "1234".
     */
    public String getStringAt(int index) {
        return getName().substring(index);
    }

    public String getAddress() {
        return device.getAddress();
    }

    public int getRssi() {
        return rssi;
    }
}
