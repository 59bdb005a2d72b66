package app.events;

import com.garraro.adip_logic.framework.CommunicationManager;

import app.bluetooth.ConnectionEvent;

/**
 * Link-state listener of CommunicationManager: told each new link state.
 */
public interface CommunicationCallback {

    void onEventChanged(CommunicationManager manager, ConnectionEvent event);
}
