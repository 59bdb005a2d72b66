/*
 * Runs the main dashboard: a pager of pages with a bottom menu, a toolbar and a controller status
 * bar, driven by EventBus subscriptions and Bluetooth and firmware callbacks from the base class.
 * Connection events go to connectionAwareItems, which is the same list handed to MainPagerAdapter.
 * Dashboard events refresh the status and alert count, and menu events move the pager and update
 * the badge and read state. A manual-flush event plays a video overlay; when it completes, a mock
 * manual flush is logged and the controller settings are re-read. onCreate requires an active site
 * and finishes at once without one.
 */
package com.garraro.adi.ui.activities;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import adip.model.AlertsManager;
import adip.model.BleController;
import adip.model.HistoryLogger;
import adip.model.WaterMeterLogger;

import app.ble2.AdiController;
import app.bluetooth.BluetoothState;
import app.bluetooth.ConnectionEvent;
import app.callbacks.MessageSender;
import app.commands.ControllerOpCode;
import app.events.bluetooth.SettingsHolder;
import app.log.Logger;
import app.logging.MainThreadLogger;
import app.ui.adapters.MainPagerAdapter;
import app.ui.firmware.FirmwareUpdateActivity;
import simulator.Simulator;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;
import com.garraro.adi.dialogs.AdiAlertsPopupDialog;
import com.garraro.adi.dialogs.AdiDownstreamNoticeDialog;
import com.garraro.adi.dialogs.AdiSingleActionDialog;
import com.garraro.adi.enums.ControllerState;
import com.garraro.adi.enums.FlushReason;
import com.garraro.adi.enums.MenuItem;
import com.garraro.adi.enums.SingleActionDialogDetails;
import com.garraro.adi.logic.controllers.ControllerManager;
import com.garraro.adi.logic.controllers.models.HistoryModel;
import com.garraro.adi.logic.parameters.ParameterTypeValueConstraints;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.sites.models.SiteModel;
import com.garraro.adi.ui.activities.settings.MainSettingsActivity;
import com.garraro.adi.ui.activities.settings.inners.AboutActivity;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.EnableDisableViewPager;
import com.garraro.adi.views.controls.BottomNavMenuControl;
import com.garraro.adi.views.controls.ControllerStatusBarControl;

import java.util.ArrayList;
import java.util.List;

import events.NewAlertCountEvent;
import events.BooleanEvent;
import events.DashboardUpdateEvent;
import events.MenuItemSelectedEvent;
import events.PlayManualFlushingEvent;
import events.PopupEvent;
import events.ReadStateEvent;

import org.greenrobot.eventbus.Subscribe;

public class MainDashboardActivity extends FirmwareUpdateActivity implements ViewPager.OnPageChangeListener {

    private MainPagerAdapter pagerAdapter;
    /**
     * Shared with MainPagerAdapter. Every item receives each status from onUiStatusChanged, and
     * receives connected after onReconnected.
     */
    private List<MessageSender> connectionAwareItems;
    /**
     * Its ordinal is used as the pager index. onPageSelected and onAlertsBadgeUpdate read it to
     * keep the alerts badge at 0 while ALERTS is selected.
     */
    private MenuItem selectedMenuItem = MenuItem.ONLINE_STATUS;
    /**
     * Holds newAlertExist from the previous updateDashboard. Because it starts at 0, the first
     * positive count seen always triggers an alerts-log fetch.
     */
    private int lastAlertCount = 0;
    /**
     * Whether the controller reported a running sync at the last dashboard update.
     */
    private boolean synching;


    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    @BindView(R.id.ctrl_status_bar_control)
    ControllerStatusBarControl ctrlStatusBarControl;

    @BindView(R.id.v_main_pager)
    EnableDisableViewPager vMainPager;

    @BindView(R.id.v_bottom_menu)
    BottomNavMenuControl vBottomMenu;

    @BindView(R.id.vv_manual_flush)
    VideoView vvManualFlushing;

    @BindView(R.id.v_manual_flush_container)
    RelativeLayout vManualFlushingContainer;

    private static void startVideoPlayback(MediaPlayer mediaPlayer) {
        Log.i("MOVIE", "onPrepared");
        mediaPlayer.start();
    }

    /**
     * The result is not used: the posted PlayManualFlushingEvent always carries true.
     * onPlayManualFlushing returns early on true, so this event does not start the video again.
     */
    private static void postPlayManualFlushing(boolean result) {
        MainThreadLogger.getInstance().logError(new PlayManualFlushingEvent(true));
    }


