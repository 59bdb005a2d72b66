/*
 * Drives one BLE device through the framework's DeviceBase. Setting device info starts a
 * connection through the shared BleManager, and once the GATT link is up, a matching service is
 * looked up and batches of read and write requests run one at a time. A batch is copied into
 * requestQueue, and each read or write callback issues the next request. When the queue runs dry,
 * the last callback's characteristic and status become the BleResult sent to the callback.
 * Notifications are forwarded as NotificationEvent objects. Links dropped while still connecting
 * trigger up to three delayed reconnects, counted in retryCount.
 */
package app.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.util.Log;

import java.util.Arrays;
import java.util.Date;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;

import app.bluetooth.ConnectionEvent;
import app.bluetooth.ResultStatus;
import app.bluetooth.TransferType;
import app.base.Device;
import app.events.DeviceListener;
import app.gatt.BleManager;
import app.gatt.DisconnectListener;
import app.gatt.GattConnection;
import app.gatt.GattError;
import app.gatt.GattEventListener;
import app.log.Logger;
import app.util.ByteUtils;
import com.garraro.adip_logic.framework.DeviceBase;
import com.garraro.adip_logic.framework.DeviceInfo;
import com.garraro.adip_logic.framework.DeviceResponse;

public class BleConnection extends DeviceBase<RequestBatch, BleResult, byte[], GattError, GattConnection> implements GattEventListener, DisconnectListener{

    /**
     * Set by findService once connected; while it is null, onData ignores every batch.
     */
    private BluetoothGattService service;
    /**
     * Link handed over by onGattConnected; reads, writes and notification switches all go through
     * it.
     */
    private GattConnection gatt;
    /**
     * Pending requests of the current batch, drained one per GATT callback and cleared on
     * completion or failure.
     */
    private Queue<GattRequest> requestQueue = new ConcurrentLinkedQueue<>();
    private boolean connected;
    /**
     * Batch in progress; while it is non-null, onData drops new batches until completeRequest or
     * failRequest clears it.
     */
    private RequestBatch currentRequest;

    /**
     * Reconnect attempts since the last full disconnect; waitAndRetry stops counting at 3 and
     * onDeviceDisconnect resets it to 0.
     */
    int retryCount = 0;


    public BleConnection() {
    }

    /**
     * Registers this object as BleManager's listener before connecting, so BleManager's connection
     * callbacks reach this object.
     */
    private void startConnecting() {
        setState(ConnectionEvent.connecting);
        BleManager.getInstance().setListener(this);
        BleManager.getInstance().connect(deviceInfo.getDevice(), 10000);
    }


    /**
     * perform the next request in request batch
     * @return whether a request was performed, or the batch was failed
     */
    private boolean performNextRequest() {
        // An empty queue returns false, which callers read as the end of the batch.
        GattRequest current = requestQueue.poll();
        if(current == null)
            return false;

        // Relies on service being set; onData only queues requests when it is.
        BluetoothGattCharacteristic characteristic = service.getCharacteristic(current.target.getUuid());

        // A characteristic missing from the found service fails the whole batch.
        if(characteristic == null) {
            failRequest();
            return true;
        }

        switch (current.operation) {
            case read:
                gatt.readCharacteristic(characteristic);
                break;

            case write:
                // A write without data also returns false: in onData this fails the batch, and in
                // the callbacks it ends the batch early with the previous operation's result.
                if(current.value == null)
                    return false;
                gatt.writeCharacteristic(characteristic, current.value);
                break;
        }

        return true;
    }

