package com.garraro.adi.tech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import adip.model.BleController;
import com.garraro.adi.AppHost;
import com.garraro.adi.R;
import com.garraro.adi.ui.activities.MainDashboardActivity;
import com.garraro.adi.ui.activities.settings.MainSettingsActivity;
import com.garraro.adi.ui.activities.settings.technician.TechPasswordActivity;
import simulator.Simulator;

/** What the technician does on the technician screens, for the technician tests. */
final class TechScreens {

    private TechScreens() {
    }

    /** From the app's start: simulated controller connected, dashboard, settings, the technician row. */
    static TechPasswordActivity openPassword() {
        Intent toDashboard = AppHost.connectSimulatedController();
        MainDashboardActivity dashboard = Robolectric.buildActivity(MainDashboardActivity.class, toDashboard).setup().get();
        AppHost.runUntil(() -> false, 300);
        while (shadowOf(dashboard).getNextStartedActivity() != null) {
            // screens the dashboard offered on its own (firmware prompt and the like)
        }
        save(dashboard);
        Intent toSettings = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(MainSettingsActivity.class.getName(), toSettings.getComponent().getClassName());
        ActivityController<MainSettingsActivity> settings = Robolectric.buildActivity(MainSettingsActivity.class, toSettings).setup();
        assertTrue(AppHost.runUntil(() -> dialog(settings.get(), "AdiSpinnerAnimDialog") == null, 10000));
        return open(settings.get(), R.id.sr_action_tech_settings, TechPasswordActivity.class);
    }

    /** Types the digits on the screen's keypad. */
    static void type(Activity screen, String digits) {
        RecyclerView keys = screen.findViewById(R.id.rv_keyboard);
        layout(keys);
        for (char c : digits.toCharArray()) {
            int position = c == '0' ? 10 : c - '1';
            keys.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
    }

    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The list's row that shows the title (laid out, scrolled to). */
    static View row(RecyclerView rows, String title) {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            layout(rows);
            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(i);
            if (holder != null && texts(holder.itemView).startsWith(title)) {
                return holder.itemView;
            }
        }
        return null;
    }

    /** The toolbar's right icon (the checkmark on the editing screens). */
    static void save(Activity screen) {
        screen.findViewById(R.id.toolbar).findViewById(R.id.right_iv_back_action).performClick();
    }

    /** Taps a view and starts the screen it asked for with that very intent. */
    static <T extends Activity> T open(Activity from, int viewId, Class<T> screen) {
        from.findViewById(viewId).performClick();
        return next(from, screen);
    }

    static <T extends Activity> T next(Activity from, Class<T> screen) {
        return start(from, screen).get();
    }

    /** Starts the screen the activity asked for, with that very intent. */
    static <T extends Activity> ActivityController<T> start(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup();
    }

    /** Hands the finished screen's result back to the screen below, as the system does. */
    static void returnTo(ActivityController<? extends Activity> below, Activity finished) {
        below.pause();
        shadowOf(below.get()).receiveResult(finished.getIntent(),
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        below.resume();
    }

    static DialogFragment dialog(FragmentActivity screen, String tag) {
        Fragment f = screen.getSupportFragmentManager().findFragmentByTag(tag);
        return f instanceof DialogFragment && f.isAdded() ? (DialogFragment) f : null;
    }

    /** All the texts of a view, in order. */
    static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString().trim();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).length() > 0) {
            sb.append(((TextView) v).getText()).append(' ');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** The simulated controller's state, held by the link the app opened. */
    static Simulator simulator() {
        Object model = field(BleController.getInstance(), "connectionHelper");
        Object link = field(model, "connection");
        return (Simulator) field(link, "simulator");
    }

    static Object field(Object owner, String name) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(owner);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("no field " + name + " in " + owner.getClass());
    }
}
