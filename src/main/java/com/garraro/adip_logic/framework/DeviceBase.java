/*
 * Base device that records its connection state and announces each change to one registered
 * listener. disconnect and onRequestTimeout only move the state, to disconnecting and
 * requestTimeout. setPaired and onData do nothing here, and enableNotifications only logs the
 * requested changes. It also keeps its own copy of the device info alongside the parent's.
 */
package com.garraro.adip_logic.framework;

import java.util.Timer;

import app.base.Device;
import app.bluetooth.ConnectionEvent;
import app.device.GattUuid;
import app.device.NotificationEvent;
import app.events.DeviceListener;
import app.log.Logger;

public class DeviceBase<Tin extends DeviceHolder, Tout extends DeviceResponse, TRawData, TDeviceDetails, TDevice> extends Device<TDeviceDetails, TDevice> {

    protected DeviceListener<Device, byte[], NotificationEvent, DeviceResponse> callback;
    protected Timer timer;
    protected DeviceInfo<TDeviceDetails> deviceInfo;

    {
        // A daemon timer, so its thread does not keep the process alive.
        timer = new Timer(true);
    }

    @Override
    protected void setDeviceInfo(DeviceInfo<TDeviceDetails> deviceInfo) {
        super.setDeviceInfo(deviceInfo);
        this.deviceInfo = deviceInfo;
    }

    public DeviceBase() {
    }

    public void disconnect() {
        setState(ConnectionEvent.disconnecting);
    }

    public void setPaired(boolean isPaired) {
    }

    public void onRequestTimeout() {
        setState(ConnectionEvent.requestTimeout);
    }

    public void onData(Tin data) {
    }

    public synchronized void enableNotifications(boolean enable, GattUuid ... characteristics) {
        for (GattUuid uuid: characteristics) {
            Logger.logErrorMessage(">>> setCharacteristicNotification: characteristic >> " + uuid.getUuid() + " && enable >> " + enable);
        }
    }

    public void setCallback(DeviceListener<Device, byte[], NotificationEvent, DeviceResponse> callback) {
        this.callback = callback;
    }

    public void setState(ConnectionEvent state) {
        this.state = state;
        // The state is stored even with no callback; the change is just not announced.
        if (this.callback != null) {
            this.callback.onStateChanged(this);
        }
    }
}
