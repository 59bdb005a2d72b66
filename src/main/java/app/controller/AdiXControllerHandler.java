/*
 * Loads a site for the AdiX and AdiXI controller types as a chain of Bluetooth requests in which
 * each result callback starts the next: ID, dashboard, ICCID, clock write, a version-dependent
 * parameter read, then a filter reset or a filter-model read, and finally the inherited alerts-log
 * step. requestWaterMeterIfEnabled is overridden, so the last step reads water-meter status and
 * the check is a firmware version instead of the app flavor. Failures call fail() and stop the
 * chain, except for the ICCID read and the reset, which are only logged. onNotification decodes
 * incoming values and reorders bytes of history records before passing them to HistoryLogger.
 */
package app.controller;

import com.garraro.adi.logic.controllers.dtos.CountersDTO;
import com.garraro.adi.logic.controllers.dtos.StatusDTO;
import com.garraro.adi.logic.controllers.dtos.WMStatusDTO;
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

import org.apache.commons.lang3.ArrayUtils;

import app.device.GattCharacteristic;
import app.device.NotificationEvent;
import app.callbacks.AlertsCallback;

import device.message.CountersMessage;
import device.message.StatusMessage;
import device.message.WmStatusMessage;

public class AdiXControllerHandler extends BaseControllerHandler{

    AdiXControllerHandler(AdiPModel m) {
        super(m);
    }

