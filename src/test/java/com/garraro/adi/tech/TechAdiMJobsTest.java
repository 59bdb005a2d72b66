/*
 * Runs the AdiM technician screens against a simulated controller and records each request the app
 * sends over the link. Before each test the app is opened to the technician password screen for an
 * AdiM with filter model m_amav. The request recorder is attached, the PIN is passed to reach the
 * settings list, and the hidden view is tapped to show the advanced rows. Tests find rows by
 * title, follow the editor each row opens, save it, and check the write names, the simulator's
 * state or the value the site manager holds. Technician state is cleared before and after each
 * test so no test sees another's session.
 */
package com.garraro.adi.tech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

import app.commands.ControllerOpCode;
import app.flush.FlushCoefficientSetting;
import app.request.ControllerRequest;
import com.garraro.adi.AppHost;
import com.garraro.adi.R;
import com.garraro.adi.logic.controllers.enums.ControllerType;
import com.garraro.adi.logic.parameters.ParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.enums.FilterModel;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.ui.activities.settings.technician.TechPasswordActivity;
import com.garraro.adi.ui.activities.settings.technician.adim.TechAdiMEditSettingsActivity;
import com.garraro.adi.ui.activities.settings.technician.adim.TechAdiMFlushPolynomialSettingsActivity;
import com.garraro.adi.ui.activities.settings.technician.adim.TechAdiMIOSettingsActivity;
import com.garraro.adi.ui.activities.settings.technician.adim.TechAdiMPressureFlushSettingsActivity;
import com.garraro.adi.ui.activities.settings.technician.adim.TechAdiMSettingsActivity;

/**
 * The AdiM technician jobs (J55, J60 for M): the connected controller presented as an AdiM
 * (m_amav, the filter model the app offers for it), from the app's start through the code.
 */
@RunWith(RobolectricTestRunner.class)
public class TechAdiMJobsTest {

    /**
     * The technician settings list each test works from, set up before every test.
     */
    private ActivityController<TechAdiMSettingsActivity> list;
    /**
     * Every request sent to the controller from the moment recording starts; tests clear it to
     * look only at the writes of one editor.
     */
    private List<ControllerRequest> sent;

    @Before
    public void toTheAdiMTechnicianList() {
        // Recording starts after the password screen opens, so the reads counted later are those
        // made for the technician list.
        TechScreens.noTechnicianState();
        TechPasswordActivity pin = TechScreens.openPassword(ControllerType.AdiM, FilterModel.m_amav);
        sent = TechScreens.recordLink();
        list = TechScreens.technicianList(pin, TechAdiMSettingsActivity.class);
        // the advanced rows (solenoid pulse, flush polynomial, pressure flush, I/O) show after the 7 taps
        for (int i = 0; i < 7; i++) {
            list.get().findViewById(R.id.hiddenView).performClick();
        }
    }

    @After
    public void leaveNoTechnicianState() {
        TechScreens.noTechnicianState();
    }

    /**
     * Finds a row of the settings list by its title text, through TechScreens.row.
     */
    private View row(String title) {
        RecyclerView rows = list.get().findViewById(R.id.rv_select_list);
        return TechScreens.row(rows, title);
    }

