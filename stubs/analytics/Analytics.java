package analytics;

import android.app.Application;
import android.util.Log;

/**
 * Stand-in for the analytics service the app starts (not available here): it only notes that it
 * was started.
 */
public class Analytics {

    public static void init(Application application) {
        Log.i("Analytics", "init " + application.getPackageName());
    }
}
