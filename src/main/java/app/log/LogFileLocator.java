package app.log;

import android.content.Context;

import com.garraro.adi.MyApp;

import java.io.File;

/**
 * Places the app's log
 * and CSV export files in one folder, the app's external files folder when there is one, else its
 * internal files folder.
 */
public class LogFileLocator {

    private static LogFileLocator instance;

    public static LogFileLocator getInstance() {
        if (instance == null)
            instance = new LogFileLocator();
        return instance;
    }

    private File getFolder() {
        Context context = Logger.appContext != null ? Logger.appContext : MyApp.getAppContext();
        File folder = context.getExternalFilesDir(null);
        if (folder == null)
            folder = context.getFilesDir();
        if (!folder.exists())
            folder.mkdirs();
        return folder;
    }

    public File createLogFile(String fileName) {
        return new File(getFolder(), fileName);
    }

    public String resolvePath(String fileName) {
        return createLogFile(fileName).getPath();
    }
}
