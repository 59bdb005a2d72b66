package util;

import android.content.Context;

import app.log.Logger;

/**
 * Gives the logger the application context it needs to write its log file.
 */
public class LogContextHolder {

    public static void init(Context context) {
        Logger.appContext = context;
    }
}
