/*
 * Wraps a single BluetoothState that only the constructor sets; getSettings and getState both
 * return that same stored reference.
 */
package app.events.bluetooth;

import app.bluetooth.BluetoothState;

public class SettingsHolder {
    private BluetoothState settings;

    public SettingsHolder(BluetoothState settings) {
        this.settings = settings;
    }

    public BluetoothState getSettings() {
        return settings;
    }

    public BluetoothState getState() {
        return settings;
    }
}
