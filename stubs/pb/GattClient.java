package pb;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.bluetooth.DeviceConfig;
import app.device.Event;

/**
 * Stand-in for the SweetBlue-style BLE library, which no registry serves: one BLE device found by
 * app.bluetooth.Scanner, and its GATT link over android.bluetooth. Android runs one GATT operation
 * at a time, so reads, writes and notification switches are queued; the results of reads and
 * writes go to the result listener, notifications to the notification listener, link states to
 * the state listener. A link that drops without disconnect() asks the retry policy whether to
 * connect again.
 */
public class GattClient extends DpMethodState {

    private static final UUID CLIENT_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Told of each link state change.
     */
    public interface StateListener {

        void onStateChanged(StateChange change);

        class StateChange {
            private final GattClient client;
            private final ClientState previous;
            private final ClientState current;

            StateChange(GattClient client, ClientState previous, ClientState current) {
                this.client = client;
                this.previous = previous;
                this.current = current;
            }

            public boolean matches(ClientState state) {
                return current == state;
            }

            public GattClient getClient() {
                return client;
            }

            @Override
            public String toString() {
                return client.getMacAddress() + " " + previous + " -> " + current;
            }
        }
    }

    /**
     * Decides whether a link that failed or dropped is tried again.
     */
    public interface RetryPolicy {

        RetryDecision shouldRetry(RetryContext ctx);

        class RetryContext {
            private final GattClient client;
            private final int gattStatus;

            RetryContext(GattClient client, int gattStatus) {
                this.client = client;
                this.gattStatus = gattStatus;
            }

            @Override
            public String toString() {
                return client.getMacAddress() + " gatt status " + gattStatus;
            }
        }
    }

    /**
     * Receives the result of each read, write and notification switch.
     */
    public interface GattOperation {

        void onOperationResult(OperationResult result);

        enum OperationStatus {
            SUCCESS,
            REMOTE_GATT_FAILURE,
            NO_MATCHING_TARGET,
            FAILED_TO_SEND_OUT,
            CANCELLED
        }

        enum OperationType {
            READ,
            WRITE,
            ENABLING_NOTIFICATION,
            DISABLING_NOTIFICATION
        }

        class OperationResult {
            private final GattClient client;
            private final OperationType type;
            private final byte[] data;
            private final OperationStatus status;

            OperationResult(GattClient client, OperationType type, UUID uuid, byte[] data, OperationStatus status) {
                this.client = client;
                this.type = type;
                this.data = data;
                this.status = status;
            }

            public boolean isCancelled() {
                return status == OperationStatus.CANCELLED;
            }

            public boolean isRead() {
                return type == OperationType.READ;
            }

            public boolean isWrite() {
                return type == OperationType.WRITE;
            }

            public GattClient getClient() {
                return client;
            }

            public byte[] getData() {
                return data;
            }

            public OperationStatus getStatus() {
                return status;
            }
        }
    }

    private final Context context;
    private final BluetoothDevice device;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String advertisedName;
    private int rssi;
    private DeviceConfig config = DeviceConfig.newInstance();

    private BluetoothGatt gatt;
    private ClientState state = ClientState.DISCONNECTED;
    private boolean released;

    private StateListener stateListener;
    private RetryPolicy retryPolicy;
    private NotificationListener notificationListener;
    private GattOperation resultListener;
    private final Map<UUID, GattOperation> subscribers = new ConcurrentHashMap<>();
    private final Set<UUID> notifying = ConcurrentHashMap.newKeySet();

    private final Queue<Runnable> pending = new ConcurrentLinkedQueue<>();
    private boolean busy;

    public GattClient(Context context, BluetoothDevice device) {
        this.context = context;
        this.device = device;
    }

    /**
     * Name and signal of the latest advertisement.
     */
    public void onAdvertised(String name, int rssi) {
        if (name != null) {
            this.advertisedName = name;
        }
        this.rssi = rssi;
    }

    /**
     * The advertised name, else the system's name for the device, else "".
     */
    public String getName() {
        if (advertisedName != null) {
            return advertisedName;
        }
        String nativeName = getNativeName();
        return nativeName == null ? "" : nativeName;
    }

