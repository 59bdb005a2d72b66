package app.base;

/**
 * Base of the scanner front-ends (ConnectionParams subclasses). start()
 * and stop() are what BleController calls; each front-end overrides the hook of its own library:
 * startScanning/stopScanning (SweetBlue-style), startDiscovery/stopDiscovery (simulator),
 * onScanResumed/stopScan (Rigado-style). Each hook passes on to the next one, so the first one a
 * front-end overrides does the work.
 */
public abstract class ConnectionBase {

    public void start() {
        startScanning();
    }

    public void stop() {
        stopScanning();
    }

    public void startScanning() {
        startDiscovery();
    }

    public void stopScanning() {
        stopDiscovery();
    }

    public void startDiscovery() {
        onScanResumed();
    }

    public void stopDiscovery() {
        stopScan();
    }

    public void onScanResumed() {
    }

    public void stopScan() {
    }

    public boolean isEnabled() {
        return false;
    }
}
