/*
 * Thin ConnectionTester subclass that stores the given listener in the inherited field. Connect
 * and stop only delegate to the superclass, and activity is read from the superclass's connecting
 * flag.
 */
package app.device;

import app.connection.ConnectionListener;
import com.garraro.adip_logic.framework.ConnectionTester;
import com.garraro.adip_logic.framework.DeviceInfo;

public class BleDeviceSession extends ConnectionTester {

    public BleDeviceSession(ConnectionListener listener) {
        this.listener = listener;
    }

    @Override
    public void requestConnect(DeviceInfo info) {
        super.requestConnect(info);
    }

    @Override
    public void stop() {
        super.stop();
    }

    /**
     * Active while the owner keeps the session in CONNECT mode.
     */
    public boolean isActive() {
        return isConnecting();
    }
}
