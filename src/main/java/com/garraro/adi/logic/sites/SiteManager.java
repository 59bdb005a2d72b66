/*
 * Manages stored sites and the active site. The save, delete and get methods map site models to
 * database records with SiteMapper and delegate to SiteRepository. The fetch methods run through a
 * RecordCache and hand the mapped results to a consumer. The active site lives in a static field
 * shared by all instances; when it is null, getActiveSite and getActiveController restore it from
 * AppPreferences and rebuild the first controller's parameters if needed. Parameter reads and
 * writes and the version checks all go through the active controller, so each triggers that
 * restore when no site is active.
 */
package com.garraro.adi.logic.sites;

import android.util.Log;

import com.garraro.adi.db.pocos.ParameterPOCO;
import com.garraro.adi.db.pocos.SitePOCO;
import com.garraro.adi.logic.controllers.ControllerManager;
import com.garraro.adi.logic.controllers.models.ControllerModel;
import com.garraro.adi.logic.controllers.models.FlushPolyModel;
import com.garraro.adi.logic.controllers.models.PressureFlushModel;
import com.garraro.adi.logic.controllers.models.ScheduleModel;
import com.garraro.adi.logic.parameters.ABaseParameter;
import com.garraro.adi.logic.parameters.ParameterType;
import com.garraro.adi.logic.parameters.ParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.ParameterValue;
import com.garraro.adi.logic.parameters.ParametersManager;
import com.garraro.adi.logic.parameters.ReadOnlyParameter;
import com.garraro.adi.logic.parameters.builder.ParametersBuilder;
import com.garraro.adi.logic.parameters.enums.FilterModel;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.logic.sites.models.SiteModel;
import com.garraro.adi.logic.sites.protocols.SiteMangerProtocol;
import com.garraro.adi.logic.units.VolumeUnit;
import com.garraro.adi.network.objects.ClientController;
import com.garraro.adip_logic.parameters.framework.ParameterUpdateValue2;

import app.attrs.AppPreferences;
import app.callback.ListConsumer;
import app.config2.VersionUtils;
import app.log.Logger;
import app.mapper.ParameterMapper;
import app.mapper.SiteMapper;

import cache.RecordCache;

import parameter.ParameterConstraint;

import parameters.transaction.ParametersSetCallback;

