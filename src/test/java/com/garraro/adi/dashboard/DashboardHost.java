package com.garraro.adi.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import adip.model.AlertsManager;
import adip.model.HistoryLogger;
import adip.model.WaterMeterLogger;
import com.garraro.adi.AppHost;
import com.garraro.adi.enums.ControllerState;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.ui.activities.MainDashboardActivity;

/** The dashboard as the user reaches it: from the app's start with the simulated controller connected. */
final class DashboardHost {

    /** Screens a test opened; closed after it, so none stays registered on the app's event bus. */
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private DashboardHost() {
    }

    static <T extends android.app.Activity> ActivityController<T> track(ActivityController<T> screen) {
        opened.add(screen);
        return screen;
    }

    /** Closes the screens the test opened (paused, stopped, destroyed, as leaving them does). */
    static void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<?> screen = opened.get(i);
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        opened.clear();
        AppHost.idle();
    }

    /**
     * The app's start, the simulated controller connected and loaded, then the dashboard the
     * controller list opens (the taps that add the simulated controller present it in range).
     */
    static ActivityController<MainDashboardActivity> open() {
        return open(true);
    }

    static ActivityController<MainDashboardActivity> open(boolean inRange) {
        // the logs' singletons of an earlier test (their writer threads and callbacks) dropped, as
        // leaving a dashboard drops them
        AlertsManager.reset();
        HistoryLogger.reset();
        WaterMeterLogger.reset();
        Intent toDashboard = AppHost.connectSimulatedController();
        if (!inRange) {
            // heard no more: the state the list's reset leaves a controller in (Bluetooth off)
            SiteManager.getInstance().getActiveController().state = ControllerState.OFFLINE;
        }
        ActivityController<MainDashboardActivity> dashboard =
                track(Robolectric.buildActivity(MainDashboardActivity.class, toDashboard).setup());
        AppHost.idle();
        return dashboard;
    }

    /** Taps a date label of a date range control and picks the day in the date picker it opens. */
    static void pickDate(View dateLabel, java.util.Calendar day) {
        dateLabel.performClick();
        AppHost.idle();
        com.wdullaer.materialdatetimepicker.date.DatePickerDialog picker =
                (com.wdullaer.materialdatetimepicker.date.DatePickerDialog) com.garraro.adi.MyApp.getCurrentActivity()
                        .getSupportFragmentManager().findFragmentByTag("DatePickerDialog");
        picker.onDayOfMonthSelected(day.get(java.util.Calendar.YEAR), day.get(java.util.Calendar.MONTH),
                day.get(java.util.Calendar.DAY_OF_MONTH));
        int ok = picker.getResources().getIdentifier("mdtp_ok", "id", RuntimeEnvironment.getApplication().getPackageName());
        picker.requireView().findViewById(ok).performClick();
        AppHost.idle();
    }

    /** Taps a bottom menu tab (rb_1 .. rb_6). */
    static void tab(MainDashboardActivity dashboard, int tabId) {
        dashboard.findViewById(tabId).performClick();
        AppHost.idle();
    }

    static <T extends Fragment> T page(MainDashboardActivity dashboard, Class<T> type) {
        for (Fragment fragment : dashboard.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " page");
    }

    /** The details (enum) of the dialogs shown in the manager, in the order they were added. */
    static List<Serializable> dialogs(FragmentManager manager) {
        List<Serializable> shown = new ArrayList<>();
        for (Fragment fragment : manager.getFragments()) {
            Bundle args = fragment.getArguments();
            if (args == null) {
                continue;
            }
            for (String key : new String[]{"ok_dialog_details", "yes_no_dialog_details"}) {
                if (args.getSerializable(key) != null) {
                    shown.add(args.getSerializable(key));
                }
            }
        }
        return shown;
    }

    static String text(android.app.Activity screen, int rowId, int textId) {
        return text(screen.getWindow().getDecorView(), rowId, textId);
    }

    static String text(View root, int rowId, int textId) {
        return ((TextView) root.findViewById(rowId).findViewById(textId)).getText().toString();
    }
}
