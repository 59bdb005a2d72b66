package com.garraro.adi.controllers;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.config2.ClickSequenceGuard;
import com.garraro.adi.AppHost;
import com.garraro.adi.R;
import com.garraro.adi.ui.activities.SiteControllerListActivity;

/** From the app's start to the controller list, as the user with a stored account gets there. */
final class Start {

    private Start() {
    }

    static ActivityController<SiteControllerListActivity> controllerList() {
        Activity splash = AppHost.launch().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        return Robolectric.buildActivity(SiteControllerListActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
    }

    /** The user looks at the screen a moment: its database reads (worker thread) land. */
    static void settle() {
        AppHost.runUntil(() -> false, 300);
    }

    /**
     * The hidden sequence: one tap and a reset first, so the host's first-use work (the toast's
     * classes) does not fall into the timed gap; then six taps in a row.
     */
    static void sixFastTaps(View hidden) {
        hidden.performClick();
        ClickSequenceGuard.reset(hidden);
        for (int i = 0; i < 6; i++) {
            hidden.performClick();
        }
    }

    /** The list's rows laid out on a phone-sized screen. */
    static RecyclerView rows(Activity screen) {
        RecyclerView rows = screen.findViewById(R.id.rv_sites_list);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        return rows;
    }
}
