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
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import adip.model.BleController;
import app.ble2.AdiController;
import app.commands.AccessType;
import app.commands.ControllerOpCode;
import app.parser.Mapper;
import app.properties.BaseProperty;
import app.request.ControllerRequest;
import app.request.ControllerState2;
import com.aigestudio.wheelpicker.WheelPicker;
import com.garraro.adi.AppHost;
import com.garraro.adi.R;
import com.garraro.adi.logic.controllers.ControllerManager;
import com.garraro.adi.logic.controllers.enums.ControllerType;
import com.garraro.adi.logic.controllers.models.ControllerModel;
import com.garraro.adi.logic.parameters.enums.FilterModel;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.sites.models.SiteModel;
import com.garraro.adi.ui.activities.DataSourcePickerActivity;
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
        return openPassword(null, null);
    }

    /** The same with the connected controller presented as the type (null: as it is, an AdiP). */
    static TechPasswordActivity openPassword(ControllerType type, FilterModel filter) {
        Intent toDashboard = AppHost.connectSimulatedController();
        if (type != null) {
            presentAs(type, filter);
        }
        ActivityController<MainDashboardActivity> dashboard = Robolectric.buildActivity(MainDashboardActivity.class, toDashboard).setup();
        AppHost.runUntil(() -> false, 300);
        while (shadowOf(dashboard.get()).getNextStartedActivity() != null) {
            // screens the dashboard offered on its own (firmware prompt and the like)
        }
        save(dashboard.get());
        Intent toSettings = shadowOf(dashboard.get()).getNextStartedActivity();
        assertEquals(MainSettingsActivity.class.getName(), toSettings.getComponent().getClassName());
        dashboard.pause().stop();
        ActivityController<MainSettingsActivity> settings = Robolectric.buildActivity(MainSettingsActivity.class, toSettings).setup();
        assertTrue(AppHost.runUntil(() -> dialog(settings.get(), "AdiSpinnerAnimDialog") == null, 10000));
        TechPasswordActivity pin = open(settings.get(), R.id.sr_action_tech_settings, TechPasswordActivity.class);
        settings.pause().stop();
        return pin;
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

    /** Taps the keypad key at the position (9 backspace, 11 clear). */
    static void key(Activity screen, int position) {
        RecyclerView keys = screen.findViewById(R.id.rv_keyboard);
        layout(keys);
        keys.findViewHolderForAdapterPosition(position).itemView.performClick();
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
            String texts = holder == null ? "" : texts(holder.itemView);
            if (texts.equals(title) || texts.startsWith(title + " ")) {
                return holder.itemView;
            }
        }
        return null;
    }

    /**
     * Taps the control that opens the data-source picker, picks the item there and hands the
     * picker's result back to the screen.
     */
    static void pick(FragmentActivity screen, View control, String item) {
        control.performClick();
        Activity picker = next(screen, DataSourcePickerActivity.class);
        RecyclerView items = picker.findViewById(R.id.rv_list_items);
        View row = row(items, item);
        assertTrue(item + " not offered", row != null);
        row.performClick();
        AppHost.runUntil(picker::isFinishing, 2000);
        shadowOf(screen).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Opens the value picker of the control, turns its first wheel to the item and confirms. */
    static void wheel(FragmentActivity screen, View control, String item) {
        control.performClick();
        AppHost.runUntil(() -> dialog(screen, "AdiValuePickerDialog") != null, 1000);
        DialogFragment picker = dialog(screen, "AdiValuePickerDialog");
        WheelPicker wheel = picker.getDialog().findViewById(R.id.start_hour);
        int position = wheel.getData().indexOf(item);
        assertTrue(item + " not on the wheel " + wheel.getData(), position >= 0);
        wheel.setSelectedItemPosition(position);
        picker.getDialog().findViewById(R.id.ib_dialog_confirm).performClick();
        AppHost.runUntil(() -> false, 100);
    }

    /** Taps a switch control where the user taps it (its track). */
    static void flip(View switchControl) {
        switchControl.findViewById(R.id.v_switch_container).performClick();
    }

    /** Taps the value field of a value-picker control. */
    static void tapValue(View pickerControl) {
        pickerControl.findViewById(R.id.v_left_value).performClick();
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
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).length() > 0) {
            sb.append(((TextView) v).getText()).append(' ');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /**
     * The connected controller presented as another type, the way the app builds and stores it:
     * the site's controller built by ControllerManager.buildController for that type and filter
     * model, made active, its parameters routed through the open link (as BleController does on
     * connect) and the link's type chosen (as ConnectionTester does from the device's variant);
     * the link's request encoder is the one the app makes for that type.
     */
    static ControllerModel presentAs(ControllerType type, FilterModel filter) {
        SiteModel site = SiteManager.getInstance().getActiveSite();
        ControllerModel linked = site.firstController();
        ControllerModel controller = ControllerManager.buildController(linked.bleIdentifier, filter,
                linked.serialNumber, linked.filterSerialNumber, type);
        controller.dashboard = linked.dashboard;
        controller.state = linked.state;
        controller.connectionDetails = linked.connectionDetails;
        site.controllers.set(0, controller);
        SiteManager.getInstance().setActiveSite(site);
        controller.setExecutorCallback(linked.getExecutorCallback());
        AdiController.selectAdiType(type == ControllerType.AdiX ? 1 : type == ControllerType.AdiXI ? 2 : type == ControllerType.AdiM ? 3 : 0);
        setField(link(), "requestEncoder", AdiController.getInstance().createPrimaryAdapter());
        return controller;
    }

    /** The requests the app hands to the link from now on (recorded as the link's encoder gets them). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<ControllerRequest> recordLink() {
        List<ControllerRequest> sent = new CopyOnWriteArrayList<>();
        Mapper encoder = (Mapper) field(link(), "requestEncoder");
        setField(link(), "requestEncoder", (Mapper) request -> {
            sent.add((ControllerRequest) request);
            return encoder.apply(request);
        });
        return sent;
    }

    /** The parameters written (SET) among the requests, by their config names. */
    static List<String> written(List<ControllerRequest> sent) {
        List<String> names = new ArrayList<>();
        for (ControllerRequest request : sent) {
            if (request instanceof BaseProperty && ((BaseProperty) request).getAccessType() == AccessType.SET) {
                names.add(((BaseProperty) request).getProperty().name());
            }
        }
        return names;
    }

    /** The parameters read (GET) among the requests, by their config names. */
    static List<String> read(List<ControllerRequest> sent) {
        List<String> names = new ArrayList<>();
        for (ControllerRequest request : sent) {
            if (request instanceof BaseProperty && ((BaseProperty) request).getAccessType() == AccessType.GET) {
                names.add(((BaseProperty) request).getProperty().name());
            }
        }
        return names;
    }

    /** The commands (op codes) among the requests. */
    static List<ControllerOpCode> commands(List<ControllerRequest> sent) {
        List<ControllerOpCode> codes = new ArrayList<>();
        for (ControllerRequest request : sent) {
            if (request instanceof ControllerState2) {
                codes.add(((ControllerState2) request).getOpCode());
            }
        }
        return codes;
    }

    private static Object link() {
        return field(field(BleController.getInstance(), "connectionHelper"), "connection");
    }

    private static void setField(Object owner, String name, Object value) {
        for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                f.set(owner, value);
                return;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalStateException("no field " + name + " in " + owner.getClass());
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
