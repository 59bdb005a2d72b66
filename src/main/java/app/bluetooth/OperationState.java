/*
 * Five operation stages, idle through failed, as lowercase enum constants.
 */
package app.bluetooth;

public enum OperationState {
    idle,
    started,
    connecting,
    connected,
    failed
}
