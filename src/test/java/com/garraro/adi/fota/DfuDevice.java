package com.garraro.adi.fota;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.UUID;

import app.attrs.AppPreferences;
import app.ui.adapters.SiteListAdapter;
import com.garraro.adi.AppHost;
import com.garraro.adi.MyApp;
import com.garraro.adi.R;
import com.garraro.adi.logic.controllers.enums.ControllerType;
import com.garraro.adi.logic.controllers.models.ControllerModel;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.ui.activities.AppStartActivity;
import com.garraro.adi.ui.activities.SiteControllerListActivity;
import com.garraro.adi.ui.activities.settings.inners.firmware.DfuService;

/**
 * The phone and the controller's part in a firmware update: Bluetooth and battery as the phone
 * reports them, the controller restarting into its DFU mode (the link it had drops, it advertises
 * under its DFU name) and accepting the DFU link.
 */
final class DfuDevice {

    /** Nordic's secure DFU service, advertised and served by a controller in DFU mode. */
    static final UUID DFU_SERVICE = UUID.fromString("0000fe59-0000-1000-8000-00805f9b34fb");

    final BluetoothDevice device;
    final String name;

    private DfuDevice(String address, String name) {
        this.name = name;
        device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
    }

    /**
     * Before each firmware test: no stored firmware entries, no link, no technician session; the
     * phone ready (Bluetooth, location, permissions) with its battery at 80 %.
     */
    static void phoneAndController() {
        AppPreferences.getInstance().clear();
        AppHost.resetController();
        MyApp.resetSession();
        AppHost.phoneReady();
        phoneBattery(80);
    }

    /** The phone's battery as the system's sticky broadcast reports it. */
    static void phoneBattery(int percent) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, percent).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    /**
     * The connected simulated controller took start_fota: it restarts into DFU mode (the link it
     * had drops) and advertises under its DFU name ("adfu" and its serial) at the address.
     */
    static DfuDevice restartedIntoDfuMode(String address, ControllerModel controller) throws ReflectiveOperationException {
        Object device = AppHost.field(AppHost.link(), "device");
        device.getClass().getMethod("disconnect").invoke(device);
        AppHost.runUntil(() -> false, 300);
        return named(address, "adfu" + controller.extractSerial()).advertise();
    }

    /** A controller in DFU mode with the given address and advertised name. */
    static DfuDevice named(String address, String name) {
        return new DfuDevice(address, name);
    }

    /** One advertisement of it, as the running scans receive it. */
    DfuDevice advertise() {
        AppHost.advertise(device, -50, DFU_SERVICE);
        return this;
    }

    /** Accepts the link the app opened to it and serves the DFU service. */
    void acceptLink() {
        for (BluetoothGatt gatt : shadowOf(device).getBluetoothGatts()) {
            shadowOf(gatt).addDiscoverableService(new BluetoothGattService(DFU_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY));
        }
        shadowOf(device).simulateGattConnectionChange(BluetoothGatt.GATT_SUCCESS, BluetoothProfile.STATE_CONNECTED);
    }

    boolean linkRequested() {
        return !shadowOf(device).getBluetoothGatts().isEmpty();
    }

    /** The app links to it, it accepts, the app starts the DFU service: that start. */
    Intent linkedAndDfuServiceStarted() {
        assertTrue(AppHost.runUntil(this::linkRequested, 5000));
        acceptLink();
        assertTrue(AppHost.runUntil(() -> dfuServiceStart() != null, 5000));
        return dfuServiceStart();
    }

    /**
     * From the app's start (with AppService's start command, which copies the bundled firmware,
     * or only with the service bound) to the controller list with a stored site, while a
     * controller in DFU mode advertises nearby; its row is then the DFU-mode site.
     */
    static SiteControllerListActivity listWithDfuModeSite(boolean appStart, DfuDevice dfu) {
        Context app = RuntimeEnvironment.getApplication();
        AppHost.storeAccount("Dana Field", "dana@example.com");
        AppHost.addSite("North field", "C0:11:22:33:44:55", "ADIP0042");
        SiteManager.getInstance().clear();
        Intent toList = new Intent(app, SiteControllerListActivity.class);
        if (appStart) {
            AppStartActivity splash = AppHost.launch().get();
            AppHost.waitUntil(() -> AppPreferences.getInstance().getControllerForType(ControllerType.AdiP, true, false).isValid(), 5000);
            AppHost.idleFor(2600);
            toList = shadowOf(splash).getNextStartedActivity();
        } else {
            AppHost.service();
        }
        SiteControllerListActivity list = Robolectric.buildActivity(SiteControllerListActivity.class, toList).setup().get();
        AppHost.runUntil(AppHost::scanning, 3000);
        // the first report adds the unknown device as a site, the next one finds it in DFU mode
        dfu.advertise().advertise();
        AppHost.runUntil(() -> false, 200);
        return list;
    }

    /** Taps the list's row of the site with the given name. */
    static void tapSite(SiteControllerListActivity list, String name) {
        RecyclerView rows = list.findViewById(R.id.rv_sites_list);
        SiteListAdapter sites = (SiteListAdapter) rows.getAdapter();
        for (int i = 0; i < sites.getItemCount(); i++) {
            if (name.equals(sites.getSite(i).name)) {
                AppHost.tapRow(rows, i);
                return;
            }
        }
        throw new AssertionError("no site " + name + " in the list");
    }

    /** The start of the DFU service, or null. */
    static Intent dfuServiceStart() {
        for (Intent started : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            if (started.getComponent() != null && started.getComponent().getClassName().equals(DfuService.class.getName())) {
                return started;
            }
        }
        return null;
    }
}
