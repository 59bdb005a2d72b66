/*
 * Base activity that drives a controller firmware update through the Nordic DFU library and the
 * shared BleController. onStartFotaProcess requires a valid firmware entry and phone battery above
 * 20 percent. It then either restores a running process or sends start_fota and, on success,
 * reconnects. DFU progress and log events arrive through listeners registered in onResume and
 * removed in onDestroy. Completion posts a completion scan, while errors lead to a retry dialog
 * that either rescans or leaves through finishAndReturn; the SettingsCallback methods show the
 * final dialog.
 */
package app.ui.firmware;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import app.attrs.AppPreferences;
import app.base.ControllerStatusActivity;
import app.ble.FirmwareUpdater;
import app.commands.ControllerOpCode;
import app.log.Logger;

import adip.model.BleController;

import bluetooth.listener.SettingsCallback;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;
import com.garraro.adi.dialogs.AdiSingleActionDialog;
import com.garraro.adi.dialogs.AdiTwoActionDialog;
import com.garraro.adi.enums.DialogActionDetails;
import com.garraro.adi.enums.SingleActionDialogDetails;
import com.garraro.adi.logic.controllers.ControllerManager;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.ui.activities.SiteControllerListActivity;

import no.nordicsemi.android.dfu.DfuLogListener;
import no.nordicsemi.android.dfu.DfuProgressListener;
import no.nordicsemi.android.dfu.DfuProgressListenerAdapter;
import no.nordicsemi.android.dfu.DfuServiceListenerHelper;

public abstract class FirmwareUpdateActivity extends ControllerStatusActivity implements SettingsCallback {
    /**
     * Created in onCreate, so the DFU callbacks and lifecycle hooks all rely on onCreate having
     * run.
     */
    protected FirmwareUpdater dfuHelper;

    protected int errorCode;
    protected boolean fotaStarted;

    /**
     * Sends DFU library log lines to the app Logger at the level the library reports.
     */
    protected final DfuLogListener logListener = (deviceAddress, level, message) -> logDeviceMessage(deviceAddress, level, message);

    /**
     * Most events are only logged under tag2. Starting, completion, abort, error and progress are
     * the ones that call back into this activity.
     */
    protected final DfuProgressListener progressListener = new DfuProgressListenerAdapter() {
        @Override
        public void onDeviceConnecting(String deviceAddress) {
            Logger.logDebugWithTag(tag2, "DFU --> onDeviceConnecting " + deviceAddress);
        }

        @Override
        public void onDeviceDisconnected(String deviceAddress) {
            Logger.logDebugWithTag(tag2, "DFU --> onDeviceDisconnected " + deviceAddress);
            super.onDeviceDisconnected(deviceAddress);
        }

        @Override
        public void onDeviceDisconnecting(String deviceAddress) {
            Logger.logDebugWithTag(tag2, "DFU --> onDeviceDisconnecting " + deviceAddress);
            super.onDeviceDisconnecting(deviceAddress);
        }

        @Override
        public void onDfuAborted(String deviceAddress) {
            Logger.logDebugWithTag(tag2, "DFU --> onDfuAborted " + deviceAddress);
            super.onDfuAborted(deviceAddress);
            resetUiAfterError();
        }

        @Override
        public void onDfuCompleted(String deviceAddress) {
            Logger.logDebugWithTag(tag2, "DFU --> onDfuCompleted " + deviceAddress);
            super.onDfuCompleted(deviceAddress);
            onDfuSuccess();
        }

        @Override
        public void onDfuProcessStarted(String deviceAddress) {
            Logger.logDebugWithTag(tag2, "DFU --> onDfuProcessStarted " + deviceAddress);
            super.onDfuProcessStarted(deviceAddress);
        }

        @Override
        public void onDfuProcessStarting(String deviceAddress) {
            Logger.logDebugWithTag(tag2, "DFU --> onDfuProcessStarting " + deviceAddress);
            onDfuStarting();
        }

        @Override
        public void onEnablingDfuMode(String deviceAddress) {
            super.onEnablingDfuMode(deviceAddress);
        }

        @Override
        public void onError(String deviceAddress, int error, int errorType, String message) {
            Logger.logDebugWithTag(tag2, "DFU --> onDfuError " + deviceAddress + " message: " + message);
            super.onError(deviceAddress, error, errorType, message);

            // The library's message is shown as given, and resetUiAfterError then decides whether
            // a retry is offered.
            showShortToastText(message);
            resetUiAfterError();
        }

        @Override
        public void onFirmwareValidating(String deviceAddress) {
            super.onFirmwareValidating(deviceAddress);
        }

        @Override
        public void onProgressChanged(String deviceAddress, int percent, float speed, float avgSpeed, int currentPart, int partsTotal) {
            super.onProgressChanged(deviceAddress, percent, speed, avgSpeed, currentPart, partsTotal);
            onProgress(deviceAddress, percent);
        }
    };

