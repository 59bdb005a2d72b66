/*
 * Drives the settings screens against the simulated controller and checks, job by job, that the
 * simulator, the value SiteManager stores and the settings row agree. Each test starts from
 * openSettings, which connects the simulator and keeps MainSettingsActivity's controller in
 * settings. Most editing tests open a row's screen, change a value, save through
 * SettingsScreens.saveAndWait and check that the screen finished. They then call returnTo so that
 * row() reads refreshed text. Writes made outside the UI go through setParameterValue with a
 * callback flag that AppHost.runUntil polls.
 */
package com.garraro.adi.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import adip.model.BleController;
import app.log.LogFileLocator;
import com.garraro.adi.AppHost;
import com.garraro.adi.R;
import com.garraro.adi.enums.BatteryLevel;
import com.garraro.adi.logic.controllers.models.ControllerModel;
import com.garraro.adi.logic.controllers.models.ScheduleEntry;
import com.garraro.adi.logic.controllers.models.ScheduleModel;
import com.garraro.adi.logic.parameters.ParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.ParameterUpdateValue;
import com.garraro.adi.logic.parameters.enums.FilterModel;
import com.garraro.adi.logic.parameters.enums.ValveMode;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.models.initial.ABaseDefault;
import com.garraro.adi.models.initial.AInitialValuesFactory;
import com.garraro.adi.ui.activities.settings.MainSettingsActivity;
import com.garraro.adi.ui.activities.settings.inners.AboutActivity;
import com.garraro.adi.ui.activities.settings.inners.ControllerBatteryStatusActivity;
import com.garraro.adi.ui.activities.settings.inners.SetControllerStateActivity;
import com.garraro.adi.ui.activities.settings.inners.SetDpPointActivity;
import com.garraro.adi.ui.activities.settings.inners.SetDwellTimeActivity;
import com.garraro.adi.ui.activities.settings.inners.SetFlushTimeActivity;
import com.garraro.adi.ui.activities.settings.inners.SetIntervalActivity;
import com.garraro.adi.ui.activities.settings.inners.SetPresetFlushActivity;
import com.garraro.adi.views.controls.ValuePickerControl;
import protocol.frame.Alarm;
import simulator.Simulator;

