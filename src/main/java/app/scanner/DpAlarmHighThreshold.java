package app.scanner;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Scanner recovery helper (the name is the one BleController imports).
 * A scanner that failed to register is recovered by restarting the Bluetooth adapter.
 */
public class DpAlarmHighThreshold {

    private static final long RESTART_DELAY_MS = 2000;

    public static void handleFailure(Context context) {
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        final BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
        if (adapter == null || !adapter.isEnabled()) {
            return;
        }

        adapter.disable();
        new Handler(Looper.getMainLooper()).postDelayed(adapter::enable, RESTART_DELAY_MS);
    }
}
