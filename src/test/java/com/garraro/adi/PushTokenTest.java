package com.garraro.adi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garraro.adi.fcm.AdiFirebaseMessagingService;
import com.garraro.adi.models.AccountModel;
import com.garraro.adi.network.objects.UserLoginData;
import com.garraro.adi.ui.activities.AppStartActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import app.attrs.AppPreferences;
import cloudserver.CloudServer;

/**
 * J9: a refreshed push token is synced to the cloud by the open screen. Rules: a first token is only
 * stored, a changed one also deletes the old; logged out, the token waits for the next sync.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTokenTest {

    private CloudServer cloud;
    private AdiFirebaseMessagingService fcm;

    @Before
    public void setUp() {
        cloud = AppHost.resetCloudState();
        AppHost.firebase();
        AccountModel account = AppHost.storeAccount("Dana Field", "dana@example.com");
        account.setId("client-token-1");
        account.save();
        fcm = Robolectric.buildService(AdiFirebaseMessagingService.class).create().get();
    }

    @After
    public void tearDown() {
        // the stored account and tokens live in singletons that outlive the test
        AppHost.resetCloudState();
    }

    /** Signed in as the sign-in operation leaves it, with the splash open (it observes AppService). */
    private void signedInWithTheAppOpen() {
        UserLoginData.instance().setLoginData("dana@example.com", "Secret#123");
        UserLoginData.instance().setTokens("access-1", "refresh-1");
        AppHost.launch();
        AppHost.idle();
    }

    @Test
    public void aNewTokenIsSyncedAndAChangedOneReplacesIt() {
        signedInWithTheAppOpen();
        long deletesBefore = deletes();
        String first = "token-old-" + System.nanoTime();
        fcm.onNewToken(first);
        assertTrue(AppHost.waitUntil(() -> storedTokens().contains(first), 5000));
        // a first token is only stored
        assertEquals(deletesBefore, deletes());

        String second = "token-new-" + System.nanoTime();
        fcm.onNewToken(second);

        assertTrue(AppHost.waitUntil(() -> storedTokens().contains(second) && !storedTokens().contains(first), 5000));
        assertEquals(deletesBefore + 1, deletes());
    }

    @Test
    public void loggedOutTheTokenWaitsForTheNextSync() {
        AppStartActivity splash = AppHost.launch().get();
        long storesBefore = stores();
        String token = "token-later-" + System.nanoTime();

        fcm.onNewToken(token);

        AppHost.waitUntil(() -> false, 300);
        assertEquals(storesBefore, stores());
        assertEquals(token, AppPreferences.getInstance().getFcmToken());
        assertTrue(AppPreferences.getInstance().getBoolean("need_update_token", false));

        // the client request the sign-up screen sends (op 1) syncs the stored token once it succeeds
        splash.sendCommand(1);
        assertTrue(AppHost.waitUntil(() -> storedTokens().contains(token), 5000));
    }

    private List<String> storedTokens() {
        return cloud.api().pushTokens().stream().map(t -> t.get("pushToken").getAsString()).collect(Collectors.toList());
    }

    private long stores() {
        return cloud.requests().stream().filter(r -> r.equals("POST /api/PushTokens/StorePushToken")).count();
    }

    private long deletes() {
        return cloud.requests().stream().filter(r -> r.equals("DELETE /api/PushTokens/DeletePushToken")).count();
    }
}
