/*
 * Adapts CommunicationCallback to onConnectionEvent: an implementer writes only onConnectionEvent,
 * and each onEventChanged call forwards the same manager and event unchanged.
 */
package app.connection;

import com.garraro.adip_logic.framework.CommunicationManager;

import app.bluetooth.ConnectionEvent;
import app.events.CommunicationCallback;

/**
 * Link-state listener that BleConnectionTester implements, under its own
 * method name.
 */
public interface ConnectionEventListener extends CommunicationCallback {

    void onConnectionEvent(CommunicationManager connection, ConnectionEvent event);

    @Override
    default void onEventChanged(CommunicationManager manager, ConnectionEvent event) {
        onConnectionEvent(manager, event);
    }
}
