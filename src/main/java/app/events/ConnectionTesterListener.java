/*
 * Same three outcomes as app.events.ConnectionListener, but keyed by the framework's
 * ConnectionTester; app.connection.ConnectionListener maps them to its owner's method names.
 */
package app.events;

import com.garraro.adip_logic.framework.CommunicationManager;
import com.garraro.adip_logic.framework.ConnectionTester;
import com.garraro.adip_logic.framework.DeviceInfo;

/**
 * Listener of a ConnectionTester (the tester -> its owner).
 */
public interface ConnectionTesterListener {

    void onTesterConnecting(ConnectionTester tester);

    void onTesterEstablished(ConnectionTester tester, DeviceInfo device, CommunicationManager manager);

    void onTesterFailed(ConnectionTester tester);
}
