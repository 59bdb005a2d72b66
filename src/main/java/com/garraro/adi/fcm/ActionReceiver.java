/*
 * Handles a tap on a push notification: it clears the app's notifications, opens AppStartActivity
 * in a new task, then broadcasts ACTION_CLOSE_SYSTEM_DIALOGS to close system dialogs such as the
 * notification shade. The foreground check decides only whether the launch intent carries the
 * NOTIFICATION_CLICK_ACTION action.
 */
package com.garraro.adi.fcm;

import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.garraro.adi.ui.activities.AppStartActivity;

import java.util.List;

public class ActionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d("tester", "onReceive: ");
        launchAppFromNotification(context);
        context.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    public void launchAppFromNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
        // Both branches target AppStartActivity with FLAG_ACTIVITY_NEW_TASK; only the background
        // branch sets the action string, so only a launch while the app is not in front carries an
        // action.
        Intent activityIntent;
        if(isAppForeground(context)){
            activityIntent= new Intent(context, AppStartActivity.class);
            // Also from the foreground: without it, starting from the receiver context throws.
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            activityIntent = new Intent(context, AppStartActivity.class);
            activityIntent.setAction("NOTIFICATION_CLICK_ACTION");
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(activityIntent);
    }

    /**
     * True only when a running process named after this package has importance 100, the foreground
     * level; a missing ActivityManager or a null process list counts as not foreground.
     */
    private boolean isAppForeground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        final String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == 100
                    && appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }

}
