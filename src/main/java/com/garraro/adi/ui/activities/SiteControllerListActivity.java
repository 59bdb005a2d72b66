/*
 * Shows the saved sites in a pull-to-refresh list, scans BLE to mark which controllers are in
 * range, and starts a connection or a firmware update when a site is picked. Each resume fetches
 * all sites from SiteManager; onSitesFetched fills the adapter and may post a scan. Scan results
 * arrive through onDeviceDiscovered and onStateChanged, which update rows and the refresh spinner.
 * Selecting a site makes it active in SiteManager, then either opens the update flow for a
 * controller in DFU mode or connects and opens the dashboard; the connecting flag stops onPause
 * from dropping that link. Update callbacks from the parent class drive the progress dialog and,
 * after success or error, a delayed return to discovery.
 */
package com.garraro.adi.ui.activities;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import bluetooth.listener.BluetoothScanCallback;
import bluetooth.listener.SettingsCallback;

import app.attrs.AppPreferences;
import app.ble.BleScanner;
import app.bluetooth.BluetoothState;
import app.bluetooth.ConnectionEvent;
import app.config2.ClickSequenceGuard;
import app.events.bluetooth.SettingsHolder;
import app.log.Logger;
import app.ui.adapters.SiteListAdapter;
import app.ui.firmware.FirmwareUpdateActivity;

import adip.model.BleController;

import repository.AlertsRepository;
import repository.HistoryRepository;

import simulator.Simulator;

import decoration.DividerDecoration;

import mockdevice.AdipDeviceInfo;

import app.events.ItemLongClickedEvent;
import app.events.ItemSelectedEvent;
import events.GetMessagesEvent;
import events.PushReceivedEvent;
import events.DpType;

import org.greenrobot.eventbus.Subscribe;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;
import com.garraro.adi.dialogs.AdiErrorPopupDialog;
import com.garraro.adi.dialogs.AdiFotaActionDialog;
import com.garraro.adi.dialogs.AdiTwoActionDialog;
import com.garraro.adi.enums.BTState;
import com.garraro.adi.enums.ControllerState;
import com.garraro.adi.enums.DialogActionDetails;
import com.garraro.adi.enums.SingleErrorDialogDetails;
import com.garraro.adi.logic.controllers.ControllerManager;
import com.garraro.adi.logic.controllers.enums.ControllerType;
import com.garraro.adi.logic.controllers.models.ControllerModel;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.sites.models.SiteModel;
import com.garraro.adi.models.DeviceDiscoveredModel;
import com.garraro.adi.network.objects.UserLoginData;
import com.garraro.adi.ui.activities.mainmenu.MainMenuActivity;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.ExtendedRecycleView;
import com.garraro.adi.views.TypeFaceTextView;
import com.baoyz.widget.PullRefreshLayout;

import java.util.List;

// Lists the sites and their controllers found over BLE, and shows the alerts badge.
public class SiteControllerListActivity extends FirmwareUpdateActivity implements BluetoothScanCallback, SettingsCallback {

