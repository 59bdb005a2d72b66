/*
 * Reports wake-lock events by starting a stats logging service with a WakeLockEvent attached as an
 * intent extra. logEvent forwards to logEventAt with a final argument of 0. logEventAt first
 * checks the enabled flag, logs an error for an empty key, and sends an event only for types 7, 8,
 * 10 and 11. Each event is stamped with wall-clock and elapsed-realtime time, device state and
 * battery percentage. Package names equal to the GMS package are replaced by null through
 * WakeLockUtils before sending.
 */
package app.wakelock;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import app.platform.ProcessInfo;

import com.google.android.gms.common.stats.WakeLockEvent;

import java.util.List;

public class WakeLockTracker {

    private static boolean initialized;
    private static Boolean enabledCache;
    private static WakeLockTracker instance = new WakeLockTracker();

    public static WakeLockTracker getInstance() {
        return instance;
    }

    /**
     * Exceptions from startService are logged with Log.wtf and not rethrown, so a failed send
     * never reaches the caller.
     */
    private static void sendEvent(Context context, WakeLockEvent wakeLockEvent2) {
        try {
            context.startService(new Intent().setComponent(StatsLogging.SERVICE_COMPONENT).putExtra("com.google.android.gms.common.stats.EXTRA_LOG_EVENT", wakeLockEvent2));
        } catch (Exception e) {
            Log.wtf("WakeLockTracker", e);
        }
    }

    /**
     * Fills the cache on the first call, and the value it stores there is FALSE.
     */
    private static boolean isEnabled() {
        if (enabledCache == null) {
            enabledCache = Boolean.FALSE;
        }
        return enabledCache.booleanValue();
    }

    public void logEvent(Context context, String str, int i, String str2, String str3, String str4, int i2, List<String> list) {
        logEventAt(context, str, i, str2, str3, str4, i2, list, 0);
    }

    public void logEventAt(Context context, String str, int i, String str2, String str3, String str4, int i2, List<String> list, long j) {
        if (!isEnabled()) {
            return;
        }
        if (TextUtils.isEmpty(str)) {
            // Reached when str is null or empty; for null, valueOf yields "null", which is
            // appended to the message, while an empty value takes the bare-message branch.
            String valueOf = String.valueOf(str);
            Log.e("WakeLockTracker", valueOf.length() != 0 ? "missing wakeLock key. ".concat(valueOf) : new String("missing wakeLock key. "));
        } else if (7 == i || 8 == i || 10 == i || 11 == i) {
            // Only these event types are reported
            sendEvent(context, new WakeLockEvent(System.currentTimeMillis(), i, str2, i2, WakeLockUtils.filterGmsPackages(list), str, SystemClock.elapsedRealtime(), ProcessInfo.getDeviceState(context), str3, WakeLockUtils.filterGmsPackage(context.getPackageName()), ProcessInfo.getBatteryPercentage(context), j, str4, false));
        }
    }
}
