/*
 * Scans for BLE controllers and lists each new one so the user can pick one to pair. Identifiers
 * fetched from SiteManager, together with the devices already listed, filter out repeats. Devices
 * in DFU mode are skipped, and so are ADI-M devices in one build flavor. Picking an item stores
 * its connection details in ControllerManager and starts PairingProcessActivity. Scanner states
 * arrive through onStateChanged and drive the toolbar progress icon and the timers. A hidden click
 * sequence can add a simulated device.
 */
package com.garraro.adi.ui.activities.connection;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import app.ui.adapters.SiteDiscoveryAdapter;

import androidx.core.content.ContextCompat;

import animation.FastItemAnimator;

import adip.model.BleController;

import app.bluetooth.ConnectionAction;

import org.greenrobot.eventbus.Subscribe;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;
import com.garraro.adi.enums.BTState;
import com.garraro.adi.logic.controllers.ControllerManager;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.tasks.ScreenTimeoutTask;
import com.garraro.adi.models.DeviceDiscoveredModel;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.ExtendedRecycleView;

import decoration.DividerDecoration;

import mockdevice.AdipDeviceInfo;

import app.config2.ClickSequenceGuard;

import java.util.ArrayList;
import java.util.List;

import bluetooth.listener.BluetoothScanCallback;

import app.log.Logger;

import app.base.PermissionBaseActivity;

import app.ble.BleScanner;

import app.events.ItemSelectedEvent;

import simulator.Simulator;

public class SiteDiscoveryActivity extends PermissionBaseActivity implements BluetoothScanCallback {

