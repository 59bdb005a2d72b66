/*
 * Checks how AdiFirebaseMessagingService handles data messages, depending on the process
 * importance set by appProcessIs and on the keyguard. In the background or behind restricted input
 * a message becomes a notification on garraro_adi_channel whose content intent is a broadcast to
 * ActionReceiver; in the foreground the main menu refetches its messages. Sending that intent runs
 * the receiver, which starts AppStartActivity in a new task, carrying the click action only when
 * the app was not in front at tap time. setUp builds the messaging service directly, so
 * onMessageReceived is called without any transport.
 */
package com.garraro.adi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.widget.TextView;

import com.garraro.adi.fcm.ActionReceiver;
import com.garraro.adi.fcm.AdiFirebaseMessagingService;
import com.garraro.adi.models.AccountModel;
import com.garraro.adi.ui.activities.AppStartActivity;
import com.garraro.adi.ui.activities.mainmenu.MainMenuActivity;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPendingIntent;

import java.util.Collections;
import java.util.List;

import cloudserver.CloudServer;

/**
 * J8: a push message becomes a notification (app in the background or behind the keyguard) or an
 * in-app event the open screens refresh on; J10: the notification's action reopens the app.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    private Application app;
    private CloudServer cloud;
    private NotificationManager notifications;
    private AdiFirebaseMessagingService fcm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        cloud = AppHost.resetCloudState();
        AppHost.firebase();
        notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        fcm = Robolectric.buildService(AdiFirebaseMessagingService.class).create().get();
    }

    @After
    public void tearDown() {
        // the stored account and tokens live in singletons that outlive the test
        AppHost.resetCloudState();
    }

    /** The app's process as the system reports it: 100 foreground, 400 cached (background). */
    private void appProcessIs(int importance) {
        // A one-entry process list makes this process the only one the ActivityManager shadow
        // reports, so its importance is what the service reads.
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo(
                app.getPackageName(), Process.myPid(), new String[]{app.getPackageName()});
        info.importance = importance;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
    }

    private static RemoteMessage dataMessage(String title, String message) {
        // A nanoTime-based id keeps message ids distinct; the message carries only the title and
        // message data fields.
        return new RemoteMessage.Builder("1000@fcm.googleapis.com")
                .setMessageId("m-" + System.nanoTime()).addData("title", title).addData("message", message).build();
    }

    @Test
    public void inBackgroundAMessageBecomesANotification() {
        appProcessIs(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);

        fcm.onMessageReceived(dataMessage("Flush alarm", "North field flushed 3 times"));

        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        Notification n = shown.get(0);
        assertEquals("garraro_adi_channel", n.getChannelId());
        assertEquals("ADI notifications", notifications.getNotificationChannel("garraro_adi_channel").getName().toString());
        assertEquals("Flush alarm", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("North field flushed 3 times", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The shadow exposes whether the pending intent is a broadcast and which component it
        // targets.
        ShadowPendingIntent action = shadowOf(n.contentIntent);
        assertTrue(action.isBroadcast());
        assertEquals(ActionReceiver.class.getName(), action.getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void inForegroundTheMainMenuRefreshesItsMessages() {
        appProcessIs(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        AccountModel account = AppHost.storeAccount("Dana Field", "dana@example.com");
        // The id sets the path of the message fetch counted in fetches.
        account.setId("client-push-1");
        account.save();
        AppHost.service();
        MainMenuActivity menu = Robolectric.buildActivity(MainMenuActivity.class).setup().get();
        TextView messages = menu.findViewById(R.id.bt_settings_messages);
        // Waits for the menu's own first fetch before the cloud gains a message, so a count of 1
        // can only come from a fetch the push triggers.
        assertTrue(AppHost.waitUntil(() -> fetches() > 0, 5000));
        // The message exists on the cloud before the push, so the refetch finds it.
        cloud.addMessage("client-push-1", "Firmware", "A new firmware is out");

        fcm.onMessageReceived(dataMessage("Firmware", "A new firmware is out"));

        assertTrue(AppHost.waitUntil(() -> messages.getText().toString().equals("Messages (1)"), 5000));
        // only AppService's own foreground notification is shown
        assertTrue(shadowOf(notifications).getAllNotifications().stream().noneMatch(n -> "garraro_adi_channel".equals(n.getChannelId())));
    }

    @Test
    public void inForegroundBehindTheKeyguardAMessageStillNotifies() {
        appProcessIs(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        // Restricted input mode stands for the keyguard being shown, which must lead to a
        // notification despite the foreground process.
        shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);

        fcm.onMessageReceived(dataMessage("Alert", "Pressure high"));

        assertEquals("Pressure high", shadowOf(notifications).getAllNotifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void theNotificationsActionReopensTheApp() throws Exception {
        appProcessIs(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        fcm.onMessageReceived(dataMessage("Flush alarm", "North field flushed"));
        Notification n = shadowOf(notifications).getAllNotifications().get(0);

        // the user taps it: the system sends the action's broadcast to the receiver it names
        n.contentIntent.send();
        // Runs the broadcast delivery so the receiver acts before the checks.
        AppHost.idle();

        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(AppStartActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("NOTIFICATION_CLICK_ACTION", opened.getAction());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The receiver also broadcasts ACTION_CLOSE_SYSTEM_DIALOGS.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(i.getAction())));
    }

    @Test
    public void tappedWithTheAppInFrontTheActionStillOpensTheStartScreen() throws Exception {
        appProcessIs(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        fcm.onMessageReceived(dataMessage("Flush alarm", "North field flushed"));
        Notification n = shadowOf(notifications).getAllNotifications().get(0);
        // Switched to foreground after the notification is posted but before the tap, so only the
        // state at tap time differs from the previous test.
        appProcessIs(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);

        n.contentIntent.send();
        AppHost.idle();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AppStartActivity.class.getName(), opened.getComponent().getClassName());
        // With the app in front, the start intent carries no action.
        assertEquals(null, opened.getAction());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    private long fetches() {
        // Counts message fetches for this client id, whatever follows it in the path.
        return cloud.requests().stream().filter(r -> r.startsWith("GET /api/Clients/Messages/client-push-1/")).count();
    }
}
