package ble;

/**
 * Stand-in for the Rigado-style BLE library, which no registry serves: state of the LE scanner.
 */
public enum ScanState {
    IDLE,
    SCANNING,
    FAILED
}
