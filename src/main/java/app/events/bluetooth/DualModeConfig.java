/*
 * Holds an immutable pair of connection events, a primary mode and a fallback mode; the
 * one-argument constructor sets the fallback to unknown.
 */
package app.events.bluetooth;

import app.bluetooth.ConnectionEvent;

public class DualModeConfig {
    private final ConnectionEvent mode;
    private final ConnectionEvent fallbackMode;

    public DualModeConfig(ConnectionEvent mode) {
        this.fallbackMode = ConnectionEvent.unknown;
        this.mode = mode;
    }

    public DualModeConfig(ConnectionEvent mode, ConnectionEvent fallbackMode) {
        this.mode = mode;
        this.fallbackMode = fallbackMode;
    }
}
