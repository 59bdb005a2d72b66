package app.bluetooth;

/**
 * Stand-in for the SweetBlue-style BLE library, which no registry serves: told of scanner state
 * changes.
 */
public interface StateListener {

    void onEvent(StateEvent e);
}