    public String getNativeName() {
        return device.getName();
    }

    public String getMacAddress() {
        return device.getAddress();
    }

    public int getRssi() {
        return rssi;
    }

    public void setConfig(DeviceConfig config) {
        this.config = config;
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
    }

    public void setNotificationListener(NotificationListener notificationListener) {
        this.notificationListener = notificationListener;
    }

    public void setResultListener(GattOperation resultListener) {
        this.resultListener = resultListener;
    }

    public void connect() {
        released = false;
        setState(ClientState.CONNECTING);
        gatt = device.connectGatt(context, config.autoReconnect, callback, BluetoothDevice.TRANSPORT_LE);
    }

    /**
     * Closes the link; no retry follows.
     */
    public void disconnect() {
        released = true;
        if (gatt != null) {
            gatt.disconnect();
        } else {
            setState(ClientState.DISCONNECTED);
        }
    }

    @Override
    public List<BluetoothGattService> getServices() {
        BluetoothGatt current = gatt;
        return current == null ? Collections.<BluetoothGattService>emptyList() : current.getServices();
    }

    public void read(final UUID uuid) {
        enqueue(() -> {
            BluetoothGattCharacteristic characteristic = findCharacteristic(uuid);
            if (characteristic == null) {
                finish(new GattOperation.OperationResult(this, GattOperation.OperationType.READ, uuid, null, GattOperation.OperationStatus.NO_MATCHING_TARGET), resultListener);
            } else if (!gatt.readCharacteristic(characteristic)) {
                finish(new GattOperation.OperationResult(this, GattOperation.OperationType.READ, uuid, null, GattOperation.OperationStatus.FAILED_TO_SEND_OUT), resultListener);
            }
        });
    }

    public void write(final UUID uuid, final byte[] value) {
        enqueue(() -> {
            BluetoothGattCharacteristic characteristic = findCharacteristic(uuid);
            if (characteristic == null) {
                finish(new GattOperation.OperationResult(this, GattOperation.OperationType.WRITE, uuid, null, GattOperation.OperationStatus.NO_MATCHING_TARGET), resultListener);
                return;
            }
            characteristic.setValue(value);
            if (!gatt.writeCharacteristic(characteristic)) {
                finish(new GattOperation.OperationResult(this, GattOperation.OperationType.WRITE, uuid, null, GattOperation.OperationStatus.FAILED_TO_SEND_OUT), resultListener);
            }
        });
    }

    public void subscribe(UUID uuid, GattOperation listener) {
        subscribers.put(uuid, listener);
        switchNotification(uuid, true);
    }

    public void unsubscribe(UUID uuid) {
        switchNotification(uuid, false);
    }

    public boolean isNotifying(UUID uuid) {
        return notifying.contains(uuid);
    }

    private void switchNotification(final UUID uuid, final boolean enable) {
        final GattOperation.OperationType type = enable ? GattOperation.OperationType.ENABLING_NOTIFICATION
                : GattOperation.OperationType.DISABLING_NOTIFICATION;
        enqueue(() -> {
            BluetoothGattCharacteristic characteristic = findCharacteristic(uuid);
            if (characteristic == null) {
                finish(new GattOperation.OperationResult(this, type, uuid, null, GattOperation.OperationStatus.NO_MATCHING_TARGET), subscribers.get(uuid));
                return;
            }
            gatt.setCharacteristicNotification(characteristic, enable);
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIG);
            boolean indicate = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
            if (descriptor != null) {
                descriptor.setValue(!enable ? BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE
                        : indicate ? BluetoothGattDescriptor.ENABLE_INDICATION_VALUE
                        : BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            }
            if (descriptor == null || !gatt.writeDescriptor(descriptor)) {
                finish(new GattOperation.OperationResult(this, type, uuid, null, GattOperation.OperationStatus.FAILED_TO_SEND_OUT), subscribers.get(uuid));
            }
        });
    }

