/*
 * Runs one BLE connection test at a time for a chosen device and reports the result to a
 * ConnectionTesterListener. connect selects the device's variant, replaces any running
 * BleConnectionTester with a new one and starts it. The tester reports back through the
 * ConnectionListener methods. On success the device info and its CommunicationManager go to the
 * listener; on failure onTesterFailed is called. Either way the tester is detached and the state
 * set to stopped, and the next connect resets a stopped tester to started before trying again.
 */
package com.garraro.adip_logic.framework;

import app.ble2.AdiController;
import app.bluetooth.ConnectionAction;
import app.device.BleConnectionTester;
import app.events.ConnectionListener;
import app.events.ConnectionTesterListener;
import app.log.Logger;

public class ConnectionTester implements ConnectionListener {

    protected ConnectionTesterListener listener;

    protected ConnectionAction connectionMode;
    private boolean running = false;
    BleConnectionTester connection;
    private final String tag = "TESTER_WATCH_DOG";

    private TesterState state;

    public ConnectionTester() {
        setState(TesterState.started);
        setConnectionMode(ConnectionAction.DISCONNECT);
    }

    /**
     * The listener is detached first, so later callbacks from the old tester no longer reach this
     * object. The tester itself is not stopped here.
     */
    private void cleanupConnection() {
        if (connection != null) {
            Logger.logErrorMessage("** Clean & Stop active Connection Tester **");
            connection.setListener(null);
            connection = null;
        }
    }

    private void startConnection(DeviceInfo result) {
        // The ADI type is selected from the device's variant before the tester for that device is
        // created and started.
        AdiController.selectAdiType(result.getVariant());
        connection = new BleConnectionTester(result);
        connection.setListener(this);
        connection.start();
    }

    @Override
    public void onConnectionFailed(BleConnectionTester connection) {
        cleanupConnection();

        if (!isIdle()) return;

        Logger.logErrorMessage("Connection Manager >>> Finish with connection failed");

        // Ends as stopped, so the next connect resets it first.
        setState(TesterState.stopped);
        listener.onTesterFailed(this);
    }

    @Override
    public void onConnectionEstablished(BleConnectionTester connection, DeviceInfo result, CommunicationManager communicationManager) {
        // Marked stopped before the listener hears of success, so a connect made inside that
        // callback starts from a reset.
        setState(TesterState.stopped);

        cleanupConnection();

        Logger.logErrorMessage("Connection Tester >>> Connection Established");
        listener.onTesterEstablished(this, result, communicationManager);
    }

    @Override
    public void onConnecting(BleConnectionTester connection) {
        Logger.logErrorMessage("Connection Tester >>> Connecting...");
        listener.onTesterConnecting(this);
    }

    protected void requestConnect(DeviceInfo deviceInfo) {
        connect(deviceInfo);
    }

    public boolean isConnecting() {
        // Only CONNECT counts as connecting; the constructor starts in DISCONNECT.
        return connectionMode.equals(ConnectionAction.CONNECT);
    }

    public boolean isIdle() {
        return connection == null;
    }

    /**
     * A tester that was stopped by a failed attempt; asked by the owner when it is told of the end.
     */
    public boolean hasFailed() {
        return state.equals(TesterState.stopped);
    }

    public void reset() {
        Logger.logErrorMessage("Connection Manager >>> Reset");

        this.cleanupConnection();

        this.setState(TesterState.started);
    }

    public void setConnectionMode(ConnectionAction mode) {
        this.connectionMode = mode;
    }

    public void setState(TesterState state) {
        this.state = state;
    }

    protected void stop() {
        if (connection != null) {
            connection.stop();
        }

        cleanupConnection();
    }

    public synchronized void connect(DeviceInfo result) {
        synchronized (tag) {
            // A tester left stopped by an earlier result is reset to started before the new
            // attempt.
            if (this.state.equals(TesterState.stopped)) {
                reset();
            }


            // This local tag shadows the field and is used only for the log text; the lock above
            // uses the field.
            final String tag = "*** Try to Connect ***";

            Logger.logErrorMessage(tag);

            // An existing tester is detached, stopped and replaced; detached first, so its
            // disconnect is not reported as a failed attempt.
            if (this.connection != null) {
                Logger.logErrorMessage("*** Active Connection Tester Running ***");

                BleConnectionTester previous = this.connection;
                cleanupConnection();
                previous.stop();
            }

            Logger.logErrorMessage("Run connection test on device name: " + result.getDeviceName());

            startConnection(result);
        }
    }

    enum TesterState {
        stopped,
        started
    }
}
