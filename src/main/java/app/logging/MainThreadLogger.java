/*
 * Routes error and info logging through BaseLogger on the main thread. Calls made there log at
 * once, while calls from other threads are posted to a Handler on the main looper and run later in
 * post order.
 */
package app.logging;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.logcore.BaseLogger;

public class MainThreadLogger extends BaseLogger {

    /**
     * Created on the first getInstance call and shared afterwards.
     */
    private static MainThreadLogger instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static MainThreadLogger getInstance() {
        if (instance == null) {
            instance = new MainThreadLogger();
        }
        return instance;
    }

    @Override
    public void logError(final Object message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            // Only the direct call catches exceptions, writing them to Log.e; the posted call runs
            // without that catch.
            try {
                super.logError(message);
            } catch (Exception e) {
                Log.e("Error", String.valueOf(e.getMessage()), e);
            }
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    MainThreadLogger.super.logError(message);
                }
            });
        }
    }

    @Override
    public void logInfo(final Object message) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            super.logInfo(message);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    MainThreadLogger.super.logInfo(message);
                }
            });
        }
    }

    @Override
    public void logMessage(final Object message) {
        // Runs on the calling thread.
        super.logMessage(message);
    }
}
