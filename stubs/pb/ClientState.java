package pb;

/**
 * Stand-in for the SweetBlue-style BLE library, which no registry serves: link state of a
 * GattClient. INITIALIZED means connected with its services discovered.
 */
public enum ClientState {
    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    INITIALIZED
}
