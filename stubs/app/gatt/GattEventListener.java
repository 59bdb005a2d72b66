package app.gatt;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Stand-in for the Rigado-style BLE library, which no registry serves: events of one GATT link.
 */
public interface GattEventListener {

    /**
     * The link is up and its services are discovered.
     */
    void onGattConnected(GattConnection connection);

    void onGattReady(GattConnection connection);

    void onCharacteristicRead(GattConnection connection, BluetoothGattCharacteristic characteristic, int status);

    void onCharacteristicWrite(GattConnection connection, BluetoothGattCharacteristic characteristic, int status);

    void onCharacteristicChanged(GattConnection connection, BluetoothGattCharacteristic characteristic);

    void onNotifyStateChanged(GattConnection connection, BluetoothGattCharacteristic characteristic);

    /**
     * No link within the connect timeout.
     */
    void onConnectionFailed(GattError device);

    /**
     * The link came up but its services could not be discovered.
     */
    void onConnectionError(GattError device);
}
