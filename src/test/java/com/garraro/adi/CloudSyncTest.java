/*
 * Drives the cloud jobs of the controller screens end to end under Robolectric and asserts on what
 * the cloud server records. syncedActiveSite stores an account and a site, opens the controller
 * list to trigger the sync, waits for a new controller-list upload and then makes the site active;
 * the log tests build on it by feeding records to HistoryLogger or AlertsManager, or by saving a
 * parameter audit. record encodes log records in the byte form the loggers take and is shared with
 * CloudRulesTest. setUp resets the cloud state and both log singletons before each test.
 */
package com.garraro.adi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import adip.model.AlertsManager;
import adip.model.HistoryLogger;
import app.mapper.ParameterMapper;
import cloudserver.CloudServer;
import com.garraro.adi.logic.controllers.ControllerManager;
import com.garraro.adi.logic.parameters.ABaseParameter;
import com.garraro.adi.logic.parameters.ParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.enums.FilterModel;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.sites.models.SiteModel;
import com.garraro.adi.models.AccountModel;
import com.garraro.adi.ui.activities.MainDashboardActivity;
import com.garraro.adi.ui.activities.SiteControllerListActivity;
import com.garraro.adi.ui.activities.settings.MainSettingsActivity;
import com.garraro.adi.ui.activities.system.id.SiteConfigStep2Activity;
import repository.ParameterRepository;

