package app.ble;

/**
 * Common base of the UI-side BLE handlers (BleScanner, FirmwareUpdater).
 */
public abstract class BaseBleHandler {

    public BaseBleHandler() {
    }
}
