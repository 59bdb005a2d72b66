/*
 * Shows controller information in a list and runs a firmware update screen on top of
 * FirmwareUpdateActivity. onCreate fills the list from the active site, the active controller and
 * app preferences, and leaves the update button disabled. Connection events, reconnects and the
 * update callbacks from the base class then toggle that button, drive the header subtitle and its
 * icon animation, and show packet progress. A click on the button checks the simulator flag, the
 * connection and storage permission before calling onStartFotaProcess. If permission is still
 * pending, the start is deferred to onStoragePermissionGranted. While an update runs, back and
 * resume need two presses to abort, counted in errorCode.
 */
package com.garraro.adi.ui.activities.settings.inners;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garraro.adi.R;
import com.garraro.adi.logic.parameters.ParameterTypeValueConstraints;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.models.AboutModel;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.ExtendedRecycleView;
import com.garraro.adi.views.TypeFaceButton;
import com.garraro.adi.views.TypeFaceTextView;
import com.garraro.adi.views.controls.ScreenHeaderTitle;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import adip.model.BleController;

import app.attrs.AppPreferences;

import app.bluetooth.BluetoothState;
import app.bluetooth.ConnectionEvent;

import app.events.bluetooth.SettingsHolder;

import app.log.Logger;

import app.ui.adapters.AboutAdapter;

import app.ui.firmware.FirmwareUpdateActivity;

import decoration.DividerDecoration;

import simulator.Simulator;

import org.greenrobot.eventbus.Subscribe;

public class AboutActivity extends FirmwareUpdateActivity {

    @BindView(R.id.toolbar) CustomToolbar toolbar;
    @BindView(R.id.header_title_about) ScreenHeaderTitle vScreenHeader;
    @BindView(R.id.bt_action_about_update_now) TypeFaceButton btActionAboutUpdateNow;
    @BindView(R.id.rv_about_list) ExtendedRecycleView rvAboutList;
    @BindView(R.id.m_progress_bar) ProgressBar mProgressBar;
    @BindView(R.id.tv_progress_packets) TypeFaceTextView tvProgressPackets;

    private int lastProgress = -1;

    /**
     * Stays empty until startFirmwareUpdate runs. Error paths restore the subtitle with this value,
     * so an early error formats the subtitle with an empty version.
     */
    private String firmwareVersion = "";