    /**
     * Holds the listed sites; its item count sets the empty view and the toolbar icon, and every
     * scan result is matched against it first.
     */
    private SiteListAdapter sitesAdapter;
    /**
     * Created in onCreate after setupViews, so it is still null while the views are being set up.
     */
    protected BleScanner bleScanner;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.rv_sites_list)
    ExtendedRecycleView rvSitesList;
    @BindView(R.id.ib_add_site)
    ImageButton ibAddSite;
    @BindView(R.id.v_no_sites_view)
    LinearLayout vNoSitesView;
    @BindView(R.id.swipeRefreshLayout)
    PullRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_alerts_badge)
    TypeFaceTextView tvAlertsBadge;
    /**
     * Watched by ClickSequenceGuard, whose verdict goes to onSimulatorChecked; deleting the
     * simulator site enables it again.
     */
    @BindView(R.id.mock_hidden)
    View hiddenMock;
    /**
     * Set only after a successful connection and cleared on each new selection; while true,
     * disconnectFromController leaves the link up for the dashboard.
     */
    private boolean connecting;
    /**
     * Makes onServiceReady send its command at most once for the life of this activity.
     */
    private boolean exitRequested;
    /**
     * Created in onRestoreFotaProcess; null until then, which is why most uses check it first.
     */
    AdiFotaActionDialog actionDialog = null;

    // Disconnect cleanup happens only when the screen is not continuing into the controller flow.
    private void disconnectFromController() {
        if (connecting) {
            return;
        }

        if (BleController.getInstance().isLinkReady()) {
            BleController.getInstance().disconnectAndUnsubscribe();
        } else {
            BleController.getInstance().disconnectAndReset();
        }

        SiteManager.getInstance().clear();
    }

    /**
     * Ends any update flow as not cancelled; the override of finishUpdate also marks the dialog
     * busy when it is attached.
     */
    private void dismissDialogs() {
        finishUpdate(false);
    }

    private void onSitesFetched(List<SiteModel> sites) {
        sitesAdapter.setSites(sites);
        updateEmptyState();

        // A scan is posted one second later only with sites to match, no connected controller and
        // granted permissions; because && stops early, the permission request runs only when the
        // first two hold.
        if (!sitesAdapter.isEmpty()
                && !BleController.getInstance().isConnected()
                && requestRequiredPermissions()
                ) {
            new Handler().postDelayed(this::startBleScan, 1000);
        }
    }

    /**
     * Must run after ButterKnife.bind because every line uses bound views; the closing
     * updateEmptyState sets the empty view and icon from whatever the new adapter holds.
     */
    private void setupViews() {
        setupToolbarWithTitle(R.string.controller_control_title, toolbar);
        toolbar.setLeftIcon(R.drawable.ic_adi_general_menu);

        sitesAdapter = new SiteListAdapter(this);

        rvSitesList.useLinearLayout().
                withAdapter(sitesAdapter).
                withItemDecoration(new DividerDecoration(this, R.drawable.divider_main_transparent));

        swipeRefreshLayout.setColor(ContextCompat.getColor(this, R.color.primary_bright));
        swipeRefreshLayout.setOnRefreshListener(this::onSwipeRefresh);

        updateEmptyState();
    }

    private void startBleScan() {
        bleScanner.startScan();
    }

    private void onSwipeRefresh() {
        if (bleScanner.isBluetoothOn()) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        // Both denial flags are cleared so checkAllPermissions(true) starts fresh on every
        // refresh; when it fails no scan will stop the spinner, so it is stopped here.
        locationDenied = false;
        bluetoothDenied = false;
        // Rows are reset before the permission check, so they are reset even when the refresh then
        // stops.
        sitesAdapter.resetControllers();
        if (!checkAllPermissions(true)) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        bleScanner.startScan();
    }

    /**
     * Called by ClickSequenceGuard with its verdict; a refusal only shows the given message as a
     * long toast.
     */
    private void onSimulatorChecked(boolean granted, String message) {
        if (!granted) {
            showLongToast(message);
            return;
        }

        AdipDeviceInfo simDevice = new AdipDeviceInfo(new Simulator());
        DeviceDiscoveredModel simDiscovered = new DeviceDiscoveredModel(simDevice);
        // Offered to the listed sites as a scan offers a heard controller; a saved site of the
        // simulator comes back in range, else a new row presents it: identified by its address,
        // ONLINE and with its connection details.
        if (!sitesAdapter.updateFromDiscovered(simDiscovered)) {
            SiteModel simSite = new SiteModel("AdiP Simulator");
            // The controller gets the simulator's getAddress2 value before matching, so the new
            // row carries the same address later lookups of the simulator use.
            simSite.getController().bleIdentifier = simDevice.getAddress2();
            simSite.matchDiscoveredDevice(simDiscovered);
            sitesAdapter.addSite(simSite);
        }
        updateEmptyState();
    }

    /**
     * The site is made active before deleteSite and cleared afterwards, so SiteManager works on
     * this site only for the delete; the row is removed at the position the long press reported.
     */
    private void deleteSiteConfirmed(SiteModel site, ItemLongClickedEvent event, View view) {
        SiteManager.getInstance().setActiveSite(site);
        SiteManager.getInstance().deleteSite(site);
        sitesAdapter.removeAt(event.getPosition());
        updateEmptyState();
        SiteManager.getInstance().clear();
        sendCommand(3);
        // Re-enables the hidden view so the sequence can add the simulator again.
        if (site.isSimulator()) {
            hiddenMock.setEnabled(true);
        }
    }

    /**
     * Runs on the UI thread via onConnectCallback. Failure shows the error popup, re-enables
     * pulling and clears the active site; success sets connecting before the dashboard opens, so
     * the onPause that follows skips the disconnect.
     */
    private void onConnectResult(boolean connected) {
        dismissProgressDialog();
        if (!connected) {
            AdiErrorPopupDialog.newInstance(SingleErrorDialogDetails.ERROR_CONNECTING).show(getSupportFragmentManager(), "AdiErrorPopupDialog");
            swipeRefreshLayout.setEnabled(true);
            SiteManager.getInstance().clear();
            return;
        }
        sendCommand(2);
        connecting = true;
        ClickSequenceGuard.reset(hiddenMock);
        startActivityOf(MainDashboardActivity.class);
    }

    private void onConnectCallback(boolean connected) {
        // The BLE result can arrive off the main thread, so it is posted to the UI thread before
        // dialogs or views are touched.
        runOnUiThread(() -> onConnectResult(connected));
    }

    private void onConnectionStateChanged(ConnectionEvent[] connectionEvents) {
        // Only the first event is examined; a disconnect shows a short toast and nothing else
        // changes.
        if (connectionEvents[0].equals(ConnectionEvent.disconnected)) {
            showShortToastText("Connection Failed >> setTime");
        }
    }

    /**
     * Clears discovered rows, marks the controller not connected and asks the scanner to scan only
     * when Bluetooth is enabled.
     */
    private void restartDiscovery() {
        dismissProgressDialog();
        sitesAdapter.resetControllers();
        BleController.getInstance().setConnectedFlag(false);
        bleScanner.setScanning(isBluetoothEnabled());
    }

    /**
     * In simulator debug mode only a toast shows. Otherwise a tag of -1 ends the update as
     * cancelled, and any other id reconnects and starts the DFU helper with the active
     * controller's connection details; any exception, such as a missing or non-integer tag, is
     * printed and dropped.
     */
    private void onFotaActionClick(View v) {
        try {
            if (Simulator.debugEnabled) {
                showShortToastText("--SIMULATOR MODE--");
                return;
            }
            int controllerId = (int) v.getTag();
            if (controllerId == -1) {
                finishUpdate(true);
                return;
            }

            reconnectController();
            dfuHelper.start(ControllerManager.instance().getBleConnectionDetails());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Callers pass 1 after an error (resetUiAfterError, showErrorResource) and 2 after
     * onDfuSuccess or finishAndReturn; only 2 puts the dialog in its in-progress look. Either way
     * discovery restarts one second later.
     */
    private void updateDialogState(int number) {
        if (actionDialog != null) {
            actionDialog.setInProgress(number == 2);
        }
        new Handler().postDelayed(this::restartDiscovery, 1000);
    }

    private void updateEmptyState() {
        // With 3 sites the empty view is GONE and the plus icon shows; with 0 the empty view is
        // VISIBLE and the right icon is set to resource 0.
        vNoSitesView.setVisibility(sitesAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        toolbar.setRightIcon(sitesAdapter.getItemCount() > 0 ? R.drawable.ic_plus_small : 0);
    }

    @Override
    protected void onBluetoothDeactivated() {
        // With Bluetooth off no scan can finish, so the spinner is stopped, pulling re-enabled,
        // controllers reset and any update ended.
        super.onBluetoothDeactivated();
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(true);
        sitesAdapter.resetControllers();
        dismissDialogs();
    }

    @Override
    public void onNameChanged(String name) {}

    @Override
    protected void finishAndReturn() {
        updateDialogState(2);
    }

    @Override
    protected void onAllPermissionsGranted() {
        super.onAllPermissionsGranted();
        // Scans only when there are sites for discoveries to match.
        if (!sitesAdapter.isEmpty()) {
            bleScanner.startScan();
        }
    }

    @Override
    protected void resetUiAfterError() {
        super.resetUiAfterError();
        updateDialogState(1);
    }

    @Override
    protected void showErrorResource(int resId) {
        super.showErrorResource(resId);
        updateDialogState(1);
    }

    @Override
    protected void onDfuSuccess() {
        super.onDfuSuccess();
        updateDialogState(2);
    }

    @Override
    public void onProgress(String progress, int percent) {
        super.onProgress(progress, percent);
        actionDialog.updateProgress(percent);
    }

    @Override
    public void reconnectController() {
        super.reconnectController();
        if (actionDialog != null) {
            actionDialog.showProgress();
        }
    }

    @Override
    public void onDfuStarting() {
        super.onDfuStarting();
    }

    @Override
    protected void startUpdateAfterConfirm() {
        // The scan is cancelled before the parent starts the update, and the spinner is stopped
        // since that scan will no longer report its end.
        bleScanner.cancelScan();
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(true);
        super.startUpdateAfterConfirm();
    }

    @Override
    protected void onLocationPermissionDenied() {
        super.onLocationPermissionDenied();
    }

    @Override
    public void onDeviceDiscovered(DeviceDiscoveredModel device) {
        // A device matching a listed site updates that row. An unmatched device is listed only in
        // DFU mode, as a temporary site holding one controller whose normal and DFU identifiers
        // are both its address; other unknown devices are ignored. Temporary sites cannot be
        // deleted by long press.
        if (!sitesAdapter.updateFromDiscovered(device) && device.isInDfuMode()) {
            SiteModel site = new SiteModel(device.name);
            site.isTemporary = true;
            ControllerModel controller = new ControllerModel();
            controller.bleIdentifier = device.address;
            controller.dfuBleIdentifier = device.address;
            controller.serialNumber = device.extractSerial();
            controller.state = ControllerState.DFU_MODE;
            controller.controllerType = ControllerType.get(device.name);
            site.controllers.add(controller);
            sitesAdapter.getSites().add(site);
        }
        updateEmptyState();
    }

    @Override
    public void onStateChanged(BTState state) {
        // TIMEOUT ends a scan: sites are sorted, the spinner stops and pulling is allowed again.
        // DISCOVERING shows the spinner and blocks pulling; STATE_OFF stops it. Other states
        // change nothing.
        if (state.equals(BTState.TIMEOUT)) {
            sitesAdapter.sortSites();
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setEnabled(true);
            updateEmptyState();
        } else if (state.equals(BTState.DISCOVERING)) {
            swipeRefreshLayout.setRefreshing(true);
            swipeRefreshLayout.setEnabled(false);
        } else if (state.equals(BTState.STATE_OFF)) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setEnabled(true);
        }
    }

    @Override
    protected void onRestoreFotaProcess() {
        super.onRestoreFotaProcess();
        // The dialog routes its button clicks to onFotaActionClick, whose view tag selects cancel
        // or start.
        actionDialog = AdiFotaActionDialog.newInstance(this::onFotaActionClick);
        actionDialog.show(getSupportFragmentManager(), "AdiSingleActionDialog");
    }

    @Override
    public void onServiceReady() {
        if (!exitRequested) {
            exitRequested = true;
            sendCommand(25);
        }
    }

    @Subscribe
    public void onBluetoothStateChanged(SettingsHolder state) {
        // Only STATE_OFF acts: spinner and progress dialog are closed, the link is dropped unless
        // a connection is being handed on, controllers are reset and Bluetooth is checked again.
        if (state.getSettings().equals(BluetoothState.STATE_OFF)) {
            swipeRefreshLayout.setRefreshing(false);
            dismissProgressDialog();
            disconnectFromController();
            sitesAdapter.resetControllers();
            checkBluetoothEnabled();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_controller_list);
        // Binding must come first, since the guard and setupViews use bound fields; the badge
        // starts hidden until a message count arrives.
        ButterKnife.bind(this);
        ClickSequenceGuard.attach(hiddenMock, this::onSimulatorChecked);
        setupViews();
        bleScanner = new BleScanner(this);
        tvAlertsBadge.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Each destroy clears the app session, stored preferences and in-memory login fields
        // before the parent tears down.
        MyApp.resetSession();
        AppPreferences.getInstance().clear();
        UserLoginData.instance().resetInMemoryFields();
        super.onDestroy();
    }

    @Subscribe
    public void onItemLongClicked(ItemLongClickedEvent event) {
        SiteModel site = sitesAdapter.getSite(event.getPosition());
        // Missing rows and temporary DFU rows cannot be deleted; otherwise a confirm dialog named
        // after the site calls deleteSiteConfirmed.
        if (site == null || site.isTemporary) {
            return;
        }
        AdiTwoActionDialog.newInstanceWithSiteName(DialogActionDetails.DELETE_SITE, site.name, view1 ->
                deleteSiteConfirmed(site, event, view1)
        ).show(getSupportFragmentManager(), "AdiTwoActionDialog");
    }

    @Subscribe
    public void onItemSelected(ItemSelectedEvent event) {
        if (!(event.getItem() instanceof SiteModel)) return;
        // Cleared so that if this attempt fails, onPause still disconnects.
        connecting = false;
        SiteManager.getInstance().setActiveSite((SiteModel) event.getItem());

        // Without connection details the site stays active but no scan is cancelled and no
        // connection starts.
        if (ControllerManager.instance().getBleConnectionDetails() == null) return;

        if (bleScanner.isBluetoothOn()) {
            bleScanner.cancelScan();
        }

        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(true);

        // A controller in DFU mode goes to the update flow instead of a normal connection.
        if (SiteManager.getInstance().isControllerInDfuMode()) {
            onStartFotaProcess(true);
            return;
        }

        // The spinner stays up until onConnectResult dismisses it.
        showSpinnerDialog();
        BleController.getInstance().connectAndLoadSite(this::onConnectCallback);
    }


    @Subscribe
    public void onMessagesReceived(GetMessagesEvent event) {
        // The badge shows the number of messages in the event; zero hides it.
        updateAlertsBadge(event.getMessages().size());
    }

    @Subscribe
    public void onNotificationReceived(PushReceivedEvent event) {
        sendCommand(12);
    }

    @Override
    protected void onPause() {
        super.onPause();
        bleScanner.start();
        disconnectFromController();
    }

    @Override
    protected void onResume() {
        super.onResume();
        bleScanner.stop();
        // The locale flag for this screen is cleared before recreating, so the recreated activity
        // does not recreate again; the recreate is posted 1 ms later.
        if (AppPreferences.getInstance().isLocaleChanged("SiteList")) {
            AppPreferences.getInstance().setLocaleChangedFlag(false, "SiteList");
            Logger.logInfo("SPAppSettings.create().isAppLocaleChanged(SiteList)");
            new Handler().postDelayed(this::recreate, 1);
        }
        // In simulator debug mode history and alerts are wiped before every fetch; an exception is
        // printed and the list keeps its old rows.
        try {
            if (Simulator.debugEnabled) {
                new HistoryRepository().deleteAll();
                new AlertsRepository().deleteAll();
            }
            SiteManager.getInstance().fetchAll(this::onSitesFetched);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // A failed set-parameter disconnects the ready BLE link.
    @Subscribe
    public void onSetParameterFinished(DpType event) {
        if (!BleController.getInstance().isLinkReady()) return;
        if (!event.isSuccess()) {
            BleController.getInstance().disconnectWithCallback(this::onConnectionStateChanged);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Marks the session active each time the screen becomes visible; onDestroy resets the
        // session.
        MyApp.sessionActive = true;
    }

    @OnClick(R.id.ib_add_site)
    public void onViewClicked(View view) {
        // Opens ConnectSiteActivity with an int extra of 1, the same start that pause uses.
        if (view.getId() == R.id.ib_add_site) {
            startActivityWithInt(ConnectSiteActivity.class, 1);
        }
    }

    @Override
    public void onPowerChanged(boolean isOn) {}

    @Override
    public void onAutoConnectChanged(boolean isAutoConnect) {
        super.onAutoConnectChanged(isAutoConnect);
    }

    @Override
    public void pause() {
        super.pause();
        startActivityWithInt(ConnectSiteActivity.class, 1);
    }

    @Override
    protected void finishUpdate(boolean isCancel) {
        super.finishUpdate(isCancel);
        // The dialog is changed only when it is attached to a fragment manager.
        if (actionDialog != null) {
            if (actionDialog.isAdded()) {
                actionDialog.setInProgress(true);
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {}

    @Override
    public void resume() {
        startActivityOf(MainMenuActivity.class);
        overridePendingTransition(R.anim.in_from_left, R.anim.out_to_right);
    }

    // Shows the alert count on the badge; the badge is hidden when the count is zero.
    public void updateAlertsBadge(int badge) {
        // For example 0 sets the text "0" and hides the badge, while 5 shows "5".
        if (badge == 0){
            tvAlertsBadge.setText(String.valueOf(badge));
            tvAlertsBadge.setVisibility(View.INVISIBLE);
        }
        else {
            tvAlertsBadge.setText(String.valueOf(badge));
            tvAlertsBadge.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onScanFinished() {}

    @Override
    protected void onBluetoothActivated() {
        // Ends any update flow the same way as when Bluetooth is switched off.
        super.onBluetoothActivated();
        dismissDialogs();
    }
}
