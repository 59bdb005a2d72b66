package com.garraro.adi.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import adip.model.BleController;
import com.aigestudio.wheelpicker.WheelPicker;
import com.garraro.adi.AppHost;
import com.garraro.adi.R;
import com.garraro.adi.ui.activities.MainDashboardActivity;
import com.garraro.adi.ui.activities.settings.MainSettingsActivity;
import simulator.Simulator;

/** What the user does on the settings screens, for the settings tests. */
final class SettingsScreens {

    private SettingsScreens() {
    }

    /** From the app's start: the simulated controller connected, dashboard, its checkmark, settings loaded. */
    static ActivityController<MainSettingsActivity> openSettings() {
        enableButterKnifeClicks();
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
        return settings;
    }

    /**
     * ButterKnife's click listeners ignore clicks until a runnable they post to the main looper
     * ran; a test that ended before that left them off for the next tests in this JVM.
     */
    static void enableButterKnifeClicks() {
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The toolbar's right icon (the checkmark on the editing screens). */
    static void save(Activity screen) {
        screen.findViewById(R.id.toolbar).findViewById(R.id.right_iv_back_action).performClick();
    }

    /** Taps a row and starts the screen it asked for with that very intent. */
    static <T extends Activity> T open(Activity from, int rowId, Class<T> screen) {
        from.findViewById(rowId).performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** Hands the screen's result back to the settings screen, as the system does when it finishes. */
    static void returnTo(ActivityController<MainSettingsActivity> settings, Activity finished) {
        settings.pause();
        shadowOf(settings.get()).receiveResult(finished.getIntent(),
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        settings.resume();
    }

    /** A tap on an on/off switch control (its track). */
    static void flip(View switchControl) {
        switchControl.findViewById(R.id.v_switch_container).performClick();
    }

    /** Saves and waits until the screen finished or showed the write's error. */
    static void saveAndWait(FragmentActivity screen) {
        save(screen);
        assertTrue(AppHost.runUntil(() -> screen.isFinishing() || dialog(screen, "AdiErrorPopupDialog") != null, 10000));
    }

    static DialogFragment dialog(FragmentActivity screen, String tag) {
        Fragment f = screen.getSupportFragmentManager().findFragmentByTag(tag);
        return f instanceof DialogFragment && f.isAdded() ? (DialogFragment) f : null;
    }

    /** All the texts of a view, in order, e.g. a settings row: [title, right value, extra]. */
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

    /** Opens the value picker of a picker control, turns its wheels to the items and confirms. */
    static void pick(FragmentActivity screen, int pickerControlId, String... items) {
        screen.findViewById(pickerControlId).findViewById(R.id.v_left_value).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View picker = dialog(screen, "AdiValuePickerDialog").getView();
        turnTo(picker.findViewById(R.id.start_hour), items[0]);
        if (items.length > 1) {
            turnTo(picker.findViewById(R.id.start_minute), items[1]);
        }
        picker.findViewById(R.id.ib_dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a button of the dialog shown under the tag. */
    static void tap(FragmentActivity screen, String dialogTag, int buttonId) {
        shadowOf(Looper.getMainLooper()).idle();
        dialog(screen, dialogTag).getView().findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the wheel with a finger until the item shows in the middle. */
    static void turnTo(WheelPicker wheel, String item) {
        int target = wheel.getData().indexOf(item);
        assertTrue(item + " not on the wheel " + wheel.getData(), target >= 0);
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 500, 0));
        float y = 500;
        float step = target > wheel.getCurrentItemPosition() ? -2 : 2;
        for (int moves = 0; wheel.getCurrentItemPosition() != target; moves++) {
            assertTrue("the wheel did not turn to " + item, moves < 20000);
            y += step;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, y, 0));
    }

    /** The simulated controller's state, held by the link the app opened. */
    static Simulator simulator() {
        Object model = field(BleController.getInstance(), "connectionHelper");
        Object link = field(model, "connection");
        return (Simulator) field(link, "simulator");
    }

    private static Object field(Object owner, String name) {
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
