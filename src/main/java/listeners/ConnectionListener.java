package listeners;

import com.garraro.adip_logic.framework.CommunicationManager;

import app.bluetooth.ConnectionEvent;
import app.events.CommunicationCallback;

/**
 * Link-state listener that AdiPModel implements and passes on to its own
 * listener, under its own method name.
 */
public interface ConnectionListener extends CommunicationCallback {

    void onConnectionStateChanged(CommunicationManager communicationManager, ConnectionEvent event);

    @Override
    default void onEventChanged(CommunicationManager manager, ConnectionEvent event) {
        onConnectionStateChanged(manager, event);
    }
}
