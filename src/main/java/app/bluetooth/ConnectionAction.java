/*
 * Two connection actions a caller can request: CONNECT or DISCONNECT.
 */
package app.bluetooth;

public enum ConnectionAction {
    CONNECT,
    DISCONNECT
}
