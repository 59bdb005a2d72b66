/*
 * Represents one controller: its identity, BLE identifiers, type, filter model, live dashboard
 * readings, flush history and a parameter manager. Incoming DTOs pass through the updateDashboard
 * overloads into the shared DashboardModel. Every overload except the version one then passes
 * update events to MainThreadLogger. Version checks read the dashboard's VersionModel, and signal
 * and simulator checks read the DeviceInfo given to setConnectionDetails. The filter type is kept
 * in the filterModel field and, after updateFilterTypeParameter, as a read-only parameter that
 * getFilterModel reads back.
 */
package com.garraro.adi.logic.controllers.models;

import android.text.TextUtils;

import com.garraro.adi.enums.ControllerState;
import com.garraro.adi.logic.BaseEntity;
import com.garraro.adi.logic.controllers.dtos.CountersDTO;
import com.garraro.adi.logic.controllers.dtos.DashboardDTO;
import com.garraro.adi.logic.controllers.dtos.StatusDTO;
import com.garraro.adi.logic.controllers.dtos.VersionDTO;
import com.garraro.adi.logic.controllers.dtos.WMStatusDTO;
import com.garraro.adi.logic.controllers.enums.ControllerType;
import com.garraro.adi.logic.parameters.ABaseParameter;
import com.garraro.adi.logic.parameters.ParameterType;
import com.garraro.adi.logic.parameters.ParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.ParametersManager;
import com.garraro.adi.logic.parameters.ReadOnlyParameter;
import com.garraro.adi.logic.parameters.enums.FilterModel;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adip_logic.framework.DeviceInfo;
import com.garraro.adip_logic.parameters.framework.ParameterTransaction;

import app.config2.AppConstants;
import app.config2.VersionUtils;

import app.logging.MainThreadLogger;
import parameters.transaction.TransactionListener;
import parameter.ParameterCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import events.CountersUpdateEvent;
import events.DashboardUpdateEvent;
import events.WMStatusUpdateEvent;

@SuppressWarnings({"unused", "WeakerAccess"})
public class ControllerModel extends BaseEntity {
    public Long id;

    public DeviceInfo connectionDetails;

    // Together with controllerType, decides how many leading characters extractSerial strips.
    public boolean isInDfuMode;
    // New models start OFFLINE.
    public ControllerState state = ControllerState.OFFLINE;
    public String dfuBleIdentifier;
    public String bleIdentifier;
    public FilterModel filterModel = FilterModel.none;

    public ControllerType controllerType = ControllerType.AdiP;
    public String serialNumber;
    public String filterSerialNumber;
    public String controllerId = "";
    public String controllerICCID = "";
    //site
    public DashboardModel dashboard = new DashboardModel();

    public List<HistoryModel> history = new ArrayList<>();

    //site end
    public ParametersManager parametersManager = new ParametersManager(new HashMap<>());

    // Every other constructor runs through this one, so dfuBleIdentifier starts as the placeholder
    // constant and serialNumber as an empty string rather than null.
    public ControllerModel(String uuid) {
        super(uuid);
        dfuBleIdentifier = AppConstants.PLACEHOLDER;
        serialNumber = "";
    }

    // Replaces the default empty parameter manager with one built over the given dictionary;
    // controllerType stays AdiP.
    public ControllerModel(String uuid, String bleIdentifier, FilterModel filterModel,
                           String serialNumber, String filterSerialNumber, Map<ParameterType, ABaseParameter> parametersDictionary) {
        this(uuid);
        this.bleIdentifier = bleIdentifier;
        this.filterModel = filterModel;
        this.serialNumber = serialNumber;
        this.filterSerialNumber = filterSerialNumber;
        this.parametersManager = new ParametersManager(parametersDictionary);
    }

    // Generates a random UUID and sets the controller type only after the shared setup has run.
    public ControllerModel(String bleIdentifier, FilterModel filterModel,
                           String serialNumber, String filterSerialNumber, Map<ParameterType,
            ABaseParameter> parametersDictionary, ControllerType controllerType) {
        this(UUID.randomUUID().toString(), bleIdentifier, filterModel, serialNumber, filterSerialNumber, parametersDictionary);
        this.controllerType = controllerType;
    }

    public ControllerModel() {
        this(UUID.randomUUID().toString());
    }


    public void setConnectionDetails(DeviceInfo connectionDetails) {
        this.connectionDetails = connectionDetails;
    }

    @Override
    public String toString() {
        return "ControllerModel{" +
                "bleIdentifier='" + bleIdentifier + '\'' +
                ", dfuBleIdentifier='" + dfuBleIdentifier + '\'' +
                ", firmwareVersion='" + getCurrentFWVersion() + '\'' +
                ", controllerType=" + controllerType +
                '}';
    }

    // Strips a leading prefix: four characters normally, five in DFU mode for any type other than
    // AdiP. For example "ABCD12345" outside DFU yields "12345"; null, empty or shorter-than-five
    // serials yield "".
    public String extractSerial() {
        if (TextUtils.isEmpty(serialNumber) || serialNumber.length() < 5) return "";

        int charAfter = (isInDfuMode && !controllerType.isAdiP()) ? 5 : 4;
        return serialNumber.substring(charAfter);
    }

