package communication;

import android.os.Handler;

import app.bluetooth.ConnectionEvent;
import app.bluetooth.ResultStatus;
import app.bluetooth.TransferType;
import app.device.BleResult;
import app.device.GattRequest;
import app.device.RequestBatch;
import app.log.Logger;
import com.garraro.adip_logic.framework.DeviceBase;
import com.garraro.adip_logic.framework.DeviceInfo;
import simulator.Simulator;

import java.util.Date;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;

/**
 * Simulated device link that answers one request batch at a time from a background thread and
 * reports itself connected 3 seconds after device info is set.
 */
public class MockCommunication extends DeviceBase<RequestBatch, BleResult, byte[], Simulator, Simulator> {

    // Request currently waiting for a simulated response.
    private volatile RequestBatch pendingRequest;
    /**
     * Emptied every time a response is delivered.
     */
    private Queue<GattRequest> pendingMessages = new ConcurrentLinkedQueue<>();

    // simulated connection state of the device.
    private boolean connected;

    // Handler and task used to simulate the delayed connection.
    private Handler connectHandler;
    private Runnable connectRunnable;

    /**
     * sets connection state of communication
     */
    private void setConnected(boolean state) {
        connected = state;
    }

    /**
     * Creates a fully successful response based on the pending request and notifies the callback
     */
    private synchronized void completeWithStatus(TransferType transferType) {

        // Nothing to answer if no request is pending.
        if (pendingRequest == null) {
            return;
        }

        // Read transfers get a 50-byte buffer as their received data; every other transfer type
        // gets null.
        byte[] receivedData;
        if (transferType.equals(TransferType.read)) {
            receivedData = new byte[50]; // Dummy return "receivedData"
        } else {
            receivedData = null;
        }

        BleResult result = new BleResult(transferType, ResultStatus.Success,
                pendingRequest.getDevice(), receivedData);

        // The pending request is cleared before the callback runs, so a request sent from inside
        // the callback is accepted rather than rejected.
        pendingRequest = null;
        pendingMessages.clear();

        lastUpdated = new Date();
        callback.onResponse(this, result);
    }

    /**
     * this method simulates read response time
     */
    private void simulateReadDelay() {
        try {
            // If the sleep is interrupted, the trace is printed and the response is still
            // delivered early.
            Thread.sleep(300); // In delay we simulate the wait for response
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // The reply is always reported as a read, whatever kind of request was pending.
        completeWithStatus(TransferType.read);
    }

    /**
     * Stores the device info and simulates the connection after a delay.
     */
    @Override
    public void setDeviceInfo(DeviceInfo<Simulator> deviceInfo) {
        super.setDeviceInfo(deviceInfo);

        Logger.logDebug("__Mock__ >> Connection Started");

        // Simulate connection (the connection delay is simulated with 3 seconds)
        connectHandler = new Handler();
        connectRunnable = new Runnable() {
            @Override
            public void run() {
                setConnected(true);
                setState(ConnectionEvent.connected);
            }
        };
        connectHandler.postDelayed(connectRunnable, 3000);

    }

    @Override
    public void disconnect() {
        Logger.logWithLevel("*** COMMUNICATION DISCONNECT EVENT ***", 3);
        if (connectHandler != null) {
            connectHandler.removeCallbacks(connectRunnable);
        }
        // The base disconnect runs first, then the disconnected event, and only then is the local
        // flag cleared.
        super.disconnect();
        setState(ConnectionEvent.disconnected);
        setConnected(false);
    }

    @Override
    public void onRequestTimeout() {
        Logger.logWithLevel("*** COMMUNICATION REQUEST TIMEOUT EVENT ***", 3);
        super.onRequestTimeout();
    }

    @Override
    public void onData(RequestBatch requests) {
        super.onData(requests);

        // The base class still sees the batch, but no response is ever produced for a rejected
        // one.
        if (pendingRequest != null) {
            // reject request if a previous request is already pending
            return;
        }

        pendingRequest = requests;

        // start counting for response
        MockCommunication self = this;
        // The delay runs off the calling thread, so onData returns at once.
        Executors.newCachedThreadPool().execute(() -> self.simulateReadDelay());
    }

}
