/*
 * Application object that sets up logging, the Sugar ORM database, the BLE library and error and
 * analytics reporting at startup, and holds app-wide static state: the current activity, session
 * counters, a cached display density and a permission flag. Activities report their start and stop
 * through onActivityStarted and onActivityStopped, and delayed checks after each compare the two
 * counts to switch BleController between foreground and background. Static helpers cover unit
 * conversion, JSON with a fixed date format and build-flavor checks.
 */
package com.garraro.adi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.orm.SchemaGenerator;
import com.orm.SugarApp;
import com.orm.SugarContext;
import com.orm.SugarDb;

import adip.model.BleController;

import config.AppFlags;

import app.ble2.BleLibraryFactory;

import util.LogContextHolder;
import app.attrs.BuildInfo;
import app.log.Logger;
import app.logging.MainThreadLogger;

import reporting.ErrorReporter;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import simulator.Simulator;

import androidx.multidex.MultiDex;

import analytics.Analytics;

public class MyApp extends SugarApp {

    private static MyApp instance;
    private static Context appContext;
    /**
     * Set by setCurrentActivity and onActivityStarted and not cleared when an activity stops.
     */
    private static AppCompatActivity currentActivity;

    public static int sessionCounter;
    public static boolean sessionActive;

    private static float densityScale;

    private static boolean permissionRequested = false;

    public static AppCompatActivity getCurrentActivity() {
        return currentActivity;
    }

    public static Context getAppContext() {
        return appContext;
    }

    private boolean isForeground = true;
    private int startedActivities = 0;
    private int stoppedActivities = 0;

    public static void resetSession() {
        MyApp.sessionActive = false;
        MyApp.sessionCounter = 0;
    }

    public static float pxToDp(float px) {
        return px / getDensity();
    }

    public static float dimenToDp(int res) {
        return MyApp.getInstance().getResources().getDimension(res) / MyApp.getDensity();
    }

    /**
     * The scale is densityDpi / 160, e.g. 480 dpi gives 3.0, so pxToDp(300) returns 100; the value
     * is computed once and cached while nonzero.
     */
    private static float getDensity() {
        if (MyApp.densityScale == 0) {
            MyApp.densityScale = MyApp.getInstance().getResources().getDisplayMetrics().densityDpi / 160.0f;
        }
        return MyApp.densityScale;
    }

    /**
     * Returns the object set in onCreate; only when called before that does it construct a bare
     * MyApp with no base context attached.
     */
    public static MyApp getInstance() {
        if (MyApp.instance == null) {
            Logger.logInfo("sharedInstance = new MyApp()");
            MyApp.instance = new MyApp();
        }

        return MyApp.instance;
    }

    /**
     * Dates are written and parsed in this literal pattern with a trailing Z; the builder sets no
     * time zone.
     */
    public static Gson createDateFormat() {
        return new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").create();
    }

    /**
     * True only for the string adip, so isNetafimFlavor, and the five methods that return its
     * value, give false.
     */
    public static boolean isFlavor(String flavor) {
        return "adip".equals(flavor);
    }

    public static boolean isPartnerFlavor() {
        return isNetafimFlavor();
    }

    public static boolean isOemFlavor() {
        return isNetafimFlavor();
    }

    public static boolean isAlternateFlavor() {
        return isNetafimFlavor();
    }

    public static boolean isAlternateBranding() {
        return isNetafimFlavor();
    }

    public static boolean isRestrictedBuild() {
        return isNetafimFlavor();
    }

    public static boolean isBrand(String brand) {
        return isFlavor(brand);
    }

    public static boolean isProduction() {
        return !BuildInfo.DEBUG;
    }

    public static Context getCurrentContext() {
        return currentActivity != null ? currentActivity : appContext;
    }

    public static android.content.res.Resources getAppResources() {
        return getInstance().getResources();
    }

    public static Gson jsonConverter() {
        return createDateFormat();
    }