/** The settings jobs (J39..J51) from the app's start with the simulated controller. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private ActivityController<MainSettingsActivity> settings;
    private Simulator simulator;

    @Before
    public void openSettings() {
        // connectSimulatedController returns the dashboard Intent that openSettings starts from,
        // so every test begins with the link up.
        settings = AppHost.openSettings(AppHost.connectSimulatedController());
        // Fetched after connecting, so it is the simulator the app is linked to.
        simulator = AppHost.simulator();
    }

    private String row(int id) {
        // Gives the row's label and value as one string, such as "Interval 08:00", which is the
        // form every row assertion uses.
        return AppHost.texts(settings.get().findViewById(id));
    }

    private Object stored(com.garraro.adi.logic.parameters.ParameterTypeValueConstraint<?> constraint) {
        // Returns Object, so assertEquals(Object, Object) is chosen and an int expectation like 80
        // is boxed to Integer before equals.
        return SiteManager.getInstance().getParameterValue(constraint);
    }

    /** Opens the row's screen, turns the wheels of its picker control to the items and saves; the screen closed. */
    private <T extends FragmentActivity> T pickAndSave(int rowId, Class<T> screenClass, int pickerControlId, String... items) {
        T screen = AppHost.open(settings.get(), rowId, screenClass);
        // Items go to the wheels in order, for example "06" then "30" for hours and minutes.
        AppHost.pickOnWheels(screen, screen.findViewById(pickerControlId), items);
        SettingsScreens.saveAndWait(screen);
        // saveAndWait also returns when an error popup shows, so this line is what proves the
        // write succeeded.
        assertTrue(screen.isFinishing());
        return screen;
    }

    /** J39: the rows show what the controller holds (not the filter type's defaults). */
    @Test
    public void settingsShowTheControllersValues() {
        // The defaults the simulated controller reports, checked in both places.
        assertEquals("Controller state On", row(R.id.sr_action_device_on_off));
        // The set point is held in hundredths of a bar: 50 shows as 0.5.
        assertEquals(50, simulator.getThreshold());
        assertEquals("DP set point bar 0.5", row(R.id.sr_action_dp_set_point));
        // The interval is held in minutes: 480 / 60 = 8 hours, shown as 08:00.
        assertEquals(480, simulator.getPacketSize());
        assertEquals("Interval 08:00", row(R.id.sr_action_set_interval));
        // The flush time is held in seconds: 10 shows as "sec 10".
        assertEquals(10, simulator.getRetryCount());
        assertEquals("Flush time sec 10", row(R.id.sr_action_set_flush_time));
    }

    /** J40: the controller switched off on its screen; the simulator and the stored value follow. */
    @Test
    public void turnTheControllerOff() {
        // Precondition: the later false can only come from the switch.
        assertTrue(simulator.isConnected());
        SetControllerStateActivity screen = AppHost.open(settings.get(), R.id.sr_action_device_on_off, SetControllerStateActivity.class);
        // Toggles the switch from its current On state.
        AppHost.flip(screen.findViewById(R.id.v_switch_control));
        SettingsScreens.saveAndWait(screen);

        assertTrue(screen.isFinishing());
        assertFalse(simulator.isConnected());
        // Compared as Boolean.FALSE so the boxed stored value matches with equals.
        assertEquals(Boolean.FALSE, stored(ParameterTypeValueConstraints.controllerEnabled));
        // Brings settings back to the front so the row rebinds before it is read.
        AppHost.returnTo(settings, screen);
        assertEquals("Controller state Off", row(R.id.sr_action_device_on_off));
    }

    /** J41: a new ΔP set point picked on the wheel is written in hundredths of a bar. */
    @Test
    public void setTheDpSetPoint() {
        SetDpPointActivity screen = pickAndSave(R.id.sr_action_dp_set_point, SetDpPointActivity.class, R.id.vp_dp_control, "0.8");

        // 0.8 bar × 100 = 80 hundredths.
        assertEquals(80, simulator.getThreshold());
        // The set point write leaves the controller enabled.
        assertTrue(simulator.isEnabled());
        assertEquals(80, stored(ParameterTypeValueConstraints.dpSetPoint));
        AppHost.returnTo(settings, screen);
        assertEquals("DP set point bar 0.8", row(R.id.sr_action_dp_set_point));
    }

    /** J42: interval flushing every 6 h 30 min is written in minutes. */
    @Test
    public void setTheFlushInterval() {
        SetIntervalActivity screen = pickAndSave(R.id.sr_action_set_interval, SetIntervalActivity.class, R.id.vp_interval_control, "06", "30");

        // 6 h × 60 + 30 min = 390 minutes, in the simulator and in storage alike.
        assertEquals(390, simulator.getPacketSize());
        assertEquals(390, stored(ParameterTypeValueConstraints.interval));
        AppHost.returnTo(settings, screen);
        assertEquals("Interval 06:30", row(R.id.sr_action_set_interval));
    }

    /** J43: a new flush duration in seconds. */
    @Test
    public void setTheFlushDuration() {
        SetFlushTimeActivity screen = pickAndSave(R.id.sr_action_set_flush_time, SetFlushTimeActivity.class, R.id.vp_flush_control, "20");

        // Seconds go through unchanged: "20" becomes 20.
        assertEquals(20, simulator.getRetryCount());
        assertEquals(20, stored(ParameterTypeValueConstraints.flushTimeLimit));
        AppHost.returnTo(settings, screen);
        assertEquals("Flush time sec 20", row(R.id.sr_action_set_flush_time));
    }

    /**
     * J44: the dwell-time row shows only in debug builds: in this (release) build it stays hidden,
     * even in prime valve mode; the screen, started as the row starts it, shows the stored dwell
     * time, takes a value picked on the wheel and saves.
     */
    @Test
    public void setTheDwellTime() {
        // Hidden in the starting valve mode.
        assertEquals(View.GONE, settings.get().findViewById(R.id.sr_action_set_dwell_time).getVisibility());
        // Switches valve mode straight in SiteManager, without a controller write.
        SiteManager.getInstance().updateParameter(ParameterTypeValueConstraints.valveMode, new ParameterValueObj<>(ValveMode.Prime));
        // Pause and resume make the screen re-evaluate its rows with the new mode; the row still
        // stays hidden.
        settings.pause().resume();
        assertEquals(View.GONE, settings.get().findViewById(R.id.sr_action_set_dwell_time).getVisibility());

        // With the row hidden, the screen is started as the row would start it, with request code
        // 7.
        settings.get().startActivityForResultOf(SetDwellTimeActivity.class, 7);
        // Picks up the activity that the call above started.
        SetDwellTimeActivity screen = AppHost.follow(settings.get(), SetDwellTimeActivity.class).get();
        // The dwell screen reuses the flush control's id for its picker.
        ValuePickerControl value = screen.findViewById(R.id.vp_flush_control);
        // The picker starts at the stored dwell time, turned into text for the comparison.
        assertEquals(String.valueOf(stored(ParameterTypeValueConstraints.dwellTime)), value.getLeftTopValue());
        AppHost.pickOnWheels(screen, value, "15");
        assertEquals("15", value.getLeftTopValue());
        // a release build sends no dwell time (hidden for prime): the empty write still completes
        SettingsScreens.saveAndWait(screen);
        assertTrue(screen.isFinishing());
    }

    /** J45: a daily preset flush at 06:30 added on the picker and saved with the schedule. */
    @Test
    public void addADailyPresetFlush() {
        // Keeps the simulator's current object; saving the schedule replaces it, which
        // assertNotSame checks below.
        Alarm before = simulator.batteryInfo;
        SetPresetFlushActivity screen = AppHost.open(settings.get(), R.id.sr_action_set_daily_preset, SetPresetFlushActivity.class);
        screen.findViewById(R.id.ib_add_preset).performClick();
        // Lets the click's dialog transaction run, so the dialog can be found by its tag.
        AppHost.idle();
        View picker = AppHost.dialog(screen, "AdiPresetFlushPickerDialog").requireView();
        AppHost.turnTo(picker.findViewById(R.id.start_hour), "06");
        AppHost.turnTo(picker.findViewById(R.id.start_minute), "30");
        // Sets the new preset's state checkbox, so exactly one schedule entry ends up enabled.
        picker.findViewById(R.id.cb_dialog_preset_state).performClick();
        AppHost.tapInDialog(screen, "AdiPresetFlushPickerDialog", R.id.ib_dialog_confirm);
        SettingsScreens.saveAndWait(screen);

        assertTrue(screen.isFinishing());
        assertNotSame(before, simulator.batteryInfo);
        ScheduleModel schedule = (ScheduleModel) stored(ParameterTypeValueConstraints.scheduler);
        int enabled = 0;
        // Counts enabled entries; exactly one, the new 06:30 preset, must be on.
        for (ScheduleEntry entry : schedule.entries) {
            enabled += entry.enabled ? 1 : 0;
        }
        assertEquals(1, enabled);
        AppHost.returnTo(settings, screen);
        assertEquals("Schedule 06:30", row(R.id.sr_action_set_daily_preset));
    }

    /** J46: the battery row opens the battery screen with the level the controller reported. */
    @Test
    public void viewTheControllerBattery() {
        // The level is read before the screen opens, as the controller reported it.
        BatteryLevel level = SiteManager.getInstance().getActiveController().dashboard.batteryVoltage;
        ControllerBatteryStatusActivity screen = AppHost.open(settings.get(), R.id.sr_action_battery_status, ControllerBatteryStatusActivity.class);

        assertFalse(screen.isFinishing());
        TextView title = screen.findViewById(R.id.HTI_controller_battery_levels).findViewById(R.id.tv_header_title);
        // The header title must be the string resource that this battery level maps to.
        assertEquals(screen.getString(level.getStrTitleRes()), title.getText().toString());
    }

    /** J48: factory reset confirmed, the controller acknowledges, the user is told, the app closes. */
    @Test
    public void factoryResetTheController() {
        settings.get().findViewById(R.id.bt_settings_reset_factory).performClick();
        AppHost.tapInDialog(settings.get(), "AdiTwoActionDialog", R.id.bt_yes_dialog);
        // The acknowledgement dialog appears only after the controller answers, so this waits up
        // to 10 s.
        assertTrue(AppHost.runUntil(() -> AppHost.dialog(settings.get(), "AdiSingleActionDialog") != null, 10000));
        AppHost.tapInDialog(settings.get(), "AdiSingleActionDialog", R.id.bt_ok_ok_dialog);

        // OK closes the settings screen.
        assertTrue(AppHost.runUntil(() -> settings.get().isFinishing(), 10000));
        // After the reset, the active site reads as "NA" and the link is down.
        assertEquals("NA", app.attrs.AppPreferences.getInstance().getActiveSite().name);
        assertFalse(BleController.getInstance().isLinkReady());
    }

    /**
     * J49: restore defaults writes the filter type's default parameters to the controller (the
     * simulator reports a filter type an ADI-P does not know, so the technician's write of the
     * filter type comes first).
     */
    @Test
    public void restoreTheFilterTypesDefaults() {
        // A one-element array serves as a flag the lambda can set, since lambdas capture only
        // effectively final locals.
        boolean[] written = new boolean[1];
        SiteManager.getInstance().setParameterValue(ok -> written[0] = ok, new ParameterUpdateValue<>(
                new ParameterValueObj<>(FilterModel.sigma_pro), ParameterTypeValueConstraints.filterType));
        assertTrue(AppHost.runUntil(() -> written[0], 10000));
        // The filter type's value reaches the simulator as its range limit.
        assertEquals(FilterModel.sigma_pro.getValue(), simulator.getRangeLimit());
        // The expected defaults for this controller type and sigma_pro, taken from the same
        // factory the app uses.
        ABaseDefault defaults = AInitialValuesFactory.create(SiteManager.getInstance().getActiveController().controllerType).get(FilterModel.sigma_pro);

        settings.get().findViewById(R.id.bt_settings_reset_defaults).performClick();
        AppHost.tapInDialog(settings.get(), "AdiTwoActionDialog", R.id.bt_yes_dialog);
        // The spinner stays up while the defaults are written, so its closing marks the end, with
        // up to 15 s allowed.
        assertTrue(AppHost.runUntil(() -> AppHost.dialog(settings.get(), "AdiSpinnerAnimDialog") == null, 15000));

        assertEquals(defaults.getFlushTimeInSeconds(), simulator.getRetryCount());
        // Defaults give the interval in hours while the simulator holds minutes, hence × 60.
        assertEquals(defaults.getIntervalInHours() * 60, simulator.getPacketSize());
        assertEquals(defaults.getFlushTimeInSeconds(), stored(ParameterTypeValueConstraints.flushTimeLimit));
        assertEquals("Flush time sec " + defaults.getFlushTimeInSeconds(), row(R.id.sr_action_set_flush_time));
    }

    /**
     * J50: after a flush-time change the export writes the six CSV files from the stored data and
     * offers them to an e-mail app.
     */
    @Test
    public void exportTheDataAsCsvFiles() throws Exception {
        boolean[] written = new boolean[1];
        SiteManager.getInstance().setParameterValue(ok -> written[0] = ok, new ParameterUpdateValue<>(
                new ParameterValueObj<>(20), ParameterTypeValueConstraints.flushTimeLimit));
        // Waits for the flush-time write to be acknowledged, so the export sees 20.
        assertTrue(AppHost.runUntil(() -> written[0], 10000));
        // Grants the media permission to the application before the export button is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);

        settings.get().findViewById(R.id.bt_settings_export_data).performClick();

        // Each CSV file name ends with the controller's serial number.
        String serial = SiteManager.getInstance().getActiveController().serialNumber;
        assertTrue(csv("System ID-" + serial).contains("Device ID," + simulator.getAddress() + ","));
        assertTrue(csv("Parameter setup-" + serial).contains("Flush time,20,sec"));
        String audit = csv("Parameter setup audit-" + serial);
        // (?s) lets . span lines, and \R requires a line break right after ",20 sec" on the audit
        // line that names Flush time.
        assertTrue(audit, audit.matches("(?s).*,Flush time,.*,20 sec\\R.*"));
        for (String file : new String[]{"Flush events-", "Alarm events-", "Water meter events-"}) {
            // These three event files only need to exist; their content is not checked.
            assertTrue(file, new File(LogFileLocator.getInstance().resolvePath(file + serial)).isFile());
        }
        // The export ends by starting a chooser that wraps the real send Intent.
        Intent chooser = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(5, files.size()); // the water meter file goes only in the water_meter flavor
        // Files are shared through the app's provider authority, with System ID first.
        assertEquals("com.garraro.adi.provider", files.get(0).getAuthority());
        assertEquals("System ID-" + serial, files.get(0).getLastPathSegment());
    }

    private static String csv(String name) throws java.io.IOException {
        // Reads the whole file at the path LogFileLocator gives; the bytes are decoded with the
        // platform default charset.
        return new String(Files.readAllBytes(new File(LogFileLocator.getInstance().resolvePath(name)).toPath()));
    }

    /** J51: About lists the controller id, the app version and the firmware versions. */
    @Test
    public void aboutShowsTheVersions() {
        ControllerModel controller = SiteManager.getInstance().getActiveController();
        AboutActivity about = AppHost.open(settings.get(), R.id.sr_action_about, AboutActivity.class);
        RecyclerView list = about.findViewById(R.id.rv_about_list);
        // Without a measure and layout pass the RecyclerView creates no child views, and texts()
        // would find nothing.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);

        String shown = AppHost.texts(list);
        // The version fields are built with the same displayVersion calls the app uses, so only
        // the order and labels are tested.
        assertTrue(shown, shown.startsWith("Device ID " + simulator.getAddress() + " App version 2.13 Firmware "
                + controller.displayVersion(308) + " Hardware " + controller.displayVersion(309)
                + " Bootloader " + controller.displayVersion(310) + " Controller date "));
        // With no update downloaded, the last row shows N/A.
        assertTrue(shown, shown.endsWith("Last downloaded update N/A"));
    }
}
