package com.garraro.adi.tech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import app.commands.ControllerOpCode;
import app.request.ControllerRequest;
import com.garraro.adi.AppHost;
import com.garraro.adi.R;
import com.garraro.adi.ui.activities.settings.technician.TechEditSettingsActivity;
import com.garraro.adi.ui.activities.settings.technician.TechIOSettingsActivity;
import com.garraro.adi.ui.activities.settings.technician.TechPasswordActivity;
import com.garraro.adi.ui.activities.settings.technician.TechPressureSensorRoleActivity;
import com.garraro.adi.ui.activities.settings.technician.TechSettingsActivity;
import com.garraro.adi.ui.activities.settings.technician.TechWMSettingsActivity;
import com.garraro.adi.ui.activities.settings.technician.TechnicianAdvancedActivity;

/** The technician jobs on the simulated controller (an AdiP) from the app's start: J52-J54, J58-J60. */
@RunWith(RobolectricTestRunner.class)
public class TechJobsTest {

    private TechPasswordActivity pin;

    @Before
    public void toTheTechnicianCode() {
        TechScreens.noTechnicianState();
        pin = TechScreens.openPassword();
    }

    @After
    public void leaveNoTechnicianState() {
        TechScreens.noTechnicianState();
    }

    /** The list after the right code, loaded from the controller. */
    private ActivityController<TechSettingsActivity> technicianList() {
        return TechScreens.technicianList(pin, TechSettingsActivity.class);
    }

    private static RecyclerView rows(ActivityController<TechSettingsActivity> list) {
        return list.get().findViewById(R.id.rv_select_list);
    }

    /** J52: a wrong code is refused, the right one opens the technician list of the controller's type. */
    @Test
    public void wrongCodeRefusedRightCodeOpensTechnicianList() {
        TechScreens.type(pin, "1243");
        assertNull(shadowOf(pin).peekNextStartedActivity());
        assertFalse(pin.isFinishing());

        TechScreens.type(pin, "1234");
        assertEquals(TechSettingsActivity.class.getName(), shadowOf(pin).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pin.isFinishing());
    }

    /** J53: seven taps on the hidden view show the advanced technician row, which opens its screen. */
    @Test
    public void sevenTapsUnlockAdvancedTechnician() {
        ActivityController<TechSettingsActivity> list = technicianList();
        View hidden = list.get().findViewById(R.id.hiddenView);
        for (int i = 0; i < 6; i++) {
            hidden.performClick();
        }
        assertNull(TechScreens.row(rows(list), "Advanced technician"));

        hidden.performClick();
        View advanced = TechScreens.row(rows(list), "Advanced technician");
        assertNotNull(advanced);
        advanced.performClick();
        assertEquals(TechnicianAdvancedActivity.class.getName(), shadowOf(list.get()).getNextStartedActivity().getComponent().getClassName());
    }

    /** J54: the list shows what the controller holds; an edited value is written and read back. */
    @Test
    public void editedParameterWrittenAndReadBack() {
        ActivityController<TechSettingsActivity> list = technicianList();
        assertEquals(9, AppHost.simulator().getGain());
        assertEquals("Consecutive cycles 9 cycles", AppHost.texts(TechScreens.row(rows(list), "Consecutive cycles")));

        TechScreens.row(rows(list), "Consecutive cycles").performClick();
        TechEditSettingsActivity edit = AppHost.follow(list.get(), TechEditSettingsActivity.class).get();
        AppHost.pickOnWheels(edit, edit.findViewById(R.id.v_value_picker_control), "5");
        AppHost.save(edit);
        assertTrue(AppHost.runUntil(edit::isFinishing, 5000));
        assertEquals(5, AppHost.simulator().getGain());

        // back on the list, and read again from the controller by a fresh list
        AppHost.returnTo(list, edit);
        assertEquals("Consecutive cycles 5 cycles", AppHost.texts(TechScreens.row(rows(list), "Consecutive cycles")));
        List<ControllerRequest> sent = TechScreens.recordLink();
        ActivityController<TechSettingsActivity> again = Robolectric.buildActivity(TechSettingsActivity.class, list.getIntent()).setup();
        assertTrue(AppHost.runUntil(() -> AppHost.dialog(again.get(), "AdiSpinnerAnimDialog") == null, 40000));
        assertEquals(22, TechScreens.read(sent).size());
        assertEquals("Consecutive cycles 5 cycles", AppHost.texts(TechScreens.row(rows(again), "Consecutive cycles")));
    }

