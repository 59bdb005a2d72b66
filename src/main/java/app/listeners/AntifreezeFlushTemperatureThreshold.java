package app.listeners;

import com.garraro.adip_logic.framework.CommunicationManager;

import app.bluetooth.ConnectionEvent;
import listeners.ConnectionListener;

/**
 * Link-state interface of BleController (the name is the one BleController
 * imports): AdiPModel passes link states on to it, which BleController takes as onLinkStateChanged.
 */
public interface AntifreezeFlushTemperatureThreshold extends ConnectionListener {

    void onLinkStateChanged(CommunicationManager communicationManager, ConnectionEvent connectionEvent);

    @Override
    default void onConnectionStateChanged(CommunicationManager communicationManager, ConnectionEvent event) {
        onLinkStateChanged(communicationManager, event);
    }
}
