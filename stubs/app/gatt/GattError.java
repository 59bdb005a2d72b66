package app.gatt;

import android.bluetooth.BluetoothDevice;

/**
 * Stand-in for the Rigado-style BLE library, which no registry serves (the name is the one
 * BleConnection imports): the device data the connection manager connects to and names in its
 * failure callbacks. Scan results (ble.BleScanResult) are such data.
 */
public interface GattError {

    BluetoothDevice getDevice();
}
