/*
 * Sends controller requests to a single device one at a time. Requests are queued, and only one is
 * encoded and handed to the device until a response or failure for it arrives. Responses and
 * failures are matched to the in-flight request by comparing device identifiers, decoded, and
 * reported to the response callback; sendNext then pulls the next queued request. The constructor
 * registers the manager as the device's callback, and state changes and notifications go on to the
 * callback and sender set later. Those setters must therefore be called before the device reports
 * anything.
 */
package com.garraro.adip_logic.framework;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import app.base.DataManager;
import app.base.Device;
import app.bluetooth.ConnectionEvent;
import app.device.GattUuid;
import app.device.NotificationEvent;
import app.events.CommunicationCallback;
import app.events.DeviceResponseCallback;
import app.events.NotificationSender;
import app.identity.Identifier;
import app.log.Logger;
import app.parser.Mapper;
import app.request.ControllerRequest;
import device.message.Message2;

public abstract class CommunicationManager<TRequest extends ControllerRequest, TResponse extends Message2, TMessage extends DeviceHolder, TMessageResponse extends DeviceResponse, TRawData> extends DataManager {

    /**
     * A thread-safe FIFO queue of requests not yet sent.
     */
    protected Queue<TRequest> pendingRequests;
    protected DeviceResponseCallback<DataManager, Message2, byte[], TRequest> responseCallback;
    private CommunicationCallback callback;
    protected Mapper<TRequest, TMessage> requestEncoder;
    protected Mapper<TMessageResponse, TResponse> responseDecoder;
    private NotificationSender<DataManager, NotificationEvent> sender;
    protected ConnectionEvent currentState, previousState;
    protected DeviceBase device;
    /**
     * Requests already sent, each paired with its encoded message. sendNext only adds when this
     * list is empty, so it holds at most one entry.
     */
    protected List<Pair<TRequest, TMessage>> inFlight;
    private boolean stopped = false;

    /**
     * Unless stopped is set, reports a request timeout to the device. DeviceBase answers by moving
     * to requestTimeout and calling back onStateChanged.
     */
    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (stopped) return;

