/*
 * Bridges BleController's scan session to a BluetoothScanCallback and delivers every callback on
 * the main thread. startScan opens a session with this object as both result listener and message
 * sender, so found devices arrive through accept and connection events through send. Both become
 * Handler messages 100 or 101, which the main-looper Handler casts back and passes to the
 * listener. The scanning flag is set only by start and stop, and while it is true startScan does
 * nothing.
 */
package app.ble;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.garraro.adi.enums.BTState;
import com.garraro.adi.models.DeviceDiscoveredModel;
import com.garraro.adip_logic.framework.DeviceInfo;

import adip.model.BleController;
import app.bluetooth.ConnectionEvent;
import app.callbacks.MessageSender;
import app.callbacks.ResultListener;
import app.log.Logger;
import app.logging.MainThreadLogger;
import bluetooth.listener.BluetoothScanCallback;

public class BleScanner extends BaseBleHandler implements ResultListener, MessageSender {
    private final Handler handler;
    private final BluetoothScanCallback listener;

    public BleScanner(BluetoothScanCallback listener) {
        super();
        this.listener = listener;

        // Unknown what values fall through the switch and are dropped; obj must be a BTState for
        // 100 and a DeviceDiscoveredModel for 101, or the cast throws.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);

                // 100: scan state changed, 101: device discovered
                switch (msg.what) {
                    case 100:
                        listener.onStateChanged((BTState) msg.obj);
                        break;
                    case 101:
                        listener.onDeviceDiscovered((DeviceDiscoveredModel) msg.obj);
                        break;
                }
            }
        };
    }

    /**
     * Can be called from any thread; the state reaches the listener later, on the main thread.
     */
    private void postState(BTState state) {
        handler.obtainMessage(100, state).sendToTarget();
    }

    @Override
    public void accept(DeviceInfo deviceInfo) {
        DeviceDiscoveredModel device=new DeviceDiscoveredModel(deviceInfo);
        handler.obtainMessage(101, device).sendToTarget();
    }

    public boolean isBluetoothOn() {
        // The result comes from BleController's session state.
        return BleController.getInstance().isSessionActive();
    }

    /**
     * Set only by start and stop; setScanning reads it but never changes it.
     */
    private boolean scanning;

    public void startScan() {
        setScanning(true);
    }

    public void setScanning(boolean enable) {
        BTState state;
        // Disabling only reports STATE_OFF; ending the session is done separately by cancelScan.
        if (!enable) {
            state = BTState.STATE_OFF;
        } else {
            if (scanning) {
                return;
            }
            // Registers this object for both devices and connection events, so results come back
            // through accept and send.
            BleController.getInstance().startSession(this, this);
            state = BTState.DISCOVERING;
        }
        postState(state);
    }

    public void onConnectionEvent(ConnectionEvent event) {
        if (event == null) {
            return;
        }
        BTState status;
        switch (event) {
            case connected:
                Logger.logErrorMessage("didConnectDevice");
                status = BTState.CONNECTING;
                break;
            case disconnected:
                status = BTState.DISCONNECTED;
                break;
            case timeout:
            case unknown:
            case connectionFailed:
                status = BTState.NO_RESULT;
                break;
            case discoveringTimeout:
                status = BTState.TIMEOUT;
                break;
            // Events not listed above post nothing.
            default:
                return;
        }
        postState(status);
    }

    public void start() {
        scanning = true;
        // The listener is told first, then the session is stopped; scanning is already true, so a
        // startScan made from the callback returns early.
        listener.onScanFinished();
        cancelScan();
        MainThreadLogger.getInstance().logMessage(this);
    }

    public void stop() {
        scanning = false;
        MainThreadLogger.getInstance().logInfo(this);
    }

    public void cancelScan() {
        BleController.getInstance().stopSession();
    }

    @Override
    public void send(ConnectionEvent... data) {
        onConnectionEvent(data[0]);
    }
}
