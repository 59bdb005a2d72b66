package com.garraro.adi.fota;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.BatteryManager;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.UUID;

import adip.model.BleController;
import app.attrs.AppPreferences;
import app.ui.adapters.SiteListAdapter;
import com.garraro.adi.AppHost;
import com.garraro.adi.R;
import com.garraro.adi.logic.controllers.enums.ControllerType;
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

    /** Bluetooth on, the scan and storage permissions granted, location on. */
    static void phoneReady() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.READ_MEDIA_IMAGES);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        shadowOf(adapter()).setEnabled(true);
    }

    /** The phone's battery as the system's sticky broadcast reports it. */
    static void phoneBattery(int percent) {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, percent).putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    /** The simulated controller restarts into DFU mode: its link drops. */
    static void simulatedControllerRestarts() throws ReflectiveOperationException {
        Object model = field(BleController.getInstance(), BleController.class, "connectionHelper");
        Object manager = field(model, model.getClass(), "connection");
        Object link = field(manager, com.garraro.adip_logic.framework.CommunicationManager.class, "device");
        link.getClass().getMethod("disconnect").invoke(link);
    }

    /** A controller in DFU mode with the given address and advertised name. */
    static DfuDevice named(String address, String name) {
        return new DfuDevice(address, name);
    }

    /** One advertisement of it, as the running scans receive it. */
    DfuDevice advertise() {
        ScanResult result = new ScanResult(device, advertisement(name), -50, 0);
        for (ScanCallback scan : shadowOf(adapter().getBluetoothLeScanner()).getScanCallbacks()) {
            scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
            toList = shadowOf(splash).getNextStartedActivity();
        } else {
            AppHost.service();
        }
        SiteControllerListActivity list = Robolectric.buildActivity(SiteControllerListActivity.class, toList).setup().get();
        AppHost.runUntil(() -> !shadowOf(adapter().getBluetoothLeScanner()).getScanCallbacks().isEmpty(), 3000);
        // the first report adds the unknown device as a site, the next one finds it in DFU mode
        dfu.advertise().advertise();
        AppHost.runUntil(() -> false, 200);
        return list;
    }

    /** Taps the list's row of the site with the given name. */
    static void tapSite(SiteControllerListActivity list, String name) {
        RecyclerView rows = list.findViewById(R.id.rv_sites_list);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        SiteListAdapter sites = (SiteListAdapter) rows.getAdapter();
        for (int i = 0; i < sites.getItemCount(); i++) {
            if (name.equals(sites.getSite(i).name)) {
                rows.findViewHolderForAdapterPosition(i).itemView.performClick();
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

    private static BluetoothAdapter adapter() {
        return ((BluetoothManager) RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
    }

    /** Flags, the DFU service UUID and the complete local name. */
    private static ScanRecord advertisement(String name) {
        byte[] n = name.getBytes(StandardCharsets.US_ASCII);
        byte[] b = new byte[9 + n.length];
        b[0] = 2; b[1] = 0x01; b[2] = 0x06;
        b[3] = 3; b[4] = 0x03; b[5] = 0x59; b[6] = (byte) 0xFE;
        b[7] = (byte) (n.length + 1); b[8] = 0x09;
        System.arraycopy(n, 0, b, 9, n.length);
        return ScanRecord.parseFromBytes(b);
    }

    private static Object field(Object owner, Class<?> type, String name) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }
}
