package ble;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.garraro.adi.MyApp;

/**
 * Stand-in for the Rigado-style BLE library, which no registry serves: runs one LE scan at a time
 * over android.bluetooth.le and tells the listeners of adapter on/off changes.
 */
public class BleManager {

    private static BleManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<ScanListener> listeners = new CopyOnWriteArrayList<>();
    private UuidScanner scanner;
    private boolean interrupted;

    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            UuidScanner finished = scanner;
            stopScan();
            if (finished != null && finished.getListener() != null) {
                finished.getListener().onScanFinished();
            }
        }
    };

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            UuidScanner current = scanner;
            if (current != null && current.getListener() != null) {
                current.getListener().onDeviceFound(new BleScanResult(result));
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            UuidScanner current = scanner;
            stopScan();
            if (current != null && current.getListener() != null) {
                current.getListener().onStateChanged(ScanState.FAILED);
                current.getListener().onScanFinished();
            }
        }
    };

    private BleManager(Context context) {
        this.context = context;
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
                if (state == BluetoothAdapter.STATE_ON) {
                    onAdapterChanged(true);
                } else if (state == BluetoothAdapter.STATE_OFF) {
                    onAdapterChanged(false);
                }
            }
        };
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // A not-exported receiver still gets this system broadcast; from Android 13 the flag is
        // required.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager(MyApp.getAppContext());
        }
        return instance;
    }

    private BluetoothAdapter getAdapter() {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        return manager == null ? null : manager.getAdapter();
    }

    private void onAdapterChanged(boolean enabled) {
        for (ScanListener listener : listeners) {
            listener.onEnabledChanged(enabled);
        }
        if (!enabled && scanner != null) {
            // The system drops the scan with the adapter; it is taken up again when it is back.
            interrupted = true;
            handler.removeCallbacks(timeoutTask);
            scanner = null;
            for (ScanListener listener : listeners) {
                listener.onStateChanged(ScanState.IDLE);
            }
        } else if (enabled && interrupted) {
            interrupted = false;
            for (ScanListener listener : listeners) {
                listener.onScanResumed();
            }
        }
    }

    public void addListener(ScanListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean isEnabled() {
        BluetoothAdapter adapter = getAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Replaces a running scan. With the adapter off the scan fails and ends at once.
     */
    public synchronized void startScan(UuidScanner uuidScanner) {
        stopScan();
        BluetoothAdapter adapter = getAdapter();
        BluetoothLeScanner leScanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (leScanner == null) {
            if (uuidScanner.getListener() != null) {
                uuidScanner.getListener().onStateChanged(ScanState.FAILED);
                uuidScanner.getListener().onScanFinished();
            }
            return;
        }

        scanner = uuidScanner;
        ScanSettings settings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
        leScanner.startScan(uuidScanner.getFilters(), settings, scanCallback);
        handler.postDelayed(timeoutTask, uuidScanner.getTimeoutMs());
        if (uuidScanner.getListener() != null) {
            uuidScanner.getListener().onStateChanged(ScanState.SCANNING);
            uuidScanner.getListener().onScanStarted();
        }
    }

    public synchronized void stopScan() {
        handler.removeCallbacks(timeoutTask);
        UuidScanner current = scanner;
        scanner = null;
        interrupted = false;
        if (current == null) {
            return;
        }
        BluetoothAdapter adapter = getAdapter();
        BluetoothLeScanner leScanner = adapter == null || !adapter.isEnabled() ? null : adapter.getBluetoothLeScanner();
        if (leScanner != null) {
            leScanner.stopScan(scanCallback);
        }
        if (current.getListener() != null) {
            current.getListener().onStateChanged(ScanState.IDLE);
        }
    }
}
