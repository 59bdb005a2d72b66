/*
 * Two-value outcome of an operation: either Success or Failed.
 */
package app.bluetooth;

public enum ResultStatus {
    Success,
    Failed
}