/**
 * J5 initial sync, J6 log uploads and J7 cloud registration of a site: the cloud jobs of the
 * controller screens, each from the app's start with the stand-in running.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudSyncTest {

    private CloudServer cloud;

    @Before
    public void setUp() {
        cloud = AppHost.resetCloudState();
        AppHost.firebase();
        HistoryLogger.reset();
        AlertsManager.reset();
    }

    @After
    public void tearDown() {
        // the next test, of any class, starts as a fresh install
        AppHost.resetCloudState();
    }

    /** Splash, then the controller list it routes to; the list runs the initial sync once bound. */
    private SiteControllerListActivity startAtControllerList() {
        return AppHost.controllerList().get();
    }

    /** A stored site, synced by the controller list from the app's start, made active. */
    private SiteModel syncedActiveSite(String email, String bleIdentifier, String serialNumber) {
        AppHost.storeAccount("Dana Field", email);
        SiteModel site = AppHost.addSite("North field", bleIdentifier, serialNumber);
        // Baseline before the list opens, so the wait below sees only the upload this sync makes.
        long controllerLists = count("POST /api/Clients/StoreClientControllers");
        startAtControllerList();
        assertTrue(AppHost.waitUntil(() -> count("POST /api/Clients/StoreClientControllers") > controllerLists, 10000));
        // Made active only after the controller-list upload, which the sync sends last, so the
        // active site the log jobs read already carries its cloud id.
        SiteManager.getInstance().setActiveSite(SiteManager.getInstance().getSite(site.getUuid()));
        return site;
    }

    private long count(String request) {
        return cloud.requests().stream().filter(request::equals).count();
    }

    private String cloudIdOf(SiteModel site) {
        return SiteManager.getInstance().getSite(site.getUuid()).cloudId;
    }

    @Test
    public void j5_initialSyncStoresClientAndControllerIds() {
        AppHost.storeAccount("Dana Field", "dana.sync@example.com");
        SiteModel site = AppHost.addSite("North field", "ADI-P-AA01", "SN100200");

        // Sum of the three last-entry queries before the sync; afterwards the sum must be exactly
        // three higher.
        long lastQueries = count("GET /api/Data/GetLastFlush") + count("GET /api/Data/GetLastAlert") + count("GET /api/Data/GetLastParameterAudit");

        startAtControllerList();

        // A non-empty cloudId on the stored site is the sign that the cloud registered the
        // controller.
        assertTrue(AppHost.waitUntil(() -> cloudIdOf(site).length() > 0, 10000));
        String cloudId = cloudIdOf(site);
        assertEquals("SN100200", cloud.api().controller(cloudId).get("serialNumber").getAsString());
        // The client id the sync wrote back to the stored account is the key of the client record
        // on the cloud.
        String clientId = AccountModel.load().getId();
        assertEquals("dana.sync@example.com", cloud.api().client(clientId).get("email").getAsString());
        // the client's controller list, sent last, names the controller by its cloud id
        assertTrue(AppHost.waitUntil(() -> cloud.api().client(clientId).get("controllers").toString().contains(cloudId), 10000));
        assertEquals(lastQueries + 3, count("GET /api/Data/GetLastFlush") + count("GET /api/Data/GetLastAlert") + count("GET /api/Data/GetLastParameterAudit"));
    }

    @Test
    public void j6_flushAndAlertLogsFromTheControllerAreUploaded() {
        SiteModel site = syncedActiveSite("dana.logs@example.com", "ADI-P-AA02", "SN100300");
        String cloudId = cloudIdOf(site);
        // The dashboard is running before any record arrives.
        Robolectric.buildActivity(MainDashboardActivity.class).setup();

        // the controller's history and alert notifications: one record, then the end marker
        int now = (int) (System.currentTimeMillis() / 1000) - 60;
        HistoryLogger.getInstance().appendBytes(record(now, 1, 7, 40, 10, 300));
        // The alert uses the same record layout, with a different code and sequence and zero
        // values.
        AlertsManager.getInstance().enqueueBytes(record(now, 1, 8, 0, 0, 0));

        // Both logs must reach the cloud once each under this controller's cloud id.
        assertTrue(AppHost.waitUntil(() -> of(cloud.api().flushes(), cloudId).size() == 1 && of(cloud.api().alerts(), cloudId).size() == 1, 10000));
        assertEquals("SN100300", of(cloud.api().flushes(), cloudId).get(0).get("controllerNumber").getAsString());
    }

    @Test
    public void j6_parameterAuditIsUploadedWhenLeavingSettings() {
        SiteModel site = syncedActiveSite("dana.audit@example.com", "ADI-P-AA04", "SN100500");
        MainDashboardActivity dashboard = Robolectric.buildActivity(MainDashboardActivity.class).setup().get();
        // Settings is reached from the dashboard through the right back-action view.
        MainSettingsActivity settings = AppHost.open(dashboard, R.id.right_iv_back_action, MainSettingsActivity.class);

        // a committed set-point change, stored with its audit row as a parameter transaction stores it
        ABaseParameter setPoint = SiteManager.getInstance().getActiveController().parametersManager
                .getParameter(ParameterTypeValueConstraints.dpSetPoint);
        // The true flag stores the audit row alongside the saved parameters.
        new ParameterRepository().saveAllWithAudit(ParameterMapper.getInstance().toPocoList(Collections.singletonList(setPoint)), true);
        // Leaving settings through the toolbar button is what triggers the audit upload checked
        // below.
        settings.findViewById(R.id.left_ib_toolbar_action).performClick();

        String cloudId = cloudIdOf(site);
        assertTrue(AppHost.waitUntil(() -> of(cloud.api().parameterAudits(), cloudId).size() == 1, 10000));
        assertEquals("SN100500", of(cloud.api().parameterAudits(), cloudId).get(0).get("controllerNumber").getAsString());
    }

    @Test
    public void j7_newSiteIsRegisteredWithItsPosition() {
        AppHost.storeAccount("Dana Field", "dana.gps@example.com");
        startAtControllerList();
        // Waits until the sync has stored a client id, since the registration sends it as
        // clientId.
        assertTrue(AppHost.waitUntil(() -> AccountModel.load().getId() != null, 10000));
        // Granted before step 2 so submitting asks for a location fix instead of going on without
        // one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);

        // what step 1 leaves for step 2: the active site with the paired controller
        SiteModel site = new SiteModel("East field");
        site.controllers.add(ControllerManager.buildController("ADI-P-AA03", FilterModel.sigma_pro, "SN100400", ""));
        SiteManager.getInstance().setActiveSite(site);
        Intent toStep2 = new Intent(RuntimeEnvironment.getApplication(), SiteConfigStep2Activity.class)
                .putExtra("activity_data_extra_2", false);
        SiteConfigStep2Activity step2 = Robolectric.buildActivity(SiteConfigStep2Activity.class, toStep2).setup().get();
        step2.findViewById(R.id.bt_site_info_submit).performClick();

        ShadowLocationManager gps = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        // A registered location listener shows the fix request is under way; a location simulated
        // before that would reach no listener.
        assertTrue(AppHost.waitUntil(() -> !gps.getLocationUpdateListeners().isEmpty(), 3000));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(32.1);
        fix.setLongitude(34.8);
        gps.simulateLocation(fix);

        assertTrue(AppHost.waitUntil(() -> cloudIdOf(site).length() > 0, 10000));
        SiteModel stored = SiteManager.getInstance().getSite(site.getUuid());
        // Latitude comes from the simulated fix, not from a value set on the site.
        assertEquals(32.1, stored.lat, 1e-6);
        JsonObject controller = cloud.api().controller(stored.cloudId);
        assertEquals(34.8, controller.get("lon").getAsDouble(), 1e-6);
        // The controller is tied to the client id the earlier sync stored.
        assertEquals(AccountModel.load().getId(), controller.get("clientId").getAsString());
    }

    /** The log entries the cloud keeps for one controller. */
    private static List<JsonObject> of(List<JsonObject> entries, String controllerId) {
        // Keeps only entries whose controllerId equals the given cloud id; one without that field
        // would throw.
        return entries.stream().filter(e -> controllerId.equals(e.get("controllerId").getAsString())).collect(Collectors.toList());
    }

    /**
     * One 10-byte log record as the controller sends it (time, code, sequence, two values,
     * pressure), followed by the end-of-batch marker.
     */
    static byte[] record(int time, int code, int sequence, int first, int second, int pressure) {
        // Ten bytes of 0xFF form the end marker copied after the record.
        byte[] end = new byte[10];
        java.util.Arrays.fill(end, (byte) -1);
        byte[] bytes = new byte[20];
        // Time is stored little-endian over four bytes: 0x01020304 becomes 04 03 02 01.
        bytes[0] = (byte) time;
        bytes[1] = (byte) (time >> 8);
        bytes[2] = (byte) (time >> 16);
        bytes[3] = (byte) (time >> 24);
        // Code, sequence and both values keep only their low 8 bits, so values above 255 wrap.
        bytes[4] = (byte) code;
        bytes[5] = (byte) sequence;
        bytes[6] = (byte) first;
        bytes[7] = (byte) second;
        // Pressure is two bytes, low byte first: 300 = 0x012C gives 0x2C then 0x01.
        bytes[8] = (byte) pressure;
        bytes[9] = (byte) (pressure >> 8);
        // The marker fills offsets 10 to 19, giving 20 bytes in all.
        System.arraycopy(end, 0, bytes, 10, 10);
        return bytes;
    }
}
