package com.garraro.adi.tech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.ble2.AdiController;
import app.commands.AccessType;
import app.commands.ControllerOpCode;
import app.parser.Mapper;
import app.properties.BaseProperty;
import app.request.ControllerRequest;
import app.request.ControllerState2;
import com.garraro.adi.AppHost;
import com.garraro.adi.MyApp;
import com.garraro.adi.R;
import com.garraro.adi.logic.controllers.ControllerManager;
import com.garraro.adi.logic.controllers.enums.ControllerType;
import com.garraro.adi.logic.controllers.models.ControllerModel;
import com.garraro.adi.logic.parameters.enums.FilterModel;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.sites.models.SiteModel;
import com.garraro.adi.ui.activities.DataSourcePickerActivity;
import com.garraro.adi.ui.activities.settings.MainSettingsActivity;
import com.garraro.adi.ui.activities.settings.technician.TechPasswordActivity;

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
        ActivityController<MainSettingsActivity> settings = AppHost.openSettings(toDashboard);
        TechPasswordActivity pin = AppHost.open(settings.get(), R.id.sr_action_tech_settings, TechPasswordActivity.class);
        settings.pause().stop();
        return pin;
    }

    /** The right code typed: the technician list the code screen opens, once loaded from the controller. */
    static <T extends FragmentActivity> ActivityController<T> technicianList(TechPasswordActivity pin, Class<T> list) {
        type(pin, "1234");
        ActivityController<T> screen = AppHost.follow(pin, list);
        assertTrue(AppHost.runUntil(() -> AppHost.dialog(screen.get(), "AdiSpinnerAnimDialog") == null, 40000));
        return screen;
    }

    /** The app-wide technician session and link type left as a fresh start finds them. */
    static void noTechnicianState() {
        MyApp.resetSession();
        AdiController.selectAdiType(0);
    }

    /** Types the digits on the screen's keypad. */
    static void type(Activity screen, String digits) {
        RecyclerView keys = AppHost.laidOut((RecyclerView) screen.findViewById(R.id.rv_keyboard));
        for (char c : digits.toCharArray()) {
            int position = c == '0' ? 10 : c - '1';
            keys.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
    }

    /** Taps the keypad key at the position (9 backspace, 11 clear). */
    static void key(Activity screen, int position) {
        RecyclerView keys = AppHost.laidOut((RecyclerView) screen.findViewById(R.id.rv_keyboard));
        keys.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The list's row that shows the title (laid out, scrolled to). */
    static View row(RecyclerView rows, String title) {
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            rows.scrollToPosition(i);
            AppHost.laidOut(rows);
            RecyclerView.ViewHolder holder = rows.findViewHolderForAdapterPosition(i);
            String texts = holder == null ? "" : AppHost.texts(holder.itemView);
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
        Activity picker = AppHost.follow(screen, DataSourcePickerActivity.class).get();
        RecyclerView items = picker.findViewById(R.id.rv_list_items);
        View row = row(items, item);
        assertTrue(item + " not offered", row != null);
        row.performClick();
        AppHost.runUntil(picker::isFinishing, 2000);
        shadowOf(screen).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Taps the value field of a value-picker control. */
    static void tapValue(View pickerControl) {
        pickerControl.findViewById(R.id.v_left_value).performClick();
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
        AppHost.setField(AppHost.link(), "requestEncoder", AdiController.getInstance().createPrimaryAdapter());
        return controller;
    }

    /** The requests the app hands to the link from now on (recorded as the link's encoder gets them). */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static List<ControllerRequest> recordLink() {
        List<ControllerRequest> sent = new CopyOnWriteArrayList<>();
        Mapper encoder = (Mapper) AppHost.field(AppHost.link(), "requestEncoder");
        AppHost.setField(AppHost.link(), "requestEncoder", (Mapper) request -> {
            sent.add((ControllerRequest) request);
            return encoder.apply(request);
        });
        return sent;
    }

    /** The parameters written (SET) among the requests, by their config names. */
    static List<String> written(List<ControllerRequest> sent) {
        return parameters(sent, AccessType.SET);
    }

    /** The parameters read (GET) among the requests, by their config names. */
    static List<String> read(List<ControllerRequest> sent) {
        return parameters(sent, AccessType.GET);
    }

    private static List<String> parameters(List<ControllerRequest> sent, AccessType access) {
        List<String> names = new ArrayList<>();
        for (ControllerRequest request : sent) {
            if (request instanceof BaseProperty && ((BaseProperty) request).getAccessType() == access) {
                names.add(((BaseProperty) request).getProperty().name());
            }
        }
        return names;
    }

    /**
     * The I/O screen reads the controller again while it shows (every 5 s), stops once paused and,
     * shown again with the link kept, reads every 5 s again (one loop); it is left paused.
     */
    static void pollsWhileShown(ActivityController<?> io, List<ControllerRequest> sent) {
        int reads = read(sent).size();
        assertTrue("no new read while the screen shows", AppHost.runUntil(() -> read(sent).size() > reads, 8000));
        io.pause();
        AppHost.runUntil(() -> false, 3000); // a read in flight sends its last requests
        int paused = read(sent).size();
        AppHost.idleFor(11000);
        AppHost.runUntil(() -> false, 300);
        assertEquals(paused, read(sent).size());

        io.resume();
        AppHost.waitUntil(() -> false, 1000); // the first read on return, the clock held
        int round = read(sent).size() - paused;
        assertTrue("no read once shown again", round > 0);
        for (int i = 1; i <= 2; i++) {
            AppHost.idleFor(5000);
            AppHost.waitUntil(() -> false, 1000);
            assertEquals(paused + round * (i + 1), read(sent).size());
        }
        // left again, so no round of this screen runs on into the next test's link
        io.pause();
        AppHost.runUntil(() -> false, 3000);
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
}
