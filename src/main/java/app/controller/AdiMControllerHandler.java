/*
 * Loads a site for this controller type as a chain of Bluetooth requests in which each result
 * callback issues the next: read the ID, load the dashboard, write the clock, read the anti-freeze
 * and method parameters, then either reset the filter parameters or read the filter model, and
 * finally run the inherited alerts-log step. Each failed step except the reset calls fail(), which
 * reports false on the callback stored by loadSite, and the chain stops there. onNotification runs
 * apart from this chain. It sends each incoming characteristic value to its queue or logger, or
 * decodes it into the active controller's dashboard.
 */
package app.controller;

import com.garraro.adi.logic.controllers.dtos.CountersDTO;
import com.garraro.adi.logic.controllers.dtos.StatusDTO;
import com.garraro.adi.logic.parameters.ParameterType;
import com.garraro.adi.logic.parameters.ParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.enums.FilterModel;
import com.garraro.adi.logic.sites.SiteManager;

import app.log.DateUtils;
import app.log.Logger;

import app.request.ControllerTimeRequest;

import adip.model.AdiPModel;
import adip.model.AlertsManager;
import adip.model.BleController;
import adip.model.HistoryLogger;
import adip.model.WaterMeterLogger;

import app.device.GattCharacteristic;
import app.device.NotificationEvent;
import app.callbacks.AlertsCallback;

import device.message.CountersMessage;
import device.message.StatusMessage;

public class AdiMControllerHandler extends BaseControllerHandler {

    AdiMControllerHandler(AdiPModel m) {
        super(m);
    }

    /**
     * Ends the reset branch. The outcome is only logged, so a failed reset still clears
     * needToReset, updates the site and goes on to the alerts log instead of failing the load.
     */
    private void onResetDefaultResult(boolean succeeded) {
        if (!succeeded) {
            Logger.logWarn("Failure >> SetController >> RESET DEFAULT << Request");
        } else {
            Logger.logWarn("Success >> SetController >> RESET DEFAULT << Request");
        }
        // Clearing the flag makes onAntiFreezeOrTimeResult take the filter-model branch on a later
        // load, unless the flag is set again elsewhere.
        SiteManager.getInstance().getActiveSite().needToReset = false;
        SiteManager.getInstance().updateCurrentSite();
        requestAlertsLog();
    }

    private void onFilterModelResult(boolean succeeded) {
        if (!succeeded) {
            Logger.logWarn("Failure >> GetController >> Filter Model << Request");
            fail();
            return;
        }

        // Reads the value fetched by the filterType request from SiteManager and casts it to
        // FilterModel; a stored value of another type would throw ClassCastException here.
        SiteManager.getInstance().getActiveController().filterModel = (FilterModel) SiteManager.getInstance()
                .getParameterValue(ParameterTypeValueConstraints.filterType);
        Logger.logWarn("Success >> GetController >> Filter Model << Request");
        requestAlertsLog();
    }

    private void onAntiFreezeOrTimeResult(boolean succeeded) {
        if (!succeeded) {
            Logger.logWarn("Failure >> GetController >> antiFreezeFlushState OR timeMethodEnabled << Request");
            fail();
            return;
        }
        Logger.logWarn("Success >> GetController >> antiFreezeFlushState OR timeMethodEnabled << Request");

        // needToReset chooses the branch: when true, BleController resets the filter parameters;
        // when false, filterType is read. Both branches end in requestAlertsLog.
        if (SiteManager.getInstance().getActiveSite().needToReset) {
            BleController.getInstance().resetFilterParameters(this::onResetDefaultResult);
        } else {
            SiteManager.getInstance().getParameters(this::onFilterModelResult, ParameterType.filterType);
        }
    }

    private void onTimeResult(boolean succeeded) {
        if (!succeeded) {
            Logger.logWarn("Failure >> SetController >> TIME << Request");
            fail();
            return;
        }
        Logger.logWarn("Success >> SetController >> TIME << Request");

        // Three parameters go out in one request, and onAntiFreezeOrTimeResult receives a single
        // success flag for all of them.
        SiteManager.getInstance().getParameters(this::onAntiFreezeOrTimeResult, ParameterType.antiFreezeFlushState,
                ParameterType.timeMethodEnabled, ParameterType.controllerEnabled);
    }

    private void onDashboardResult(boolean succeeded) {
        if (!succeeded) {
            Logger.logWarn("Failure >> GetController >> Dashboard << Request");
            fail();
            return;
        }
        Logger.logWarn("Success >> GetController >> Dashboard << Request");
        // Sets the controller clock to the local time in seconds from DateUtils, before any
        // parameter reads.
        device.setParameters(new ControllerTimeRequest(DateUtils.getLocalTimeInSeconds()), this::onTimeResult);
    }

    private void onIdResult(boolean succeeded) {
        if (!succeeded) {
            Logger.logWarn("Failure >> GetController >> ID << Request");
            fail();
            return;
        }
        Logger.logWarn("Success >> GetController >> ID << Request");
        device.loadDashboard(this::onDashboardResult);
    }

    @Override
    public void loadSite(AlertsCallback callback) {
        Logger.logErrorWithTag(logTag, "Load Site ->  Start");
        // Stored first, because every later step, including fail() and the base class's final
        // step, reports through this field.
        this.callback = callback;
        // Turns on notifications for the five characteristics that onNotification dispatches on.
        this.device.applyFlags(true, GattCharacteristic.controllerAlertsCharacteristicUUID.toGattUuid(),
                GattCharacteristic.controllerStatusCharacteristicUUID.toGattUuid(),
                GattCharacteristic.controllerCountersCharacteristicUUID.toGattUuid(),
                GattCharacteristic.controllerHistoryCharacteristicUUID.toGattUuid(),
                GattCharacteristic.controllerWaterMeterLogCharacteristicUUID.toGattUuid());
        this.device.stopOperations();
        // Starts the chain; onIdResult continues it.
        this.device.loadId(this::onIdResult);
    }

    @Override
    public void onNotification(NotificationEvent notification, AlertsCallback callback) {
        // Resolves the characteristic from the notification's UUID. An unknown or undefined UUID
        // reports false on the callback passed in, not on the stored field.
        GattCharacteristic characteristic = GattCharacteristic.fromUuid(notification.getCharacteristic().getUuid());
        if (characteristic == null || characteristic.equals(GattCharacteristic.undefined)) {
            callback.onResult(false);
            return;
        }

        switch (characteristic) {
            case controllerAlertsCharacteristicUUID: {
                AlertsManager.getInstance().enqueueBytes(notification.getValue());
                break;
            }
            case controllerStatusCharacteristicUUID: {
                // Status and counters payloads are decoded into message objects and turned into
                // DTOs that update the active controller's dashboard.
                StatusMessage message = new StatusMessage(notification.getValue());
                SiteManager.getInstance().getActiveController().updateDashboard(StatusDTO.create(message));
                break;
            }
            case controllerCountersCharacteristicUUID: {
                CountersMessage message = new CountersMessage(notification.getValue());
                SiteManager.getInstance().getActiveController().updateDashboard(CountersDTO.create().setCounters(message));
                break;
            }
            case controllerHistoryCharacteristicUUID: {
                HistoryLogger.getInstance().appendBytes(notification.getValue());
                break;
            }
            case controllerWaterMeterLogCharacteristicUUID: {
                WaterMeterLogger.getInstance().appendBytes(notification.getValue());
            }

        }
        // Every resolved characteristic reaches this line, including one with no case above, and
        // is reported as true.
        callback.onResult(true);
    }
}
