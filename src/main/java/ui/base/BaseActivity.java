package ui.base;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.garraro.adi.AppService;
import com.garraro.adi.MyApp;
import com.garraro.adi.R;
import com.garraro.adi.dialogs.AdiSingleActionDialog;
import com.garraro.adi.dialogs.AdiSpinnerAnimDialog;
import com.garraro.adi.enums.SingleActionDialogDetails;
import com.garraro.adi.logic.controllers.models.ControllerModel;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.ui.activities.SiteControllerListActivity;
import com.garraro.adi.views.CustomToolbar;

import java.util.Locale;

import adip.model.BleController;
import app.attrs.AppPreferences;
import app.callbacks.ActivityCallbacks;
import app.bluetooth.ConnectionEvent;
import app.callbacks.ControlCallback;
import app.callbacks.MessageSender;
import app.fota.FirmwareInfo;
import app.log.Logger;
import app.logging.MainThreadLogger;
import events.ControllerState2;
import events.OperationResult;
import events.StatusMessage;

/**
 * Base of the app's screens: binds AppService and runs its operations (sendCommand), registers the
 * screen on the event bus while it is started, observes AppService.events, and offers the toasts,
 * progress spinner, toolbar set-up, Bluetooth checks and screen starts that the screens share. The
 * toolbar's left icon calls resume() (back by default) and its right icon pause().
 */
public abstract class BaseActivity extends AppCompatActivity implements ControlCallback, MessageSender {

    private static final int REQUEST_ENABLE_BT = 1001;
    private static final String EXTRA_DATA = "activity_data_extra";
    private static final String EXTRA_NAME = "site_name";

