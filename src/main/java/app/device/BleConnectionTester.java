/*
 * Runs a single connection attempt against one DeviceInfo and reports the outcome to a
 * ConnectionListener. It begins with a scanner-type manager from the library factory and, on
 * start, switches to a ControllerDataManager for connectable devices. In both cases it registers
 * itself as the manager's callback, so onConnectionEvent turns manager events into an
 * OperationState and listener calls.
 */
package app.device;

import app.ble2.BleLibraryFactory;
import app.bluetooth.ConnectionEvent;
import app.bluetooth.OperationState;
import app.connection.ConnectionEventListener;
import app.events.ConnectionListener;
import app.log.Logger;
import com.garraro.adip_logic.framework.CommunicationManager;
import com.garraro.adip_logic.framework.DeviceInfo;
import communication.ControllerDataManager;

public class BleConnectionTester implements ConnectionEventListener {

    /**
     * idle until start, then started, connecting, connected or failed as events arrive; stop
     * returns it to idle.
     */
    private OperationState state = OperationState.idle;
    private DeviceInfo connection;
    private CommunicationManager connector;

    private ConnectionListener listener;


    public BleConnectionTester(DeviceInfo connection) {
        this.connection = connection;
        this.connector = BleLibraryFactory.getInstance().createScanner();
    }

    public void setListener(ConnectionListener listener) {
        this.listener = listener;
    }

    @Override
    public synchronized void onConnectionEvent(CommunicationManager connection, ConnectionEvent event) {
        // Events not listed here leave state unchanged and notify nobody.
        switch (event) {
            case connected:
                state = OperationState.connected;
                if(listener != null)
                    listener.onConnectionEstablished(this, this.connection, connection);
                break;

            case connecting:
                state = OperationState.connecting;
                if(listener != null)
                    listener.onConnecting(this);
                break;


            // Timeouts, drops and unknown events all count as failure.
            case timeout:
            case disconnected:
            case connectionFailed:
            case unknown:
                state = OperationState.failed;
                if(listener != null)
                    listener.onConnectionFailed(this);
                break;
        }
    }

    public void start() {
        // The swap happens on every start, so a started connectable device uses
        // ControllerDataManager rather than the scanner made in the constructor.
        if(connection.isConnectable())
            this.connector = new ControllerDataManager();

        Logger.logErrorMessage("BLEConnectionTester: Start");

        this.state = OperationState.started;
        connector.setCallback(this);
        // Handing over the device info starts the connection.
        connector.onDeviceInfo(connection);
    }

    public void stop() {
        Logger.logErrorMessage("BLEConnectionTester: Stop");
        this.state = OperationState.idle;
        // The callback is set again so events raised by the disconnect still arrive here.
        connector.setCallback(this);
        connector.disconnect();
    }


}
