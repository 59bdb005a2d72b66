package com.garraro.adi.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import com.garraro.adi.AppHost;
import com.garraro.adi.R;
import com.garraro.adi.ui.activities.DataSourcePickerActivity;
import com.garraro.adi.views.ValidatorEditText;

/** What the user does on the account and menu screens, for the tests of this package. */
final class AccountScreens {

    /** How long a test waits for the cloud stand-in's answer to reach the app (the machine may be busy). */
    static final long CLOUD_MS = 15000;

    private AccountScreens() {
    }

    /**
     * Before each test: the app's singletons that outlive a test set back (stored account, active
     * site, network queue with the services registered on it, bus), AppService created for the
     * screens that bind it.
     */
    static void reset() {
        AppHost.resetCloudState();
        AppHost.service();
        clicksEnabled();
    }

    /**
     * The debounced click listeners share one static switch that a posted runnable turns back on;
     * a test that ended before its looper ran that runnable leaves every later click dropped.
     */
    private static void clicksEnabled() {
        try {
            java.lang.reflect.Field enabled = app.binding.DebouncedClickListener.class.getDeclaredField("clickEnabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** After each test: the next test (of any class) starts as a fresh install. */
    static void leave() {
        idle();
        AppHost.leaveCloudState();
    }

    /** Starts the screen the activity asked for, with that very intent. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup();
    }

    /** Taps a view and lets the debounced click listeners take clicks again. */
    static void tap(Activity screen, int viewId) {
        screen.findViewById(viewId).performClick();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity screen, int fieldId, String text) {
        ValidatorEditText field = screen.findViewById(fieldId);
        ((EditText) field.findViewById(R.id.et_input_value)).setText(text);
    }

    static String text(Activity screen, int viewId) {
        View view = screen.findViewById(viewId);
        return view instanceof ValidatorEditText ? ((ValidatorEditText) view).getText() : ((TextView) view).getText().toString();
    }

    /** A finger put down on a field (the picker fields open their picker on touch). */
    static void touch(Activity screen, int viewId) {
        long now = android.os.SystemClock.uptimeMillis();
        android.view.MotionEvent down = android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0);
        screen.findViewById(viewId).dispatchTouchEvent(down);
        down.recycle();
        idle();
    }

    /** Taps the row at the adapter position of a list. */
    static void tapRow(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * The picker the caller opened for a result: the user optionally types a search, taps a row,
     * and the picker's result goes back to the caller. Returns the picker.
     */
    static DataSourcePickerActivity pick(Activity caller, String search, int row) {
        ShadowActivity.IntentForResult opened = shadowOf(caller).getNextStartedActivityForResult();
        assertNotNull("no picker opened", opened);
        assertEquals(DataSourcePickerActivity.class.getName(), opened.intent.getComponent().getClassName());
        shadowOf(caller).getNextStartedActivity();
        DataSourcePickerActivity picker = Robolectric.buildActivity(DataSourcePickerActivity.class, opened.intent).setup().get();
        if (search != null) {
            ((EditText) picker.findViewById(R.id.et_search_filter)).setText(search);
        }
        tapRow(picker.findViewById(R.id.rv_list_items), row);
        shadowOf(caller).receiveResult(opened.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        return picker;
    }
}
