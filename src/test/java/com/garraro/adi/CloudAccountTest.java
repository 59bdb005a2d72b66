/*
 * Exercises the cloud identity operations end to end against the in-process CloudServer. Each test
 * seeds users on that server, calls AppService.executeAsync with an operation number and its
 * string parameters, and then either waits on the Listener for the event the operation posts or
 * polls AppPreferences for stored tokens. Sign-up and password reset carry the session id from one
 * event into the next call, and read the mailed code back from the server.
 */
package com.garraro.adi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import app.attrs.AppPreferences;
import app.logging.MainThreadLogger;
import cloudserver.CloudServer;
import com.garraro.adi.models.AccountModel;
import com.garraro.adi.network.NetworkClient;
import com.garraro.adi.network.objects.UserLoginData;
import com.garraro.adi.network.requests.b2c.CheckUserExistsRequest;
import com.garraro.adi.network.responses.AResponse;
import events.CheckUserExistsEvent;
import events.PasswordRecoveryEvent;
import events.SessionEvent;
import events.SignUpCompletionEvent;
import events.UserDetailsEvent;

/**
 * J18-J22, the cloud identity operations. No screen of the tree calls them, so the test is their
 * caller: it binds AppService after the app's start, runs each operation as the dispatch does
 * (executeAsync with the params the switch reads) and listens on the app's bus for what it posts.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudAccountTest {

    private CloudServer cloud;
    private AppService service;
    private final Listener listener = new Listener();

    /** Stands where a sign-in screen would: on the app's bus. */
    public static class Listener {
        /**
         * The list is written by whichever thread the bus delivers on and read by the polling test
         * thread, hence the copy-on-write list.
         */
        final List<Object> received = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onExists(CheckUserExistsEvent e) {
            received.add(e);
        }

        @Subscribe
        public void onSession(SessionEvent e) {
            received.add(e);
        }

        @Subscribe
        public void onSignUp(SignUpCompletionEvent e) {
            received.add(e);
        }

        @Subscribe
        public void onRecovery(PasswordRecoveryEvent e) {
            received.add(e);
        }

        @Subscribe
        public void onDetails(UserDetailsEvent e) {
            received.add(e);
        }

        <T> T await(Class<T> type) {
            // Polls for up to 10 s for an event of the type. It then clears everything received,
            // so a later await of the same type waits for a new post. In j20 the second
            // SignUpCompletionEvent await would otherwise return the first one at once.
            AppHost.waitUntil(() -> last(type) != null, 10000);
            T event = last(type);
            assertNotNull("no " + type.getSimpleName() + " posted", event);
            received.clear();
            return event;
        }

        <T> T last(Class<T> type) {
            // Scans from the end so the newest matching event wins. It returns null when none
            // matches, and await turns that into a failing assertion.
            for (int i = received.size() - 1; i >= 0; i--) {
                if (type.isInstance(received.get(i))) return type.cast(received.get(i));
            }
            return null;
        }
    }

    @Before
    public void setUp() {
        // The returned CloudServer is the backend the tests seed users on and read results back
        // from.
        cloud = AppHost.resetCloudState();
        AppHost.firebase();
        AppHost.splashDone();
        service = AppHost.bindAppService();
        MainThreadLogger.getInstance().logMessage(listener);
    }

    @After
    public void tearDown() {
        // the next test, of any class, starts as a fresh install
        MainThreadLogger.getInstance().logInfo(listener);
        AppHost.resetCloudState();
    }

    @Test
    public void j18_checkWhetherAnEmailIsRegistered() {
        cloud.identity().addUser("ruth@example.com", "Secret#1", "Ruth Grower");

        // Operation 15 takes only the email and answers with a CheckUserExistsEvent that echoes
        // it.
        service.executeAsync(15, "ruth@example.com");

        CheckUserExistsEvent answer = listener.await(CheckUserExistsEvent.class);
        assertEquals("ruth@example.com", answer.getEmail());
        assertTrue(answer.isExists());
    }

    @Test
    public void j19_signInStoresTheTokensForLaterCalls() {
        cloud.identity().addUser("ruth@example.com", "Secret#1", "Ruth Grower");
        cloud.identity().setCurrentUser("ruth@example.com");

        service.executeAsync(16, "ruth@example.com", "Secret#1", "false");

        // The sign-in result is observed through preferences: the test polls until the access
        // token is stored, then checks that the in-memory UserLoginData holds the same token.
        assertTrue(AppHost.waitUntil(() -> !AppPreferences.getInstance().getAccessToken().isEmpty(), 10000));
        assertEquals(AppPreferences.getInstance().getAccessToken(), UserLoginData.instance().accessToken);
        assertEquals("ruth@example.com", AppPreferences.getInstance().getApiUserEmail());
        assertFalse(UserLoginData.instance().isLoggedOut());
    }

    @Test
    public void j20_signUpVerifyTheMailedCodeAndComplete() {
        service.executeAsync(17, "noa@example.com", "Secret#2");
        // Sign-up answers with a session id, and each later step of the flow is keyed by it.
        String sessionId = listener.await(SessionEvent.class).getSessionId();

        // cloud.verificationCode reads back the code the server mailed for that session, in place
        // of the user reading their mail.
        service.executeAsync(19, sessionId, cloud.verificationCode(sessionId));
        assertTrue(listener.await(SignUpCompletionEvent.class).isSuccess());
        assertEquals("Secret#2", cloud.identity().user("noa@example.com").get("password").getAsString());

        // Operation 18 takes only the session id and must also end in a successful
        // SignUpCompletionEvent.
        service.executeAsync(18, sessionId);
        assertTrue(listener.await(SignUpCompletionEvent.class).isSuccess());
    }

    @Test
    public void j21_forgotPasswordThenResetWithTheMailedCode() {
        cloud.identity().addUser("ruth@example.com", "Secret#1", "Ruth Grower");

        service.executeAsync(20, "ruth@example.com");
        String sessionId = listener.await(SessionEvent.class).getSessionId();
        // Reset needs the session id, the mailed code and the new password. The stored password on
        // the server then changes from Secret#1 to Renewed#3.
        service.executeAsync(21, sessionId, cloud.verificationCode(sessionId), "Renewed#3");

        assertTrue(listener.await(PasswordRecoveryEvent.class).isComplete());
        assertEquals("Renewed#3", cloud.identity().user("ruth@example.com").get("password").getAsString());
    }

    @Test
    public void j22_fetchAndPushTheUserDetails() {
        cloud.identity().addUser("ruth@example.com", "Secret#1", "Ruth Grower");
        cloud.identity().setCurrentUser("ruth@example.com");
        AppHost.storeAccount("Ruth", "ruth@example.com");
        service.executeAsync(16, "ruth@example.com", "Secret#1", "false");
        assertTrue(AppHost.waitUntil(() -> !AppPreferences.getInstance().getAccessToken().isEmpty(), 10000));

        // Operation 23 pulls the server record into the local AccountModel, replacing the stored
        // name Ruth with Ruth Grower.
        service.executeAsync(23);
        assertTrue(listener.await(UserDetailsEvent.class).isSuccessful());
        assertEquals("Ruth Grower", AccountModel.load().getFullName());

        AccountModel account = AccountModel.load();
        account.setCompany("Green Rows");
        account.save();
        // Operation 24 pushes the locally saved account, so the company set above must appear on
        // the server record.
        service.executeAsync(24);
        listener.await(UserDetailsEvent.class);
        JsonObject user = cloud.identity().user("ruth@example.com");
        assertEquals("Green Rows", user.get("company").getAsString());
    }

    @Test
    public void twoCallsInFlightEachGetTheirOwnAnswer() {
        List<AResponse> first = new CopyOnWriteArrayList<>();
        List<AResponse> second = new CopyOnWriteArrayList<>();

        NetworkClient.instance().call(new CheckUserExistsRequest("ruth@example.com"), first::add);
        NetworkClient.instance().call(new CheckUserExistsRequest("noa@example.com"), second::add);

        // Waiting for two answers in total, then finding one in each list, shows that neither
        // callback got the other's response or was called twice.
        assertTrue(AppHost.waitUntil(() -> first.size() + second.size() == 2, 10000));
        assertEquals(1, first.size());
        assertEquals(1, second.size());
    }

    @Test
    public void pushedDetailsKeepTheCountryCodeOnATurkishDevice() {
        cloud.identity().addUser("ruth@example.com", "Secret#1", "Ruth Grower");
        cloud.identity().setCurrentUser("ruth@example.com");
        AppHost.storeAccount("Ruth", "ruth@example.com");
        service.executeAsync(16, "ruth@example.com", "Secret#1", "false");
        assertTrue(AppHost.waitUntil(() -> !AppPreferences.getInstance().getAccessToken().isEmpty(), 10000));
        AccountModel account = AccountModel.load();
        account.setCountryCode("il");
        account.save();

        Locale deviceLocale = Locale.getDefault();
        // Under the Turkish locale, a locale-sensitive upper-casing turns i into dotted İ, so il
        // would reach the server as İL rather than IL.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            service.executeAsync(24);
            listener.await(UserDetailsEvent.class);
        } finally {
            // The locale is restored in finally so that a failed await does not leave it changed
            // for later tests.
            Locale.setDefault(deviceLocale);
        }
        assertEquals("IL", cloud.identity().user("ruth@example.com").get("country").getAsString());
    }
}