import repository.ParameterRepository;
import repository.SiteRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SiteManager implements SiteMangerProtocol<SiteModel> {

    /**
     * Created on the first getInstance call. The constructor is public, so further instances can
     * exist, but all of them share the static active site.
     */
    private static SiteManager sharedInstance;
    private final String TAG = this.getClass().getSimpleName();
    private final SiteRepository mSiteRepository;
    /**
     * Used by the fetch methods to load site records and deliver them to a lambda.
     */
    private final RecordCache<SitePOCO, SiteRepository> dbExecutor;

    public static synchronized SiteManager getInstance() {
        if (sharedInstance == null) {
            synchronized (SiteManager.class) {
                if (sharedInstance == null) {
                    sharedInstance = new SiteManager();
                }
            }
        }
        return sharedInstance;
    }

    /**
     * Checks only the static field; unlike getActiveSite, it never restores from preferences.
     */
    static public boolean hasActiveSite() {
        return mCurrentSiteModel != null;
    }

    /**
     * The && chain stops at the first false, so firstController() is called only when the site has
     * controllers.
     */
    static public boolean hasValidActiveSite() {
        return hasActiveSite() &&
                mCurrentSiteModel.hasControllers() &&
                mCurrentSiteModel.firstController().hasValidParametersAfterRestore() &&
                mCurrentSiteModel.firstController().getExecutorCallback() != null; // controller must have an active callback.
    }

    /**
     * Static, so setActiveSite, clear and restore on any instance change what every caller of
     * hasActiveSite and getActiveSite sees.
     */
    private static SiteModel mCurrentSiteModel;

    public SiteManager() {

        mSiteRepository = new SiteRepository();

        dbExecutor = new RecordCache<>();
    }

    /**
     * Restores the active site from the preferences and rebuilds its parameters when they are not valid.
     */
    private SiteModel restoreActiveSite() {

        Logger.logWarn("____ restoreActiveSite ____");

        // The field is overwritten before the validity check, so the restored site becomes active
        // even when its parameters are rebuilt below.
        mCurrentSiteModel = AppPreferences.getInstance().getActiveSite();

        // The first controller is used without checks, so the stored site must have at least one
        // controller.
        if (! mCurrentSiteModel.firstController().hasValidParametersAfterRestore()) {

            Map<ParameterType, ABaseParameter> parametersDb = new HashMap<>();

            // retrieve parameters from db...
            List<ParameterPOCO> allParameters =
                    new ParameterRepository()
                            .findByController(mCurrentSiteModel.firstController().getUuid());

            // Stored parameters win; defaults are built from the controller type and filter model
            // only when nothing is stored for the controller's UUID.
            if (!allParameters.isEmpty()) {
                for (ParameterPOCO param : allParameters) {
                    ABaseParameter parameter = ParameterMapper.getInstance().toModel(param);
                    // The map is keyed by parameter type, so if two stored rows share a type, the
                    // later row replaces the earlier one.
                    parametersDb.put(parameter.getParameterType(), parameter);
                }
            }
            else {
                parametersDb = ParametersBuilder.buildParametersFor(
                        mCurrentSiteModel.firstController().controllerType,
                        mCurrentSiteModel.firstController().filterModel);
            }

            // Installing a new manager is what lets the parameter methods below read the rebuilt
            // values.
            mCurrentSiteModel.firstController().parametersManager = new ParametersManager(parametersDb);

            Logger.logWarn("____ restoreActiveSite (NOT VALID)____");
        }

        Logger.logWarn("____ restoreActiveSite (VALID)____");

        return mCurrentSiteModel;
    }

    private void storeActiveSite() {
        Logger.logWarn("____ storeActiveSite ____");
        AppPreferences.getInstance().setActiveSite(mCurrentSiteModel);
    }

    /**
     * A null site is ignored and leaves the current site in place. Otherwise the steps run in
     * order: replace the static field, persist it to preferences, then register its first
     * controller as the connected one.
     */
    public void setActiveSite(SiteModel pSiteModel) {

        if (pSiteModel == null) {
            return;
        }

        Logger.logWarn("____ setActiveSite ____ (Before) >> " + pSiteModel.name);

        mCurrentSiteModel = pSiteModel;

        Logger.logWarn("____ setActiveSite ____ (After) >> " + mCurrentSiteModel.name);

        storeActiveSite();

        ControllerManager.instance().setConnectedController(mCurrentSiteModel.firstController());
    }

    /**
     * The update methods use the repository's cascade save and return its success flag.
     */
    @Override
    public boolean updateSite(SiteModel siteModel) {
        SitePOCO sitePOCO = SiteMapper.getInstance().toPoco(siteModel);
        return mSiteRepository.saveCascade(sitePOCO);
    }

    @Override
    public boolean updateSites(List<SiteModel> sites) {
        List<SitePOCO> sitePOCOS = SiteMapper.getInstance().toPocoList(sites);
        return mSiteRepository.saveAllCascade(sitePOCOS);
    }

    @Override
    public boolean deleteSite(SiteModel siteModel) {
        SitePOCO sitePOCO = SiteMapper.getInstance().toPoco(siteModel);
        return mSiteRepository.deleteCascade(sitePOCO);
    }

    @Override
    public boolean deleteAllSites(List<SiteModel> sites) {
        List<SitePOCO> sitePOCOS = SiteMapper.getInstance().toPocoList(sites);
        return mSiteRepository.deleteAllSites(sitePOCOS);
    }

    /**
     * Unlike updateSite, this uses plain save rather than saveCascade and returns the repository's
     * Long result.
     */
    @Override
    public Long addSite(SiteModel siteModel) {
        SitePOCO sitePOCO = SiteMapper.getInstance().toPoco(siteModel);
        return mSiteRepository.save(sitePOCO);
    }

    @Override
    public boolean addSites(List<SiteModel> sites) {
        List<SitePOCO> sitePOCOS = SiteMapper.getInstance().toPocoList(sites);
        return mSiteRepository.saveAll(sitePOCOS);
    }

    /**
     * Ignores the Long from addSite and re-reads the site by the model's UUID, so the model must
     * carry its UUID before saving. The returned model is a fresh mapping of the stored record,
     * not the argument.
     */
    public SiteModel addAndGet(SiteModel siteModel) {
        addSite(siteModel);

        return getSite(siteModel.getUuid());
    }

    @Override
    public SiteModel getSite(String uuid) {

        SitePOCO sitePOCO = mSiteRepository.findByUuid(uuid);

        return SiteMapper.getInstance().toModel(sitePOCO);
    }

    /**
     * Uses loadAll, while the other three fetch methods use queryAll; in each case the records are
     * mapped to models before the consumer sees them.
     */
    @Override
    public void fetchAll(ListConsumer<SiteModel> consumer) {
        Log.d(TAG, "##### Fetching all sites for >> " + consumer.getClass().getName());

        dbExecutor.forRepository(mSiteRepository).
                loadAll(
                        sitePOCOS -> consumer.accept(SiteMapper.getInstance().toModelList(sitePOCOS))
                );
    }

    public void fetchAllForCloud(ListConsumer<SiteModel> consumer) {
        dbExecutor.forRepository(mSiteRepository).
                queryAll(
                        sitePOCOS -> consumer.accept(SiteMapper.getInstance().toModelList(sitePOCOS))
                );
    }

    /**
     * Collects one BLE identifier per site and skips sites without controllers, so the list can be
     * shorter than the number of sites.
     */
    public void fetchAllBleIdentifiers(ListConsumer<String> consumer) {
        dbExecutor.forRepository(mSiteRepository).
                queryAll(
                        sitePOCOS -> {

                            List<String> identifiers = new ArrayList<>();

                            for (SitePOCO poco : sitePOCOS) {

                                if (!poco.hasControllers()) continue;

                                // Only the controller at index 0 is read; any further controllers
                                // of a site are ignored.
                                identifiers.add(poco.controllers.get(0).bleIdentifier);
                            }

                            consumer.accept(identifiers);
                        }
                );
    }

    /**
     * Builds one ClientController for each site that has controllers, from the site's cloud id and
     * name and its first controller's serial number.
     */
    public void fetchAllClientControllers(ListConsumer<ClientController> consumer) {

        dbExecutor.forRepository(mSiteRepository).
                queryAll(
                        sitePOCOS -> {

                            List<ClientController> clientControllers = new ArrayList<>();

                            for (SitePOCO poco : sitePOCOS) {
                                if (! poco.hasControllers()) continue;

                                clientControllers.add(
                                        new ClientController(
                                                poco.cloudId,
                                                poco.name,
                                                poco.controllers.get(0).serialNumber));
                            }

                            consumer.accept(clientControllers);
                        }
                );
    }

    /**
     * The return value of restoreActiveSite is discarded here because the method also sets the
     * static field read on the next line.
     */
    public ControllerModel getActiveController() {
        if (mCurrentSiteModel == null)
            restoreActiveSite();

        return mCurrentSiteModel.getController();
    }

    /**
     * Restores from preferences only when no site is active; otherwise it returns the site held in
     * memory.
     */
    public SiteModel getActiveSite() {
        return mCurrentSiteModel != null ? mCurrentSiteModel : restoreActiveSite();
    }

    /**
     * Get a parameter value by the given {@link ParameterConstraint}.<br/>
     * If the parameter has no value, its default value is returned.
     */
    public <T> T getParameterValue(ParameterConstraint constraint) {

        // The unchecked cast expects the manager to return a ParameterValueObj; any other
        // ParameterValue subclass throws ClassCastException here.
        ParameterValueObj<Object> value = (ParameterValueObj<Object>) getActiveController()
                .parametersManager.getValue(constraint);

        // T is unchecked and must match the stored type. For example, isAuxRoleIsSetToPiston asks
        // for pressureSensorPistonRole and receives the Integer 3 when that parameter has no
        // value.
        return (T) (value == null ? defaultParameterValue(constraint) : value.getValue());
    }

    /**
     * @return A default value of the given parameter.
     */
    private Object defaultParameterValue(ParameterConstraint constraint) {

        // The constraint's type is cast to ParameterType, so a constraint whose type is another
        // ParameterType2 implementation throws here.
        switch ((ParameterType) constraint.getParameterType()) {
            // Enable flags and on/off states default to false.
            case controllerEnabled:
            case timeOperationModeThresholdEnabled:
            case dpMethodEnabled:
            case timeMethodEnabled:
            case solenoidOutput:
            case antiFreezeFlushState:
            case waterMeterState:
            case x_flushWaterFlowState:
            case x_remoteLogging:
                return false;
            // Schedule, flush polynomial and pressure flush defaults are new objects on each call,
            // so a caller can change one without affecting later defaults.
            case schedule:
                return new ScheduleModel();
            case filterType:
                return FilterModel.none;
            // The three pressure sensor roles default to 1, 2 and 3; the piston role's 3 is the
            // value isAuxRoleIsSetToPiston compares against.
            case pressureSensor1Role:
                return 1;
            case pressureSensor3Role:
                return 2;
            case pressureSensorPistonRole:
                return 3;
            case x_pulseMaximumDelta:
                return 35000;
            // These numeric settings default to a boxed Integer 0, so callers reading them as
            // another numeric type would fail the cast.
            case x_dpSamplingInterval:
            case dpDelay:
            case ignoreTimeAfterFlush:
            case operationMode:
            case controllerInstallationDate:
            case timeOperationModeThreshold:
            case dpSetPoint:
            case interval:
            case flushTimeLimit:
            case highDPAlarmThreshold:
            case highDPFaultThreshold:
            case timeHighDPBeforeFault:
            case minimumDownstreamPressure:
            case maximumUpstreamPressure:
            case endCyclePulseWidth:
            case consecutiveCycles:
            case continuousMinimumInterval:
            case actionInContinuous:
            case solenoidPulseLength:
            case relayOutputEnabled:
            case digitalInput1Type:
            case dwellTime:
            case valveMode:
            case downstreamValveDelayBeforeFlush:
            case downstreamValveDelayAfterFlush:
            case minimumFlushTime:
            case antiFreezeFlushTempThreshold:
            case antiFreezeFlushInterval:
            case waterMeterPulseVolume:
            case waterMeterSampleInterval:
            case waterMeterSampleTime:
            case waterMeterSampleDpThreshold:
            case waterMeterFlushVolumeThreshold:
            case x_irrigationLogDp:
            case x_flushWaterFlowThreshold:
            case x_relayCycleRole:
                return 0;
            // Both water meter units default to liters.
            case x_waterMeter1Unit:
            case x_waterMeter2Unit:
                return VolumeUnit.LITER;
            case flushTimePolynomial:
                return new FlushPolyModel();
            case pressureFlush:
                return new PressureFlushModel();
            // Types not listed default to null, which getParameterValue passes straight through to
            // the caller.
            default:
                return null;
        }
    }

    /**
     * Get a set of parameter values by the given {@link ParameterConstraint}'s.
     */
    public List<ParameterValue<Object>> getParameterValues(ParameterConstraint... constraints) {
        // Unlike getParameterValue, this fills in no defaults; the values come straight from the
        // manager.
        return getActiveController().parametersManager.getValues(constraints);
    }

    /**
     * Results are delivered through the callback rather than returned.
     */
    public void getParameters(ParametersSetCallback callback, ParameterType... constraints) {
        getActiveController().parametersManager.get(callback, constraints);
    }

    /**
     * Writes go to the active controller's manager, which reports the outcome through the
     * callback.
     */
    public void setParameterValue(ParametersSetCallback callback, ParameterUpdateValue2... parameters) {

        ParametersManager manager = getActiveController().parametersManager;

        manager.setValues(callback, parameters);
    }

    /**
     * Replaces the dictionary entry for the constraint's type with a ReadOnlyParameter holding the
     * new value. It keeps the old entry's id when one exists and uses null for a new entry.
     * Nothing is saved to the database by this method.
     */
    public void updateParameter(ParameterConstraint constraint, ParameterValue<?> value) {

        ABaseParameter parameterModel = (ABaseParameter) getActiveController()
                .parametersManager
                .getParametersDictionary()
                .get(constraint.getParameterType());

        ReadOnlyParameter newParameterModel = new ReadOnlyParameter(
                parameterModel == null ? null : parameterModel.id,
                value,
                (ParameterType) constraint.getParameterType(),
                null);

        // If no site was active, the first getActiveController call above already restored it, so
        // both calls reach the same controller.
        getActiveController()
                .parametersManager.getParametersDictionary()
                .put((ParameterType) constraint.getParameterType(), newParameterModel);
    }

    /**
     * Saves the active site as held in memory, without restoring it first.
     */
    public void updateCurrentSite() {
        updateSite(mCurrentSiteModel);
    }

    /**
     * The field is nulled before storeActiveSite, so null is what gets passed to the preferences.
     */
    public void clear() {
        mCurrentSiteModel = null;
        ControllerManager.instance().clear();

        storeActiveSite();
    }

    public boolean isControllerInDfuMode() {
        return getActiveController().isInDfuMode;
    }

    /**
     * The lorm argument is passed to displayVersion unchanged, and the resulting string is
     * compared by VersionUtils.
     */
    public boolean isOlderVersion(String expectedVersion, int lorm) {

        String ctrlMainVersion = getActiveController().displayVersion(lorm);

        return VersionUtils.isOlderThan(ctrlMainVersion, expectedVersion);
    }

    public boolean isEqualVersion(String expectedVersion, int lorm) {

        String ctrlMainVersion = getActiveController().displayVersion(lorm);

        return VersionUtils.versionEquals(ctrlMainVersion, expectedVersion);
    }


    /**
     * True when the controller's version, read with lorm, is at least otherVersion.
     */
    public boolean isLatestVersion(String otherVersion, int lorm) {
        String myVersion = getActiveController().displayVersion(lorm);
        return VersionUtils.isAtLeast(myVersion, otherVersion);
    }

    /**
     * Shortcut that passes 308 as lorm.
     */
    public boolean isLatestVersion(String otherVersion) {
        return isLatestVersion(otherVersion, 308);
    }

    /**
     * Relies on getParameterValue's default of 3, so a piston role with no stored value counts as
     * set to piston.
     */
    public boolean isAuxRoleIsSetToPiston() {
        int auxRole = (int) getParameterValue(
                ParameterTypeValueConstraints.pressureSensorPistonRole);
        return auxRole == 3;
    }
}