    /**
     * Hides the overlay, then records a mock manual-flush entry in HistoryLogger, then asks the
     * controller to re-read its settings. The completion of that read posts the flushing event.
     */
    private void onFlushingVideoCompleted(MediaPlayer mediaPlayer) {
        Log.i("MOVIE", "onCompletion");
        vManualFlushingContainer.setVisibility(View.GONE);
        vvManualFlushing.setVisibility(View.GONE);

        HistoryModel mockFlush = HistoryModel.mock(FlushReason.MANUAL);
        HistoryLogger.getInstance().insertLog(mockFlush);

        BleController
                .getInstance()
                .readSettingsParameters((success) -> postPlayManualFlushing(success));
    }

    /**
     * extra is checked before what, so a timeout wins. For example, what = MEDIA_ERROR_SERVER_DIED
     * with extra = MEDIA_ERROR_TIMED_OUT gives the timeout key. Returning false leaves the error
     * unhandled, so the VideoView's own error handling still runs after playback stops.
     */
    private boolean onFlushingVideoError(MediaPlayer mediaPlayer, int what, int extra) {
        String message = "video_error_unknown_error";

        if (extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
            message = "video_error_media_load_timeout";
        } else if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            message = "video_error_server_unaccessible";
        }

        showShortToastText(message);

