/*
 * Renames the three ConnectionTesterListener callbacks: each default method forwards its tester
 * callback, with the arguments unchanged, to onConnectionAttempt, onConnected or
 * onConnectionEnded, so an implementer writes only those three.
 */
package app.connection;

import com.garraro.adip_logic.framework.CommunicationManager;
import com.garraro.adip_logic.framework.ConnectionTester;
import com.garraro.adip_logic.framework.DeviceInfo;

import app.events.ConnectionTesterListener;

/**
 * Owner-side listener that BleDeviceSession takes: the tester's callbacks
 * under the names its owner (BleController) implements.
 */
public interface ConnectionListener extends ConnectionTesterListener {

    void onConnectionAttempt(ConnectionTester tester);

    void onConnected(ConnectionTester tester, DeviceInfo device, CommunicationManager manager);

    void onConnectionEnded(ConnectionTester tester);

    @Override
    default void onTesterConnecting(ConnectionTester tester) {
        onConnectionAttempt(tester);
    }

    @Override
    default void onTesterEstablished(ConnectionTester tester, DeviceInfo device, CommunicationManager manager) {
        onConnected(tester, device, manager);
    }

    /**
     * A failed test arrives as onConnectionEnded, so that method must handle failure; this
     * interface has no separate failure method.
     */
    @Override
    default void onTesterFailed(ConnectionTester tester) {
        onConnectionEnded(tester);
    }
}
