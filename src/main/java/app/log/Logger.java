/*
 * Static logging facade whose level methods all funnel into logWithPriority. Unless disabled is
 * set, that method writes to logcat at the matching priority. When appContext is set and storage
 * permission is granted, it also appends the entry to a per-day text file whose location comes
 * from LogFileLocator. Untagged methods use a fixed default tag. A newly created file is passed to
 * MediaScannerConnection.scanFile.
 */
package app.log;

import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Logger {

    // when set, nothing is logged
    public static boolean disabled;
    // needed for writing the log file; without it only logcat is used
    public static Context appContext;

    public static void logDebug(String message) {
        logDebugWithTag("com.example.app", message);
    }

    public static void logDebugWithTag(String tag, String message) {
        logWithPriority(tag, message, Log.DEBUG);
    }

    public static void logError(String message) {
        logErrorWithTag("com.example.app", message);
    }

    public static void logErrorWithTag(String tag, String message) {
        logWithPriority(tag, message, Log.ERROR);
    }

    /**
     * Before API 23, permissions are granted at install time, so true is returned without a check.
     */
    public static boolean hasPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int result = androidx.core.content.ContextCompat.checkSelfPermission(context, permission);
            return result == PackageManager.PERMISSION_GRANTED;
        }

        return true;
    }

    public static boolean hasStoragePermission(Context context) {
        return hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    public static void logInfo(String message) {
        logInfoWithTag("com.example.app", message);
    }

    public static void logInfoWithTag(String tag, String message) {

        logWithPriority(tag, message, Log.INFO);
    }

    /**
     * The file name is app_logger_ followed by today's date in yyyy_MM_dd, so every entry of one
     * day goes to the same file. If formatting throws, the name uses the epoch millis of today's
     * midnight instead.
     */
    public static void logToFile(String tag, String message) {
        DateFormat dateFmtForFilename = new SimpleDateFormat("yyyy_MM_dd", Locale.ENGLISH);
        DateFormat dateFmt = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.ENGLISH);

        try {
            Calendar calNow = Calendar.getInstance();
            // Zeroing the time fields keeps the fallback name identical for the whole day.
            calNow.set(Calendar.HOUR_OF_DAY, 0);
            calNow.set(Calendar.MINUTE, 0);
            calNow.set(Calendar.SECOND, 0);
            calNow.set(Calendar.MILLISECOND, 0);

            String actualDate;
            try {
                actualDate = dateFmtForFilename.format(calNow.getTime());
            } catch (Exception e) {
                actualDate = String.valueOf(calNow.getTimeInMillis());
            }

            String filename = String.format("app_logger_%s.txt", actualDate);


            File file = LogFileLocator.getInstance().createLogFile(filename);

            // If creation fails, the stack trace is printed and the append below still tries to
            // open the file.
            if (!file.exists()) {

                try {
                    file.createNewFile();
                    MediaScannerConnection.scanFile(appContext, new String[]{file.toString()}, null, null);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            Calendar calActual = Calendar.getInstance();

            String dateTime = "";

            try {
                dateTime = dateFmt.format(calActual.getTime()) + ":";
            } catch (Exception e) {
                // the entry is written without a timestamp
            }

            // Append mode adds to the day's file, and try-with-resources closes the writer. Each
            // entry is a timestamp line, the tag, " ~~ " plus the message, and a separator line.
            try (BufferedWriter output = new BufferedWriter(new FileWriter(file, true))) {
                if (!dateTime.isEmpty()) {
                    output.append(dateTime);
                    output.newLine();
                }
                output.append(tag);
                output.newLine();
                output.append(" ~~ ").append(message);
                output.newLine();
                output.append("~~~~~~~~~~~~~~~~~~");
                output.newLine();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            // file logging failures are ignored
        }
    }

    public static void logVerbose(String message) {
        logVerboseWithTag("com.example.app", message);
    }

    public static void logVerboseWithTag(String tag, String message) {

        logWithPriority(tag, message, Log.VERBOSE);
    }

    public static void logWarn(String message) {
        logWarnWithTag("com.example.app", message);
    }

    public static void logWarnWithTag(String tag, String message) {

        logWithPriority(tag, message, Log.WARN);
    }

    public static void logErrorMessage(String message) {
        logWithLevel(message, Log.ERROR);
    }

    public static void logWithLevel(String message, int level) {

        logWithPriority("com.example.app", message, level);
    }

    public static void logWithPriority(String tag, String message, int level) {

        // When disabled is set, both logcat and the file are skipped.
        if (disabled) return;

        switch (level) {
            case Log.VERBOSE:
                Log.v(tag, message);
                break;

            case Log.DEBUG:
                Log.d(tag, message);
                break;

            case Log.INFO:
                Log.i(tag, message);
                break;

            case Log.WARN:
                Log.w(tag, message);
                break;

            case Log.ERROR:
                Log.e(tag, message);
                break;

            // ASSERT, like any unlisted level, prints nothing to logcat but still reaches the file
            // write below.
            case Log.ASSERT:
                break;
        }

        // The permission is checked again on every call, so a grant made later takes effect
        // without restarting.
        if(appContext != null && hasStoragePermission(appContext)) logToFile(tag, message);

    }

}