    /**
     * Empty hook for subclasses, called on every progress change with the device address and
     * percent.
     */
    public void onProgress(String deviceAddress, int percent) {

    }

    /**
     * Reconnect to controller.
     */
    public void reconnectController() {
        // Used both by the first start (onFotaStartResult) and by the retry path
        // (startUpdateAfterConfirm), so both begin with the helper reset before the controller is
        // flagged connected.
        dfuHelper.resetState();
        BleController.getInstance().setControllerConnected(true, ControllerManager.instance().getConnectedController());
    }

    public void onDfuStarting() {
        // The keep-screen-on flag set here is cleared again by onDfuSuccess, resetUiAfterError and
        // the error paths.
        onVisibilityChanged(false);
        setKeepScreenOn(true);
    }

    private void showRetryDialog() {
        // With Bluetooth off or bluetoothDenied set, no dialog is shown and only the connected
        // flag is cleared.
        if (!checkBluetoothEnabled() || bluetoothDenied) {
            BleController.getInstance().setConnectedFlag(false);
            return;
        }

        AdiTwoActionDialog f = AdiTwoActionDialog.newInstanceWithCallback(DialogActionDetails.FIRMWARE_UPDATE_RETRY, (confirmed) -> onRetryChoice(confirmed));
        f.show(getSupportFragmentManager(), "AdiTwoActionDialog");
    }

