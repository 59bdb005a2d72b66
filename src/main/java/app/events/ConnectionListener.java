/*
 * Declares the three outcomes of one connection attempt by a BleConnectionTester: connecting,
 * established with the device details and the communication manager to use, or failed.
 */
package app.events;

import com.garraro.adip_logic.framework.CommunicationManager;
import com.garraro.adip_logic.framework.DeviceInfo;

import app.device.BleConnectionTester;

/**
 * Listener of one connection attempt (BleConnectionTester -> its
 * ConnectionTester).
 */
public interface ConnectionListener {

    void onConnecting(BleConnectionTester connection);

    void onConnectionEstablished(BleConnectionTester connection, DeviceInfo result, CommunicationManager communicationManager);

    void onConnectionFailed(BleConnectionTester connection);
}
