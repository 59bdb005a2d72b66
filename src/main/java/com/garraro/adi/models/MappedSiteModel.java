/*
 * Builds a flat snapshot of a site for mapping. It copies the site's water settings and the first
 * controller's identity, filter and firmware/hardware versions, then adds the app version, the
 * current account's email and the current time. Latitude and longitude are filled later by an
 * asynchronous location fetch, which then hands the finished object to the caller's Callback.
 * create returns before the object is complete, so callers must use only the instance passed to
 * onFinish.
 */
package com.garraro.adi.models;

import android.content.pm.PackageManager;
import android.location.Location;

import app.log.DateUtils;
import callbacks.ResultCallback;

import com.garraro.adi.MyApp;
import com.garraro.adi.logic.BaseEntity;
import com.garraro.adi.logic.parameters.enums.FilterModel;
import com.garraro.adi.logic.parameters.enums.WaterSource;
import com.garraro.adi.logic.sites.models.SiteModel;
import adip.model.LocationFetcher;

import java.util.UUID;

public class MappedSiteModel extends BaseEntity {
    public String fwVersion;
    public String hwVersion;
    public String appVersion;
    public double latitude;
    public double longitude;
    public String controllerId;
    public String bleIdentifier;
    public String name;
    public WaterSource waterSource;
    public Double flowRate;
    public Double workingPressure;
    public int filtrationDegree;
    public FilterModel filterModel;
    public String serialNumber;
    public String filterSerialNumber;
    public String lastConnectionClient;
    public String lastConfigurationUpdate;
    public String lastConnectionTime;


    public static void create(final SiteModel site, final Callback callback) {
        final MappedSiteModel mappedSiteModel = new MappedSiteModel();
        mappedSiteModel.name = site.name;
        mappedSiteModel.waterSource = site.waterSource;
        mappedSiteModel.flowRate = site.flowRate;
        mappedSiteModel.workingPressure = site.workingPressure;
        mappedSiteModel.filtrationDegree = site.filtrationDegree;
        mappedSiteModel.controllerId = site.firstController().controllerId;
        // Overwrites the random UUID that the constructor set, so this entity's uuid equals the
        // controller id.
        mappedSiteModel.uuid = mappedSiteModel.controllerId;
        mappedSiteModel.bleIdentifier = site.firstController().bleIdentifier;
        mappedSiteModel.filterModel = site.firstController().filterModel;
        mappedSiteModel.serialNumber = site.firstController().serialNumber;
        mappedSiteModel.filterSerialNumber = site.firstController().filterSerialNumber;
        mappedSiteModel.fwVersion = site.firstController().dashboard.versions.displayFwVersion();
        mappedSiteModel.hwVersion = site.firstController().dashboard.versions.displayHwVersion();
        String versionName;
        try {
            versionName = MyApp.getInstance().getPackageManager().getPackageInfo(MyApp.getInstance().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            versionName = "0.0.1";
        }
        mappedSiteModel.appVersion = versionName;
        mappedSiteModel.lastConnectionClient = AccountModel.load().getEmail();
        // Stored as text: the millisecond value from DateUtils.nowMillis() written in decimal.
        mappedSiteModel.lastConnectionTime = String.valueOf(DateUtils.nowMillis());
        // onFinish is reached only from this success method; no other callback method is
        // overridden here, so the caller hears back only when the fetcher reports success.
        LocationFetcher.getInstance().fetchLocation(MyApp.getInstance(), new ResultCallback<Location>() {
            @Override
            public void onSuccess(Location location) {
                // A null location becomes an empty Location whose latitude and longitude read 0.0,
                // so the callback still fires with coordinates (0, 0).
                if (location == null) {
                    location = new Location("");
                }
                mappedSiteModel.latitude = location.getLatitude();
                mappedSiteModel.longitude = location.getLongitude();
                callback.onFinish(mappedSiteModel);
            }
        });


    }

    /**
     * BaseEntity receives a fresh random UUID; create replaces it with the controller id.
     */
    public MappedSiteModel() {
        super(UUID.randomUUID().toString());
    }

    /**
     * Receives the fully populated model, including coordinates, once the location step ends.
     */
    public interface Callback {
        void onFinish(MappedSiteModel site);
    }

}