    /**
     * Ends the reset branch. The result is only logged, so even a failed reset clears needToReset,
     * updates the site and continues to the alerts log.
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

        // Casts the stored filterType value to FilterModel and assigns it to the active controller
        // before the alerts-log step.
        SiteManager.getInstance().getActiveController().filterModel = (FilterModel) SiteManager.getInstance()
                .getParameterValue(ParameterTypeValueConstraints.filterType);
        Logger.logWarn("Success >> GetController >> Filter Model << Request");
        requestAlertsLog();
    }

    /**
     * Runs after the combined parameter read from onTimeResult. When needToReset is false,
     * filterModel is assigned from the value SiteManager already holds, and filterType is then
     * read again so that onFilterModelResult assigns it before the alerts log.
     */
    private void onParametersResult(boolean succeeded) {
        if (!succeeded) {
            Logger.logWarn("Failure >> GetController >> getParameters << Request");
            fail();
            return;
        }
        Logger.logWarn("Success >> GetController >> getParameters << Request");

        if (SiteManager.getInstance().getActiveSite().needToReset) {
            BleController.getInstance().resetFilterParameters(this::onResetDefaultResult);
        } else {
            SiteManager.getInstance().getActiveController().filterModel = (FilterModel) SiteManager.getInstance()
                    .getParameterValue(ParameterTypeValueConstraints.filterType);
            Logger.logWarn("Success >> GetController >> Filter Model << Request");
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
        // Copied into an ArrayList because Arrays.asList returns a fixed-size list, and the add
        // below would throw UnsupportedOperationException on it.
        List<ParameterType> params = new ArrayList<>(Arrays.asList(ParameterType.dpMethodEnabled,
                ParameterType.timeMethodEnabled, ParameterType.controllerEnabled, ParameterType.group_WaterMeter1,
                ParameterType.group_WaterMeter2));
        // group_PressureAuxRole is added only when isLatestVersion("1.14.0") returns true.
        // Otherwise five parameters are read.
        if (SiteManager.getInstance().isLatestVersion("1.14.0")) {
            params.add(ParameterType.group_PressureAuxRole);
        }
        // A zero-length array argument makes toArray return a new ParameterType[] sized to the
        // list, which is used for the varargs call.
        SiteManager.getInstance().getParameters(this::onParametersResult, params.toArray(new ParameterType[0]));
    }

    /**
     * A failed ICCID read is logged but does not call fail(). Both outcomes go on to write the
     * clock.
     */
    private void onIccidResult(boolean succeeded) {
        if (!succeeded) {
            Logger.logWarn("Failure >> GetController >> ICCID << Request");
        } else {
            Logger.logWarn("Success >> GetController >> ICCID << Request");
        }
        device.setParameters(new ControllerTimeRequest(DateUtils.getLocalTimeInSeconds()), this::onTimeResult);
    }

    private void onDashboardResult(boolean succeeded) {
        if (!succeeded) {
            Logger.logWarn("Failure >> GetController >> Dashboard << Request");
            fail();
            return;
        }
        Logger.logWarn("Success >> GetController >> Dashboard << Request");
        // In this handler the dashboard step is followed by an ICCID read before the clock write.
        device.loadIccid(this::onIccidResult);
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
        this.callback = callback;
        // Subscribes to the water-meter status characteristic in place of the water-meter log
        // characteristic that the other handlers use.
        this.device.applyFlags(true, GattCharacteristic.controllerAlertsCharacteristicUUID.toGattUuid(),
                GattCharacteristic.controllerStatusCharacteristicUUID.toGattUuid(),
                GattCharacteristic.controllerWaterMeterStatusCharacteristicUUID.toGattUuid(),
                GattCharacteristic.controllerCountersCharacteristicUUID.toGattUuid(),
                GattCharacteristic.controllerHistoryCharacteristicUUID.toGattUuid());
        this.device.stopOperations();
        device.loadId(this::onIdResult);
    }

    /**
     * Last step of a load on a controller that passes the version check: success reports true on
     * the stored callback, and failure reports false through fail().
     */
    private void onWaterMeterStatusResult(boolean succeeded) {
        if (!succeeded) {
            Logger.logWarn("Failure >> Command >> getControllerWMStatus << Request");
            fail();
            return;
        }
        Logger.logWarn("Success >> Command >> getControllerWMStatus << Request");
        callback.onResult(true);
    }
    @Override
    public void requestWaterMeterIfEnabled() {
        // Replaces the base flavor check. When isLatestVersion("1.16.0") is true, a status read is
        // made; otherwise the load finishes at once with true.
        if (SiteManager.getInstance().isLatestVersion("1.16.0")) {
            device.loadWmStatus(this::onWaterMeterStatusResult);
        } else {
            callback.onResult(true);
        }
    }

    @Override
    public void onNotification(NotificationEvent notification, AlertsCallback callback) {
        // An unknown or undefined UUID reports false on the callback passed in; the stored field
        // is not used here.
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
            case controllerWaterMeterStatusCharacteristicUUID:
                WmStatusMessage wmStatusMessage = new WmStatusMessage(notification.getValue());
                // Water-meter status payloads are decoded into WMStatusDTO and merged into the
                // active controller's dashboard, as status and counters are.
                SiteManager.getInstance().getActiveController().updateDashboard(WMStatusDTO.create(wmStatusMessage));
                break;
            case controllerCountersCharacteristicUUID:
                CountersMessage dto = new CountersMessage(notification.getValue());
                SiteManager.getInstance().getActiveController().updateDashboard(CountersDTO.create().setCounters(dto));
                break;
            case controllerHistoryCharacteristicUUID: {
                // Boxes the raw byte[] into a mutable list so that elements can be inserted and
                // removed.
                List<Byte> data = new ArrayList<>(Arrays.asList(ArrayUtils.toObject(notification.getValue())));
                // A record shorter than 10 bytes is dropped: nothing is appended, but the
                // notification is still reported as true below.
                if (data.size() < 10) {
                    break;
                }
                // Move the byte at index 9 to index 5 (and, for a 20-byte record, 19 to 15)
                data.add(5, data.get(9));
                // An int literal selects List.remove(int index), so this removes by position and
                // not by Byte value.
                data.remove(10);
                // Only a record of exactly 20 bytes gets the second move, done the same way.
                // Records of other lengths keep bytes 10 onward as received.
                if (data.size() == 20) {
                    data.add(15, data.get(19));
                    data.remove(20);
                }
                HistoryLogger.getInstance().append(data);
                break;
            }
        }
        callback.onResult(true);
    }
}
