package app.events;

import com.garraro.adip_logic.framework.ConnectionParams;
import com.garraro.adip_logic.framework.DeviceInfo;

import app.scanner.ScanError;
import ble.ScanState;

/**
 * Owner of a scanner front-end (ConnectionParams.connectionHandler). The
 * owner (BleController) implements the first four callbacks; the front-ends report under the names
 * of their own libraries, which pass on to those four.
 */
public interface ConnectionHandler {

    void onBluetoothStateChanged(ConnectionParams client, boolean enabled);

    void onDeviceFound(ConnectionParams client, DeviceInfo device);

    void onScanTimeout(ConnectionParams client);

    void onScanError(ConnectionParams client, ScanError error);

    default void onEnabledChanged(ConnectionParams client, boolean enabled) {
        onBluetoothStateChanged(client, enabled);
    }

    default void onDeviceScanned(ConnectionParams client, DeviceInfo device) {
        onDeviceFound(client, device);
    }

    default void onScanFinished(ConnectionParams client) {
        onScanTimeout(client);
    }

    default void onScanEnded(ConnectionParams client) {
        onScanTimeout(client);
    }

    default void onDiscoveryFinished(ConnectionParams client) {
        onScanTimeout(client);
    }

    /**
     * Only a failed scan is passed on, as a scanner error.
     */
    default void onStateChanged(ConnectionParams client, ScanState state) {
        if (state == ScanState.FAILED) {
            onScanError(client, ScanError.Scanner);
        }
    }
}
