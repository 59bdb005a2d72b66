/*
 * Runs technician firmware and bootloader updates over Bluetooth on top of FirmwareUpdateActivity.
 * A button tap sets fotaStarted to choose the path. The bootloader path sends start_fota and
 * reconnects on success, and the firmware path uses onStartFotaProcess. If storage permission has
 * to be asked for first, onStoragePermissionGranted later resumes the same path. Success, error
 * and disconnect callbacks all pass through updateHeaderAfterUpdate, which rewrites the header for
 * the path in use and clears fotaStarted unless a bootloader update succeeded. During an update,
 * Back and resume() need a second press before they abort.
 */
package com.garraro.adi.ui.activities.settings.technician;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;
import com.garraro.adi.dialogs.AdiSingleActionDialog;
import com.garraro.adi.enums.SingleActionDialogDetails;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.TypeFaceButton;
import com.garraro.adi.views.TypeFaceTextView;
import com.garraro.adi.views.controls.ScreenHeaderTitle;

import adip.model.BleController;

import app.attrs.AppPreferences;

import app.bluetooth.BluetoothState;
import app.bluetooth.ConnectionEvent;

import app.commands.ControllerOpCode;

import app.config2.ParameterDisplayUtils;

import app.events.bluetooth.SettingsHolder;

import app.log.Logger;

import app.ui.firmware.FirmwareUpdateActivity;

import simulator.Simulator;

import org.greenrobot.eventbus.Subscribe;