    public static int getBatteryLevel(Context context) {
        // Passing a null receiver returns the last sticky ACTION_BATTERY_CHANGED intent without
        // registering anything.
        Intent batteryIntent = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int level = batteryIntent != null ? batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) : -1;
        int scale = batteryIntent != null ? batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1) : -1;

        // For example, level 45 with scale 100 gives 0.45 and returns 45. With no intent both
        // values are -1, so the quotient is 1.0 and the result is 100.
        float batteryPct = level / (float) scale;
        return (int) (batteryPct * 100);
    }

    protected void startUpdateAfterConfirm() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        reconnectController();
        // The retry scan is posted 2000 ms after the reconnect.
        new Handler().postDelayed(this::reportRetry, 2000);
    }

    public void setKeepScreenOn(boolean keep) {
        if (keep)
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    private void onRetryChoice(boolean confirmed) {
        // Declining leaves through finishAndReturn; confirming restarts through
        // startUpdateAfterConfirm.
        if (!confirmed) {
            finishAndReturn();
            return;
        }

        startUpdateAfterConfirm();
    }

    private static void logDeviceMessage(String deviceAddress, int level, final String message) {
        // The text reads "Device (_address_)" followed directly by the message, with no separator.
        Logger.logWithLevel("Device (" + "_" + deviceAddress + "_" + ")" + message, level);
    }

    private void reportRetry() {
        // The cause passed here marks this as a retry scan, distinct from the completion scan in
        // reportCompletion.
        dfuHelper.startScanning(FirmwareUpdater.UpdateCause.DfuRetry);
    }

    private void reportCompletion() {
        dfuHelper.startScanning(FirmwareUpdater.UpdateCause.DfuCompletion);
    }

    private void showUpdateComplete(boolean bootloader) {
        // The dialog cannot be cancelled, so OK is the only way out, and it dismisses the dialog
        // and calls finishAndReturn. The title switches to the bootloader text when bootloader is
        // true.
        new AlertDialog.Builder(this).setTitle(bootloader ? R.string.popup_update_bootloader_complete_title : R.string.popup_update_complete_title)
                .setMessage(R.string.popup_update_complete_subtitle).setPositiveButton(R.string.ok, (dialog, which) -> onBootloaderCompleteOk(dialog, which))
                .setCancelable(false).create().show();
    }

    private void onBootloaderCompleteOk(DialogInterface dialog, int which) {
        dialog.dismiss();
        finishAndReturn();
    }

    private void showUpdateFailed() {
        new AlertDialog.Builder(this).setTitle(R.string.popup_update_failed_title)
                .setMessage(R.string.popup_update_complete_subtitle).setPositiveButton(R.string.ok, (dialog, which) -> onUpdateFailedOk(dialog, which))
                .setCancelable(false).create().show();
    }

    private void onUpdateFailedOk(DialogInterface dialog, int which) {
        dialog.dismiss();
        finishAndReturn();
    }

    protected void finishAndReturn() {
        BleController.getInstance().setConnectedFlag(false);

        // When this instance is a SiteControllerListActivity it stays where it is. Other screens
        // call goToControllerList 1000 ms later.
        if (this instanceof SiteControllerListActivity)
            return;

        new Handler().postDelayed(this::goToControllerList, 1000);
    }

    /**
     * Controller Firmware Update
     */

    protected boolean isUpdateRunning() {
        // An update counts as running while the BleController singleton reports a connection.
        return BleController.getInstance().isConnected();
    }

    protected void resetUiAfterError() {
        // The status UI returns only if the link is ready. A retry is offered unless dfuHelper
        // reports an abort.
        onVisibilityChanged(BleController.getInstance().isLinkReady());
        setKeepScreenOn(false);

        if (!dfuHelper.isAborted())
            showRetryDialog();
    }

    protected void showErrorResource(int message) {
        // -1 means no message resource, and it shows "UNKNOWN" instead of calling getString.
        showErrorMessage(message == -1 ? "UNKNOWN" : getString(message));
    }

    protected void showErrorMessage(String message) {
        // This path logs, shows a toast, restores visibility from the link state, releases the
        // screen and clears the connected flag. It never offers a retry.
        Logger.logDebugWithTag(tag2, "DFU --> onDfuCanceled reason: " + message);

        showShortToastText(message);
        onVisibilityChanged(BleController.getInstance().isLinkReady());
        setKeepScreenOn(false);
        BleController.getInstance().setConnectedFlag(false);
    }

    protected void onDfuSuccess() {
        onVisibilityChanged(false);
        setKeepScreenOn(false);

        // As in finishAndReturn, a SiteControllerListActivity stops here after hiding the UI.
        // Other screens show a spinner and start the completion scan 2000 ms later.
        if (this instanceof SiteControllerListActivity)
            return;

        BleController.getInstance().setConnectedFlag(false);
        showSpinnerDialog();
        new Handler().postDelayed(this::reportCompletion, 2000);
    }

    @Override
    protected void onStartFotaProcess(boolean restore) {
        super.onStartFotaProcess(restore);

        // The active controller's type must have valid firmware in preferences. Otherwise a dialog
        // and an error message are both shown and no command is sent.
        if (!AppPreferences.getInstance().getControllerForType(SiteManager.getInstance().getActiveController().controllerType, MyApp.sessionActive, false).isValid()) {
            AdiSingleActionDialog f = AdiSingleActionDialog.newInstance(SingleActionDialogDetails.FW_FILE_NOT_FOUND);
            f.show(getSupportFragmentManager(), "AdiSingleActionDialog");
            showErrorResource(R.string.popup_fw_internet_access_subtitle);
            return;
        }

        int requiredBatteryLevel = 20; // %
        // The check is inclusive: at exactly 20 percent the update is refused, and at 21 it goes
        // on.
        if (getBatteryLevel(this) <= requiredBatteryLevel) {
            AdiSingleActionDialog f = AdiSingleActionDialog.newInstanceWithName(SingleActionDialogDetails.PHONE_BATTERY_LOW, getString(R.string.percent_format, requiredBatteryLevel));
            f.show(getSupportFragmentManager(), "AdiSingleActionDialog");
            showErrorMessage(getString(R.string.popup_phone_battery_low_subtitle, getString(R.string.percent_format, requiredBatteryLevel)));
            return;
        }

        // Restore skips start_fota, but only after both checks above have passed.
        if (restore) {
            onRestoreFotaProcess();
            return;
        }

        // onFotaStartCallback moves the result onto the UI thread before any dialog or view is
        // touched.
        BleController.getInstance().sendCommandWithCallback(ControllerOpCode.start_fota, (success) -> onFotaStartCallback(success));
    }

    private void onFotaStartCallback(boolean success) {
        runOnUiThread(() -> onFotaStartResult(success));
    }

    private void onFotaStartResult(boolean success) {
        if (!success) {
            showErrorResource(R.string.alert_start_fota_failed);
            return;
        }

        // A failed start shows an error and stops; only success reaches the reconnect.
        reconnectController();
    }

    @Override
    protected void startFirmwareUpdate(String controllerType) {
        super.startFirmwareUpdate(controllerType);

        // After the base class starts the update, visibility follows whether the link is ready.
        onVisibilityChanged(BleController.getInstance().isLinkReady());
    }

    @Override
    protected void onBluetoothDeactivated() {
        super.onBluetoothDeactivated();

        // Turning Bluetooth off ends an update only while the controller reports connected;
        // otherwise nothing here changes.
        if (BleController.getInstance().isConnected()) {
            BleController.getInstance().setConnectedFlag(false);
            finishAndReturn();
        }
    }

    /**
     * Activity Life Cycle
     */

    @Override
    protected void onRestoreFotaProcess() {
        super.onRestoreFotaProcess();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dfuHelper = new FirmwareUpdater(this);
    }

    @Override
    protected void onDestroy() {
        // The connected flag is cleared and both DFU listeners are removed before the base class
        // tears down.
        BleController.getInstance().setConnectedFlag(false);

        DfuServiceListenerHelper.unregisterProgressListener(this, progressListener);
        DfuServiceListenerHelper.unregisterLogListener(this, logListener);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        dfuHelper.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();

        dfuHelper.onStop();

        DfuServiceListenerHelper.registerProgressListener(this, progressListener);
        DfuServiceListenerHelper.registerLogListener(this, logListener);
    }

    @Override
    public void onPowerChanged(boolean turningOn) {
        // Success arrives through SettingsCallback. turningOn picks the bootloader title, and the
        // dialog is posted to the UI thread.
        dismissProgressDialog();
        Logger.logDebugWithTag(tag2, "Update finished successfully");

        runOnUiThread(() -> showUpdateComplete(turningOn));
    }

    @Override
    public void onAutoConnectChanged(boolean autoConnect) {
        // Failure takes the same path as success and ends in the failed dialog, whose OK also
        // calls finishAndReturn.
        dismissProgressDialog();
        Logger.logDebugWithTag(tag2, "Update finished with failure");

        runOnUiThread(this::showUpdateFailed);
    }

    protected void finishUpdate(boolean success) {
        // Aborts the helper and releases the screen. When success is true and the controller still
        // reports connected, it goes on to onAutoConnectChanged(false), which shows the failed
        // dialog.
        dfuHelper.abortUpdate();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (success && BleController.getInstance().isConnected())
            onAutoConnectChanged(false);
    }
}
