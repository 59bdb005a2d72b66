/*
 * Fakes device discovery. startDiscovery schedules, on the calling thread's looper, the creation
 * of a simulator named "ADIP" three seconds later. addDevice wraps it and reports it through the
 * inherited connectionHandler, then discovery-finished is signalled. The discovering flag is true
 * once discovery has stopped, so isReady holds only between a start and the first stop or report.
 */
package mockdevice;

import android.os.Handler;

import simulator.Simulator;

import com.garraro.adip_logic.framework.ConnectionParams;

import app.log.Logger;

import app.events.ConnectionHandler;

public class MockDiscoveryScanner extends ConnectionParams {
    private boolean discovering = false;

    private Handler handler;

    public MockDiscoveryScanner(ConnectionHandler connectionHandler) {
        this.connectionHandler = connectionHandler;
    }

    /**
     * Simulates a scan: reports a mock ADIP device after three seconds.
     */
    @Override
    public void startDiscovery() {
        discovering = false;
        Logger.logDebug("__Mock__ >> Discovery Started");
        // Cancels a report still pending from an earlier start, so restarting does not queue a
        // second delayed report on the old handler.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        handler = new Handler();
        handler.postDelayed(this::reportAdipDevice, 3_000);
    }

    private void reportAdipDevice() {
        Simulator simulator = Simulator.create("ADIP");
        addDevice(simulator);
        notifyListener();
    }

    /**
     * Stops the simulated scan.
     */
    @Override
    public void stopDiscovery() {
        discovering = true;
        Logger.logDebug("__Mock__ >> Discovery Stopped");
    }

    @Override
    public boolean isReady() {
        return !discovering;
    }

    public void addDevice(Simulator simulatorInfo) {
        if (discovering)
            return;
        // Stopping before the report means any further addDevice call is dropped until the next
        // startDiscovery.
        stopDiscovery();
        AdipDeviceInfo deviceInfo = new AdipDeviceInfo(simulatorInfo);
        connectionHandler.onDeviceFound(this, deviceInfo);
    }


    public void notifyListener() {
        connectionHandler.onDiscoveryFinished(this);
    }
}
