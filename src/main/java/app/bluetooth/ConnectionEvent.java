/*
 * Ten connection events, from unknown through aborted, as lowercase enum constants.
 */
package app.bluetooth;

public enum ConnectionEvent {
    unknown,
    connecting,
    connected,
    connectionFailed,
    timeout,
    requestTimeout,
    disconnecting,
    disconnected,
    discoveringTimeout,
    aborted
}
