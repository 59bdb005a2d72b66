package ui.base;

/**
 * Marks a screen on which the BLE layer does not reconnect the controller by itself (start,
 * sign-up, pairing and site set-up screens); BleController.canReconnect checks for it.
 */
public interface DpType {
}