    /** J55: the M list shows the values read; the generic, polynomial and pressure-flush editors write. */
    @Test
    public void adiMSettingsReadAndWritten() {
        // The list's arrival should cause exactly 13 reads; a change in that count means the list
        // reads more or fewer parameters.
        assertEquals(13, TechScreens.read(sent).size());
        assertEquals("Solenoid pulse length 80 ms", AppHost.texts(row("Solenoid pulse length")));
        assertEquals("Anti-freeze flush interval 1440 min", AppHost.texts(row("Anti-freeze flush interval")));

        row("Solenoid pulse length").performClick();
        TechAdiMEditSettingsActivity edit = AppHost.follow(list.get(), TechAdiMEditSettingsActivity.class).get();
        // The pulse length is raised from the shown 80 ms to 140 on the value wheels.
        AppHost.pickOnWheels(edit, edit.findViewById(R.id.v_value_picker_control), "140");
        AppHost.save(edit);
        assertTrue(AppHost.runUntil(edit::isFinishing, 5000));
        // The test expects the simulator to report the written pulse length through getCapacity.
        assertEquals(140, AppHost.simulator().getCapacity());

        sent.clear();
        row("Flush time polynomial").performClick();
        TechAdiMFlushPolynomialSettingsActivity polynomial = AppHost.follow(list.get(), TechAdiMFlushPolynomialSettingsActivity.class).get();
        // The polynomial switch is flipped before a coefficient is edited, and the write list
        // starts with the state.
        AppHost.flip(polynomial.findViewById(R.id.v_switch_control));
        View coefficient1 = polynomial.findViewById(R.id.v_value_picker_control_2);
        TechScreens.tapValue(coefficient1);
        ((android.widget.EditText) coefficient1.findViewById(R.id.et_left_value_input)).setText("1.5");
        AppHost.save(polynomial);
        assertTrue(AppHost.runUntil(polynomial::isFinishing, 5000));
        // Saving writes the state and then all four coefficients in order, even though only one
        // was edited.
        assertEquals(Arrays.asList("setFlushTimePolynomialState", "setFlushTimePolynomialCoefficient_0",
                "setFlushTimePolynomialCoefficient_1", "setFlushTimePolynomialCoefficient_2", "setFlushTimePolynomialCoefficient_3"),
                TechScreens.written(sent));
        // Coefficients go out as a float's raw bit pattern: 1.5f is 0x3FC00000. Index 2 is the
        // third recorded request, expected to be the coefficient_1 write.
        assertEquals(Float.floatToIntBits(1.5f), ((FlushCoefficientSetting) sent.get(2)).getValue());

        sent.clear();
        row("Pressure flush").performClick();
        TechAdiMPressureFlushSettingsActivity pressure = AppHost.follow(list.get(), TechAdiMPressureFlushSettingsActivity.class).get();
        // Only the first picker is changed, yet both the pressure threshold and the time threshold
        // are written.
        AppHost.pickOnWheels(pressure, pressure.findViewById(R.id.v_value_picker_control_1), "13");
        AppHost.save(pressure);
        assertTrue(AppHost.runUntil(pressure::isFinishing, 5000));
        assertEquals(Arrays.asList("setPressureFlushThreshold", "setPressureFlushTimeThreshold"), TechScreens.written(sent));
    }

    /** J55: the low pressure pause threshold picked as 2.3 bar is written as 230 hundredths, not cut to 229. */
    @Test
    public void lowPressurePauseThresholdKeepsItsHundredths() {
        row("Low pressure pause threshold").performClick();
        TechAdiMEditSettingsActivity edit = AppHost.follow(list.get(), TechAdiMEditSettingsActivity.class).get();
        AppHost.pickOnWheels(edit, edit.findViewById(R.id.v_value_picker_control), "2.3");
        AppHost.save(edit);
        assertTrue(AppHost.runUntil(edit::isFinishing, 5000));
        // As a double, 2.3 × 100 is 229.99999999999997, so truncating would store 229. The stored
        // parameter must be the rounded 230.
        assertEquals(230, (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.timeOperationModeThreshold));
    }

    /** J60 (M): the I/O screen monitors the controller and asks for the alerts log. */
    @Test
    public void adiMIoScreenMonitors() {
        // Cleared so that only requests made by the I/O screen are checked.
        sent.clear();
        row("Inputs and outputs").performClick();
        ActivityController<TechAdiMIOSettingsActivity> screen = AppHost.follow(list.get(), TechAdiMIOSettingsActivity.class);
        // Waits up to 8 s for the screen to ask for the alerts log.
        assertTrue(AppHost.runUntil(() -> TechScreens.commands(sent).contains(ControllerOpCode.get_alerts_log), 8000));
        // The screen's text must include a value in mV.
        assertTrue(AppHost.texts(screen.get().findViewById(android.R.id.content)).contains("mV"));
        TechScreens.pollsWhileShown(screen, sent);
    }
}
