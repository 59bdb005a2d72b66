/*
 * Holds the process-wide record of which controller is connected and how it was reached over
 * Bluetooth, and builds new controller models. Callers reach the shared object through instance(),
 * call setConnectedController once a link is made, and call clear() on disconnect. Reads never
 * return null for the controller, so version checks can run before any connection exists.
 */
package com.garraro.adi.logic.controllers;

import com.garraro.adi.logic.controllers.enums.ControllerType;
import com.garraro.adi.logic.controllers.models.ControllerModel;
import com.garraro.adi.logic.parameters.ABaseParameter;
import com.garraro.adi.logic.parameters.ParameterType;
import com.garraro.adi.logic.parameters.builder.ParametersBuilder;
import com.garraro.adi.logic.parameters.enums.FilterModel;
import com.garraro.adip_logic.framework.DeviceInfo;

import app.config2.VersionUtils;

import java.util.Map;
import java.util.UUID;

public class ControllerManager {

    /**
     * Created lazily on the first instance() call and kept for the life of the process.
     */
    private static ControllerManager sharedInstance;

    private DeviceInfo mBleConnectionDetails;
    private ControllerModel mConnectedController;

    private ControllerManager() {

    }

    /**
     * Works out the controller type from the MAC address, then builds the model through the
     * five-argument overload.
     */
    public static ControllerModel buildController(String siteUUID, FilterModel filterModel, String macAddress, String modelName) {
        return buildController(siteUUID, filterModel, macAddress, modelName, ControllerType.get(macAddress));
    }

    public static ControllerModel buildController(String siteUUID, FilterModel filterModel, String macAddress, String modelName, ControllerType controllerType) {
        // The parameter set depends on both controller type and filter model, so the two must
        // match the device being described.
        Map<ParameterType, ABaseParameter> parametersMap = ParametersBuilder.buildParametersFor(controllerType, filterModel);
        return new ControllerModel(siteUUID, filterModel, macAddress, modelName, parametersMap, controllerType);
    }

    public static ControllerManager instance() {
        if (sharedInstance == null) {
            sharedInstance = new ControllerManager();
        }
        return sharedInstance;
    }

    public void clear() {
        mConnectedController = null;
        mBleConnectionDetails = null;
    }

    public DeviceInfo getBleConnectionDetails() {
        return mBleConnectionDetails;
    }

    public ControllerModel getConnectedController() {
        // When nothing is connected, each call returns a new placeholder with a random UUID, so
        // changes made to that placeholder are not kept between calls.
        return mConnectedController == null ? new ControllerModel(UUID.randomUUID().toString()) : mConnectedController;
    }

    public boolean isLatestVersion(String version) {
        // Compares the connected controller's display version against the given one; with no
        // connection this uses the placeholder model's version.
        return VersionUtils.isAtLeast(getConnectedController().displayVersion(308), version);
    }

    public void setBleConnectionDetails(DeviceInfo bleConnectionDetails) {
        mBleConnectionDetails = bleConnectionDetails;
    }

    public void setConnectedController(ControllerModel connectedController) {
        // A null argument is ignored and keeps the previous controller; use clear() to drop it.
        if (connectedController == null) return;
        mConnectedController = connectedController;
        // Keeps the Bluetooth details in step with the controller so getBleConnectionDetails
        // reflects the same device.
        setBleConnectionDetails(connectedController.connectionDetails);
    }

}
