package ble;

/**
 * Stand-in for the Rigado-style BLE library, which no registry serves: receives the adapter and
 * scan events of BleManager.
 */
public interface ScanListener {

    void onStateChanged(ScanState state);

    void onEnabledChanged(boolean enabled);

    void onScanStarted();

    void onDeviceFound(BleScanResult device);

    void onScanFinished();

    /**
     * The adapter is on again after it was switched off during a scan.
     */
    void onScanResumed();
}
