/*
 * Runs a Nordic DFU firmware update on a controller found over BLE and reports progress to a
 * SettingsCallback that is also the hosting activity. startScanning records an UpdateCause and
 * opens a BleController session with this object as listener and sender. accept reacts to the
 * first DFU-capable device: it finishes for DfuCompletion, shows an out-of-range dialog, or
 * connects and hands off to startDfu, which builds and starts the DFU service. Connection events
 * from send become status strings posted to the main thread and, on discovery timeout, a callback
 * chosen by the cause. deviceFoundBlocked, guarded by this object's monitor, stops a second device
 * report from starting another attempt until it is cleared.
 */
package app.ble;

import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.garraro.adi.MyApp;
import com.garraro.adi.dialogs.AdiSingleActionDialog;
import com.garraro.adi.enums.BTState;
import com.garraro.adi.enums.SingleActionDialogDetails;
import com.garraro.adi.logic.controllers.ControllerManager;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.ui.activities.settings.inners.firmware.DfuService;
import com.garraro.adip_logic.framework.DeviceInfo;

import java.io.File;
import java.lang.ref.WeakReference;

import adip.model.BleController;
import app.bluetooth.ConnectionEvent;
import app.callbacks.MessageSender;
import app.callbacks.ResultListener;
import app.fota.FotaManager;
import app.log.Logger;
import bluetooth.listener.SettingsCallback;

import androidx.appcompat.app.AppCompatActivity;

import no.nordicsemi.android.dfu.DfuServiceController;
import no.nordicsemi.android.dfu.DfuServiceInitiator;

public class FirmwareUpdater extends BaseBleHandler implements ResultListener, MessageSender {
    public enum UpdateCause {
        DfuStart,
        DfuRetry,
        DfuCompletion,
        RssiRetry
    }

    private final SettingsCallback listener;
    private final WeakReference<AppCompatActivity> activity;
    private final Handler handler;
    private final int attempts = 0;
    private DfuServiceController dfuController;
    private boolean updateRequested;
    private boolean aborted;
    /**
     * Decides how accept and a discovery timeout react; startScanning replaces it.
     */
    private UpdateCause cause;
    /**
     * Set when accept takes a device and cleared by resetState, abortUpdate or accept's early
     * exits; on the connect path it stays set while DFU runs.
     */
    private boolean deviceFoundBlocked = false;
    private static final String TAG = "f";

    public FirmwareUpdater(SettingsCallback listener) {
        super();
        this.listener = listener;
        // The listener is cast to AppCompatActivity, so a callback that is not an activity throws
        // ClassCastException; holding it weakly keeps this object from keeping the activity
        // reachable.
        this.activity = new WeakReference<>((AppCompatActivity) listener);
        this.handler = new Handler(Looper.getMainLooper());
        this.cause = UpdateCause.DfuStart;
    }

    private void onDialogDismissed(View view) {
        listener.onAutoConnectChanged(false);
    }

    /**
     * Callback from connectWithCallback; only events[0] is read, and on connected it uses the
     * details accept stored in ControllerManager.
     */
    private void startDfu(ConnectionEvent[] events) {
        if (events[0].equals(ConnectionEvent.connected)) {

            DeviceInfo details = ControllerManager.instance().getBleConnectionDetails();

            // Records the DFU address on the active controller and persists the site before the
            // transfer starts.
            SiteManager.getInstance().getActiveController().dfuBleIdentifier = details.getAddress2();
            SiteManager.getInstance().updateCurrentSite();


            // Packet receipt notification every 12 packets, a 400 ms delay before each data
            // object, up to 6 retries, no MTU request and no resume of an interrupted transfer.
            DfuServiceInitiator initiator = new DfuServiceInitiator(details.getAddress2())
                    .setDeviceName(details.getDeviceName())
                    .setPacketsReceiptNotificationsEnabled(true)
                    .setPacketsReceiptNotificationsValue(12)
                    .setPrepareDataObjectDelay(400)
                    .setNumberOfRetries(6)
                    .disableMtuRequest()
                    .disableResume();

            // Notification channels exist only from Android O, so older versions skip creating
            // one.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                DfuServiceInitiator.createDfuNotificationChannel(activity.get());
            }
            initiator.setUnsafeExperimentalButtonlessServiceInSecureDfuEnabled(true);
            initiator.setRebootTime(3000);

            // The firmware file depends on the controller type, the app's session flag and
            // updateRequested, which is set through setUpdateRequested or setBootloaderMode.
            File file = FotaManager.getFotaFile(SiteManager.getInstance().getActiveController().controllerType, MyApp.sessionActive, updateRequested);
            initiator.setZip(Uri.fromFile(file), file.getPath());

            Logger.logDebugWithTag(TAG, "Update started with [fileName: " + file.getName() + "]");
            Logger.logDebugWithTag(TAG, "Update started with [controller: " + SiteManager.getInstance().getActiveController() + "]");

            // Kept so abortUpdate can stop the running transfer.
            dfuController = initiator.start(activity.get(), DfuService.class);

            return;
        }

