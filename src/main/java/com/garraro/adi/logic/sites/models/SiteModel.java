/*
 * Holds a site's persisted fields and its list of controllers, and sends most controller queries
 * to the first controller in that list. firstController creates a default controller (AdiP type,
 * sigma_pro filter parameters) when the list is empty. Because of that, the BLE getters,
 * isSimulator and matchDiscoveredDevice always have a controller to work on, and calling them on
 * an empty site adds one. matchDiscoveredDevice compares a scanned device's address with the
 * stored BLE and DFU identifiers. On a match it marks the controller online and copies the
 * device's DFU flag and connection details.
 */
package com.garraro.adi.logic.sites.models;

import android.text.TextUtils;

import com.garraro.adi.enums.ControllerState;
import com.garraro.adi.logic.BaseEntity;
import com.garraro.adi.logic.controllers.enums.ControllerType;
import com.garraro.adi.logic.controllers.models.ControllerModel;
import com.garraro.adi.logic.parameters.ParametersManager;
import com.garraro.adi.logic.parameters.builder.ParametersBuilder;
import com.garraro.adi.logic.parameters.enums.FilterModel;
import com.garraro.adi.logic.parameters.enums.WaterSource;
import com.garraro.adi.models.DeviceDiscoveredModel;
import com.orm.dsl.Ignore;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SiteModel extends BaseEntity {

    /**
     * Marked with the ORM's Ignore annotation, so this flag lives only in memory and is never
     * stored.
     */
    @Ignore
    public boolean corrupted;

    public SiteModel() {
        // A random UUID becomes the id and the name starts empty.
        this(UUID.randomUUID().toString(), "");
    }

    public SiteModel(String name) {
        this(UUID.randomUUID().toString(), name);
    }

    /**
     * Every constructor ends here, so controllers always starts as an empty list, waterSource as
     * Undefined and cloudId as an empty string rather than null.
     */
    public SiteModel(String id, String name) {
        super(id);
        this.name = name;
        this.controllers = new ArrayList<>();
        this.waterSource = WaterSource.Undefined;
        cloudId = "";
    }

    public String name;
    public List<ControllerModel> controllers;
    public String imagePath;

    public Double flowRate;
    public Double workingPressure;
    public WaterSource waterSource;
    public int filtrationDegree;
    public Long id;

    public long lastConnection;

    public boolean needToReset;

    public boolean isTemporary = false;
    public double lat;
    public double lon;
    public String cloudId;

    private String getBleIdentifier() {
        // A null or empty identifier comes back as "", so callers can call equals on the result
        // without a null check.
        return TextUtils.isEmpty(firstController().bleIdentifier) ? "" : firstController().bleIdentifier;
    }

    private String getDfuBleIdentifier() {
        return TextUtils.isEmpty(firstController().dfuBleIdentifier) ? "" : firstController().dfuBleIdentifier;
    }

    private boolean isInDfuMode(DeviceDiscoveredModel device) {
        return firstController().dfuBleIdentifier.equals(device.address) || device.isInDfuMode();
    }

    public ControllerModel firstController() {
        if (controllers.isEmpty()) {
            ControllerModel controllerModel = new ControllerModel();
            controllerModel.parametersManager = new ParametersManager(
                    ParametersBuilder.buildParametersFor(ControllerType.AdiP, FilterModel.sigma_pro));

            controllers.add(controllerModel);
        }
        return controllers.get(0);
    }
    public ControllerModel getController() {
        return firstController();
    }

    public boolean hasControllers() {
        // Checks isEmpty before calling firstController, so this query does not create the default
        // controller. It is true only when the first controller has a non-empty bleIdentifier.
        return !controllers.isEmpty() && !TextUtils.isEmpty(firstController().bleIdentifier);
    }

    public boolean hasImage() {
        return imagePath != null && !imagePath.isEmpty();
    }

    public boolean isSimulator() {
        return firstController().isSimulator();
    }

    public boolean matchDiscoveredDevice(DeviceDiscoveredModel device) {
        // A match on either identifier counts, so a controller seen under its DFU address is also
        // recognized.
        if (getBleIdentifier().equals(device.address) || getDfuBleIdentifier().equals(device.address)) {
            // The DFU flag comes from the device itself, not from which identifier matched.
            firstController().isInDfuMode = device.isInDfuMode();
            firstController().state = ControllerState.ONLINE;
            firstController().setConnectionDetails(device.connectionDetails);
            return true;
        }
        return false;
    }

}
