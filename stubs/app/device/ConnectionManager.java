package app.device;

import app.base.Device;
import pb.GattClient;

/**
 * Stand-in for the SweetBlue-style BLE library, which no registry serves: keeps the one device
 * link of the app. A device back end connects its own GattClient (the device of its details) and
 * gets that link's states and read/write results.
 */
public class ConnectionManager {

    private static ConnectionManager instance;

    private GattClient client;

    public static synchronized ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    public synchronized <T extends Device<GattClient, ?> & GattClient.StateListener & GattClient.GattOperation> void connect(T device, GattClient.RetryPolicy retryPolicy) {
        GattClient target = device.getDeviceInfo().getDevice();
        if (client != null && client != target) {
            client.disconnect();
        }
        client = target;
        target.setStateListener(device);
        target.setRetryPolicy(retryPolicy);
        target.setResultListener(device);
        target.connect();
    }

    /**
     * Closes the link; the device hears of it as a disconnected state.
     */
    public synchronized void release() {
        if (client != null) {
            client.disconnect();
            client = null;
        }
    }
}
