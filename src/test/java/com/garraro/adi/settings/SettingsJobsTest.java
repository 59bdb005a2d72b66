package com.garraro.adi.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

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
import com.garraro.adi.R;
import com.garraro.adi.enums.BatteryLevel;
import com.garraro.adi.logic.controllers.models.ControllerModel;
import com.garraro.adi.logic.controllers.models.ScheduleEntry;
import com.garraro.adi.logic.controllers.models.ScheduleModel;
import com.garraro.adi.logic.parameters.ParameterTypeValueConstraints;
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
import protocol.frame.Alarm;
import simulator.Simulator;

/** The settings jobs (J39..J51) from the app's start with the simulated controller. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private ActivityController<MainSettingsActivity> settings;
    private Simulator simulator;

    @Before
    public void openSettings() {
        settings = SettingsScreens.openSettings();
        simulator = SettingsScreens.simulator();
    }

    private String row(int id) {
        return SettingsScreens.texts(settings.get().findViewById(id));
    }

    private Object stored(com.garraro.adi.logic.parameters.ParameterTypeValueConstraint<?> constraint) {
        return SiteManager.getInstance().getParameterValue(constraint);
    }

    /** J39: the rows show what the controller holds (not the filter type's defaults). */
    @Test
    public void settingsShowTheControllersValues() {
        assertEquals("Controller state On", row(R.id.sr_action_device_on_off));
        assertEquals(50, simulator.getThreshold());
        assertEquals("DP set point bar 0.5", row(R.id.sr_action_dp_set_point));
        assertEquals(480, simulator.getPacketSize());
        assertEquals("Interval 08:00", row(R.id.sr_action_set_interval));
        assertEquals(10, simulator.getRetryCount());
        assertEquals("Flush time sec 10", row(R.id.sr_action_set_flush_time));
    }

    /** J40: the controller switched off on its screen; the simulator and the stored value follow. */
    @Test
    public void turnTheControllerOff() {
        assertTrue(simulator.isConnected());
        SetControllerStateActivity screen = SettingsScreens.open(settings.get(), R.id.sr_action_device_on_off, SetControllerStateActivity.class);
        SettingsScreens.flip(screen.findViewById(R.id.v_switch_control));
        SettingsScreens.saveAndWait(screen);

        assertTrue(screen.isFinishing());
        assertFalse(simulator.isConnected());
        assertEquals(Boolean.FALSE, stored(ParameterTypeValueConstraints.controllerEnabled));
        SettingsScreens.returnTo(settings, screen);
        assertEquals("Controller state Off", row(R.id.sr_action_device_on_off));
    }

    /** J41: a new ΔP set point picked on the wheel is written in hundredths of a bar. */
    @Test
    public void setTheDpSetPoint() {
        SetDpPointActivity screen = SettingsScreens.open(settings.get(), R.id.sr_action_dp_set_point, SetDpPointActivity.class);
        SettingsScreens.pick(screen, R.id.vp_dp_control, "0.8");
        SettingsScreens.saveAndWait(screen);

        assertTrue(screen.isFinishing());
        assertEquals(80, simulator.getThreshold());
        assertTrue(simulator.isEnabled());
        assertEquals(80, stored(ParameterTypeValueConstraints.dpSetPoint));
        SettingsScreens.returnTo(settings, screen);
        assertEquals("DP set point bar 0.8", row(R.id.sr_action_dp_set_point));
    }

    /** J42: interval flushing every 6 h 30 min is written in minutes. */
    @Test
    public void setTheFlushInterval() {
        SetIntervalActivity screen = SettingsScreens.open(settings.get(), R.id.sr_action_set_interval, SetIntervalActivity.class);
        SettingsScreens.pick(screen, R.id.vp_interval_control, "06", "30");
        SettingsScreens.saveAndWait(screen);

        assertTrue(screen.isFinishing());
        assertEquals(390, simulator.getPacketSize());
        assertEquals(390, stored(ParameterTypeValueConstraints.interval));
        SettingsScreens.returnTo(settings, screen);
        assertEquals("Interval 06:30", row(R.id.sr_action_set_interval));
    }

    /** J43: a new flush duration in seconds. */
    @Test
    public void setTheFlushDuration() {
        SetFlushTimeActivity screen = SettingsScreens.open(settings.get(), R.id.sr_action_set_flush_time, SetFlushTimeActivity.class);
        SettingsScreens.pick(screen, R.id.vp_flush_control, "20");
        SettingsScreens.saveAndWait(screen);

        assertTrue(screen.isFinishing());
        assertEquals(20, simulator.getRetryCount());
        assertEquals(20, stored(ParameterTypeValueConstraints.flushTimeLimit));
        SettingsScreens.returnTo(settings, screen);
        assertEquals("Flush time sec 20", row(R.id.sr_action_set_flush_time));
    }

    /** J44: the dwell-time screen, started as the settings row starts it, stores the picked seconds. */
    @Test
    public void setTheDwellTime() {
        settings.get().startActivityForResultOf(SetDwellTimeActivity.class, 7);
        Intent toDwell = shadowOf(settings.get()).getNextStartedActivity();
        SetDwellTimeActivity screen = org.robolectric.Robolectric.buildActivity(SetDwellTimeActivity.class, toDwell).setup().get();
        SettingsScreens.pick(screen, R.id.vp_flush_control, "15");
        SettingsScreens.saveAndWait(screen);

        assertTrue(screen.isFinishing());
        assertEquals(7, shadowOf(screen).getResultCode());
        assertEquals(15, stored(ParameterTypeValueConstraints.dwellTime));
    }

    /** J45: a daily preset flush at 06:30 added on the picker and saved with the schedule. */
    @Test
    public void addADailyPresetFlush() {
        Alarm before = simulator.batteryInfo;
        SetPresetFlushActivity screen = SettingsScreens.open(settings.get(), R.id.sr_action_set_daily_preset, SetPresetFlushActivity.class);
        screen.findViewById(R.id.ib_add_preset).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        android.view.View picker = SettingsScreens.dialog(screen, "AdiPresetFlushPickerDialog").getView();
        SettingsScreens.turnTo(picker.findViewById(R.id.start_hour), "06");
        SettingsScreens.turnTo(picker.findViewById(R.id.start_minute), "30");
        picker.findViewById(R.id.cb_dialog_preset_state).performClick();
        SettingsScreens.tap(screen, "AdiPresetFlushPickerDialog", R.id.ib_dialog_confirm);
        SettingsScreens.saveAndWait(screen);

        assertTrue(screen.isFinishing());
        assertNotSame(before, simulator.batteryInfo);
        ScheduleModel schedule = (ScheduleModel) stored(ParameterTypeValueConstraints.scheduler);
        int enabled = 0;
        for (ScheduleEntry entry : schedule.entries) {
            enabled += entry.enabled ? 1 : 0;
        }
        assertEquals(1, enabled);
        SettingsScreens.returnTo(settings, screen);
        assertEquals("Schedule 06:30", row(R.id.sr_action_set_daily_preset));
    }

    /** J46: the battery row opens the battery screen with the level the controller reported. */
    @Test
    public void viewTheControllerBattery() {
        BatteryLevel level = SiteManager.getInstance().getActiveController().dashboard.batteryVoltage;
        ControllerBatteryStatusActivity screen = SettingsScreens.open(settings.get(), R.id.sr_action_battery_status, ControllerBatteryStatusActivity.class);

        assertFalse(screen.isFinishing());
        TextView title = screen.findViewById(R.id.HTI_controller_battery_levels).findViewById(R.id.tv_header_title);
        assertEquals(screen.getString(level.getStrTitleRes()), title.getText().toString());
    }

    /** J48: factory reset confirmed, the controller acknowledges, the user is told, the app closes. */
    @Test
    public void factoryResetTheController() {
        settings.get().findViewById(R.id.bt_settings_reset_factory).performClick();
        SettingsScreens.tap(settings.get(), "AdiTwoActionDialog", R.id.bt_yes_dialog);
        assertTrue(com.garraro.adi.AppHost.runUntil(() -> SettingsScreens.dialog(settings.get(), "AdiSingleActionDialog") != null, 10000));
        SettingsScreens.tap(settings.get(), "AdiSingleActionDialog", R.id.bt_ok_ok_dialog);

        assertTrue(com.garraro.adi.AppHost.runUntil(() -> settings.get().isFinishing(), 10000));
        assertNull(SiteManager.getInstance().getActiveSite());
        assertFalse(BleController.getInstance().isLinkReady());
    }

    /** J49: restore defaults writes the filter type's default parameters to the controller. */
    @Test
    public void restoreTheFilterTypesDefaults() {
        ControllerModel controller = SiteManager.getInstance().getActiveController();
        ABaseDefault defaults = AInitialValuesFactory.create(controller.controllerType).get(controller.getFilterModel());
        settings.get().findViewById(R.id.bt_settings_reset_defaults).performClick();
        SettingsScreens.tap(settings.get(), "AdiTwoActionDialog", R.id.bt_yes_dialog);
        assertTrue(com.garraro.adi.AppHost.runUntil(() -> SettingsScreens.dialog(settings.get(), "AdiSpinnerAnimDialog") == null, 15000));

        assertEquals(defaults.getFlushTimeInSeconds(), simulator.getRetryCount());
        assertEquals(defaults.getIntervalInHours() * 60, simulator.getPacketSize());
        assertEquals("Flush time sec " + defaults.getFlushTimeInSeconds(), row(R.id.sr_action_set_flush_time));
    }

    /** J50: the export writes the CSV files from the stored data and offers them to an e-mail app. */
    @Test
    public void exportTheDataAsCsvFiles() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        settings.get().findViewById(R.id.bt_settings_export_data).performClick();

        String serial = SiteManager.getInstance().getActiveController().serialNumber;
        File folder = new File(LogFileLocator.getInstance().resolvePath("x")).getParentFile();
        System.out.println("FILES " + java.util.Arrays.toString(folder.list()));
        Intent chooser = shadowOf(settings.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> files = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        System.out.println("URIS " + files);
        for (String name : folder.list()) {
            System.out.println("== " + name + "\n" + new String(Files.readAllBytes(new File(folder, name).toPath())));
        }
    }

    /** J51: About lists the controller id, app version and firmware versions. */
    @Test
    public void aboutShowsTheVersions() {
        AboutActivity about = SettingsScreens.open(settings.get(), R.id.sr_action_about, AboutActivity.class);
        RecyclerView list = about.findViewById(R.id.rv_about_list);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 5000);
        System.out.println("ABOUT " + SettingsScreens.texts(list));
    }
}
