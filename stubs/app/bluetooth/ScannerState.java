package app.bluetooth;

/**
 * Stand-in for the SweetBlue-style BLE library, which no registry serves: state of its scanner.
 */
public enum ScannerState {
    IDLE,
    SCANNING
}
