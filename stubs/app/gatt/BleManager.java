package app.gatt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garraro.adi.MyApp;

/**
 * Stand-in for the Rigado-style BLE library, which no registry serves: opens and closes GATT links
 * over android.bluetooth and reports them to one listener (a GattEventListener, and a
 * DisconnectListener when it is one).
 */
public class BleManager {

    private static BleManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GattEventListener listener;

    private BleManager(Context context) {
        this.context = context;
    }

    public static synchronized BleManager getInstance() {
        if (instance == null) {
            instance = new BleManager(MyApp.getAppContext());
        }
        return instance;
    }

    public void setListener(GattEventListener listener) {
        this.listener = listener;
    }

    /**
     * Opens a link to the device; onGattConnected follows once its services are discovered, or
     * onConnectionFailed when that has not happened within timeoutMs.
     */
    public void connect(final GattError device, int timeoutMs) {
        final Link link = new Link(device);
        link.gatt = device.getDevice().connectGatt(context, false, link, BluetoothDevice.TRANSPORT_LE);
        handler.postDelayed(link.timeout, timeoutMs);
    }

    public void disconnect(GattConnection connection) {
        connection.getGatt().disconnect();
    }

    private void notifyDisconnect(BluetoothDevice device) {
        if (listener instanceof DisconnectListener) {
            ((DisconnectListener) listener).onDeviceDisconnect(device);
        }
    }

    /**
     * The callbacks of one connectGatt call.
     */
    private class Link extends BluetoothGattCallback {

        private final GattError device;
        private BluetoothGatt gatt;
        private GattConnection connection;
        private boolean timedOut;

        private final Runnable timeout = new Runnable() {
            @Override
            public void run() {
                timedOut = true;
                gatt.disconnect();
                gatt.close();
                if (listener != null) {
                    listener.onConnectionFailed(device);
                }
            }
        };

        Link(GattError device) {
            this.device = device;
        }

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (timedOut) {
                return;
            }
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                g.discoverServices();
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                handler.removeCallbacks(timeout);
                if (connection != null) {
                    connection.close();
                }
                g.close();
                notifyDisconnect(g.getDevice());
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.removeCallbacks(timeout);
            if (status != BluetoothGatt.GATT_SUCCESS) {
                g.disconnect();
                if (listener != null) {
                    listener.onConnectionError(device);
                }
                return;
            }
            connection = new GattConnection(g, listener);
            if (listener != null) {
                listener.onGattConnected(connection);
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            if (connection != null) {
                connection.onRead(characteristic, status);
            }
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            if (connection != null) {
                connection.onWrite(characteristic, status);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            if (connection != null) {
                connection.onChanged(characteristic);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            if (connection != null) {
                connection.onDescriptorWrite(descriptor.getCharacteristic());
            }
        }
    }
}
