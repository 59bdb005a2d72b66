package com.garraro.adi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import cloudserver.CloudServer;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import adip.model.LocationFetcher;
import app.attrs.AppPreferences;
import com.garraro.adi.logic.controllers.ControllerManager;
import com.garraro.adi.logic.parameters.enums.FilterModel;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.sites.models.SiteModel;
import com.garraro.adi.models.AccountModel;
import com.garraro.adi.network.NetworkManager;
import com.garraro.adi.network.objects.UserLoginData;
import com.garraro.adi.network.NetworkUtils;
import com.garraro.adi.ui.activities.AppStartActivity;
import config.AppFlags;

/**
 * The host's part for the tests: the cloud stand-in started once and the app's server addresses
 * pointed at it; screens started as the phone would start them.
 */
public final class AppHost {

    private static CloudServer server;
    private static ServiceController<AppService> appService;

    private AppHost() {
    }

    /** Starts the cloud stand-in once per JVM and points the app at it (no connectivity probe). */
    public static CloudServer cloud() {
        if (server == null) {
            try {
                server = CloudServer.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty(NetworkUtils.SERVER_BASE_PROPERTY, server.baseUrl());
        }
        AppFlags.offlineMode = true;
        return server;
    }

    /** A signed-up user as the sign-up screen stores it. */
    public static AccountModel storeAccount(String fullName, String email) {
        AccountModel account = new AccountModel();
        account.setFullName(fullName);
        account.setEmail(email);
        account.setCompany("None");
        account.setAllowPrivacyPolicy(true);
        account.save();
        return account;
    }

    /**
     * Plays the system's part for AppService: creates it once and hands its binder to the screens
     * that bind it.
     */
    public static ServiceController<AppService> service() {
        Application app = RuntimeEnvironment.getApplication();
        if (appService == null || appService.get().getApplication() != app) {
            cloud();
            appService = Robolectric.buildService(AppService.class).create();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AppService.class),
                    appService.get().onBind(new Intent(app, AppService.class)));
        }
        return appService;
    }

    /**
     * Launches the app's start screen, with Firebase set up as a phone's start does; the service it
     * starts gets its start command.
     */
    public static ActivityController<AppStartActivity> launch() {
        firebase();
        ServiceController<AppService> service = service();
        ActivityController<AppStartActivity> start = Robolectric.buildActivity(AppStartActivity.class).setup();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        service.withIntent(started).startCommand(0, 1);
        return start;
    }

    /** Runs the main looper (and lets background threads post to it) until the condition holds. */
    public static boolean waitUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** The screen the activity asked to start next, or null. */
    public static String nextScreen(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /**
     * Cloud tests: the stand-in running, and the app's singletons that outlive a test (stored
     * account and tokens, active site, the network queue with its registered services, the
     * location fetcher bound to an earlier application, the bus and AppService's results stream
     * that earlier screens still listen on) set back to a fresh start.
     */
    public static CloudServer resetCloudState() {
        CloudServer server = cloud();
        // preferences last: the next use binds them to the application then running
        SiteManager.getInstance().clear();
        UserLoginData.instance().resetInMemoryFields();
        AppPreferences.getInstance().clear();
        clearStatic(NetworkManager.class, "instance");
        clearStatic(LocationFetcher.class, "instance");
        // screens of earlier tests are never stopped: a fresh bus and results stream keep them out
        clearStatic(org.greenrobot.eventbus.EventBus.class, "defaultInstance");
        AppService.events = new com.garraro.adi.network.objects.SingleLiveData<>();
        return server;
    }

    /**
     * After a cloud test: the active site, the stored account and tokens dropped with the
     * preferences singleton, so the next test (of any class) starts as a fresh install.
     */
    public static void leaveCloudState() {
        SiteManager.getInstance().clear();
        UserLoginData.instance().resetInMemoryFields();
        AppPreferences.getInstance().clear();
    }

    /** A site saved as the site set-up screens save it (step 1 builds the controller, step 2 stores). */
    public static SiteModel addSite(String name, String bleIdentifier, String serialNumber) {
        SiteModel site = new SiteModel(name);
        site.controllers.add(ControllerManager.buildController(bleIdentifier, FilterModel.sigma_pro, serialNumber, ""));
        SiteManager.getInstance().setActiveSite(site);
        return SiteManager.getInstance().addAndGet(site);
    }

    /** AppService as a screen gets it: bound through the application, once the binding is delivered. */
    public static AppService bindAppService() {
        AppService[] bound = new AppService[1];
        Application app = RuntimeEnvironment.getApplication();
        app.bindService(new Intent(app, AppService.class), new android.content.ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, android.os.IBinder binder) {
                bound[0] = ((AppService.LocalBinder) binder).getService();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        }, android.content.Context.BIND_AUTO_CREATE);
        shadowOf(Looper.getMainLooper()).idle();
        return bound[0];
    }

    private static void clearStatic(Class<?> type, String field) {
        try {
            java.lang.reflect.Field f = type.getDeclaredField(field);
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Plays the host's part for Firebase: the default FirebaseApp with plain options. Token
     * auto-init is off (stored as FirebaseMessaging.setAutoInitEnabled(false) stores it), so starting
     * Firebase fetches no token. PushTokenUtils.refreshToken (after op 25) still asks for one: with
     * no Play services it fails ("" to the callback), and Firebase Installations' server call fails
     * offline.
     */
    public static FirebaseApp firebase() {
        Application app = RuntimeEnvironment.getApplication();
        if (!FirebaseApp.getApps(app).isEmpty()
                && FirebaseApp.getInstance().getApplicationContext() == app) {
            return FirebaseApp.getInstance();
        }
        FirebaseApp.clearInstancesForTest();
        app.getSharedPreferences("com.google.firebase.messaging", 0).edit().putBoolean("auto_init", false).commit();
        return FirebaseApp.initializeApp(app, new FirebaseOptions.Builder()
                .setApplicationId("1:1000:android:0a1b2c3d").setGcmSenderId("1000")
                .setApiKey("host-test-key").setProjectId("adi-host-test").build());
    }

    /**
     * Controllers: like waitUntil, but the main looper's clock moves on too (100 ms per step), so
     * the app's delayed posts run (the simulated link connects after 3 s, the simulated scanner
     * reports after 3 s) while the simulator's replies (300 ms, pool thread) land.
     */
    public static boolean runUntil(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /**
     * Controllers: no link, no active site; the BLE controller and scanner singletons (which keep
     * the application of the test that made them) made again for this test's application.
     */
    public static void resetController() {
        adip.model.BleController.getInstance().disconnectAndReset();
        SiteManager.getInstance().clear();
        clearStatic(adip.model.BleController.class, "instance");
        clearStatic(ble.BleManager.class, "instance");
    }

    /**
     * Controllers: from the app's start to a connected, loaded simulated controller (splash ->
     * controller list -> 6 fast taps on mock_hidden -> tap "AdiP Simulator" -> connect and load);
     * returns the Intent the list sent: Robolectric.buildActivity(MainDashboardActivity.class, it).setup().
     */
    public static Intent connectSimulatedController() {
        resetController();
        if (!AccountModel.isValid()) {
            storeAccount("Sim User", "sim.user@example.com");
        }
        AppStartActivity splash = launch().get();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2600));
        Intent toList = shadowOf(splash).getNextStartedActivity();
        ActivityController<com.garraro.adi.ui.activities.SiteControllerListActivity> list =
                Robolectric.buildActivity(com.garraro.adi.ui.activities.SiteControllerListActivity.class, toList).setup();
        // the user looks at the list first: the saved sites are read (worker thread) and their
        // scan (1 s after they show) is under way
        runUntil(() -> false, 300);
        android.view.View hidden = list.get().findViewById(R.id.mock_hidden);
        androidx.recyclerview.widget.RecyclerView rows = list.get().findViewById(R.id.rv_sites_list);
        int saved = rows.getAdapter().getItemCount();
        // one tap and a reset first: the host's first-use work stays out of the timed gap; a
        // sequence the host made slow (first gap > 200 ms) is tapped again, as the user would
        hidden.performClick();
        for (int attempt = 0; attempt < 3 && rows.getAdapter().getItemCount() == saved; attempt++) {
            app.config2.ClickSequenceGuard.reset(hidden);
            for (int i = 0; i < 6; i++) {
                hidden.performClick();
            }
        }
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        rows.findViewHolderForAdapterPosition(rows.getAdapter().getItemCount() - 1).itemView.performClick();
        // other screens the list may have asked for (e.g. a permission request) are passed over
        Intent[] toDashboard = new Intent[1];
        boolean loaded = runUntil(() -> {
            Intent next;
            while (toDashboard[0] == null && (next = shadowOf(list.get()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(
                        com.garraro.adi.ui.activities.MainDashboardActivity.class.getName())) {
                    toDashboard[0] = next;
                }
            }
            return toDashboard[0] != null;
        }, 20000);
        if (!loaded) {
            throw new IllegalStateException("the simulated controller did not connect and load");
        }
        list.pause().stop();
        return toDashboard[0];
    }
}
