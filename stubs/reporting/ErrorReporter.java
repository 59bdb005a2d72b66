package reporting;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the crash-reporting service the app reports to (not available here). It keeps the
 * service's calls working: init does nothing, log writes the line to logcat.
 */
public class ErrorReporter {

    public static void init(Context context, String key, boolean enabled) {
    }

    public static void log(String tag, String message) {
        Log.e(tag, message);
    }
}