    protected AppService appService;
    protected boolean bluetoothDenied;
    private boolean serviceBound;
    private AdiSpinnerAnimDialog spinnerDialog;

    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            appService = ((AppService.LocalBinder) service).getService();
            onServiceReady();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            appService = null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApp.setCurrentActivity(this);
        AppService.events.observe(this, this::onOperationResult);
    }

    @Override
    protected void onStart() {
        super.onStart();
        MainThreadLogger.getInstance().logMessage(this);
        serviceBound = bindService(new Intent(this, AppService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApp.setCurrentActivity(this);
        reconnectIfNeeded();
    }

    @Override
    protected void onStop() {
        MainThreadLogger.getInstance().logInfo(this);
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        appService = null;
        super.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == RESULT_OK) {
                bluetoothDenied = false;
                onBluetoothActivated();
            } else {
                bluetoothDenied = true;
                onBluetoothDeactivated();
            }
        }
    }

    // region -- AppService --

    /**
     * Called once AppService is bound; appService is set from here on.
     */
    public void onServiceReady() {
    }

    /**
     * Runs the cloud operation of the given type code on AppService. Nothing runs before the
     * service is bound.
     */
    public void sendCommand(int operationType) {
        if (appService == null) {
            Logger.logWarn("sendCommand(" + operationType + ") >> AppService not bound");
            return;
        }
        appService.executeOperation(operationType);
    }

    public void sendCommandWithArgs(int operationType, String... args) {
        if (appService == null) {
            Logger.logWarn("sendCommandWithArgs(" + operationType + ") >> AppService not bound");
            return;
        }
        appService.executeAsync(operationType, args);
    }

    /**
     * A changed push token is first deleted in the cloud (alert) and then stored again.
     */
    protected void onOperationResult(OperationResult result) {
        if (result instanceof StatusMessage) {
            sendCommand(((StatusMessage) result).isAlert() ? 11 : 10);
        } else if (result instanceof ControllerState2) {
            ControllerState2 failed = (ControllerState2) result;
            Logger.logError("Operation " + failed.getOperationType() + " failed: " + failed.getError());
        }
    }
    // endregion

    // region -- Toolbar --

    public void setupToolbar(int titleRes, CustomToolbar toolbar) {
        setupToolbarWithText(getString(titleRes), toolbar);
    }

    public void setupToolbarWithTitle(int titleRes, CustomToolbar toolbar) {
        setupToolbar(titleRes, toolbar);
    }

    public void setupToolbarWithTitle(String title, CustomToolbar toolbar) {
        setupToolbarWithText(title, toolbar);
    }

    public void setupToolbarWithText(String title, CustomToolbar toolbar) {
        toolbar.setCenterText(title);
        toolbar.setCenterTextEnabled(true);
        toolbar.setOnItemClickListener(this);
    }

    /**
     * Left icon or back: leaves the screen.
     */
    @Override
    public void resume() {
        finishWithSlideOut();
    }

    /**
     * Right icon. On the editing screens (ActivityCallbacks) it is the checkmark and saves.
     */
    @Override
    public void pause() {
        if (this instanceof ActivityCallbacks) {
            saveChanges();
        }
    }

    /**
     * Save hook of the editing screens: shows the spinner through showProgressDialog(). A screen
     * overrides this or showProgressDialog() (calling super first) and writes its values, then
     * dismisses the spinner when the write answers.
     */
    protected void saveChanges() {
        showProgressDialog();
    }

    @Override
    public void start2() {
    }

    @Override
    public void stop2() {
    }
    // endregion

    // region -- Toasts and progress --

    public void showShortToastText(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showShortToast(int textRes) {
        showShortToastText(getString(textRes));
    }

    public void showToast(int textRes) {
        showShortToast(textRes);
    }

    public void showLongToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

    /**
     * Editing screens override this as their save hook (see saveChanges()); the plain spinner is
     * showSpinnerDialog().
     */
    protected void showProgressDialog() {
        showSpinnerDialog();
    }

    public void showSpinnerDialog() {
        if (spinnerDialog == null) {
            spinnerDialog = AdiSpinnerAnimDialog.newInstance();
            spinnerDialog.show(getSupportFragmentManager(), "AdiSpinnerAnimDialog");
        }
    }

    public void showLoading() {
        showSpinnerDialog();
    }

    public void dismissProgressDialog() {
        if (spinnerDialog != null) {
            // also when its show() is still pending (a save refused at once): the remove is queued after the add
            if (spinnerDialog.isAdded() || spinnerDialog.getFragmentManager() != null) {
                spinnerDialog.dismissAllowingStateLoss();
            }
            spinnerDialog = null;
        }
    }

    public void hideProgressDialog() {
        dismissProgressDialog();
    }

    public void hideProgress() {
        dismissProgressDialog();
    }

    public void hideLoading() {
        dismissProgressDialog();
    }

    public void showProgress() {
        showSpinnerDialog();
    }

    public FragmentManager getDialogFragmentManager() {
        return getSupportFragmentManager();
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            view.requestFocus();
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }
    // endregion

    // region -- Bluetooth and controller --

    public boolean isBluetoothEnabled() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * True when Bluetooth is on; otherwise asks the user to switch it on (unless refused before)
     * and returns false. The answer arrives in onBluetoothActivated / onBluetoothDeactivated.
     */
    public boolean checkBluetoothEnabled() {
        if (isBluetoothEnabled()) {
            return true;
        }
        if (!bluetoothDenied) {
            startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BT);
        }
        return false;
    }

    protected void onBluetoothActivated() {
    }

    protected void onBluetoothDeactivated() {
    }

    /**
     * True when no controller is connected; the user is told so.
     */
    public boolean checkControllerDisconnected() {
        if (BleController.getInstance().isLinkReady()) {
            return false;
        }
        AdiSingleActionDialog.newInstance(SingleActionDialogDetails.CONTROLLER_DISCONNECT).show(getSupportFragmentManager(), "AdiSingleActionDialog");
        return true;
    }

    public boolean checkConnection() {
        return !checkControllerDisconnected();
    }

    /**
     * Link events from BleController, for screens that hand themselves over with
     * BleController.getInstance().setCallback(this); the first event is the link state.
     */
    @Override
    public void send(ConnectionEvent... events) {
        if (events.length > 0) {
            runOnUiThread(() -> onUiStatusChanged(events[0]));
        }
    }

    public void onUiStatusChanged(ConnectionEvent event) {
    }

    /**
     * Back on a screen after the link dropped while the app was in the background, BleController
     * connects again to the stored controller (not on DpType screens); the answer arrives in
     * onReconnected / onReconnectFailed.
     */
    protected void reconnectIfNeeded() {
        if (BleController.getInstance().canReconnect(this)) {
            BleController.getInstance().reconnectIfPossible(success -> runOnUiThread(() -> onReconnectResult(success)));
        }
    }

    private void onReconnectResult(boolean success) {
        if (success) {
            onReconnected();
        } else {
            onReconnectFailed();
        }
    }

    protected void onReconnected() {
    }

    protected void onReconnectFailed() {
    }
    // endregion

    // region -- Firmware --

    /**
     * Set once an update of the controller's firmware / bootloader was offered (startFirmwareUpdate
     * / startBootloaderUpdate); the firmware screens' update buttons follow them.
     */
    protected boolean firmwareUpdateStarted;
    protected boolean bootloaderUpdateStarted;

    /**
     * Offers an update (startFirmwareUpdate with the new version) when the stored firmware for the
     * active controller's type is newer than the version the controller reports.
     */
    public void checkFirmwareVersion() {
        ControllerModel controller = SiteManager.getInstance().getActiveController();
        if (controller == null) {
            return;
        }
        FirmwareInfo firmware = AppPreferences.getInstance().getControllerForType(controller.controllerType, MyApp.sessionActive, false);
        if (firmware.isValid() && !controller.isLatestVersion(firmware.version)) {
            startFirmwareUpdate(firmware.version);
        }
    }

    /**
     * An update needs the controller's link; the user is told when it is down.
     */
    public boolean isFirmwareUpdateAllowed() {
        return checkConnection();
    }

    protected void startFirmwareUpdate(String version) {
        Logger.logWarn("startFirmwareUpdate >> " + version);
        firmwareUpdateStarted = true;
    }

    /**
     * Offers a bootloader update (startBootloaderUpdate with its version) when a bootloader file is
     * stored for the active controller's type; the controller reports no bootloader version.
     */
    public void checkBootloaderUpdate() {
        ControllerModel controller = SiteManager.getInstance().getActiveController();
        if (controller == null) {
            return;
        }
        FirmwareInfo bootloader = AppPreferences.getInstance().getControllerForType(controller.controllerType, MyApp.sessionActive, true);
        if (bootloader.isValid()) {
            startBootloaderUpdate(bootloader.version);
        }
    }

    protected void startBootloaderUpdate(String version) {
        Logger.logWarn("startBootloaderUpdate >> " + version);
        bootloaderUpdateStarted = true;
    }

    protected void onStartFotaProcess(boolean restore) {
        Logger.logWarn("onStartFotaProcess >> restore: " + restore);
    }

    protected void onRestoreFotaProcess() {
    }
    // endregion

    // region -- Manuals --

    /**
     * With withLanguage, url is a prefix completed by the app language, e.g. ...-EN.pdf.
     */
    public void openManualPdf(String url, boolean withLanguage) {
        String link = withLanguage ? url + Locale.getDefault().getLanguage().toUpperCase(Locale.ENGLISH) + ".pdf" : url;
        MyApp.openUrl(this, link);
    }

    public void showManualDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.system_units_menu_manual)
                .setItems(new String[]{"ADI-P", "ADI-X"}, (dialog, which) -> openManualPdf(which == 0
                        ? "https://vendor.example/wp-content/uploads/2021/03/ADI-P-IOM-"
                        : "https://vendor.example/wp-content/uploads/2021/06/ADI-X-IOM-", true))
                .show();
    }
    // endregion

    // region -- Screens --

    public void startActivityOf(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    public void openActivity(Class<?> activityClass) {
        startActivityOf(activityClass);
    }

    public void openScreen(Class<?> activityClass) {
        startActivityOf(activityClass);
    }

    public void startActivityForResultOf(Class<?> activityClass, int requestCode) {
        startActivityForResult(new Intent(this, activityClass), requestCode);
    }

    public void startActivityWithFlag(Class<?> activityClass, boolean flag) {
        startActivity(new Intent(this, activityClass).putExtra(EXTRA_DATA, flag));
    }

    public void startActivityWithInt(Class<?> activityClass, int value) {
        startActivity(new Intent(this, activityClass).putExtra(EXTRA_DATA, value));
    }

    public void startActivityWithData(Class<?> activityClass, String data, String name) {
        startActivity(new Intent(this, activityClass).putExtra(EXTRA_DATA, data).putExtra(EXTRA_NAME, name));
    }

    /**
     * The flags go in as activity_data_extra, activity_data_extra_2, ... in order.
     */
    public void startActivityWithFlagsAndFinish(Class<?> activityClass, boolean... flags) {
        Intent intent = new Intent(this, activityClass);
        for (int i = 0; i < flags.length; i++) {
            intent.putExtra(i == 0 ? EXTRA_DATA : EXTRA_DATA + "_" + (i + 1), flags[i]);
        }
        startActivity(intent);
        finish();
    }

    public void startActivityAndFinish(Class<?> activityClass) {
        startActivityOf(activityClass);
        finish();
    }

    public void startActivityWithFade(Class<?> activityClass) {
        startActivityOf(activityClass);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    public void startActivityClearTop(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * Starts both screens as one back stack: the second on top of the first.
     */
    public void startActivities2(Class<?> first, Class<?> second) {
        startActivities(new Intent[]{new Intent(this, first), new Intent(this, second)});
    }

    /**
     * Back to the controller list, closing the screens above it.
     */
    public void goToControllerList() {
        startActivityClearTop(SiteControllerListActivity.class);
        finish();
    }

    public void finishWithTransition(int enterAnim, int exitAnim) {
        finish();
        overridePendingTransition(enterAnim, exitAnim);
    }

    public void finishWithSlideOut() {
        finish();
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    public void finishScreen() {
        finishWithSlideOut();
    }

    public void closeScreen() {
        finishWithSlideOut();
    }

    public void closeWithResult() {
        finishWithSlideOut();
    }

    public void handleBackPressed() {
        finishWithSlideOut();
    }

    /**
     * Back does what the toolbar's left icon does.
     */
    @Override
    public void onBackPressed() {
        resume();
    }
    // endregion
}