    /**
     * Created in onCreate with this activity as its scan callback. Scans are started from
     * onCreate, pause(), restartDiscovery and onAllPermissionsGranted.
     */
    protected BleScanner discoveryHelper;

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.rv_sites_list)
    ExtendedRecycleView rvSitesList;
    @BindView(R.id.v_no_sites_view)
    LinearLayout vNoSitesView;
    @BindView(R.id.mock_hidden)
    View hiddenMock;


    /**
     * These are identifiers that SiteManager reports as already known. A scanned address that
     * matches one of them is not listed unless Simulator.debugEnabled is set.
     */
    private final List<String> discoveredAddresses = new ArrayList<>();
    private SiteDiscoveryAdapter sitesAdapter;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Only cancelConnectionTimeout sets this, and nothing in this class resets it. Once it is
     * true, connectionTimeoutRunnable returns without acting.
     */
    private boolean timeoutCancelled;

    /**
     * Starts true and becomes false when clearInitialGuard runs 3000 ms after onResume. It is
     * never set back to true. While it is true, a DISCONNECTED state only logs.
     */
    private boolean initialGuard = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_site_discovery);
        ButterKnife.bind(this);

        ClickSequenceGuard.attach(hiddenMock, this::handleMockDiscovery);

        try {
            // The try/catch only prints the stack trace, so the screen still opens if the fetch
            // throws.
            SiteManager.getInstance().fetchAllBleIdentifiers(this::addFetchedIdentifiers);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setupToolbarAndList();

        discoveryHelper = new BleScanner(this);
        // When requestRequiredPermissions returns true, the scan starts after a 1000 ms delay.
        // onAllPermissionsGranted also starts a scan.
        if (requestRequiredPermissions()) {
            new Handler().postDelayed(this::startDiscoveryScan, 1000);
        }
    }

    private void setupToolbarAndList() {
        setupToolbarWithTitle(R.string.title_screen_site_discovery, toolbar);

        toolbar.setLeftIcon(R.drawable.adi_general_x);
        toolbar.getLeftIcon().setColorFilter(ContextCompat.getColor(this, R.color.primary_bright), PorterDuff.Mode.SRC_ATOP);

        toolbar.setRightIcon(R.drawable.adi_refresh);
        toolbar.getRightIcon().setColorFilter(ContextCompat.getColor(this, R.color.primary_bright), PorterDuff.Mode.SRC_ATOP);

        sitesAdapter = new SiteDiscoveryAdapter(this);
        rvSitesList.useLinearLayout()
                .withAdapter(sitesAdapter)
                .withItemDecoration(new DividerDecoration(this, R.drawable.divider_main_transparent))
                .withItemAnimator(new FastItemAnimator());

        updateEmptyView();
    }

    /**
     * A linear search over both lists. For example, an address equal to a fetched identifier
     * returns true before the adapter's devices are checked.
     */
    private boolean isAddressKnown(String advAddress) {

        for (String address : discoveredAddresses) {
            if (address.equals(advAddress)) {
                return true;
            }
        }

        for (DeviceDiscoveredModel model : sitesAdapter.getDevices()) {
            if (model.address.equals(advAddress)) {
                return true;
            }
        }
        return false;
    }

    /**
     * ClickSequenceGuard reports whether the hidden sequence passed. On failure its message is
     * shown as a toast and nothing is added. On success a Simulator-backed device is added without
     * the address and DFU filters used in onDeviceDiscovered.
     */
    private void handleMockDiscovery(boolean passed, String message) {
        if (!passed) {
            showLongToast(message);
            return;
        }

        DeviceDiscoveredModel model = new DeviceDiscoveredModel(new AdipDeviceInfo(new Simulator()));
        sitesAdapter.addDevice(model);
        updateEmptyView();
    }

    private void addFetchedIdentifiers(List<String> fetchedIdentifiers) {
        discoveredAddresses.addAll(fetchedIdentifiers);
    }

    private void startDiscoveryScan() {
        discoveryHelper.startScan();
    }


    //-------------- Bluetooth Listener ----------------

    @Override
    public void onDeviceDiscovered(DeviceDiscoveredModel model) {
        // In that flavor, ADI-M devices are dropped before any other check.
        if (model.isAdiM() && MyApp.isFlavor("netafim")) {
            return;
        }

        // A device is dropped when it is in DFU mode, or when its address is already known and
        // Simulator.debugEnabled is off, so debug builds can list the same address more than once.
        if (model.isInDfuMode() || (isAddressKnown(model.address) && !Simulator.debugEnabled)) {
            return;
        }

        sitesAdapter.addDevice(model);
        updateEmptyView();
    }

    @Override
    public void onScanFinished() {
    }

    private void clearInitialGuard() {
        initialGuard = false;
    }

    private void handleBtState(BTState btState) {
        switch (btState) {
            case DISCOVERING:
                // DISCOVERING starts the shared screen timeout timer and shows the toolbar
                // spinner. The next three states only hide the spinner.
                ScreenTimeoutTask.getInstance().startTimer();
                toolbar.setRightProgressEnabled(true);
                break;
            case CONNECTING:
            case TIMEOUT:
            case DISCOVERED:
                toolbar.setRightProgressEnabled(false);
                break;

            case DISCONNECTED:
                Logger.logWithLevel(">>> event.getPrevCommunicationState(): " + BleController.getInstance().getCurrentConnectionState(), 4);
                Logger.logWithLevel(">>> event.getCommunicationState(): " + BleController.getInstance().getConnectionState(), 4);
                // Once initialGuard is cleared, DISCONNECTED falls through into NO_RESULT and
                // stops the timers. Before then it returns after logging.
                if (initialGuard) {
                    return;
                }
            case NO_RESULT:
                stopDiscoveryAndTimeout();
                break;

        }

    }

    @Override
    public void pause() {
        super.pause();
        // When all permissions are granted, the scan restarts and the list is emptied.
        if (checkAllPermissions(true)) {
            restartDiscovery();
        }
    }

    private void restartDiscovery() {
        discoveryHelper.startScan();
        // The list is cleared after startScan, and discoveredAddresses is left untouched, so known
        // sites stay hidden after a restart.
        sitesAdapter.clearDevices();
        updateEmptyView();
    }

    private void stopDiscoveryAndTimeout() {
        BleController.getInstance().cancelDisconnectTimer();
        cancelConnectionTimeout();
        toolbar.setRightProgressEnabled(false);
    }

    private void updateEmptyView() {
        // The empty-state view is hidden once the adapter has at least one item. With zero items
        // its visibility is left as it is.
        if (sitesAdapter.getItemCount() > 0) {
            vNoSitesView.setVisibility(View.GONE);
        }
    }


    @Override
    public void onStateChanged(final BTState btState) {
        Logger.logErrorMessage("updateDialog toState >> " + btState);
        // The state is logged on the calling thread and handled on the main thread, because
        // handleBtState changes toolbar views.
        runOnUiThread(() -> handleBtState(btState));
    }

    @Override
    protected void onAllPermissionsGranted() {
        super.onAllPermissionsGranted();

        discoveryHelper.startScan();
    }

    @Subscribe
    public void onItemSelected(ItemSelectedEvent itemSelectedEvent) {
        // Selection events for any other item type are ignored.
        if (!(itemSelectedEvent.getItem() instanceof DeviceDiscoveredModel)) return;
        toolbar.setRightProgressEnabled(false);
        // PairingProcessActivity reads these details back from ControllerManager once it reaches
        // the disconnect step.
        ControllerManager.instance().setBleConnectionDetails(((DeviceDiscoveredModel) itemSelectedEvent.getItem()).connectionDetails);
        startActivityOf(PairingProcessActivity.class);
    }

    @Override
    protected void onPause() {
        super.onPause();
        discoveryHelper.start();
    }

    @Override
    protected void onResume() {
        super.onResume();

        discoveryHelper.stop();
        // The stored details are cleared on every resume, so returning from a pairing attempt
        // starts with no selected controller.
        ControllerManager.instance().setBleConnectionDetails(null);

        // The 3000 ms delay lets DISCONNECTED states that arrive just after resuming pass without
        // stopping the timers.
        new Handler().postDelayed(this::clearInitialGuard, 3000);
    }

    //********************* timeout connection

    Runnable connectionTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // If the timeout was cancelled or the activity is closing, this does nothing.
            // Otherwise it reports a disconnect for the CONNECT action to BleController.
            if (timeoutCancelled || isFinishing()) return;
            Logger.logErrorMessage(">>>>> ***** CONNECTION_TIMEOUT_RUNNABLE ***** <<<<<<");
            BleController.getInstance().onDisconnectEvent(ConnectionAction.CONNECT);
        }
    };


    private void cancelConnectionTimeout() {
        timeoutCancelled = true;
        // Passing null removes every pending post on mainHandler, the timeout runnable included.
        // The next line removes that runnable once more by name.
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler.removeCallbacks(connectionTimeoutRunnable);
    }


}