    private void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * Blocks the calling thread for up to delay milliseconds, then counts one attempt; at three
     * attempts it returns at once without waiting or counting.
     */
    private void waitAndRetry(int delay) {
        if (retryCount < 3) {
            Logger.logErrorMessage("reConnect >> Perform with retry no.: " + (retryCount + 1));
            // delay before the next attempt by waiting on a shared lock object
            synchronized ("WatchDog") {
                try {
                    "WatchDog".wait(delay);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            retryCount ++;
        }
    }

    /**
     * fromUuid yields undefined for unknown UUIDs, so the log line still gets a name.
     */
    private synchronized void handleNotification(BluetoothGattCharacteristic characteristic) {
        byte[] value = characteristic.getValue();
        Logger.logErrorMessage("handleNotifyResponse >> \nChar: "
                + GattCharacteristic.fromUuid(characteristic.getUuid()).name() + "\nBytes: "
                + Arrays.toString(value) +"\nHex: "+ByteUtils.toHex(value));

        NotificationEvent notification = new NotificationEvent(new GattUuid(characteristic.getUuid()), value);

        callback.onNotification(this, notification);
    }


    /**
     * Builds the single response for the whole batch from the last callback: read values come only
     * from that final characteristic, and write results carry an empty array.
     */
    private synchronized void completeRequest(BluetoothGattCharacteristic characteristic,
                                              TransferType operation , int gatStatus) {

        if(currentRequest == null) {
            return;
        }

        byte[] result = null;
        if (operation.equals(TransferType.read)) {
            result = characteristic.getValue();
        }

        // Example: status 0 or 133 gives Success; status 3 or 257 gives Failed.
        ResultStatus status = gatStatus != 0 && gatStatus != 133 ? ResultStatus.Failed : ResultStatus.Success;
        BleResult bleResult = new BleResult(operation, status, currentRequest.getDevice(), result);
        // The batch is cleared before the callback runs, so a new batch can be accepted by onData
        // from then on.
        currentRequest = null;
        requestQueue.clear();
        // Stamps the completion time in the inherited lastUpdated field.
        lastUpdated = new Date();

        callback.onResponse(this, bleResult);
    }


    /**
     * Runs on a pool thread started by onDeviceDisconnect; the pause comes before the new connect
     * attempt.
     */
    private void reconnect() {
        waitAndRetry(200);
        startConnecting();
    }


    @Override
    public void onData(final RequestBatch requests) {
        // The superclass is told of every batch, including ones this method then ignores.
        super.onData(requests);

        // A batch that arrives while another runs is dropped here, not queued.
        if (currentRequest != null)
            return;

        if(service == null) {
            return;
        }

        currentRequest = requests;

        // All requests are queued before the first is issued, so each callback finds the rest
        // waiting.
        for (GattRequest request : requests.getRequests()) {
            requestQueue.add(request);
        }

        // A batch with nothing to send (empty, or a first write without a value) fails at once.
        if (!performNextRequest()) {
            failRequest();
        }
    }

    /**
     * Only valid while currentRequest is set, since its device is reported to the callback.
     */
    private void failRequest() {
        RequestBatch failed = currentRequest;
        currentRequest = null;
        requestQueue.clear();
        callback.onRequestFailed(this, failed.getDevice());
    }



    @Override
    public void onDeviceDisconnect(BluetoothDevice device) {
        // Example: the link drops while the state is connecting and retryCount is 0, so a
        // reconnect runs and retryCount becomes 1. After the third attempt, retryCount is 3, and
        // the next drop falls through and marks the device disconnected. Below the limit, a drop
        // in another state such as connectionFailed is ignored.
        if (retryCount < 3 &&
                !state.equals(ConnectionEvent.connected) &&
                !state.equals(ConnectionEvent.disconnecting) &&
                !state.equals(ConnectionEvent.aborted)) {

            if(state.equals(ConnectionEvent.connecting)) {
                BleConnection selfRef = this;

                // The reconnect waits before connecting, so it runs off the calling thread.
                Executors.newCachedThreadPool().execute(() -> {
                    selfRef.reconnect();
                });
            }
            return;
        }

        setState(ConnectionEvent.disconnected);
        setConnected(false);
        retryCount = 0;
    }

    @Override
    public synchronized void onCharacteristicChanged(GattConnection connection, BluetoothGattCharacteristic characteristic) {
        handleNotification(characteristic);
    }

    @Override
    public void onGattReady(GattConnection connection) {

    }

    @Override
    public synchronized void onCharacteristicRead(GattConnection connection, BluetoothGattCharacteristic characteristic, int status) {
        if (!performNextRequest()) {
            completeRequest(characteristic, TransferType.read, status);
        }
    }

    @Override
    public synchronized void onCharacteristicWrite(GattConnection connection, BluetoothGattCharacteristic characteristic, int status) {
        // Status 3 ends the batch at once; completeRequest maps it to Failed and drops any queued
        // requests.
        if (status == 0x03) {
            completeRequest(characteristic, TransferType.write, 0x03);
        } else if (!performNextRequest()) {
            completeRequest(characteristic, TransferType.write, status);
        }}

    @Override
    public void onNotifyStateChanged(GattConnection connection, BluetoothGattCharacteristic characteristic) {
        Logger.logErrorMessage("didUpdateNotifyState >> characteristic: "+characteristic.getUuid());
    }

    @Override
    public void onGattConnected(GattConnection connection) {
        /**  when Connect event is generated., But disconnect event has select by user. Disconnect again.   */
        gatt = connection;
        // A link that completes after the device was told to disconnect is closed straight away.
        if (state.equals(ConnectionEvent.disconnecting) ||
                state.equals(ConnectionEvent.aborted) ||
                state.equals(ConnectionEvent.disconnected)) {
            disconnect();

        } else {
            gatt.setListener(this);
            setConnected(true);
            // The service lookup runs before the connected state is published.
            findService();
            gatt.connect();
            setState(ConnectionEvent.connected);
        }
    }

    @Override
    public void onConnectionFailed(GattError error) {
        setState(ConnectionEvent.connectionFailed);
        setConnected(false);
    }

    @Override
    public void onConnectionError(GattError error) {
        setState(ConnectionEvent.connectionFailed);
        setConnected(false);
    }


    @Override
    protected void setDeviceInfo(DeviceInfo<GattError> deviceInfo) {
        super.setDeviceInfo(deviceInfo);
        startConnecting();
    }

    @Override
    public void disconnect() {
        Logger.logWithLevel("*** COMMUNICATION DISCONNECT EVENT ***", Log.DEBUG);
        super.disconnect();
        // Re-registers this object with BleManager so the disconnect outcome comes back here; with
        // no GATT link, nothing more happens after the superclass call.
        BleManager.getInstance().setListener(this);
        if(gatt == null) return;
        BleManager.getInstance().disconnect(gatt);
    }

    @Override
    public void onRequestTimeout() {
        Logger.logWithLevel("*** COMMUNICATION REQUEST TIMEOUT EVENT ***", Log.DEBUG);
        super.onRequestTimeout();
    }





    @Override
    public synchronized void enableNotifications(boolean enable, GattUuid... characteristicIds) {
        super.enableNotifications(enable, characteristicIds);
        for (GattUuid characteristicId : characteristicIds) {
            UUID uuid = characteristicId.getUuid();
            BluetoothGattCharacteristic notifier = service.getCharacteristic(uuid);
            if (notifier == null) continue;
            gatt.setCharacteristicNotification(notifier, enable);
        }
    }

    @Override
    public void setCallback(DeviceListener<Device, byte[], NotificationEvent, DeviceResponse> callback) {
        super.setCallback(callback);
    }

    @Override
    public void setState(ConnectionEvent state)
    {
        super.setState(state);
    }




    /**
     * Matches against three service UUIDs; if several are present, the last one listed by
     * getServices() wins, and with no match, service keeps its previous value.
     */
    public void findService() {
        if(gatt == null) return;

        for (BluetoothGattService service : gatt.getServices()) {
            if(service.getUuid().equals(GattCharacteristic.serviceUUID.getUuid()) ||
                    service.getUuid().equals(UUID.fromString("0000dcba-1212-efde-1523-785fef13d123")) ||
                    service.getUuid().equals(UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb"))) {
                Logger.logErrorMessage("Found Device "+service.getUuid());
                this.service = service;
            }
        }
    }
}
