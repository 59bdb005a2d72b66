package app.scanner;

/**
 * Written for the missing scan failure kind BleController.onScanError tests for.
 */
public enum ScanError {
    Scanner
}