public class TechnicianAdvancedActivity extends FirmwareUpdateActivity {
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.header_title_tech)
    ScreenHeaderTitle vScreenHeader;
    @BindView(R.id.header_bootloader_title_tech)
    TypeFaceTextView vScreenBootloaderHeader;
    @BindView(R.id.bt_action_tech_update_now)
    TypeFaceButton btActionAboutUpdateNow;
    @BindView(R.id.bt_bootloader_action_tech_update_now)
    TypeFaceButton btBootloaderActionAboutUpdateNow;
    @BindView(R.id.tv_progress_packets)
    TypeFaceTextView tvProgressPackets;
    @BindView(R.id.tv_troubleshooter_link)
    TypeFaceButton tvTroubleshooterLink;
    /**
     * Set back to -1 on auto-connect and power changes.
     */
    private int fotaStatus = -1;
    /**
     * Stored when an update starts, so the finish and error headers can show the same version.
     */
    private String firmwareVersion = "";
    private String bootloaderVersion = "";

    private void updateHeaderAfterUpdate(boolean success, boolean bootloaderButtonEnabled) {
        // 4 is View.INVISIBLE. The progress text keeps its space in the layout while hidden.
        this.tvProgressPackets.setVisibility(4);
        this.vScreenHeader.setIconAnimating(false);
        if (this.fotaStarted) {
            this.vScreenBootloaderHeader.setText(getString(success ? R.string.about_bootloader_up_date : R.string.bootloader_update_with_version_title, this.bootloaderVersion));
        } else {
            this.vScreenHeader.setSubTitleFormatted(success ? R.string.about_firmware_up_date : R.string.firmware_update_with_version_title, this.firmwareVersion);
        }
        // Bootloader mode is kept only after a successful bootloader update
        boolean isLinkReady = this.fotaStarted ? success : false;
        // For example, if a bootloader update fails, fotaStarted becomes false, so the next header
        // text goes to the firmware subtitle.
        this.fotaStarted = isLinkReady;
        this.dfuHelper.setBootloaderMode(isLinkReady);
        setBootloaderButtonEnabled(bootloaderButtonEnabled);
    }

    private void onFotaStartResult(boolean success) {
        if (success) {
            reconnectController();
        } else {
            showErrorResource(R.string.alert_start_fota_failed);
        }
    }

    private void postFotaStartResult(boolean success) {
        // Moves the command callback onto the UI thread, because Android only allows view changes
        // there.
        runOnUiThread(() -> onFotaStartResult(success));
    }

    private void setBootloaderButtonEnabled(boolean enabled) {
        this.btBootloaderActionAboutUpdateNow.setEnabled(enabled);
    }

    private void openTroubleshooter(View view) {
        // Blocked during an update so the running transfer is not left for another screen.
        if (isUpdateRunning()) {
            showShortToast(R.string.dfu_status_update_in_process);
            return;
        }
        String PDF_URL = "https://downloads.example/files/FW-Update-Troubleshooting.pdf";
        openManualPdf(PDF_URL, false);
    }

    private void showMessage(String message) {
        showShortToastText(message);
    }

    @Override
    protected void onDfuSuccess() {
        // After success the bootloader button stays disabled.
        updateHeaderAfterUpdate(true, false);
        super.onDfuSuccess();
    }

    @Override
    protected void resetUiAfterError() {
        // After an error the bootloader button is enabled again only if the Bluetooth link is
        // still ready.
        updateHeaderAfterUpdate(false, BleController.getInstance().isLinkReady());
        super.resetUiAfterError();
    }

    @Override
    protected void showErrorResource(int messageRes) {
        updateHeaderAfterUpdate(false, BleController.getInstance().isLinkReady());
        super.showErrorResource(messageRes);
    }

    @Override
    public void onNameChanged(String res) {
        // Empty names are ignored; any other name is shown as a toast on the UI thread.
        if (res.isEmpty()) {
            return;
        }
        runOnUiThread(() -> showMessage(res));
    }

    @Override
    public void reconnectController() {
        super.reconnectController();
        // Shows the in-progress text on whichever header belongs to the path in use.
        if (this.fotaStarted) {
            this.vScreenBootloaderHeader.setText(R.string.dfu_status_update_in_process);
        } else {
            this.vScreenHeader.setSubTitle(R.string.dfu_status_update_in_process);
        }
        this.vScreenHeader.setIconAnimating(true);
    }

    /**
     * EventBus subscriber. If Bluetooth is turned off during an update, the UI takes the error
     * path.
     */
    @Subscribe
    public void onBluetoothStateChanged(SettingsHolder event) {
        if (event.getState().equals(BluetoothState.STATE_OFF) && isUpdateRunning()) {
            resetUiAfterError();
        }
    }

    @Override
    public void onDfuStarting() {
        super.onDfuStarting();
        setBootloaderButtonEnabled(false);
    }

    @Override
    protected void onReconnected() {
        super.onReconnected();
        // Each button's enabled state follows the matching flag of its superclass.
        onVisibilityChanged(this.firmwareUpdateStarted);
        setBootloaderButtonEnabled(this.bootloaderUpdateStarted);
    }

    @Override
    protected void startBootloaderUpdate(String bootloaderVersion) {
        super.startBootloaderUpdate(bootloaderVersion);
        this.bootloaderVersion = bootloaderVersion;
        this.vScreenBootloaderHeader.setText(getString(R.string.bootloader_update_with_version_title, bootloaderVersion));
        // The bootloader button becomes usable only if the link is ready at this moment.
        setBootloaderButtonEnabled(BleController.getInstance().isLinkReady());
    }

    @Override
    protected void startFirmwareUpdate(String firmwareVersion) {
        super.startFirmwareUpdate(firmwareVersion);
        this.firmwareVersion = firmwareVersion;
        this.vScreenHeader.setSubTitleFormatted(R.string.firmware_update_with_version_title, firmwareVersion);

    }

    @Override
    protected void onStoragePermissionGranted() {
        super.onStoragePermissionGranted();
        try {
            // Continues whichever path the earlier tap chose through fotaStarted. Any exception
            // ends in the cancelled-error header.
            if (this.fotaStarted) {
                startFotaUpdate();
            } else {
                onStartFotaProcess(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            showErrorResource(R.string.about_dfu_status_canceled_msg);
        }
    }

    @Override
    public void onProgress(String res, int progress) {
        super.onProgress(res, progress);
        if (!this.tvProgressPackets.isShown()) {
            this.tvProgressPackets.setVisibility(0);
        }
        // The progress is formatted as a string of at least one character, so 42 shows as "42 /
        // 100".
        this.tvProgressPackets.setText(String.format("%1s / 100", progress));
    }

    @OnClick({R.id.bt_action_tech_update_now, R.id.bt_bootloader_action_tech_update_now})
    public void onViewClicked(View view) {
        // In simulator mode nothing is started. A disconnected controller also stops the tap here.
        if (Simulator.debugEnabled) {
            showShortToastText("--SIMULATOR MODE--");
        } else if (checkControllerDisconnected()) {
        } else {
            // Both buttons are disabled and the screen is kept on before anything starts, so a
            // second tap cannot start another update.
            onVisibilityChanged(false);
            setBootloaderButtonEnabled(false);
            setKeepScreenOn(true);
            showToast(R.string.about_dfu_updating);
            this.tvProgressPackets.setVisibility(0);
            this.tvProgressPackets.setText(String.format("%s / 100", 0));
            try {
                // Records which button was tapped. onStoragePermissionGranted and every later
                // header update depend on this value.
                this.fotaStarted = view.getId() == R.id.bt_bootloader_action_tech_update_now;
                // If permission is not yet granted, nothing starts here and
                // onStoragePermissionGranted continues the update later.
                if (checkStoragePermission()) {
                    if (view.getId() == R.id.bt_bootloader_action_tech_update_now) {
                        startFotaUpdate();
                    } else {
                        onStartFotaProcess(false);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                showErrorResource(R.string.about_dfu_status_canceled_msg);
            }
        }
    }

    @Override
    public void onAutoConnectChanged(boolean enabled) {
        Logger.logErrorMessage(">>> __FirmwareUpdateFailed__ <<<");
        this.fotaStatus = -1;
        super.onAutoConnectChanged(enabled);
    }

    @Override
    public void onPowerChanged(boolean powered) {
        this.fotaStatus = -1;
        super.onPowerChanged(powered);
    }

    @Override
    public void onUiStatusChanged(ConnectionEvent connectionEvent) {
        super.onUiStatusChanged(connectionEvent);
        // On connect, the buttons are restored from the superclass flags. On a disconnect during
        // an update, dfuHelper handles it. On a disconnect at any other time, both buttons are
        // disabled.
        if (connectionEvent.equals(ConnectionEvent.connected)) {
            onVisibilityChanged(this.firmwareUpdateStarted);
            setBootloaderButtonEnabled(this.bootloaderUpdateStarted);
        } else if (connectionEvent.equals(ConnectionEvent.disconnected)) {
            if (isUpdateRunning()) {
                this.dfuHelper.handleDisconnect();
            } else {
                onVisibilityChanged(false);
                setBootloaderButtonEnabled(false);
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean enabled) {
        this.btActionAboutUpdateNow.setEnabled(enabled);
    }

    @Override
    public void onBackPressed() {
        if (isUpdateRunning()) {
            // Two-press abort. While errorCode is 0, the first press shows a warning and raises it
            // to 1, and the next press calls finishUpdate(true). This method does not reset
            // errorCode.
            if (errorCode < 1) {
                showShortToast(R.string.press_again_to_abort_process);
                errorCode++;
                return;
            }
            finishUpdate(true);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_technician_advanced);
        ButterKnife.bind(this);
        setupToolbarWithTitle(R.string.advanced_technician, this.toolbar);
        // Both update buttons start disabled. The version checks in the next two calls run before
        // the user can tap.
        this.vScreenHeader.setSubTitle(R.string.about_firmware_up_date);
        this.vScreenBootloaderHeader.setText(getString(R.string.about_bootloader_up_date));
        onVisibilityChanged(false);
        setBootloaderButtonEnabled(false);
        checkFirmwareVersion();
        checkBootloaderUpdate();
        this.tvTroubleshooterLink.setText(ParameterDisplayUtils.fromHtml(getString(R.string.single_format_center_underline_bold, getString(R.string.tech_firmware_troubleshooter))));
        // 8 is View.GONE and 0 is View.VISIBLE, so the troubleshooter link is removed from the
        // layout for one brand only.
        this.tvTroubleshooterLink.setVisibility(MyApp.isBrand("netafim") ? 8 : 0);
        // This link gets its click handler here, because the generated binding wires only the two
        // update buttons.
        this.tvTroubleshooterLink.setOnClickListener(view -> openTroubleshooter(view));
    }

    @Override
    public void onResume() {
        // Registers this activity as the BleController callback on every resume, before the
        // superclass resume runs.
        BleController.getInstance().setCallback(this);
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes the app session on each start, as BaseTechSettingsActivity does.
        MyApp.updateSession();
    }

    @Override
    public void resume() {
        // Uses the same two-press abort rule as onBackPressed.
        if (isUpdateRunning()) {
            if (errorCode < 1) {
                showShortToast(R.string.press_again_to_abort_process);
                errorCode++;
                return;
            }
            finishUpdate(true);
        } else {
            super.resume();
        }
    }

    protected void startFotaUpdate() {
        // Needs valid stored settings for the active controller's type. Otherwise it shows the
        // missing-file dialog and takes the error path.
        if (!AppPreferences.getInstance().getController(SiteManager.getInstance().getActiveController().controllerType).isValid()) {
            AdiSingleActionDialog.newInstance(SingleActionDialogDetails.BTL_FILE_NOT_FOUND).show(getSupportFragmentManager(), "AdiSingleActionDialog");
            showErrorResource(R.string.popup_btl_internet_access_subtitle);
            return;
        }
        // A phone battery of 20 percent or less blocks the update, so 20 stops it and 21 lets it
        // through.
        if (FirmwareUpdateActivity.getBatteryLevel(this) <= 20) {
            AdiSingleActionDialog.newInstanceWithName(SingleActionDialogDetails.PHONE_BATTERY_LOW, getString(R.string.percent_format, 20)).show(getSupportFragmentManager(), "AdiSingleActionDialog");
            showErrorMessage(getString(R.string.popup_phone_battery_low_subtitle, getString(R.string.percent_format, 20)));
            return;
        }
        // Bootloader mode is turned on before the command is sent. postFotaStartResult then either
        // reconnects or shows the start-failed error.
        this.dfuHelper.setBootloaderMode(true);
        BleController.getInstance().sendCommandWithCallback(ControllerOpCode.start_fota, success -> this.postFotaStartResult(success));
    }
}