        vvManualFlushing.stopPlayback();
        return false;
    }

    private static void ignoreAlertsLogResult(boolean success) {
    }

    /**
     * This is the action of the firmware dialog from startFirmwareUpdate. It opens AboutActivity
     * only when isFirmwareUpdateAllowed() is true. Any exception is printed and does not propagate
     * to the click.
     */
    private void onFirmwareUpdateClicked(View view) {
        try {
            if (!isFirmwareUpdateAllowed())
                return;
            startActivityOf(AboutActivity.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing without an active site. Otherwise it refreshes the status and passes the
     * controller's newAlertExist count to AlertsManager for popups. It then fetches the alerts log
     * only when that count is positive and differs from the last one.
     */
    private void updateDashboard() {

        SiteModel activeSite = SiteManager.getInstance().getActiveSite();
        if (activeSite == null) {
            return;
        }

        this.updateControllerStatus();

        synching = activeSite.getController().dashboard.isSynching;
        int newAlertExist = activeSite.getController().dashboard.newAlertExist;

        AlertsManager.getInstance().checkPopups(newAlertExist);

        Logger.logWarn(
                "__Compare__ \n>> lastNewAlertExist: "
                        + lastAlertCount + "\n>> currentNewAlertExist: " + newAlertExist
        );


        // fetch the alerts log only when the controller reports a changed alert count
        if (newAlertExist > 0 && lastAlertCount != newAlertExist) {
            BleController.getInstance().sendCommandWithCallback(ControllerOpCode.get_alerts_log, MainDashboardActivity::ignoreAlertsLogResult);
        }

        lastAlertCount = newAlertExist;
    }


    @Override
    protected void onBluetoothDeactivated() {
        super.onBluetoothDeactivated();
        this.dismissProgressDialog();
        BleController.getInstance().disconnectAndReset();
    }

    @Override
    public void onNameChanged(String message) {

    }

    /**
     * Calls the base class first, then shows a dialog naming the file. The dialog's action goes to
     * onFirmwareUpdateClicked.
     */
    @Override
    protected void startFirmwareUpdate(String fileName) {
        super.startFirmwareUpdate(fileName);

        AdiSingleActionDialog
                .newInstanceWithNameAndListener(SingleActionDialogDetails.FIRMWARE_UPDATE, fileName, this::onFirmwareUpdateClicked)
                .show(getSupportFragmentManager(), "AdiSingleActionDialog");
    }

    @Override
    protected void resetUiAfterError() {
        // The progress dialog is dismissed before the base class reports the error.
        this.dismissProgressDialog();
        super.resetUiAfterError();
    }

    @Override
    protected void showErrorResource(int errMessage) {
        this.dismissProgressDialog();
        super.showErrorResource(errMessage);
    }

    @Override
    protected void onDfuSuccess() {
        super.onDfuSuccess();
        this.dismissProgressDialog();
    }

    @Override
    public void onProgress(String msg, int percent) {
        super.onProgress(msg, percent);
    }

    @Override
    public void reconnectController() {
        // The spinner is shown only after the base class has started reconnecting.
        super.reconnectController();
        showSpinnerDialog();
    }

    @Override
    public void onDfuStarting() {
        super.onDfuStarting();
    }

    @Override
    protected void startUpdateAfterConfirm() {
        super.startUpdateAfterConfirm();
        // After the update is confirmed, the screen moves to AboutActivity.
        startActivityOf(AboutActivity.class);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    protected void applyStatusBarState(ControllerState state) {
        super.applyStatusBarState(state);
        // Requires an active site, since its name is read without a null check.
        ctrlStatusBarControl.setSiteStatusBarTitle(SiteManager.getInstance().getActiveSite().name, state);
    }

    /**
     * Returns early when no controller is active. Otherwise the toolbar's right icon reflects
     * whether the event is connected, and the event is forwarded to every connection-aware item.
     * When a disconnected event arrives while BleController still reports a connection, the
     * firmware helper is reset.
     */
    @Override
    public void onUiStatusChanged(ConnectionEvent settings) {
        super.onUiStatusChanged(settings);

        SiteManager sm = SiteManager.getInstance();

        if (sm.getActiveController() == null)
            return;
        this.updateControllerStatus();
        toolbar.setRightIconState(settings.equals(ConnectionEvent.connected));

        for (MessageSender item : connectionAwareItems) {
            item.send(settings);
        }

        if (settings.equals(ConnectionEvent.disconnected) && BleController.getInstance().isConnected()) {
            dfuHelper.reset();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onReconnectFailed() {
        super.onReconnectFailed();
    }

    /**
     * Follows the connected path of onUiStatusChanged but skips its active-controller check.
     */
    @Override
    protected void onReconnected() {
        super.onReconnected();

        this.updateControllerStatus();
        toolbar.setRightIconState(true);

        for (MessageSender item : connectionAwareItems) {
            item.send(ConnectionEvent.connected);
        }
    }

    @Override
    public void onPageSelected(int position) {

        // onMenuItemSelected sets selectedMenuItem before it moves the pager, so this check
        // already sees the newly chosen item.
        if (selectedMenuItem.equals(MenuItem.ALERTS))
            vBottomMenu.setBadgeCount(0);

        vBottomMenu.setPageIndicator(position);
    }

    /**
     * While ALERTS is the selected tab, the badge stays at 0 whatever count the event carries.
     */
    @Subscribe
    public void onAlertsBadgeUpdate(NewAlertCountEvent event) {
        if (selectedMenuItem.equals(MenuItem.ALERTS)) {
            vBottomMenu.setBadgeCount(0);
        } else {
            vBottomMenu.setBadgeCount(event.getValue());
        }
    }

    /**
     * Both this method and onFlushesUpdated are synchronized on the activity, so their sendCommand
     * calls never run at the same time. False events are ignored.
     */
    @Subscribe
    public synchronized void onAlertsUpdated(ReadStateEvent event) {
        if (!event.getValue())
            return;

        this.sendCommand(6);
    }

    @Override
    public void onBackPressed() {
        // Back takes the same teardown path as resume(), including its refusal while connected.
        resume();
    }

    @Subscribe
    public void onBluetoothStateChanged(SettingsHolder settingsHolder) {
        BluetoothState state = settingsHolder.getSettings();

        // Only STATE_OFF is handled. It repeats onBluetoothDeactivated's teardown and then runs
        // checkBluetoothEnabled.
        if (state.equals(BluetoothState.STATE_OFF)) {
            this.dismissProgressDialog();
            BleController.getInstance().disconnectAndReset();
            checkBluetoothEnabled();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_dashboard);
        ButterKnife.bind(this);

        // The list is created before the active-site check, so it is non-null even when the
        // activity finishes early.
        connectionAwareItems = new ArrayList<>();

        if (SiteManager.getInstance().getActiveSite() == null) {
            finish();
            return;
        }

        MyApp.resetFlags();
        this.checkFirmwareVersion();

        // The downstream notice appears only when valveMode is 2, isLatestVersion("1.4.6") is
        // false, and the app is not the alternate flavor.
        if ((int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.valveMode) == 2) {
            if (!SiteManager.getInstance().isLatestVersion("1.4.6") && !MyApp.isAlternateFlavor())
                AdiDownstreamNoticeDialog.newInstance(false).show(this.getSupportFragmentManager(), "AdiDownstreamNotice");
        }

        setupToolbarWithTitle(R.string.current_status_title, toolbar);
        toolbar.setLeftIcon(R.drawable.adi_main_logout);
        toolbar.setRightIcon(R.drawable.adi_main_settings);
        toolbar.setLeftIconColorRes(R.color.primary_bright);

        if (AdiController.isAdiI()) toolbar.showRtuIcon();

        pagerAdapter = new MainPagerAdapter(this.getSupportFragmentManager(), this.connectionAwareItems);
        vMainPager.setAdapter(pagerAdapter);

        boolean isWaterMeterActive = BleController.getInstance().isWaterMeterActive();
        // Retains 6 pages on each side of the current page when the water meter is active,
        // otherwise 5. onResume recomputes this.
        vMainPager.setOffscreenPageLimit((isWaterMeterActive) ? 6 : 5);
        vMainPager.setCurrentItem(0);
        vMainPager.addOnPageChangeListener(this);

        AlertsManager.getInstance().initPopupStates();

        if (Simulator.debugEnabled) {
            BleController.getInstance().startHistorySimulation();
            BleController.getInstance().startAlertsSimulation();
        }
    }

    @Subscribe
    public void onDashBoardUpdated(DashboardUpdateEvent event) {

        if (!event.getValue())
            return;

        // The event may arrive on any thread, so the view work is posted to the UI thread.
        runOnUiThread(this::updateDashboard);
    }

    /**
     * Events whose value is false are ignored.
     */
    @Subscribe
    public synchronized void onFlushesUpdated(BooleanEvent event) {
        if (!event.getValue())
            return;
        this.sendCommand(4);
    }

    /**
     * The enum ordinal is used as the page index, so MenuItem order has to match the pager's page
     * order. Leaving ALERTS for another tab marks all alerts read, but only if some are unread.
     */
    @Subscribe
    public void onMenuItemSelected(MenuItemSelectedEvent event) {
        MenuItem lastSelection = selectedMenuItem;
        selectedMenuItem = event.getValue();
        vMainPager.setCurrentItem(selectedMenuItem.ordinal(), false);
        toolbar.setCenterText(selectedMenuItem.title);

        if (lastSelection.equals(MenuItem.ALERTS) && !selectedMenuItem.equals(MenuItem.ALERTS)) {
            if (AlertsManager.getInstance().hasUnread()) {
                AlertsManager.getInstance().markAllRead();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Plays only when the event value is false. The true event posted after a completed flush is
     * therefore ignored here.
     */
    @Subscribe
    public void onPlayManualFlushing(PlayManualFlushingEvent event) {
        if (event.getValue())
            return;

        // manual flushing video from the app's raw resources
        Uri path = Uri.parse("android.resource://" + getPackageName() + "/2131689472");
        vManualFlushingContainer.setVisibility(View.VISIBLE);
        vvManualFlushing.setVisibility(View.VISIBLE);
        vvManualFlushing.setAlpha(1f);
        vvManualFlushing.setVideoURI(path);
        // Places the video surface above the window so it is not hidden behind the dashboard.
        vvManualFlushing.setZOrderOnTop(true);
        vvManualFlushing.setZOrderMediaOverlay(true);
        vvManualFlushing.setOnPreparedListener(MainDashboardActivity::startVideoPlayback);
        vvManualFlushing.setOnCompletionListener(this::onFlushingVideoCompleted);
        vvManualFlushing.setOnErrorListener(this::onFlushingVideoError);
    }

    @Override
    public void onResume() {
        // The controller listener is registered before the base class resumes.
        BleController.getInstance().setListener(this);
        super.onResume();
        this.updateDashboard();
        checkConnection();
        updateControllerStatus();

        boolean isWaterMeterActive = BleController.getInstance().isWaterMeterActive();
        pagerAdapter.setWaterMeterVisible(isWaterMeterActive);
        vMainPager.setOffscreenPageLimit((isWaterMeterActive) ? 6 : 5);
        // When the water meter is gone and its tab was selected, the pager jumps to the first
        // page, but selectedMenuItem keeps its value.
        if (!isWaterMeterActive && (selectedMenuItem == MenuItem.WATER_METER))
            vMainPager.setCurrentItem(0, false);
        vBottomMenu.setWaterMeterTabState(isWaterMeterActive);
    }

    @Subscribe
    public void onShowAlertPopup(PopupEvent event) {
        AdiAlertsPopupDialog.newInstance(event.getValue()).show(getSupportFragmentManager(), "AdiAlertsPopupDialog");
    }

    @Override
    public void onPowerChanged(boolean isConnected) {
    }

    @Override
    public void onAutoConnectChanged(boolean value) {

    }

    /**
     * After the base class pause, opens the settings screen.
     */
    @Override
    public void pause() {
        super.pause();
        startActivityOf(MainSettingsActivity.class);
    }

    @Override
    public void onVisibilityChanged(boolean isFlushing) {
    }


    /**
     * Refuses with a toast while BleController reports a connection. Otherwise it resets the
     * alert, history and water-meter singletons before the base resume. It then clears the stored
     * connection details and disconnects.
     */
    @Override
    public void resume() {
        if (BleController.getInstance().isConnected()) {
            showShortToast(R.string.dfu_status_update_in_process);
            return;
        }

        AlertsManager.reset();
        HistoryLogger.reset();
        WaterMeterLogger.reset();

        super.resume();

        ControllerManager.instance().setBleConnectionDetails(null);
        BleController.getInstance().disconnectAndUnsubscribe();
    }
}
