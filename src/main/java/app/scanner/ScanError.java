package app.scanner;

/**
 * Scan failure kind BleController.onScanError tests for.
 */
public enum ScanError {
    Scanner
}
