/*
 * Loads a site for controller types that have no dedicated handler, as a chain of Bluetooth
 * requests in which each result callback issues the next: ID, dashboard, clock write, a
 * version-dependent parameter read, then a filter reset or a filter-model read, and finally the
 * inherited alerts-log and water-meter steps. Each step except the reset reports false through
 * fail() on error and ends the chain. onNotification works apart from the chain. It passes alerts,
 * history and water-meter log bytes to their stores and decodes status and counters into the
 * active controller's dashboard.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

public class DefaultControllerHandler extends BaseControllerHandler {

    DefaultControllerHandler(AdiPModel m) {
        super(m);
    }

    /**
     * Ends the reset branch. Success and failure are only logged, and both clear needToReset,
     * update the site and continue to the alerts log.
     */
    private void onResetDefaultResult(boolean succeeded) {
        if (!succeeded) {
            Logger.logWarn("Failure >> SetController >> RESET DEFAULT << Request");
        } else {
            Logger.logWarn("Success >> SetController >> RESET DEFAULT << Request");
        }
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

        // Casts the stored filterType value to FilterModel for the active controller. Only after
        // this assignment does the chain move on to the alerts log.
        SiteManager.getInstance().getActiveController().filterModel = (FilterModel) SiteManager.getInstance()
                .getParameterValue(ParameterTypeValueConstraints.filterType);
        Logger.logWarn("Success >> GetController >> Filter Model << Request");
        requestAlertsLog();
    }

    private void onDpOrTimeMethodResult(boolean succeeded) {
        if (!succeeded) {
            Logger.logWarn("Failure >> GetController >> dpMethodEnabled OR timeMethodEnabled << Request");
            fail();
            return;
        }
        Logger.logWarn("Success >> GetController >> dpMethodEnabled OR timeMethodEnabled << Request");

        // needToReset decides between resetting the filter parameters through BleController and
        // reading filterType. Both paths lead to requestAlertsLog.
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
        // Copied into an ArrayList because the fixed-size list from Arrays.asList cannot be added
        // to. This handler also reads valveMode.
        List<ParameterType> params = new ArrayList<>(Arrays.asList(ParameterType.dpMethodEnabled,
                ParameterType.timeMethodEnabled, ParameterType.controllerEnabled, ParameterType.valveMode));
        // group_PressureAuxRole joins the four base parameters only when isLatestVersion("1.4.0")
        // is true. The AdiX handler uses "1.14.0" for the same check.
        if (SiteManager.getInstance().isLatestVersion("1.4.0")) {
            params.add(ParameterType.group_PressureAuxRole);
        }
        SiteManager.getInstance().getParameters(this::onDpOrTimeMethodResult,
                params.toArray(new ParameterType[0]));
    }

    private void onDashboardResult(boolean succeeded) {
        if (!succeeded) {
            Logger.logWarn("Failure >> GetController >> Dashboard << Request");
            fail();
            return;
        }
        Logger.logWarn("Success >> GetController >> Dashboard << Request");
        // Writes the local time in seconds from DateUtils to the controller, and onTimeResult then
        // starts the parameter read.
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
        // Every later step, including fail() and the inherited final steps, reports through this
        // field, so it must be set before loadId is called.
        this.callback = callback;
        // Enables notifications for the five characteristics that onNotification handles.
        this.device.applyFlags(true, GattCharacteristic.controllerAlertsCharacteristicUUID.toGattUuid(),
                GattCharacteristic.controllerStatusCharacteristicUUID.toGattUuid(),
                GattCharacteristic.controllerCountersCharacteristicUUID.toGattUuid(),
                GattCharacteristic.controllerHistoryCharacteristicUUID.toGattUuid(),
                GattCharacteristic.controllerWaterMeterLogCharacteristicUUID.toGattUuid());
        this.device.stopOperations();
        this.device.loadId(this::onIdResult);
    }

    @Override
    public void onNotification(NotificationEvent notification, AlertsCallback callback) {
        // A null or undefined characteristic reports false on the callback argument. Any other
        // characteristic, even one without a case below, ends in true.
        GattCharacteristic characteristic = GattCharacteristic.fromUuid(notification.getCharacteristic().getUuid());
        if (characteristic == null || characteristic.equals(GattCharacteristic.undefined)) {
            callback.onResult(false);
            return;
        }

        switch (characteristic) {
            case controllerAlertsCharacteristicUUID:
                AlertsManager.getInstance().enqueueBytes(notification.getValue());
                break;
            case controllerStatusCharacteristicUUID:
                StatusMessage message = new StatusMessage(notification.getValue());
                SiteManager.getInstance().getActiveController().updateDashboard(StatusDTO.create(message));
                break;
            case controllerCountersCharacteristicUUID:
                CountersMessage dto = new CountersMessage(notification.getValue());
                SiteManager.getInstance().getActiveController().updateDashboard(CountersDTO.create().setCounters(dto));
                break;
            case controllerHistoryCharacteristicUUID:
                // History and water-meter log values go to their loggers unchanged, with no
                // reordering of bytes.
                HistoryLogger.getInstance().appendBytes(notification.getValue());
                break;
            case controllerWaterMeterLogCharacteristicUUID:
                WaterMeterLogger.getInstance().appendBytes(notification.getValue());
        }
        callback.onResult(true);
    }
}