    public String getCurrentFWVersion(){
        return this.dashboard.versions.displayFwVersion();
    }

    // 308: firmware, 309: hardware, 310: bluetooth version
    public String displayVersion(int type){
        if (type == 308) {
            return this.dashboard.versions.displayFwVersion();
        }

        if (type == 309) {
            return this.dashboard.versions.displayHwVersion();
        }

        if (type == 310) {
            return this.dashboard.versions.displayBtVersion();
        }

        // Any other type code yields "NA".
        return "NA";
    }

    // Defaults to the firmware version code.
    public boolean isLatestVersion(String minimumVersion) {
        return isLatestVersion(minimumVersion, 308);
    }

    // Compares the displayed version with the minimum through VersionUtils.isAtLeast; an unknown
    // type compares the text "NA".
    public boolean isLatestVersion(String minimumVersion, int type) {
        return VersionUtils.isAtLeast(displayVersion(type), minimumVersion);
    }

    //region Site
    public void updateDashboard(VersionDTO dto) {
        dashboard.update(dto);
    }

    // The dashboard update sets isSynching from the status bits; the next line keeps it only for
    // AdiX, so AdiXI and the other types never report synching.
    public void updateDashboard(StatusDTO dto) {
        dashboard.update(dto);
        dashboard.isSynching = dashboard.isSynching && controllerType.isAdiX();
        MainThreadLogger.getInstance().logError(new DashboardUpdateEvent(true));
    }

    // A full refresh, so the dashboard, water-meter and counter update events are all passed on.
    public void updateDashboard(DashboardDTO dto) {
        dashboard.update(dto);
        dashboard.isSynching = dashboard.isSynching && controllerType.isAdiX();
        MainThreadLogger.getInstance().logError(new DashboardUpdateEvent(true));
        MainThreadLogger.getInstance().logError(new WMStatusUpdateEvent(true));
        MainThreadLogger.getInstance().logError(new CountersUpdateEvent(true));
    }

    // The counters update does not touch isSynching, so no clearing step follows.
    public void updateDashboard(CountersDTO dto) {
        dashboard.update(dto);
        MainThreadLogger.getInstance().logError(new CountersUpdateEvent(true));
    }

    public void updateDashboard(WMStatusDTO dto) {
        dashboard.update(dto);
        dashboard.isSynching = dashboard.isSynching && controllerType.isAdiX();
        MainThreadLogger.getInstance().logError(new WMStatusUpdateEvent(true));
    }

    // True only when getRssi returns more than 2, which cannot happen without connection details
    // because getRssi then returns 0.
    public boolean inRange() {
        return getRssi() > 2;
    }

    // False without connection details; otherwise whatever DeviceInfo.isConnectable reports.
    public boolean isSimulator(){
        if(null == connectionDetails){
            return false;
        }
        return connectionDetails.isConnectable();
    }

    public int getRssi() {
        if(null == connectionDetails){
            return 0;
        }
        return connectionDetails.getCount();
    }

    // Wraps filterModel in a read-only parameter and puts it under the filterType key of the
    // dictionary returned by the manager, replacing any entry already there.
    public void updateFilterTypeParameter() {
        ParameterValueObj<FilterModel> filterTypeParameter = new ParameterValueObj<>(filterModel);
        Map<ParameterType, ABaseParameter> parametersDictionary = parametersManager.getParametersDictionary();
        ParameterType filterType = ParameterType.filterType;
        parametersDictionary.put(filterType, new ReadOnlyParameter(null, filterTypeParameter, filterType, null));
    }

    public void setControllerId(String econ) {
        this.controllerId = econ;
    }

    public void setControllerICCID(String iccid) {
        this.controllerICCID = iccid;
    }
    //endregion
    public boolean isSettingsUnavailable() {
        return (controllerType.isAdiX() && dashboard.isSynching && state.equals(ControllerState.OFFLINE));
    }

    //region Transaction manager
    public boolean hasValidParametersAfterRestore() {
        return parametersManager.isValid(ParameterTypeValueConstraints.filterType);
    }

    // Delegates to parametersManager; getExecutorCallback reads from the same manager.
    public void setExecutorCallback(TransactionListener<ParameterCallback, ParameterTransaction> executorCallback) {
        parametersManager.setExecutorCallback(executorCallback);
    }

    public TransactionListener<ParameterCallback, ParameterTransaction> getExecutorCallback() {
        return parametersManager.getExecutorCallback();
    }

    // Reads the filter type from the parameter manager, not from the filterModel field; the
    // unchecked cast assumes that value is a ParameterValueObj holding a FilterModel.
    public FilterModel getFilterModel() {
        ParameterValueObj<FilterModel> filterTypeParam = (ParameterValueObj<FilterModel>) parametersManager.getValue(ParameterTypeValueConstraints.filterType);

        return filterTypeParam.getValue();
    }
    //endregion
}
