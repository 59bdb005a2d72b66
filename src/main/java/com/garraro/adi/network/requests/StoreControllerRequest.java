/*
 * Builds the controller upload from a SiteModel. create fills the public fields from the site and
 * from its first controller's settings and dashboard counters, adds the stored account id, and
 * passes the request to the callback before returning. The object is what ARequest.toJson
 * serializes, and the reply is parsed into a StoreControllerResponse.
 */
package com.garraro.adi.network.requests;

import com.garraro.adi.logic.sites.models.SiteModel;
import com.garraro.adi.models.AccountModel;
import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.StoreControllerResponse;

import app.log.DateUtils;
import app.log.Logger;

import java.util.Date;

public class StoreControllerRequest extends ARequest {
    public String id;
    public Date time;
    public String waterSource;
    public double flowRate;
    public double workingPressure;
    public double filtrationDegree;
    public String bleIdentifier;
    public String serialNumber;
    public String filterSn;
    public double dp;
    public int interval;
    public int manual;
    public int preset;
    public int totalWater;
    public String fwVersion;
    public boolean active;
    public String deviceId;
    public double lon;
    public double lat;
    public int batteryVoltage;
    public String filterModel;
    public int filterModelId;
    public int totalFlushCounter;
    public int antiFreeze;
    public String clientId;
    public String status;
    public boolean connectToController;


    /**
     * Runs synchronously: onFinish is called on the calling thread once every field has been set.
     * A null callback throws only at the end, after the model's lastConnection may already have
     * been changed.
     */
    public static void create(final SiteModel model, final IConvertCallback<StoreControllerRequest> callback) {
        final StoreControllerRequest request = new StoreControllerRequest();
        request.id = model.cloudId;
        Logger.logWarn("____ CLOUD_ID (SEND) _____ >> " + model.cloudId);
        // A lastConnection below this fixed threshold is replaced by the normalized current time,
        // and that value is written back onto the model, so create can change the site it reads
        // from.
        if (model.lastConnection < 1483228799000L) {
            model.lastConnection = DateUtils.getNormalizedTimeMillis();
        }
        request.time = new Date(model.lastConnection);
        request.waterSource = model.waterSource.get();
        // A null flow rate or working pressure is sent as 0.
        request.flowRate = model.flowRate == null ? 0 : model.flowRate;
        request.workingPressure = model.workingPressure == null ? 0 : model.workingPressure;
        request.filtrationDegree = model.filtrationDegree;
        // Every controller-specific field comes from firstController(), so for a site with several
        // controllers only the first one's data is sent.
        request.bleIdentifier = model.firstController().bleIdentifier;
        request.filterModel = model.firstController().filterModel.getTitle();
        request.filterModelId = model.firstController().filterModel.getValue();
        request.serialNumber = model.firstController().serialNumber;
        request.filterSn = model.firstController().filterSerialNumber;
        request.dp = model.firstController().dashboard.counterDp;
        request.interval = model.firstController().dashboard.counterInterval;
        request.manual = model.firstController().dashboard.counterManual;
        request.preset = model.firstController().dashboard.counterPreset;
        request.totalWater = model.firstController().dashboard.counterTotalWater;
        request.fwVersion = model.firstController().displayVersion(308);
        request.active = true;
        request.deviceId = model.firstController().controllerId;
        request.lon = model.lon;
        request.lat = model.lat;
        request.batteryVoltage = model.firstController().dashboard.getBatteryVoltageValue();
        request.totalFlushCounter = model.firstController().dashboard.counterTotalCycles;
        // load(true) may return null, which is checked below; in that case clientId stays null.
        AccountModel accountModel = AccountModel.load(true);
        if (accountModel != null) {
            request.clientId = accountModel.getId();
        }
        callback.onFinish(request);
    }

    @Override
    public int requestType() {
        return RequestType.StoreController;
    }

    @Override
    public AResponse toResponse(String response) {
        return new StoreControllerResponse().parse(response);
    }
}
