/*
 * Adapts a GattClient connection to the DeviceBase request model: onData queues the GattRequest
 * steps of a RequestBatch, each read or write result from onOperationResult sends the next, and
 * completeRequest turns the last result into a BleResult for the callback. Notifications from the
 * listener set in attach are forwarded as NotificationEvent objects. The client's own retry is
 * always refused; instead, when a disconnect arrives while still connecting, onDisconnected starts
 * a background task that waits two seconds and calls connect again, up to ten attempts counted in
 * retryCount. After that, or after a drop from connected or disconnecting, the state becomes
 * disconnected and the count is reset.
 */
package app.device;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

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
import app.log.Logger;
import com.garraro.adip_logic.framework.DeviceBase;
import com.garraro.adip_logic.framework.DeviceInfo;
import com.garraro.adip_logic.framework.DeviceResponse;
import pb.ClientState;
import pb.DpMethodState;
import pb.GattClient;
import pb.NotificationListener;
import pb.RetryDecision;

public class WatchdogGattClient
        extends DeviceBase<RequestBatch, BleResult, byte[], GattClient, GattClient>
        implements GattClient.StateListener, GattClient.RetryPolicy, GattClient.GattOperation {

    private GattClient client;
    private BluetoothGattService adipService;
    /**
     * Remaining steps of the batch in progress; completeRequest clears it, so steps left after an
     * early stop are dropped.
     */
    private Queue<GattRequest> requestQueue = new ConcurrentLinkedQueue<>();
    /**
     * Non-null while a batch is in flight; onData ignores any new batch until completeRequest sets
     * this back to null.
     */
    private RequestBatch pendingRequest;
    private boolean suspended;
    private boolean connected;
    /**
     * Reconnect attempts made by reconnectWithWait, capped at 10; reset by setDeviceInfo and when
     * onDisconnected publishes disconnected, and set to 10 by disconnect so no new attempt is
     * scheduled.
     */
    int retryCount = 0;

    /**
     * Logs the payload as decimal bytes and as hex, then wraps the UUID and bytes into a
     * NotificationEvent for the callback.
     */
    private synchronized void notifyResponse(UUID uuid, byte[] data) {

        Logger.logErrorMessage("handleNotifyResponse >> \n"
                + "Bytes" + Arrays.toString(data)
                + "\nHex: " + toHex(data)
        );

        NotificationEvent response = new NotificationEvent(new GattUuid(uuid), data);
        callback.onNotification(this, response);
    }


    /**
     * SUCCESS and REMOTE_GATT_FAILURE both map to ResultStatus.Success, every other status to
     * Failed. Only the last step's data and status reach the result: for a batch of read A then
     * read B, the result of A sends B, and the result of B finds the queue empty and completes
     * with B's bytes. With no batch pending it returns without a response, so a late result never
     * produces a second one.
     */
    private synchronized void completeRequest(
            byte[] data,
            TransferType transferType,
            GattClient.GattOperation.OperationStatus status
    ) {

        if (pendingRequest == null) {
            return;
        }
        BleResult result = new BleResult(transferType,
                (status == GattClient.GattOperation.OperationStatus.SUCCESS
                        || status == GattClient.GattOperation.OperationStatus.REMOTE_GATT_FAILURE
                ) ? ResultStatus.Success : ResultStatus.Failed,
                pendingRequest.getDevice(), data);
        // Both are reset before the callback runs, so a batch submitted from inside onResponse
        // would be accepted instead of ignored as busy.
        pendingRequest = null;
        requestQueue.clear();
        lastUpdated = new Date();

        callback.onResponse(this, result);
    }

    /**
     * Also called by the reconnect task after each wait; each call republishes connecting, which
     * onDisconnected requires before it schedules another attempt.
     */
    private void connect() {
        setState(ConnectionEvent.connecting);

        ConnectionManager
                .getInstance()
                .connect(this, this);
    }

    /**
     * Returns false when the queue is empty, when the target characteristic is not in adipService,
     * or when a write has no value; in the last two cases the polled step is consumed, and callers
     * treat false as the end of the batch. Relies on adipService being set, which onData checks
     * before the first call.
     */
    private boolean sendNextRequest() {
        GattRequest request = requestQueue.poll();
        if (request == null) {
            // no more request
            return false;
        }

        BluetoothGattCharacteristic characteristic = adipService.getCharacteristic(request.target.getUuid());
        if (characteristic == null) {
            // characteristic not found
            return false;
        }

        switch (request.operation) {
            case read:
                client.read(characteristic.getUuid());
                break;
            case write:
                if (request.value == null) {
                    return false;
                }
                client.write(characteristic.getUuid(), request.value);
                break;
        }

        // a request was sent
        return true;
    }

    private void setConnected(boolean connected) {
        this.connected = connected;
    }

    /**
     * Each byte becomes two lowercase hex digits in braces, negative bytes read as unsigned: bytes
     * {10, -1} give "{0a}{ff}".
     */
    public static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format("{%02x}", b));
        }

        return builder.toString();
    }

    public synchronized void onNotify(GattClient agent, UUID characteristic, byte[] data) {
        notifyResponse(characteristic, data);
    }

    /**
     * Only logs the characteristic and whether the client now reports it as notifying.
     */
    public void onNotifyStateChanged(GattClient agent, BluetoothGattCharacteristic
            characteristic) {

        Logger.logErrorMessage("didUpdateNotifyState >>\n" +
                " characteristic: " + characteristic.getUuid() + "\n" +
                " enable: " + agent.isNotifying(characteristic.getUuid())
        );

    }

    public synchronized void onRead(GattClient agent, byte[] data, GattClient.GattOperation.OperationStatus status) {
        // try to send next request
        // if no more requests in queue, complete original request
        if (!sendNextRequest()) {
            // The status passed here is that of this last read only; outcomes of earlier steps do
            // not affect the result.
            completeRequest(data, TransferType.read, status);
        }
    }

    public synchronized void onWrite(GattClient agent, GattClient.GattOperation.OperationStatus status) {
        // try to send next request
        // if no more requests in queue, complete original request
        if (!sendNextRequest()) {
            // Writes carry no payload, so a batch ending in a write completes with an empty array.
            completeRequest(new byte[0], TransferType.write, status);
        }
    }

    /**
     * Checks every discovered service against the two known service UUIDs; if several match, the
     * last one wins, and if none match adipService keeps its previous value. Returns early when no
     * client has been attached.
     */
    public void findService() {
        DpMethodState agent = this.client;
        if (agent == null) {
            return;
        }
        for (BluetoothGattService service : agent.getServices()) {
            if (service.getUuid().equals(UUID.fromString("0000abcd-1212-efde-1523-785fef13d123"))) {
                Logger.logErrorMessage("Found type AdiP Device");
            } else if (service.getUuid().equals(UUID.fromString("0000fe59-0000-1000-8000-00805f9b34fb"))) {
                Logger.logErrorMessage("Found type AdiP-DFU Device");
            } else {
                continue;
            }

            adipService = service;
        }
    }

    /**
     * Cancelled results are dropped without sending the next step or completing the batch; results
     * that are neither read nor write are also ignored.
     */
    @Override
    public void onOperationResult(GattClient.GattOperation.OperationResult result) {
        if (result.isCancelled()) {
            return;
        }

        if (result.isRead()) {
            onRead(result.getClient(), result.getData(), result.getStatus());
        } else if (result.isWrite()) {
            onWrite(result.getClient(), result.getStatus());
        }
    }

    /**
     * A batch arriving while another is pending, or before the service is found, is ignored and
     * gets no response. Otherwise every step is queued and the first is sent; if it cannot be
     * sent, including an empty batch, the batch completes at once as a Failed write with
     * FAILED_TO_SEND_OUT and empty data.
     */
    @Override
    public void onData(RequestBatch request) {
        super.onData(request);

        if (pendingRequest != null) {
            // a request is being handled
            return;
        }

        if (adipService == null) {
            // service not found
            return;
        }

        pendingRequest = request;

        for (GattRequest requestItem : request.getRequests()) {
            requestQueue.add(requestItem);
        }

        // send the first request
        if (!sendNextRequest()) {
            completeRequest(new byte[0], TransferType.write, GattClient.GattOperation.OperationStatus.FAILED_TO_SEND_OUT);
        }
    }

    /**
     * Always refuses the client's own retry, leaving reconnection to onDisconnected.
     */
    @Override
    public RetryDecision shouldRetry(GattClient.RetryPolicy.RetryContext ctx) {
        return RetryDecision.stop();
    }

    /**
     * INITIALIZED attaches the reporting client and DISCONNECTED goes to onDisconnected; any other
     * state is only logged.
     */
    @Override
    public void onStateChanged(GattClient.StateListener.StateChange change) {
        Logger.logDebug(change.toString());
        if (change.matches(ClientState.INITIALIZED)) {
            attach(change.getClient());
        } else if (change.matches(ClientState.DISCONNECTED)) {
            onDisconnected(change.getClient());
        }
    }

    /**
     * New device info starts a fresh connection attempt with a zero attempt count.
     */
    @Override
    protected void setDeviceInfo(DeviceInfo<GattClient> info) {
        super.setDeviceInfo(info);

        retryCount = 0;
        connect();
    }

    @Override
    public void disconnect() {
        Logger.logWithLevel("*** COMMUNICATION DISCONNECT EVENT ***", 3);
        super.disconnect();

        // A count of 10 makes the next onDisconnected publish disconnected and reset the count
        // instead of scheduling a reconnect.
        retryCount = 10;
        ConnectionManager
                .getInstance()
                .release();
    }

    @Override
    public void onRequestTimeout() {
        Logger.logWithLevel("*** COMMUNICATION REQUEST TIMEOUT EVENT ***", 3);
        super.onRequestTimeout();
    }

    @Override
    public synchronized void enableNotifications(boolean enable, GattUuid... gattUuids) {
        super.enableNotifications(enable, gattUuids);

        if (adipService == null) {
            // service not found
            return;
        }

        for (GattUuid gattUuid : gattUuids) {
            BluetoothGattCharacteristic characteristic = adipService.getCharacteristic(gattUuid.getUuid());
            if (characteristic == null) {
                // characteristic not found
                continue;
            }
            if (enable) {
                client.subscribe(characteristic.getUuid(), this);
            } else {
                client.unsubscribe(characteristic.getUuid());
            }
        }
    }

    @Override
    public void setCallback(DeviceListener<Device, byte[], NotificationEvent, DeviceResponse> callback) {
        super.setCallback(callback);
    }

    @Override
    public void setState(ConnectionEvent state) {
        super.setState(state);
    }

    @Override
    public void setPaired(boolean paired) {
        // The flag is stored as suspended.
        suspended = paired;
    }

    /**
     * Registers this instance as state listener, retry policy and notification receiver, then
     * marks connected, locates the service and publishes connected. findService reads this.client,
     * so the assignment must come first.
     */
    public void attach(GattClient client) {
        this.client = client;
        client.setStateListener(this);
        this.client.setRetryPolicy(this);
        this.client.setNotificationListener(new NotificationListener() {
            @Override
            public void onEvent(Event event) {
                Logger.logVerbose("__NotificationEvent__ >> " + event.getDescription());
                // Notification and indication values go to onNotify; enabling and disabling events
                // are only logged; other event types are ignored.
                switch (event.getType()) {
                    case NOTIFICATION:
                    case INDICATION:
                        onNotify(event.getClient(), event.getUuid(), event.getValue());
                        break;
                    case DISABLING_NOTIFICATION:
                    case ENABLING_NOTIFICATION:
                        onNotifyStateChanged(event.getClient(), event.getCharacteristic());
                        break;
                }
            }
        });

        setConnected(true);
        findService();
        setState(ConnectionEvent.connected);
    }

    /**
     * Static entry points through which the reconnect task reaches the private wait and connect
     * steps.
     */
    static void triggerReconnect(WatchdogGattClient client, int interval) {
        client.reconnectWithWait(interval);
    }

    static void triggerConnect(WatchdogGattClient client) {
        client.connect();
    }

    /**
     * Acts only while fewer than 10 attempts have been made: waits up to waitTime milliseconds,
     * then counts the attempt. With retryCount 3 it logs attempt 4, waits 2000 ms and leaves
     * retryCount at 4.
     */
    private void reconnectWithWait(int waitTime) {
        if (retryCount < 10) {
            Logger.logErrorMessage("reConnect >> Perform with retry no.: " + (retryCount + 1));

            // waits on a shared lock as a delay before the next attempt
            synchronized ("WatchDog") {
                try {
                    "WatchDog".wait(waitTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            retryCount++;
        }
    }

    /**
     * With fewer than 10 attempts and a state that is neither connected nor disconnecting, a
     * disconnect while connecting schedules a reconnect and any other state is ignored; otherwise
     * disconnected is published and the count reset. A first failed connect leaves connecting with
     * retryCount 0, so the task waits 2000 ms, raises the count to 1 and connects again; the
     * failure after the tenth attempt sees 10 and publishes disconnected.
     */
    public void onDisconnected(GattClient client) {
        if (retryCount < 10 && !state.equals(ConnectionEvent.connected) && !state.equals(ConnectionEvent.disconnecting)) {
            if (!state.equals(ConnectionEvent.connecting))
                return;

            // The wait and reconnect run on a separate thread so the state callback is not held
            // for the two seconds.
            Executors
                    .newSingleThreadExecutor()
                    .execute(
                            new Runnable() {
                                @Override
                                public void run() {
                                    triggerReconnect(WatchdogGattClient.this, 2000);
                                    triggerConnect(WatchdogGattClient.this);
                                }
                            }
                    );
        } else {
            setState(ConnectionEvent.disconnected);
            setConnected(false);
            retryCount = 0;
        }
    }

}