    /** J58: the pressure-sensor roles are read, an aux role picked and the three roles written. */
    @Test
    public void pressureSensorRolesWritten() {
        ActivityController<TechSettingsActivity> list = technicianList();
        List<ControllerRequest> sent = TechScreens.recordLink();
        // the row opens the screen with startActivityOf (the row itself is firmware-gated, see the rules)
        TechPressureSensorRoleActivity roles = Robolectric.buildActivity(TechPressureSensorRoleActivity.class,
                new Intent(list.get(), TechPressureSensorRoleActivity.class)).setup().get();
        assertTrue(AppHost.runUntil(() -> AppHost.dialog(roles, "AdiSpinnerAnimDialog") == null, 10000));
        assertEquals(3, TechScreens.read(sent).size());

        TechScreens.pick(roles, roles.findViewById(R.id.vp_aux_role).findViewById(R.id.v_left_value), "Piston");
        AppHost.save(roles);
        assertTrue(AppHost.runUntil(roles::isFinishing, 5000));
        assertEquals(Arrays.asList("setPressureSensorPistonRole", "setPressureSensor1Role", "setPressureSensor3Role"), TechScreens.written(sent));
    }

    /** J59: the water-meter settings are read, one changed and all six written. */
    @Test
    public void waterMeterSettingsWritten() {
        ActivityController<TechSettingsActivity> list = technicianList();
        List<ControllerRequest> sent = TechScreens.recordLink();
        // the row opens the screen with startActivityOf (listed in the water_meter flavour only)
        TechWMSettingsActivity meter = Robolectric.buildActivity(TechWMSettingsActivity.class,
                new Intent(list.get(), TechWMSettingsActivity.class)).setup().get();
        assertTrue(AppHost.runUntil(() -> AppHost.dialog(meter, "AdiSpinnerAnimDialog") == null, 10000));
        assertEquals(6, TechScreens.read(sent).size());

        AppHost.flip(meter.findViewById(R.id.v_switch_state));
        AppHost.save(meter);
        assertTrue(AppHost.runUntil(meter::isFinishing, 5000));
        assertEquals(Arrays.asList("setWaterMeterState", "setWaterMeterPulseVolume", "setWaterMeterSampleIntervalInSec",
                "setWaterMeterSampleTimeInSec", "setWaterMeterSampleDpThreshold", "setWaterMeterFlushVolumeThreshold"),
                TechScreens.written(sent));
    }

    /** J60: the I/O test asks for the alerts log and drives the relay and the solenoid. */
    @Test
    public void ioTestSendsItsCommands() {
        ActivityController<TechSettingsActivity> list = technicianList();
        List<ControllerRequest> sent = TechScreens.recordLink();
        TechScreens.row(rows(list), "Inputs and outputs").performClick();
        ActivityController<TechIOSettingsActivity> screen = AppHost.follow(list.get(), TechIOSettingsActivity.class);
        TechIOSettingsActivity io = screen.get();
        assertTrue(AppHost.runUntil(() -> TechScreens.commands(sent).size() == 1, 3000));

        AppHost.flip(io.findViewById(R.id.v_switch_relay_output));
        assertTrue(AppHost.runUntil(() -> TechScreens.commands(sent).size() == 2, 3000));
        // on and off again at once: the screen's sensor reads (the simulator reports no outputs) set
        // the switches back to what the controller reports
        AppHost.flip(io.findViewById(R.id.v_switch_solenoid));
        AppHost.flip(io.findViewById(R.id.v_switch_solenoid));
        assertTrue(AppHost.runUntil(() -> TechScreens.commands(sent).size() == 4, 3000));
        assertEquals(Arrays.asList(ControllerOpCode.get_alerts_log, ControllerOpCode.open_relay,
                ControllerOpCode.open_solenoid_1, ControllerOpCode.close_solenoid_1), TechScreens.commands(sent));
        TechScreens.pollsWhileShown(screen, sent);
    }
}
