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
import com.garraro.adi.models.AccountModel;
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

    /** Launches the app's start screen; the service it starts gets its start command. */
    public static ActivityController<AppStartActivity> launch() {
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
}
