package com.garraro.adi.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.aigestudio.wheelpicker.WheelPicker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import adip.model.BleController;
import com.garraro.adi.AppHost;
import com.garraro.adi.R;
import com.garraro.adi.logic.parameters.ParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.ParameterUpdateValue;
import com.garraro.adi.logic.parameters.enums.FilterModel;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.ui.activities.settings.MainSettingsActivity;
import com.garraro.adi.ui.activities.settings.inners.SetFlushTimeActivity;
import com.garraro.adi.ui.activities.settings.inners.SetIntervalActivity;
import com.garraro.adi.ui.activities.settings.inners.SetPresetFlushActivity;
import simulator.Simulator;

/**
 * The rules the settings jobs rest on: the value constraints of the editors, restore defaults
 * refused for filter type none, and the refusals while the controller is not connected (the
 * dwell-time row's rule goes with J44).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest {

    private ActivityController<MainSettingsActivity> settings;
    private Simulator simulator;

    @Before
    public void openSettings() {
        settings = AppHost.openSettings(AppHost.connectSimulatedController());
        simulator = AppHost.simulator();
    }

    /** The technician's write of the filter type (the simulator reports one an ADI-P does not know). */
    private void writeFilterType(FilterModel model) {
        boolean[] written = new boolean[1];
        SiteManager.getInstance().setParameterValue(ok -> written[0] = ok, new ParameterUpdateValue<>(
                new ParameterValueObj<>(model), ParameterTypeValueConstraints.filterType));
        assertTrue(AppHost.runUntil(() -> written[0], 10000));
    }

    /** The interval wheels keep within 00:01 .. 24:00: 00:00 and 24:30 are turned back. */
    @Test
    public void intervalWheelsKeepWithinOneMinuteAndOneDay() {
        SetIntervalActivity screen = AppHost.open(settings.get(), R.id.sr_action_set_interval, SetIntervalActivity.class);
        screen.findViewById(R.id.vp_interval_control).findViewById(R.id.v_left_value).performClick();
        AppHost.idle();
        View picker = AppHost.dialog(screen, "AdiValuePickerDialog").getView();
        WheelPicker hours = picker.findViewById(R.id.start_hour);
        WheelPicker minutes = picker.findViewById(R.id.start_minute);

        AppHost.turnTo(hours, "00");
        AppHost.turnTo(minutes, "00");
        assertEquals("01", minutes.getData().get(minutes.getCurrentItemPosition()));

        AppHost.turnTo(hours, "24");
        AppHost.turnTo(minutes, "30");
        assertEquals("00", minutes.getData().get(minutes.getCurrentItemPosition()));

        picker.findViewById(R.id.ib_dialog_confirm).performClick();
        AppHost.idle();
        SettingsScreens.saveAndWait(screen);
        assertEquals(24 * 60, simulator.getPacketSize());
    }

    /**
     * A flush time below the filter type's minimum is not sent: the wheel starts at the minimum,
     * and the controller's shorter time, saved unchanged, is refused (spinner closed, screen open).
     */
    @Test
    public void flushTimeBelowTheFilterMinimumIsNotSent() {
        writeFilterType(FilterModel.sk_compact_2); // minimum 15 s; the controller holds 10 s
        SetFlushTimeActivity screen = AppHost.open(settings.get(), R.id.sr_action_set_flush_time, SetFlushTimeActivity.class);
        screen.findViewById(R.id.vp_flush_control).findViewById(R.id.v_left_value).performClick();
        AppHost.idle();
        WheelPicker seconds = AppHost.dialog(screen, "AdiValuePickerDialog").getView().findViewById(R.id.start_hour);
        assertEquals("15", seconds.getData().get(0));
        AppHost.tapInDialog(screen, "AdiValuePickerDialog", R.id.ib_dialog_cancel);

        AppHost.save(screen);
        AppHost.runUntil(() -> false, 1000);

        assertFalse(screen.isFinishing());
        assertNull(AppHost.dialog(screen, "AdiSpinnerAnimDialog"));
        assertEquals(10, simulator.getRetryCount());
        assertEquals(10, (Object) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.flushTimeLimit));
    }

    /** Restore defaults needs a known filter type: for none the user is told, nothing is written. */
    @Test
    public void restoreDefaultsIsRefusedForFilterTypeNone() {
        assertEquals(FilterModel.none, (Object) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.filterType));

        settings.get().findViewById(R.id.bt_settings_reset_defaults).performClick();
        AppHost.idle();

        assertNotNull(AppHost.dialog(settings.get(), "AdiAlertsPopupDialog"));
        assertNull(AppHost.dialog(settings.get(), "AdiTwoActionDialog"));
        assertEquals(10, simulator.getRetryCount());
    }

    /** The reset the link asks for (a site to reset) refused for filter type none leaves the controller not busy. */
    @Test
    public void resetRefusedForFilterTypeNoneLeavesTheControllerNotBusy() {
        assertEquals(FilterModel.none, SiteManager.getInstance().getActiveController().filterModel);
        Boolean[] reset = new Boolean[1];
        BleController.getInstance().resetFilterParameters(ok -> reset[0] = ok);

        assertEquals(Boolean.FALSE, reset[0]);
        assertFalse(BleController.busy);
    }

    /** With the link down (Bluetooth off) factory reset, restore defaults and a new preset are refused. */
    @Test
    public void controllerActionsAreRefusedWhileDisconnected() {
        SetPresetFlushActivity presets = AppHost.open(settings.get(), R.id.sr_action_set_daily_preset, SetPresetFlushActivity.class);
        BleController.getInstance().onBluetoothStateChanged(null, false);
        AppHost.idle();
        assertFalse(BleController.getInstance().isLinkReady());

        settings.get().findViewById(R.id.bt_settings_reset_factory).performClick();
        AppHost.tapInDialog(settings.get(), "AdiSingleActionDialog", R.id.bt_ok_ok_dialog);
        settings.get().findViewById(R.id.bt_settings_reset_defaults).performClick();
        AppHost.idle();
        assertNull(AppHost.dialog(settings.get(), "AdiTwoActionDialog"));
        assertNotNull(AppHost.dialog(settings.get(), "AdiSingleActionDialog"));

        presets.findViewById(R.id.ib_add_preset).performClick();
        AppHost.idle();
        assertNull(AppHost.dialog(presets, "AdiPresetFlushPickerDialog"));
        assertNotNull(AppHost.dialog(presets, "AdiSingleActionDialog"));
    }
}