    private BluetoothGattCharacteristic findCharacteristic(UUID uuid) {
        for (BluetoothGattService service : getServices()) {
            BluetoothGattCharacteristic characteristic = service.getCharacteristic(uuid);
            if (characteristic != null) {
                return characteristic;
            }
        }
        return null;
    }

    private void setState(ClientState newState) {
        ClientState previous = state;
        state = newState;
        if (stateListener != null) {
            stateListener.onStateChanged(new StateListener.StateChange(this, previous, newState));
        }
    }

    private void notifyEvent(Event.Type type, BluetoothGattCharacteristic characteristic, byte[] value) {
        if (notificationListener != null) {
            notificationListener.onEvent(new Event(this, type, characteristic, value));
        }
    }

    /**
     * Reports a finished operation and starts the next queued one.
     */
    private void finish(GattOperation.OperationResult result, GattOperation listener) {
        if (listener != null) {
            listener.onOperationResult(result);
        }
        next();
    }

    private void enqueue(Runnable operation) {
        synchronized (pending) {
            pending.add(operation);
            if (busy) {
                return;
            }
            busy = true;
        }
        next0();
    }

    private void next() {
        synchronized (pending) {
            busy = !pending.isEmpty();
            if (!busy) {
                return;
            }
        }
        next0();
    }

    private void next0() {
        Runnable operation = pending.poll();
        if (operation == null) {
            synchronized (pending) {
                busy = false;
            }
            return;
        }
        if (gatt == null) {
            // No link: whatever is queued is dropped.
            synchronized (pending) {
                pending.clear();
                busy = false;
            }
            return;
        }
        operation.run();
    }

    private static GattOperation.OperationStatus statusOf(int gattStatus) {
        return gattStatus == BluetoothGatt.GATT_SUCCESS ? GattOperation.OperationStatus.SUCCESS
                : GattOperation.OperationStatus.REMOTE_GATT_FAILURE;
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {

        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                setState(ClientState.CONNECTED);
                g.discoverServices();
                return;
            }
            if (newState != BluetoothProfile.STATE_DISCONNECTED) {
                return;
            }

            g.close();
            gatt = null;
            notifying.clear();
            synchronized (pending) {
                pending.clear();
                busy = false;
            }

            if (!released && retryPolicy != null && retryPolicy.shouldRetry(new RetryPolicy.RetryContext(GattClient.this, status)).isRetry()) {
                handler.postDelayed(GattClient.this::connect, config.connectInterval.getMillis());
                return;
            }
            setState(ClientState.DISCONNECTED);
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            if (status != BluetoothGatt.GATT_SUCCESS) {
                g.disconnect();
                return;
            }
            if (config.keepAlive) {
                g.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
            }
            setState(ClientState.INITIALIZED);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            finish(new GattOperation.OperationResult(GattClient.this, GattOperation.OperationType.READ,
                    characteristic.getUuid(), characteristic.getValue(), statusOf(status)), resultListener);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            finish(new GattOperation.OperationResult(GattClient.this, GattOperation.OperationType.WRITE,
                    characteristic.getUuid(), null, statusOf(status)), resultListener);
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            boolean indicate = (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_INDICATE) != 0;
            notifyEvent(indicate ? Event.Type.INDICATION : Event.Type.NOTIFICATION, characteristic, characteristic.getValue());
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            BluetoothGattCharacteristic characteristic = descriptor.getCharacteristic();
            UUID uuid = characteristic.getUuid();
            boolean enabled = !java.util.Arrays.equals(descriptor.getValue(), BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (enabled) {
                    notifying.add(uuid);
                } else {
                    notifying.remove(uuid);
                }
            }
            Event.Type type = enabled ? Event.Type.ENABLING_NOTIFICATION : Event.Type.DISABLING_NOTIFICATION;
            notifyEvent(type, characteristic, descriptor.getValue());
            finish(new GattOperation.OperationResult(GattClient.this, enabled ? GattOperation.OperationType.ENABLING_NOTIFICATION
                    : GattOperation.OperationType.DISABLING_NOTIFICATION, uuid, null, statusOf(status)), subscribers.get(uuid));
        }
    };
}
