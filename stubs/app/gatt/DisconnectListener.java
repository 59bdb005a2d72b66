package app.gatt;

import android.bluetooth.BluetoothDevice;

/**
 * Stand-in for the Rigado-style BLE library, which no registry serves: told when a link is gone,
 * whether it was up or still being set up.
 */
public interface DisconnectListener {

    void onDeviceDisconnect(BluetoothDevice device);
}