            device.onRequestTimeout();
        }
    };

    {
        // Both states start as unknown, so the getters never return null before the first change.
        currentState = previousState = ConnectionEvent.unknown;
    }

    public void disconnect() {
        this.device.disconnect();
    }

    public CommunicationManager(Mapper<TRequest, TMessage> requestEncoder, Mapper<TMessageResponse, TResponse> responseDecoder, DeviceBase device){
        this.requestEncoder = requestEncoder;
        this.responseDecoder = responseDecoder;
        this.device = device;
        // From here the device calls this manager for state, responses and notifications. Those
        // calls dereference callback, responseCallback and sender.
        this.device.setCallback(this);
        pendingRequests = new LinkedBlockingQueue<>();
        inFlight = new ArrayList();
    }

    public ConnectionEvent getCurrentState() {
        return this.currentState;
    }

    public ConnectionEvent getPreviousState() {
        return this.previousState;
    }

    protected void updateState(Device device, ConnectionEvent state) {

        int i= state.ordinal();

        // The old current state becomes the previous one before the change is announced, so the
        // callback can read both.
        this.previousState = this.currentState;
        this.currentState = state;

        this.callback.onEventChanged(this, state);
    }

    @Override
    public void onStateChanged(Device device) {
        updateState(device, device.state);
    }

    @Override
    public void onRequestFailed(Device device, Identifier sender) {

        // Finds the first in-flight pair whose encoded message targets the failing sender's
        // identifier.
        int index = -1;
        for (int i = 0; i < inFlight.size(); i++) {
            Pair<TRequest, TMessage> pair = inFlight.get(i);

            if (pair.second.getDevice().equals(sender)){
                index = i;
                break;
            }
        }

        // A failure for a sender with no in-flight request, e.g. one cleared by clear(), is dropped.
        if (index == -1) return;

        Pair<TRequest, TMessage> pair = inFlight.remove(index);

        Logger.logErrorMessage(">>> communicationResponseReceived FAILED with: " + pair.first.toString());

        responseCallback.dataManagerRequestFailed(this, pair.first);

        // With the in-flight slot freed, the next queued request can go out.
        sendNext();
    }

    public void setKeepAlive(boolean value) {
        this.device.setPaired(value);
    }

    protected synchronized void sendNext() {
        // Only one request may be outstanding; the next is sent when a response or failure for it
        // arrives.
        if (inFlight.size() >= 1) {
            return;
        }

        ControllerRequest request = pendingRequests.poll();

        if (request == null) {
            return;
        }

        // The pair is recorded before the device sees the message, so a response arriving during
        // onData can already find it.
        TMessage message = this.requestEncoder.apply((TRequest) request);

        inFlight.add(new Pair((TRequest) request, message));

        this.device.onData(message);
    }

    @Override
    public synchronized void onResponse(Device device, DeviceResponse response) {
        // Matches by device identifier, the same way as onRequestFailed.
        int index = -1;
        for (int i = 0; i < inFlight.size(); i++) {
            Pair<TRequest, TMessage> pair = inFlight.get(i);

            if (pair.second.getDevice().equals(response.getDevice())){
                index = i;
                break;
            }
        }

        // A response that matches no in-flight request, e.g. one arriving after clear(), is dropped.
        if (index == -1) return;

        Pair<TRequest, TMessage> pair = inFlight.remove(index);

        // A device-level failure, a null decode, or a decoded result that carries a request are
        // all reported as a failed request. Only a result whose getRequest() is null is delivered
        // as a response.
        if (!response.isSuccess()) {
            Logger.logErrorMessage(">>> communicationResponseReceived FAILED with: " + pair.first.toString());

            responseCallback.dataManagerRequestFailed(this, pair.first);
        } else {
            TResponse result = responseDecoder.apply((TMessageResponse) response);
            if (result == null) {
                Logger.logErrorMessage(">>> communicationResponseReceived RESULT is **NULL** After Parse: ");
                responseCallback.dataManagerRequestFailed(this, pair.first);
            } else if (result.getRequest() == null) {
                Logger.logErrorMessage(">>> communicationResponseReceived RESULT After Parse: " + responseCallback.getClass().getSimpleName());
                responseCallback.dataManagerResponseReceived(this, result);
            } else {
                Logger.logErrorMessage(">>> communicationResponseReceived RESULT (ERROR) After Parse: " + result.getRequest());
                responseCallback.dataManagerRequestFailed(this, pair.first);
            }
        }

        sendNext();
    }

    @Override
    public void onDeviceInfo(DeviceInfo deviceInfo) {
        super.onDeviceInfo(deviceInfo);
        this.device.setDeviceInfo(deviceInfo);
    }

    public void clear() {
        // Drops queued and outstanding requests without notifying the response callback. Later
        // responses for them match nothing and are ignored, and the next enqueue can send at once.
        this.pendingRequests.clear();
        this.inFlight.clear();
    }

    @Override
    public void onNotification(Device device, NotificationEvent event) {
        sender.onNotification(this, event);
    }

    public synchronized void setNotification(boolean value, GattUuid... uuids) {
        device.enableNotifications(value, uuids);
    }

    /**
     * Sends at once if nothing is in flight; otherwise the request waits its turn.
     */
    public void enqueue(TRequest request) {
        pendingRequests.add(request);
        sendNext();
    }

    /**
     * The whole list is queued before a single sendNext, so only one request goes out now and the
     * rest follow as responses arrive.
     */
    public void enqueueAll(List<TRequest> data) {
        for (TRequest request: data) {
            pendingRequests.add(request);
        }

        sendNext();
    }

    public void setSender(NotificationSender<DataManager, NotificationEvent> sender) {
        this.sender = sender;
    }

    public void setCallback(CommunicationCallback callback) {
        this.callback = callback;
    }

    public void setResponseCallback(DeviceResponseCallback<DataManager, Message2, byte[], TRequest> responseCallback) {
        this.responseCallback = responseCallback;
    }

    /**
     * Shifts the states like updateState but does not notify the callback.
     */
    public void setState(ConnectionEvent state) {
        this.previousState = this.currentState;
        this.currentState = state;
    }
}
