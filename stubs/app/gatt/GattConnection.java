package app.gatt;

import java.util.List;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

/**
 * Stand-in for the Rigado-style BLE library, which no registry serves: one GATT link. Android runs
 * one GATT operation at a time, so reads, writes and notification switches are queued and the
 * next one starts when the previous one is answered.
 */
public class GattConnection {

    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final BluetoothGatt gatt;
    private GattEventListener listener;
    private final Queue<Runnable> pending = new ConcurrentLinkedQueue<>();
    private boolean busy;

    GattConnection(BluetoothGatt gatt, GattEventListener listener) {
        this.gatt = gatt;
        this.listener = listener;
    }

    BluetoothGatt getGatt() {
        return gatt;
    }

    public void setListener(GattEventListener listener) {
        this.listener = listener;
    }

    public List<BluetoothGattService> getServices() {
        return gatt.getServices();
    }

    /**
     * Finishes the set-up: the link gets the high connection priority and is reported ready.
     */
    public void connect() {
        gatt.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
        if (listener != null) {
            listener.onGattReady(this);
        }
    }

    public void readCharacteristic(final BluetoothGattCharacteristic characteristic) {
        enqueue(() -> {
            if (!gatt.readCharacteristic(characteristic)) {
                onRead(characteristic, BluetoothGatt.GATT_FAILURE);
            }
        });
    }

    public void writeCharacteristic(final BluetoothGattCharacteristic characteristic, final byte[] value) {
        enqueue(() -> {
            characteristic.setValue(value);
            if (!gatt.writeCharacteristic(characteristic)) {
                onWrite(characteristic, BluetoothGatt.GATT_FAILURE);
            }
        });
    }

    public void setCharacteristicNotification(final BluetoothGattCharacteristic characteristic, final boolean enable) {
        enqueue(() -> {
            gatt.setCharacteristicNotification(characteristic, enable);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
            if (descriptor == null) {
                onDescriptorWrite(characteristic);
                return;
            }
            boolean indicate = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
            descriptor.setValue(!enable ? BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                    : indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                    : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            if (!gatt.writeDescriptor(descriptor)) {
                onDescriptorWrite(characteristic);
            }
        });
    }

    void onRead(BluetoothGattCharacteristic characteristic, int status) {
        if (listener != null) {
            listener.onCharacteristicRead(this, characteristic, status);
        }
        next();
    }

    void onWrite(BluetoothGattCharacteristic characteristic, int status) {
        if (listener != null) {
            listener.onCharacteristicWrite(this, characteristic, status);
        }
        next();
    }

    void onDescriptorWrite(BluetoothGattCharacteristic characteristic) {
        if (listener != null) {
            listener.onNotifyStateChanged(this, characteristic);
        }
        next();
    }

    void onChanged(BluetoothGattCharacteristic characteristic) {
        if (listener != null) {
            listener.onCharacteristicChanged(this, characteristic);
        }
    }

    /**
     * Drops what is still queued; the link is gone.
     */
    void close() {
        synchronized (pending) {
            pending.clear();
            busy = false;
        }
    }

    private void enqueue(Runnable operation) {
        synchronized (pending) {
            pending.add(operation);
            if (busy) {
                return;
            }
            busy = true;
        }
        pending.poll().run();
    }

    private void next() {
        Runnable operation;
        synchronized (pending) {
            operation = pending.poll();
            busy = operation != null;
        }
        if (operation != null) {
            operation.run();
        }
    }
}
