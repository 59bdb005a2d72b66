package app.bluetooth;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.timing.Interval;
import pb.GattClient;

/**
 * Stand-in for the SweetBlue-style BLE library, which no registry serves: LE scanning over
 * android.bluetooth.le. Every device seen gets one GattClient for the life of the app; each scan
 * reports it DISCOVERED the first time, REDISCOVERED later, and UNDISCOVERED when a scan ends
 * without seeing it. State changes are posted to the main thread.
 */
public class Scanner {

    public interface DiscoveryListener {

        void onEvent(DiscoveryEvent e);

        enum DiscoveryType {
            DISCOVERED,
            REDISCOVERED,
            UNDISCOVERED
        }

        class DiscoveryEvent {
            private final DiscoveryType type;
            private final GattClient device;

            DiscoveryEvent(DiscoveryType type, GattClient device) {
                this.type = type;
                this.device = device;
            }

            public DiscoveryType getType() {
                return type;
            }

            public GattClient getDevice() {
                return device;
            }

            public boolean isType(DiscoveryType type) {
                return this.type == type;
            }
        }
    }

    private static Scanner instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, GattClient> clients = new ConcurrentHashMap<>();
    private final Set<String> seen = new HashSet<>();
    private DiscoveryListener listener;
    private StateListener stateListener;
    private ScannerState state = ScannerState.IDLE;

    private final Runnable stopTask = this::stopScan;

    private final ScanCallback callback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            String address = result.getDevice().getAddress();
            GattClient client = clients.get(address);
            DiscoveryListener.DiscoveryType type = DiscoveryListener.DiscoveryType.REDISCOVERED;
            if (client == null) {
                client = new GattClient(context, result.getDevice());
                clients.put(address, client);
                type = DiscoveryListener.DiscoveryType.DISCOVERED;
            }
            client.onAdvertised(result.getScanRecord() == null ? null : result.getScanRecord().getDeviceName(), result.getRssi());
            synchronized (seen) {
                seen.add(address);
            }
            if (listener != null) {
                listener.onEvent(new DiscoveryListener.DiscoveryEvent(type, client));
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            stopScan();
        }
    };

    private Scanner(Context context) {
        this.context = context;
    }

    public static synchronized Scanner get(Context context) {
        if (instance == null) {
            instance = new Scanner(context.getApplicationContext());
        }
        return instance;
    }

    private BluetoothLeScanner getLeScanner() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        return adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public boolean isScanning() {
        return state == ScannerState.SCANNING;
    }

    /**
     * Scans for the given duration; a running scan is stopped first.
     */
    public synchronized void startScan(Interval duration, DeviceConfig.ScanFilter filter, DiscoveryListener listener) {
        stopScan();
        BluetoothLeScanner leScanner = getLeScanner();
        if (leScanner == null) {
            return;
        }
        this.listener = listener;
        synchronized (seen) {
            seen.clear();
        }
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        leScanner.startScan(filter.toFilters(), settings, callback);
        setState(ScannerState.SCANNING);
        handler.postDelayed(stopTask, duration.getMillis());
    }

    public synchronized void stopScan() {
        handler.removeCallbacks(stopTask);
        if (state != ScannerState.SCANNING) {
            return;
        }
        BluetoothLeScanner leScanner = getLeScanner();
        if (leScanner != null) {
            leScanner.stopScan(callback);
        }
        if (listener != null) {
            for (Map.Entry<String, GattClient> entry : clients.entrySet()) {
                boolean wasSeen;
                synchronized (seen) {
                    wasSeen = seen.contains(entry.getKey());
                }
                if (!wasSeen) {
                    listener.onEvent(new DiscoveryListener.DiscoveryEvent(DiscoveryListener.DiscoveryType.UNDISCOVERED, entry.getValue()));
                }
            }
        }
        setState(ScannerState.IDLE);
    }

    private void setState(ScannerState newState) {
        final StateEvent event = new StateEvent(state, newState);
        state = newState;
        handler.post(() -> {
            if (stateListener != null) {
                stateListener.onEvent(event);
            }
        });
    }
}
