/*
 * Runs a UUID-filtered BLE scan through the shared BleManager and passes each scan event to the
 * ConnectionHandler given at construction. onScanResumed clears the stopped flag and starts the
 * lazily built scanner. stopScan sets the flag, and both isReady and onDeviceFound read it. A
 * result that arrives after a stop only repeats the stop and is dropped. Any other result is
 * wrapped in a ScanResultItem and handed on.
 */
package app.ble.scan;

import com.garraro.adip_logic.framework.ConnectionParams;

import app.ble2.AdiController;
import app.log.Logger;

import app.events.ConnectionHandler;

import ble.BleManager;
import ble.BleScanResult;
import ble.ScanListener;
import ble.ScanState;
import ble.UuidScanner;

public class BleScanner extends ConnectionParams implements ScanListener {
    public String[] serviceUuids = {
            "0000abcd-1212-efde-1523-785fef13d123",
            "0000dcba-1212-efde-1523-785fef13d123",
            "0000180a-0000-1000-8000-00805f9b34fb",
            "fffffe59-0000-1000-8000-00805f9b34fb"
    };

    private UuidScanner scanner;
    private boolean scanStopped = false;

    public BleScanner(ConnectionHandler handler) {
        this.connectionHandler = handler;
        BleManager.getInstance().addListener(this);
    }

    /**
     * Created once and reused by every later resume, with this object as its listener.
     */
    private UuidScanner getScanner() {
        if (scanner == null) {
            scanner = new UuidScanner(serviceUuids, 10000);
            scanner.setListener(this);
        }
        return scanner;
    }

    private boolean isDfuDevice(BleScanResult device) {
        // Because && binds tighter than ||, any name ending in "-dfu" matches outright. The three
        // prefixes match only when the address equals the inherited address or when the string at
        // index 4 (index 5 unless AdiController.isAdiP()) equals the inherited name.
        return device.getName().endsWith("-dfu") ||
                (device.getName().startsWith("adfu")
                        || device.getName().startsWith("adxfu")
                        || device.getName().startsWith("admfu")) &&
                        ((device.getAddress().equals(address) ||
                                device.getStringAt(AdiController.isAdiP() ? 4 : 5).equals(name)
                        ));
    }

    @Override
    public void onStateChanged(ScanState state) {
        connectionHandler.onStateChanged(this, state);
    }

    @Override
    public void onEnabledChanged(boolean enabled) {
        connectionHandler.onEnabledChanged(this, enabled);
    }

    @Override
    public void onScanStarted() {

    }

    @Override
    public void onDeviceFound(BleScanResult device) {
        if (scanStopped) {
            stopScan();
            return;
        }

        // A matching device stops the scan only when the inherited enabled flag is set, and it is
        // still wrapped and forwarded below.
        if (isDfuDevice(device) && enabled)
            stopScan();

        ScanResultItem item = new ScanResultItem(device);

        // getCount holds the band from RssiBands, not the raw reading.
        Logger.logWarn("Name: " + item.getDeviceName() + ". Address: " + item.getAddress2() + ". RSSI: " + item.getCount());

        connectionHandler.onDeviceScanned(this, item);
    }

    @Override
    public void onScanFinished() {
        stopScan();

        connectionHandler.onScanFinished(this);
    }

    @Override
    public void onScanResumed() {
        scanStopped = false;
        BleManager.getInstance().startScan(getScanner());
    }

    @Override
    public void stopScan() {
        BleManager.getInstance().stopScan();
        scanStopped = true;
    }

    @Override
    public boolean isEnabled() {
        return BleManager.getInstance().isEnabled();
    }

    /**
     * Ready from creation until a stop, like the simulated scanner.
     */
    @Override
    public boolean isReady() {
        return !scanStopped;
    }
}
