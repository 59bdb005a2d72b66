/*
 * Lists eleven Bluetooth states, from IDLE through DISCONNECTED, as enum constants.
 */
package app.bluetooth;

public enum BluetoothState {
    IDLE,
    STATE_OFF,
    PERMISSION_OFF,
    LOCATION_OFF,
    DISABLED,
    ENABLED,
    DISCOVERING,
    CONNECTING,
    CONNECTED,
    DISCONNECTING,
    DISCONNECTED
}
