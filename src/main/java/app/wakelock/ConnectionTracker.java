/*
 * Wraps service binding behind a lazily created, process-wide singleton. bind and bindIfAllowed
 * refuse an explicit intent whose target package is stopped and otherwise hand it to
 * Context.bindService; unbind passes straight through to unbindService.
 */
package app.wakelock;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import java.util.Collections;
import java.util.List;

import app.platform.StoppedPackages;

public class ConnectionTracker {

    /**
     * All four name lists alias the same immutable empty list, so any attempt to add to one throws
     * UnsupportedOperationException.
     */
    private final List<String> emptyNames = Collections.EMPTY_LIST;
    private final List<String> names = emptyNames;
    private final List<String> cachedNames = names;
    private static volatile ConnectionTracker instance;
    private final List<String> pendingNames = cachedNames;
    private static final Object lock = new Object();

    private ConnectionTracker() {
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check under the lock stops two racing threads from each creating
     * one.
     */
    public static ConnectionTracker getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) instance = new ConnectionTracker();
            }
        }
        return instance;
    }

    public boolean bind(Context context, Intent intent, ServiceConnection serviceConnection, int i) {
        return bindIfAllowed(context, context.getClass().getName(), intent, serviceConnection, i);
    }

    @SuppressLint({"UntrackedBindService"})
    public void unbind(Context context, ServiceConnection serviceConnection) {
        context.unbindService(serviceConnection);
    }

    /**
     * Only an intent naming a component is checked; an implicit intent goes straight to
     * bindService. The result is false on refusal, otherwise whatever bindService reports.
     */
    public final boolean bindIfAllowed(Context context, String str, Intent intent, ServiceConnection serviceConnection, int i) {
        ComponentName component = intent.getComponent();
        // Only explicit intents are checked against stopped packages
        if (component != null && StoppedPackages.isPackageStopped(context, component.getPackageName())) {
            Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
            return false;
        } else {
            return context.bindService(intent, serviceConnection, i);
        }
    }
}
