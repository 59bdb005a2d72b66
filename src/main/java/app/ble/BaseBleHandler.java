package app.ble;

/**
 * Written for the missing common base of the UI-side BLE handlers (BleScanner, FirmwareUpdater).
 */
public abstract class BaseBleHandler {

    public BaseBleHandler() {
    }
}
