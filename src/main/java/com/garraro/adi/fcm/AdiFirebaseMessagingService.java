/*
 * Receives Firebase Cloud Messaging pushes and token refreshes. A data message's title and message
 * become a system notification when isDeviceLocked reports true; otherwise a PushReceivedEvent
 * goes to MainThreadLogger. createNotificationChannel fills the shared notificationManager field,
 * so it runs before showNotification on every message. A refreshed token is stored in
 * AppPreferences at once and, unless the user is logged out, passed to PushTokenUtils, whose
 * status messages reach AppService.events on the main thread.
 */
package com.garraro.adi.fcm;

import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import app.logging.MainThreadLogger;

import com.garraro.adi.AppService;
import com.garraro.adi.R;
import com.garraro.adi.network.objects.UserLoginData;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.log.Logger;

import app.config2.PushTokenUtils;
import app.config2.VersionUtils;

import java.util.Map;

import app.attrs.AppPreferences;

import events.PushReceivedEvent;
import events.StatusMessage;

public class AdiFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Set by createNotificationChannel on each message and used by showNotification; it is null
     * until the first message arrives.
     */
    private NotificationManager notificationManager;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.d("AdiFirebaseMessagingSrv", "From: " + remoteMessage.getFrom());

        Map<String, String> data = remoteMessage.getData();

        // A key missing from the data payload yields null, which is passed on to the notification
        // unchanged.
        String title = data.get("title");
        String message = data.get("message");

        createNotificationChannel();

        if (isDeviceLocked(getApplicationContext())) {
            showNotification(title, message);
        } else {
            MainThreadLogger.getInstance().logError(new PushReceivedEvent());
        }
    }

    @Override
    public void onNewToken(String refreshedToken) {
        super.onNewToken(refreshedToken);
        Log.d("AdiFirebaseMessagingSrv", "Refreshed token: " + refreshedToken);

        // The current token is read and stored with the true flag first, then the refreshed token
        // with false; need_update_token is set even when the sync below is skipped.
        AppPreferences.getInstance().putBoolean("need_update_token", true);
        AppPreferences.getInstance().setFcmToken(AppPreferences.getInstance().getFcmToken(), true);
        AppPreferences.getInstance().setFcmToken(refreshedToken, false);

        // Logged-out users keep the stored token and flag; no sync is attempted now.
        if (UserLoginData.instance().isLoggedOut()) {
            Logger.logInfoWithTag("AdiFirebaseMessagingSrv", "User is logged out, Sync push token later on");
            return;
        }

        PushTokenUtils.notifyIfChanged(refreshedToken, AdiFirebaseMessagingService::postStatusMessage);
    }

    private void showNotification(String title, String message) {
        Intent intent_action = new Intent(getApplicationContext(), ActionReceiver.class);
        intent_action.putExtra("action", "NOTIFICATION_CLICK_ACTION");
        // Tapping sends a broadcast to ActionReceiver rather than opening an activity directly;
        // request code 3 with FLAG_CANCEL_CURRENT replaces any earlier pending intent for the same
        // receiver intent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 3, intent_action, VersionUtils.addMutableFlag(PendingIntent.FLAG_CANCEL_CURRENT));

        // The channel id must match the one created in createNotificationChannel for the
        // notification to be posted on Android O and later.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "garraro_adi_channel")
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_LOW)
                .setSmallIcon(R.drawable.ic_notifications_black_24dp)
                .setColor(getResources().getColor(R.color.primary_bright))
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentIntent(pendingIntent)
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message));

        Notification notification = notificationBuilder.build();

            notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // A fixed id of 0 makes each new push replace the previous notification instead of
        // stacking.
        notificationManager.notify(0, notification);

    }

    private void createNotificationChannel() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

        // Channels exist only from Android O; creating one whose id already exists just updates
        // its name and description, so calling this for each message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("garraro_adi_channel", getString(R.string.garraro_notifications), NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(getString(R.string.default_garraro_notifications));
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            notificationManager.createNotificationChannel(channel);
        }
    }

    private static void postStatusMessage(String message, boolean sendAlert) {

        if (message.isEmpty()) return;
        // postValue keeps only the last value posted before the main thread runs, which would drop
        // the alert copy, so each message is set on the main thread in turn.
        Handler main = new Handler(Looper.getMainLooper());
        // The Handler runs posts in order, so the alert copy is delivered before the plain one.
        if (sendAlert) {
            main.post(() -> AppService.events.setValue(new StatusMessage(message, true)));
        }
        main.post(() -> AppService.events.setValue(new StatusMessage(message, false)));
    }

    // True when the app is not in the foreground or the keyguard is showing.
    private boolean isDeviceLocked(Context context) {
        boolean islockScreenON = false;
        ActivityManager.RunningAppProcessInfo currentInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(currentInfo);
        if (currentInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) { // 100
            islockScreenON = true;
        } else {
            // Reached only for a foreground process, so the result then follows the keyguard state
            // alone.
            KeyguardManager myKM = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            islockScreenON = myKM.inKeyguardRestrictedInputMode();
        }
        return islockScreenON;
    }
}
