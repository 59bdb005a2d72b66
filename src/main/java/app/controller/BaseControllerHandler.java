/*
 * Holds the device model and result callback shared by the controller handlers, and provides the
 * end of their site-load chain. requestAlertsLog sends the alerts-log command, and on success
 * onAlertsLogResult calls requestWaterMeterIfEnabled, which either requests water-meter logs or
 * reports true. Subclasses must set callback in loadSite before any step reports through it.
 */
package app.controller;

import com.garraro.adi.MyApp;

import app.log.Logger;

import app.commands.ControllerOpCode;

import app.device.NotificationEvent;
import app.callbacks.AlertsCallback;

import app.request.ControllerState2;

import adip.model.AdiPModel;

public abstract class BaseControllerHandler {
    protected AdiPModel device;
    protected AlertsCallback callback;
    /**
     * Evaluated per instance from the runtime class, so an AdiXControllerHandler logs under
     * "AdiXControllerHandler".
     */
    protected final String logTag = this.getClass().getSimpleName();

    BaseControllerHandler(AdiPModel m) {
        this.device = m;
    }

    public abstract void loadSite(AlertsCallback callback);
    public abstract void onNotification(NotificationEvent notification, AlertsCallback callback);

    public void requestWaterMeterIfEnabled() {
        // Only the water_meter app flavor fetches the logs. Other flavors end the load here with
        // true.
        if (MyApp.isFlavor("water_meter")) {
            requestWaterMeterLogs();
        } else {
            callback.onResult(true);
        }
    }

    protected void fail() {
        callback.onResult(false);
    }

    private void requestWaterMeterLogs() {
        // Command >> Get WaterMeter Log
        ControllerOpCode controllerOpCode = ControllerOpCode.get_water_meter_logs;
        Logger.logWarn("__sendCommand__ >> " + controllerOpCode.name());
        device.setParameters(ControllerState2.create(controllerOpCode), this::onWaterMeterLogResult);
    }

    /**
     * A failed log request is logged but still reported as true, so this step never fails the
     * load.
     */
    private void onWaterMeterLogResult(boolean succeeded) {
        if (!succeeded) {
            Logger.logWarn("Failure >> Command >> GET WMeter LOG << Request");
        } else {
            Logger.logWarn("Success >> Command >> GET WMeter LOG << Request");
        }
        callback.onResult(true);
    }

    /**
     * A failure here stops the chain with false. On success the chain moves on to the water-meter
     * step.
     */
    private void onAlertsLogResult(boolean succeeded) {
        if (!succeeded) {
            Logger.logWarn("Failure >> Command >> GET ALERTS LOG << Request");
            fail();
            return;
        }
        Logger.logWarn("Success >> Command >> GET ALERTS LOG << Request");
        requestWaterMeterIfEnabled();
    }

    protected void requestAlertsLog() {
        // Command >> Get Alerts Log
        ControllerOpCode controllerOpCode = ControllerOpCode.get_alerts_log;
        Logger.logWarn("__sendCommand__ >> " + controllerOpCode.name());
        device.setParameters(ControllerState2.create(controllerOpCode), this::onAlertsLogResult);
    }
}