    public void register(Object subscriber) {
        MainThreadLogger.getInstance().logMessage(subscriber);
    }

    public void unregister(Object subscriber) {
        MainThreadLogger.getInstance().logInfo(subscriber);
    }

    public static boolean isNetafimFlavor() {
        return isFlavor("netafim");
    }

    public static boolean isPermissionRequested() {
        return permissionRequested;
    }

    public static void openUrl(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            Log.d("com.garraro.adi", "error: " + e.getMessage());
        }
    }

    /**
     * Ends the session but keeps a counter that has reached 7, so the next updateSession turns the
     * session back on; below 7 the count restarts from 0.
     */
    public static void resetFlags() {
        MyApp.sessionActive = false;

        if (MyApp.sessionCounter < 7) {
            MyApp.sessionCounter = 0;
        }
    }

    public static void setCurrentActivity(AppCompatActivity activity) {
        MyApp.currentActivity = activity;
    }

    public static void setPermissionRequested(boolean state) {
        Log.d("com.garraro.adi", ">>>> PermissionRequestInvoke STATE: " + state + " <<<<");
        MyApp.permissionRequested = state;
    }

    /**
     * The session counts as active once sessionCounter reaches 7.
     */
    public static void updateSession() {
        MyApp.sessionActive = MyApp.sessionCounter >= 7;
    }

    @Override
    protected void attachBaseContext(Context base) {
        Logger.logInfo("attachBaseContext");
        super.attachBaseContext(base);
        // Installed right after super so classes in secondary dex files can load on older Android
        // versions before onCreate runs.
        MultiDex.install(this);
    }

    /**
     * Compares counts rather than tracking a single activity: 2 starts and 1 stop keep the app in
     * the foreground, while 2 and 2 move it to the background. The flag changes only on a
     * transition.
     */
    public void updateForegroundState() {
        if (this.stoppedActivities >= this.startedActivities && this.isForeground) {
            this.isForeground = false;
        } else if (this.startedActivities > this.stoppedActivities && !this.isForeground) {
            this.isForeground = true;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Logger.logInfo("onCreate");
        // Replaces any bare instance getInstance built earlier, so resources requested through
        // getInstance come from this object from here on.
        MyApp.instance = this;
        MyApp.appContext = this.getApplicationContext();

        LogContextHolder.init(appContext);

        // Sugar must be initialised before the schema is created at the end of this method.
        SugarContext.init(this);

        if (AppFlags.simulatorMode) {
            BleLibraryFactory.useSimulator();
        } else {
            BleLibraryFactory.getInstance(); //< To initialize the library
        }

        // An analytics setup failure is logged and startup continues.
        try {
            if (!Simulator.debugEnabled) {
                Analytics.init(this);
            }
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }

        ErrorReporter.init(this, "YOUR_ERROR_REPORTER_APP_KEY", false);
        new SchemaGenerator(this).createDatabase(new SugarDb(this).getDB());
    }

    private void onEnterBackground() {
        this.updateForegroundState();
        if (!this.isForeground) {
            BleController.getInstance().setAppState(BleController.AppState.BACKGROUND);
            Logger.logErrorMessage("I AM IN BACKGROUND");
        }
    }

    private void onEnterForeground() {
        this.updateForegroundState();
        if (this.isForeground) {
            BleController.getInstance().setAppState(BleController.AppState.FOREGROUND);
            Logger.logErrorMessage("I AM IN FOREGROUND");
        }
    }

    public void onActivityStopped(AppCompatActivity activity) {
        this.stoppedActivities++;
        // The one second delay lets the next activity's start, checked after 500 ms, be counted
        // first, so moving between activities does not flip the app to background. The Handler
        // binds to the calling thread's Looper.
        new android.os.Handler().postDelayed(this::onEnterBackground, 1000);
    }

    public void onActivityStarted(AppCompatActivity activity) {
        this.startedActivities++;
        MyApp.currentActivity = activity;

        new android.os.Handler().postDelayed(this::onEnterForeground, 500);
    }

}
