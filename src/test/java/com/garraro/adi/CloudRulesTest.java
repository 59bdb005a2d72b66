/*
 * Checks the cloud rules through AppService. Each test queues numbered operations with
 * executeAsync, and the caller observer gathers every ControllerState2 posted on AppService.events
 * into failures, which awaitFailure polls. setUp resets the cloud server state, starts firebase,
 * clears the history logger, finishes the splash and binds the service before it subscribes;
 * tearDown undoes the subscription and the operations flag. Request checks count exact "METHOD
 * path" strings in cloud.requests(), taking a count before acting and comparing it afterwards, so
 * requests left by setUp or earlier steps do not skew the result.
 */
package com.garraro.adi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.Observer;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import adip.model.HistoryLogger;
import cloudserver.CloudServer;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.sites.models.SiteModel;
import com.garraro.adi.models.AccountModel;
import config.AppFlags;
import events.ControllerState2;
import events.OperationResult;

/**
 * The rules the cloud jobs rest on: an error answer reaches the caller of AppService as the
 * operation's NetError, the gates hold (no account: no client call; operations off: error 888 and
 * no call), a log upload sends only what the cloud's "last" answer does not cover, and a controller
 * stored without a location fix keeps its known position.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudRulesTest {

    private CloudServer cloud;
    private AppService service;
    /**
     * Holds every ControllerState2 the caller observer sees, in arrival order; the tests read only
     * the first entry.
     */
    private final List<ControllerState2> failures = new CopyOnWriteArrayList<>();
    /**
     * Other OperationResult kinds are ignored, so success results never count as failures.
     */
    private final Observer<OperationResult> caller = result -> {
        if (result instanceof ControllerState2) failures.add((ControllerState2) result);
    };

    @Before
    public void setUp() {
        cloud = AppHost.resetCloudState();
        AppHost.firebase();
        HistoryLogger.reset();
        AppHost.splashDone();
        service = AppHost.bindAppService();
        // observeForever needs no lifecycle owner, which is why tearDown has to remove the
        // observer explicitly.
        AppService.events.observeForever(caller);
    }

    @After
    public void tearDown() {
        // the next test, of any class, starts as a fresh install
        AppService.events.removeObserver(caller);
        // Restores the static flag that one test turns off; left false, it would gate every later
        // operation, in this class or any other.
        AppFlags.operationsEnabled = true;
        AppHost.resetCloudState();
    }

    /**
     * Polls for up to 10 seconds and fails with a message if nothing arrives; any later failures
     * stay in the list unchecked.
     */
    private ControllerState2 awaitFailure() {
        assertTrue("no failure reached the caller", AppHost.waitUntil(() -> !failures.isEmpty(), 10000));
        return failures.get(0);
    }

    @Test
    public void unknownEmailOnForgotPasswordReachesTheCallerAsNetError() {
        service.executeAsync(20, "nobody@example.com");

        ControllerState2 failure = awaitFailure();
        assertEquals(20, failure.getOperationType());
        assertEquals(404, failure.getError().code);
        assertTrue(failure.getError().body.contains("UserNotFound"));
    }

    @Test
    public void wrongVerificationCodeReachesTheCallerAsNetError() {
        service.executeAsync(17, "noa@example.com", "Secret#2");
        // Waits until the first request has reached the cloud and opened a verification session
        // for the address.
        assertTrue(AppHost.waitUntil(() -> cloud.identity().lastSessionId("noa@example.com") != null, 10000));
        String sessionId = cloud.identity().lastSessionId("noa@example.com");
        // Picks a code that cannot match the one the cloud issued for the session: 000000, unless
        // that is the real code, then 111111.
        String wrong = cloud.verificationCode(sessionId).equals("000000") ? "111111" : "000000";

        service.executeAsync(19, sessionId, wrong);

        ControllerState2 failure = awaitFailure();
        assertEquals(19, failure.getOperationType());
        assertEquals(400, failure.getError().code);
        // A rejected verification must leave no user behind in the identity store.
        assertEquals(null, cloud.identity().user("noa@example.com"));
    }

    @Test
    public void userDetailsWithoutSignInAreRefused() {
        cloud.identity().addUser("ruth@example.com", "Secret#1", "Ruth Grower");
        AppHost.storeAccount("Ruth", "ruth@example.com");

        service.executeAsync(23);

        ControllerState2 failure = awaitFailure();
        assertEquals(23, failure.getOperationType());
        assertEquals(401, failure.getError().code);
        // The stored account keeps its name after the 401, so the refusal did not overwrite local
        // data.
        assertEquals("Ruth", AccountModel.load().getFullName());
    }

    @Test
    public void withoutAnAccountTheSyncCallsNoClient() {
        // Baseline taken before the sync, so only a call the sync itself makes would raise the
        // count.
        long clientCalls = count("POST /api/Clients/StoreClient");
        service.executeAsync(25);
        // operations run one at a time: once the next one reaches the cloud, the sync is over
        service.executeAsync(15, "gate@example.com");

        // Waiting on the second operation's request is the signal that the first has finished.
        assertTrue(AppHost.waitUntil(() -> cloud.requests().stream().anyMatch(r -> r.contains("gate@example.com")), 10000));
        assertEquals(clientCalls, count("POST /api/Clients/StoreClient"));
        assertTrue(failures.isEmpty());
    }

    @Test
    public void withOperationsOffTheCallerGetsError888AndNothingIsSent() {
        AppFlags.operationsEnabled = false;
        service.executeAsync(15, "off@example.com");

        ControllerState2 failure = awaitFailure();
        assertEquals(15, failure.getOperationType());
        assertEquals(888, failure.getError().code);
        // No request mentions the address, so the gate stopped the operation before anything was
        // sent.
        assertFalse(cloud.requests().stream().anyMatch(r -> r.contains("off@example.com")));
    }

    @Test
    public void aSecondFlushUploadSendsOnlyWhatTheCloudDoesNotHave() {
        AppHost.storeAccount("Dana Field", "dana.rules@example.com");
        SiteModel site = AppHost.addSite("North field", "ADI-P-AA05", "SN100600");
        long controllerLists = count("POST /api/Clients/StoreClientControllers");
        service.executeAsync(25);
        // Waits for both the site's cloud id and a new controller-list upload, so the site is
        // fully registered before any log is fed.
        assertTrue(AppHost.waitUntil(() -> SiteManager.getInstance().getSite(site.getUuid()).cloudId.length() > 0
                && count("POST /api/Clients/StoreClientControllers") > controllerLists, 10000));
        SiteManager.getInstance().setActiveSite(SiteManager.getInstance().getSite(site.getUuid()));
        // Record time in seconds, two minutes back; the second record is 60 seconds after it.
        int now = (int) (System.currentTimeMillis() / 1000) - 120;

        long uploads = count("POST /api/Data/AddFlushes");
        HistoryLogger.getInstance().appendBytes(CloudSyncTest.record(now, 1, 7, 40, 10, 300));
        // The record must be stored as a HistoryPOCO row before the upload operation runs, or
        // there would be nothing to send.
        assertTrue(AppHost.waitUntil(() -> flushesStored() == 1, 5000));
        service.executeAsync(4);
        assertTrue(AppHost.waitUntil(() -> count("POST /api/Data/AddFlushes") == uploads + 1, 10000));

        HistoryLogger.getInstance().appendBytes(CloudSyncTest.record(now + 60, 2, 8, 45, 12, 310));
        assertTrue(AppHost.waitUntil(() -> flushesStored() == 2, 5000));
        service.executeAsync(4);
        // Exactly one more AddFlushes request for the second record.
        assertTrue(AppHost.waitUntil(() -> count("POST /api/Data/AddFlushes") == uploads + 2, 10000));
        String cloudId = SiteManager.getInstance().getSite(site.getUuid()).cloudId;
        // The cloud holds two flushes for this controller, not three, so the second upload did not
        // resend the first record.
        assertEquals(2, cloud.api().flushes().stream().filter(f -> cloudId.equals(f.get("controllerId").getAsString())).count());
    }

    @Test
    public void withoutALocationFixTheControllerKeepsItsStoredPosition() {
        AppHost.storeAccount("Dana Field", "dana.place@example.com");
        SiteModel site = AppHost.addSite("North field", "ADI-P-AA06", "SN100700");
        site.lat = 31.5;
        site.lon = 35.2;
        SiteManager.getInstance().updateSite(site);
        SiteManager.getInstance().setActiveSite(SiteManager.getInstance().getSite(site.getUuid()));

        // no location permission: the fetcher answers without a fix
        service.executeAsync(2);

        assertTrue(AppHost.waitUntil(() -> SiteManager.getInstance().getSite(site.getUuid()).cloudId.length() > 0, 10000));
        JsonObject controller = cloud.api().controller(SiteManager.getInstance().getSite(site.getUuid()).cloudId);
        assertEquals(31.5, controller.get("lat").getAsDouble(), 1e-6);
        assertEquals(35.2, controller.get("lon").getAsDouble(), 1e-6);
        assertEquals("ONLINE", controller.get("status").getAsString());
    }

    /**
     * Counts exact matches only; a request with a query string or different method is not counted.
     */
    private long count(String request) {
        return cloud.requests().stream().filter(request::equals).count();
    }

    private static long flushesStored() {
        // Row count of the HistoryPOCO table through Sugar ORM, i.e. the flush records stored
        // locally.
        return com.orm.SugarRecord.count(com.garraro.adi.db.pocos.HistoryPOCO.class);
    }
}
