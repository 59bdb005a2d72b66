package app.events;

import com.garraro.adip_logic.framework.CommunicationManager;

import app.bluetooth.ConnectionEvent;

/**
 * Written for the missing link-state listener of CommunicationManager: told each new link state.
 */
public interface CommunicationCallback {

    void onEventChanged(CommunicationManager manager, ConnectionEvent event);
}