    @Override
    public void onNameChanged(final String logLine) {
        // Empty lines are dropped. The rest are shown on the UI thread because the toast
        // touches views.
        if (logLine.isEmpty()) return;
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showShortToastText(logLine);
            }
        });
    }

    /**
     * The base call runs first. The version is then stored so the error paths can restore the
     * subtitle, and is shown in the header.
     */
    @Override
    protected void startFirmwareUpdate(String version) {
        super.startFirmwareUpdate(version);
        firmwareVersion = version;
        vScreenHeader.setSubTitleFormatted(R.string.firmware_update_with_version_title, version);
    }

    /**
     * Hides the packet counter and stops the header animation before the base reset. The subtitle
     * goes back to the version text, not to the up-to-date text.
     */
    @Override
    protected void resetUiAfterError() {
        tvProgressPackets.setVisibility(View.INVISIBLE);
        vScreenHeader.setIconAnimating(false);
        vScreenHeader.setSubTitleFormatted(R.string.firmware_update_with_version_title, firmwareVersion);
        super.resetUiAfterError();
    }

    /**
     * Restores the UI the same way as resetUiAfterError, then the base class shows the message for
     * resId.
     */
    @Override
    protected void showErrorResource(int resId) {
        tvProgressPackets.setVisibility(View.INVISIBLE);
        vScreenHeader.setIconAnimating(false);
        vScreenHeader.setSubTitleFormatted(R.string.firmware_update_with_version_title, firmwareVersion);
        super.showErrorResource(resId);
    }

    /**
     * On success the subtitle returns to the up-to-date text with the active site's name, as in
     * onCreate.
     */
    @Override
    protected void onDfuSuccess() {
        vScreenHeader.setIconAnimating(false);
        String name = SiteManager.getInstance().getActiveSite().name;
        vScreenHeader.setSubTitleFormatted(R.string.about_isuptodate, name);
        super.onDfuSuccess();
    }

    @Override
    public void onProgress(String address, int progress) {
        super.onProgress(address, progress);
        if (!tvProgressPackets.isShown()) {
            tvProgressPackets.setVisibility(View.VISIBLE);
        }
        // %1s only sets a minimum width of one, so the number prints as is: progress 42 gives "42
        // / 100".
        tvProgressPackets.setText(String.format("%1s / 100", progress));
    }

    /**
     * The subtitle switches to the in-process text and the header icon animates until success or
     * an error stops it.
     */
    @Override
    public void reconnectController() {
        super.reconnectController();
        vScreenHeader.setSubTitle(R.string.dfu_status_update_in_process);
        vScreenHeader.setIconAnimating(true);
    }

    @Override
    public void onDfuStarting() {
        super.onDfuStarting();
    }

    @Override
    protected void onStoragePermissionGranted() {
        super.onStoragePermissionGranted();
        try {
            // Resumes the start that onViewClicked left pending for the permission. If that throws,
            // the canceled message is shown.
            onStartFotaProcess(false);
        } catch (Exception e) {
            e.printStackTrace();
            showErrorResource(R.string.about_dfu_status_canceled_msg);
        }
    }

    @Override
    public void onUiStatusChanged(ConnectionEvent e) {
        super.onUiStatusChanged(e);
        // Starts from the current connected flag. A disconnect during an update (the controller
        // restarting into DFU mode) starts the search for it and leaves the button alone. Events
        // other than connected and disconnected change nothing.
        boolean connected = this.firmwareUpdateStarted;
        if (e.equals(ConnectionEvent.disconnected)) {
            if (this.isUpdateRunning()) {
                this.dfuHelper.handleDisconnect();
                return;
            }
            connected = false;
        } else if (!e.equals(ConnectionEvent.connected)) {
            return;
        }
        // A connected event passes firmwareUpdateStarted to the button as is; a disconnect outside
        // an update disables it.
        onVisibilityChanged(connected);
    }

    @Override
    protected void onReconnected() {
        super.onReconnected();
        // After a reconnect the button follows firmwareUpdateStarted, as it does on a connected
        // event.
        onVisibilityChanged(this.firmwareUpdateStarted);
    }

    @Override
    public void onBackPressed() {
        if (isUpdateRunning()) {
            // errorCode counts back presses here. The first press during an update shows a toast;
            // the next one finishes the update with abort. resume() repeats this logic and
            // must stay in step with it.
            if (this.errorCode < 1) {
                showToast(R.string.press_again_to_abort_process);
                this.errorCode++;
            } else finishUpdate(true);
            return;
        }
        super.onBackPressed();
    }

    @Subscribe
    public void onBluetoothStateChanged(SettingsHolder settingsHolder) {
        BluetoothState state = settingsHolder.getSettings();
        if (state.equals(BluetoothState.STATE_OFF) && BleController.getInstance().isConnected()) {
            resetUiAfterError();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setContentView must come before ButterKnife.bind, and bind must come before any use of
        // the bound views below.
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);

        setupToolbar(R.string.about_title, toolbar);
        String name = SiteManager.getInstance().getActiveSite().name;
        vScreenHeader.setSubTitleFormatted(R.string.about_isuptodate, name);

        // Disabled until onReconnected or a connected event enables it.
        btActionAboutUpdateNow.setEnabled(false);
        checkFirmwareVersion();

        AboutAdapter aboutAdapter = new AboutAdapter();
        String controllerInstallationDate = getString(R.string.two_dashes);
        try {
            // The parameter is read as seconds, and values below 1 become 1. The long cast before
            // multiplying avoids int overflow: 1600000000 * 1000 does not fit in an int, but it
            // does fit as the long 1600000000000. Any exception keeps the two-dash text.
            int dateInt = (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.installationDate);
            if (dateInt < 1) {
                dateInt = 1;
            }
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis((long) dateInt * 1000);
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH);
            controllerInstallationDate = sdf.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String otaInstallationDate = getString(R.string.na);
        try {
            // Values of -1 and below keep the not-available text; otherwise the seconds are
            // formatted with the time of day.
            int dateInt = AppPreferences.getInstance().getOtaDownloadedAt();
            if (dateInt > -1) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis((long) dateInt * 1000);
                SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.ENGLISH);
                otaInstallationDate = sdf.format(calendar.getTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Whitespace-only ICCIDs trim to empty and also show the not-available text.
        String ICCID = SiteManager.getInstance().getActiveController().controllerICCID.trim();
        if (TextUtils.isEmpty(ICCID)) {
            ICCID = getString(R.string.na);
        }

        // The argument order must match AboutModel's constructor; five of the values come from the
        // active controller.
        aboutAdapter.setModel(new AboutModel(SiteManager.getInstance().getActiveController().controllerId,
                ICCID,
                "2.13",
                SiteManager.getInstance().getActiveController().displayVersion(308),
                SiteManager.getInstance().getActiveController().displayVersion(309),
                SiteManager.getInstance().getActiveController().displayVersion(310),
                controllerInstallationDate,
                otaInstallationDate));

        rvAboutList.useLinearLayout()
                .withAdapter(aboutAdapter)
                .withItemDecoration(new DividerDecoration(this, R.drawable.divider_main, true, true));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        // Registers this activity as the BleController callback each time it returns to the
        // foreground, before the base onResume runs.
        BleController.getInstance().setCallback(this);
        super.onResume();
    }

    @OnClick(R.id.bt_action_about_update_now)
    public void onViewClicked() {
        // In simulator mode the click only shows a toast; no connection check or update starts.
        if (Simulator.debugEnabled) {
            showShortToastText("--SIMULATOR MODE--");
            return;
        }

        if (checkControllerDisconnected()) return;

        // The button is disabled and the screen kept on before preparing. If
        // checkStoragePermission returns false, nothing here re-enables the button.
        onVisibilityChanged(false);
        setKeepScreenOn(true);
        showToast(R.string.about_dfu_updating);
        tvProgressPackets.setVisibility(View.VISIBLE);
        // The counter starts at "0 / 100" before any progress arrives.
        tvProgressPackets.setText(String.format("%s / 100", 0));

        try {
            boolean ready = checkStoragePermission();
            // A false result leaves the start to onStoragePermissionGranted once permission is
            // given.
            if (!ready) return;
            onStartFotaProcess(false);
        } catch (Exception e) {
            // Any failure while starting reports the canceled message, which also restores the
            // header.
            e.printStackTrace();
            showErrorResource(R.string.about_dfu_status_canceled_msg);
        }
    }

    @Override
    public void onPowerChanged(boolean success) {
        // Clears the stored progress and passes -1 to the bar; ProgressBar clamps this to its
        // minimum, so the bar shows empty.
        lastProgress = -1;
        mProgressBar.setProgress(lastProgress);
        super.onPowerChanged(success);
    }

    @Override
    public void onAutoConnectChanged(boolean isNonFatal) {
        // Logs the failure marker before clearing progress as in onPowerChanged; isNonFatal is
        // only passed on to the base class.
        Logger.logErrorMessage(">>> __FirmwareUpdateFailed__ <<<");
        lastProgress = -1;
        mProgressBar.setProgress(lastProgress);
        super.onAutoConnectChanged(isNonFatal);
    }

    @Override
    public void onVisibilityChanged(boolean enabled) {
        // Only enables or disables the update button; no view is hidden or shown.
        btActionAboutUpdateNow.setEnabled(enabled);
    }

    @Override
    public void resume() {
        // Outside an update, the base resume runs unchanged.
        if (isUpdateRunning()) {
            if (this.errorCode < 1) {
                showToast(R.string.press_again_to_abort_process);
                this.errorCode++;
            } else finishUpdate(true);
            return;
        }
        super.resume();
    }
}