        // Any event other than connected or connectionFailed is ignored.
        if (events[0].equals(ConnectionEvent.connectionFailed)) {
            listener.onAutoConnectChanged(false);
        }
    }

    private void logStatus(String status) {
        Logger.logDebugWithTag(TAG, "Update status [status: " + status + "]");
        listener.onNameChanged(status);
    }

    @Override
    public synchronized void accept(DeviceInfo devicie) {
        if (BleController.getInstance().isDfuDevice(devicie) && !deviceFoundBlocked) {
            setDeviceFoundBlocked(true);
            // After an update, the device reappearing only means success, so auto connect is
            // switched on and the block released.
            if (cause.equals(UpdateCause.DfuCompletion)) {
                listener.onAutoConnectChanged(true);
                setDeviceFoundBlocked(false);
                return;
            }

            // Example: hasMultipleDevices false shows the dialog and releases the block, and
            // dismissing the dialog calls onAutoConnectChanged(false).
            if (!devicie.hasMultipleDevices()) {
                AdiSingleActionDialog.newInstanceWithListener(SingleActionDialogDetails.CONTROLLER_OUT_OF_RANGE, this::onDialogDismissed).show(activity.get().getSupportFragmentManager(), "AdiSingleActionDialog");
                setDeviceFoundBlocked(false);
            } else {
                ControllerManager.instance().setBleConnectionDetails(devicie);
                BleController.getInstance().connectWithCallback(this::startDfu);
            }
        }
    }

    /**
     * Always releases the device block; returns true only when a DFU transfer was started and not
     * yet aborted, and then marks aborted and aborts it.
     */
    public boolean abortUpdate() {
        setDeviceFoundBlocked(false);

        if (dfuController != null &&
                !dfuController.isAborted()) {
            Logger.logDebugWithTag(TAG, "Update aborted");

            aborted = true;
            dfuController.abort();
            return true;
        }

        return false;
    }


    public boolean isAborted() {
        return aborted;
    }

    public void startUpdate() {
        startScanning(UpdateCause.DfuStart);
    }

    /**
     * Clears aborted and replaces cause before the session begins, so events from this session are
     * judged by the new cause.
     */
    public void startScanning(UpdateCause reason) {
        Logger.logDebugWithTag(TAG, "Start scanning [cause: " + reason + "]");
        aborted = false;
        cause = reason;
        BleController.getInstance().startSession(this, this);
    }

    public void onConnectionEvent(ConnectionEvent event) {
        if (event == null) {
            return;
        }
        BTState btState;
        switch (event) {
            case connected:
                Logger.logErrorMessage("didConnectDevice");
                btState = BTState.CONNECTING;
                break;
            case disconnected:
                btState = BTState.DISCONNECTED;
                break;
            // Posts TIMEOUT, then picks one callback: DfuCompletion reports updateRequested
            // through onPowerChanged; otherwise onAutoConnectChanged gets true for DfuStart and
            // false for DfuRetry or RssiRetry.
            case discoveringTimeout:
                postStatus(BTState.TIMEOUT.getValue(), 0);
                if (cause.equals(UpdateCause.DfuCompletion)) {
                    listener.onPowerChanged(updateRequested);
                } else {
                    listener.onAutoConnectChanged(cause.equals(UpdateCause.DfuStart));
                }
                return;
            case timeout:
            case unknown:
            case connectionFailed:
                btState = BTState.NO_RESULT;
                break;
            // Events not listed above post nothing.
            default:
                return;
        }
        postStatus(btState.getValue(), 0);
    }

    public void onStart() {

    }

    /**
     * Clears the block and the aborted flag but keeps cause, updateRequested and dfuController.
     */
    public void resetState() {
        setDeviceFoundBlocked(false);
        aborted = false;
    }


    public void onStop() {
    }

    public void setUpdateRequested(boolean requested) {
        this.updateRequested = requested;
    }

    public void setBootloaderMode(boolean bootloader) {
        setUpdateRequested(bootloader);
    }

    /**
     * Takes the stored connection details as a found device.
     */
    public void start(DeviceInfo device) {
        accept(device);
    }

    public void reset() {
        resetState();
    }

    /**
     * The controller dropped the link to restart in DFU mode: look for it.
     */
    public void handleDisconnect() {
        startUpdate();
    }

    /**
     * Same monitor as accept, so a change waits for any accept in progress.
     */
    public synchronized void setDeviceFoundBlocked(boolean deviceFoundBlocked) {
        Logger.logWarn("@@@@@@@ setDeviceFoundBlockProcess: " + deviceFoundBlocked);
        this.deviceFoundBlocked = deviceFoundBlocked;
    }

    public void postStatus(String msg, int code) {
        // Posted to the main looper so logStatus, and with it the listener's onNameChanged, runs
        // on the main thread.
        handler.post(() -> logStatus(msg));
    }

    @Override
    public void send(ConnectionEvent... data) {
        // Only the first event is handled; a call with no events throws
        // ArrayIndexOutOfBoundsException.
        onConnectionEvent(data[0]);
    }
}
