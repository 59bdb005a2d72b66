/*
 * Runs the AdiX technician screens against a simulated controller and records every request the
 * app sends over the link. Before each test the app is opened to the technician password screen
 * for an AdiX with filter model x_sigmaPro4. The recorder is attached and the PIN is passed to
 * reach the settings list. Most tests go through openAndSave: clear the record, open an editor
 * from its row, switch it on if asked, save, wait for it to finish, return to the list, and
 * collect the names written. The Ethernet and I/O screens are built directly with the extras the
 * list gives them. Technician state is cleared before and after each test.
 */
package com.garraro.adi.tech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.attrs.AppPreferences;
import app.commands.ControllerOpCode;
import app.request.ControllerRequest;
import app.summary.CsvExports;
import app.summary.ParameterChangeEntry;
import com.garraro.adi.AppHost;
import com.garraro.adi.R;
import com.garraro.adi.enums.tech.TechAdiXItemType;
import com.garraro.adi.logic.parameters.AdiXParameterTypeValueConstraints;
import com.garraro.adi.logic.controllers.enums.ControllerType;
import com.garraro.adi.logic.parameters.enums.FilterModel;
import com.garraro.adi.logic.parameters.ParameterType;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.models.tech.TechAdiXSettingsModel;
import com.garraro.adi.ui.activities.settings.technician.TechPasswordActivity;
import com.garraro.adi.views.controls.AnimSwitchControl;
import com.garraro.adi.ui.activities.settings.technician.adix.TechAdiXEditSettingsActivity;
import com.garraro.adi.ui.activities.settings.technician.adix.TechAdiXSettingsActivity;
import com.garraro.adi.ui.activities.settings.technician.adix.screens.TechEditAnalogInputActivity;
import com.garraro.adi.ui.activities.settings.technician.adix.screens.TechEditAnalogInputXActivity;
import com.garraro.adi.ui.activities.settings.technician.adix.screens.TechEditAntiFreezeActivity;
import com.garraro.adi.ui.activities.settings.technician.adix.screens.TechEditCommunicationMethodActivity;
import com.garraro.adi.ui.activities.settings.technician.adix.screens.TechEditDownstreamValveActivity;
import com.garraro.adi.ui.activities.settings.technician.adix.screens.TechEditEthernetActivity;
import com.garraro.adi.ui.activities.settings.technician.adix.screens.TechEditIOScreenActivity;
import com.garraro.adi.ui.activities.settings.technician.adix.screens.TechEditModeOfOperationActivity;
import com.garraro.adi.ui.activities.settings.technician.adix.screens.TechEditRelayOutputActivity;
import com.garraro.adi.ui.activities.settings.technician.adix.screens.TechEditSWPauseActivity;
import com.garraro.adi.ui.activities.settings.technician.adix.screens.TechEditWaterMeterActivity;
import com.garraro.adi.ui.activities.settings.technician.adix.screens.TechEditWaterMeterXActivity;

/**
 * The AdiX technician jobs (J56, J57, J60 for X): the connected controller presented as an AdiX
 * (x_sigmaPro4) from the app's start; parameters the simulator does not hold come back empty, so
 * the screens show the values the app holds.
 */
@RunWith(RobolectricTestRunner.class)
public class TechAdiXJobsTest {

    /**
     * The AdiX technician settings list each test works from.
     */
    private ActivityController<TechAdiXSettingsActivity> list;
    /**
     * Every request sent to the controller once recording starts.
     */
    private List<ControllerRequest> sent;

    @Before
    public void toTheAdiXTechnicianList() {
        TechScreens.noTechnicianState();
        // Recording starts after the password screen opens, so the 55 reads counted later are
        // those for the list.
        TechPasswordActivity pin = TechScreens.openPassword(ControllerType.AdiX, FilterModel.x_sigmaPro4);
        sent = TechScreens.recordLink();
        list = TechScreens.technicianList(pin, TechAdiXSettingsActivity.class);
        // The condition is never met, so runUntil spends its whole 200 ms, giving the list's
        // pending work time to finish before a test starts.
        AppHost.runUntil(() -> false, 200);
    }

    @After
    public void leaveNoTechnicianState() {
        TechScreens.noTechnicianState();
    }

    /**
     * Finds a row of the AdiX list by its title text.
     */
    private View row(String title) {
        RecyclerView rows = list.get().findViewById(R.id.rv_technician_adix_settings);
        return TechScreens.row(rows, title);
    }

    /** Taps the row, turns the screen's switch on (if given), saves and returns to the list; the names written. */
    private List<String> openAndSave(String title, Class<? extends Activity> screen, int switchId) {
        // Only this editor's writes are collected, so each call starts from an empty record.
        sent.clear();
        row(title).performClick();
        FragmentActivity editor = (FragmentActivity) AppHost.follow(list.get(), screen).get();
        // A switchId of 0 means the screen has no switch to set. The switch is flipped only when
        // it is off, because flipping one that is already on would turn it off and change what is
        // written.
        if (switchId != 0 && !((AnimSwitchControl) editor.findViewById(switchId)).isChecked()) {
            AppHost.flip(editor.findViewById(switchId));
        }
        AppHost.save(editor);
        // The title is the failure message, so a timeout names the row whose editor did not finish
        // within 8 s.
        assertTrue(title, AppHost.runUntil(editor::isFinishing, 8000));
        // The list is brought back in front, so the next row can be tapped on a resumed list.
        AppHost.returnTo(list, editor);
        // As in setup, this waits the full 200 ms for the list to settle after returning.
        AppHost.runUntil(() -> false, 200);
        return TechScreens.written(sent);
    }

    /** J56: the X list shows the values read (or held), the generic editor writes its parameter. */
    @Test
    public void adiXListAndGenericEditor() {
        // The list's arrival should cause exactly 55 reads.
        assertEquals(55, TechScreens.read(sent).size());
        assertEquals("Consecutive cycles 9 cycles", AppHost.texts(row("Consecutive cycles")));
        assertEquals("Communication method Offline", AppHost.texts(row("Communication method")));
        // The shown texts include values the app holds where the simulator returns nothing, such
        // as "Offline" and "00:30".
        assertEquals("Water meter log 00:30 h:min", AppHost.texts(row("Water meter log")));

        sent.clear();
        row("Consecutive cycles").performClick();
        TechAdiXEditSettingsActivity edit = AppHost.follow(list.get(), TechAdiXEditSettingsActivity.class).get();
        AppHost.pickOnWheels(edit, edit.findViewById(R.id.v_value_picker_control), "4");
        AppHost.save(edit);
        assertTrue(AppHost.runUntil(edit::isFinishing, 5000));
        // Picking 4 on the generic editor writes exactly one parameter.
        assertEquals(Collections.singletonList("setConsecutiveCyclesNumber"), TechScreens.written(sent));
        // The test expects the simulator to report the written cycle count through getGain.
        assertEquals(4, AppHost.simulator().getGain());
    }

    /** J57: each dedicated editor opens from its row and writes its parameters. */
    @Test
    public void dedicatedEditorsOpenAndWrite() {
        // Each editor's write list is compared in order, so a dropped, added or reordered write
        // fails that row.
        assertEquals(Arrays.asList("setCommunicationMethod", "setCommunicationTime"),
                openAndSave("Communication method", TechEditCommunicationMethodActivity.class, 0));
        assertEquals(Arrays.asList("setRTUAddress", "setNumberOfSlaves"),
                openAndSave("Mode of operation", TechEditModeOfOperationActivity.class, 0));
        assertEquals(Arrays.asList("setOperationModeThresholdTimeState", "setOperationModeThresholdTime"),
                openAndSave("Low pressure pause", TechEditSWPauseActivity.class, R.id.v_switch_sw));
        // the cycle role goes with them from firmware 1.14.0 on (the simulator reads 1.0.0)
        assertEquals(Arrays.asList("setXRelayOutputState", "setEndOfCyclePulseWidthInSeconds"),
                openAndSave("Cycle relay output", TechEditRelayOutputActivity.class, R.id.v_switch));
        assertEquals(Arrays.asList("setAntifreezeFlushState", "setAntifreezeFlushTemperatureThreshold", "setAntifreezeFlushIntervalSeconds"),
                openAndSave("Anti-freeze flush", TechEditAntiFreezeActivity.class, 0));
        // the two delays are "hidden for prime": outside debug builds the write path holds them back
        assertEquals(Collections.singletonList("setDownstreamValveState"),
                openAndSave("Downstream valve", TechEditDownstreamValveActivity.class, R.id.v_switch_sw));
        assertEquals(Arrays.asList("setWaterMeterSamplingInterval", "setWaterMeterIrrigationLogDpThreshold",
                "setWaterMeterFlushMethodFlowState", "setWaterMeterFlushMethodFlowThreshold"),
                openAndSave("Water meter log", TechEditWaterMeterActivity.class, 0));
        assertEquals(Arrays.asList("setWaterMeter2State", "setWaterMeter2PulseVolume", "setWaterMeter2Unit"),
                openAndSave("Water meter 2", TechEditWaterMeterXActivity.class, 0));
        assertEquals(Arrays.asList("setAnalogInputStabilizationTime", "setAnalogInputSamplingInterval"),
                openAndSave("Analog input", TechEditAnalogInputActivity.class, 0));
        assertEquals(Arrays.asList("setAnalogInput1State", "setAnalogInput1Type", "setAnalogInput1SensorType",
                "setAnalogInput1MinValue", "setAnalogInput1MaxValue"),
                openAndSave("Analog input 1", TechEditAnalogInputXActivity.class, 0));

        // Ethernet: its row shows on AdiXI only (canExecute); opened as the list opens it, it shows
        // fixed defaults and writes nothing
        sent.clear();
        // The Ethernet screen gets the extras a list row would pass: position 30 and a settings
        // model of type ETHERNET at that position.
        Intent toEthernet = new Intent(list.get(), TechEditEthernetActivity.class).putExtra("position", 30)
                .putExtra("settings_model_instance", new TechAdiXSettingsModel(TechAdiXItemType.ETHERNET, 30));
        TechEditEthernetActivity ethernet = Robolectric.buildActivity(TechEditEthernetActivity.class, toEthernet).setup().get();
        // The screen shows a fixed default address.
        assertTrue(AppHost.texts(ethernet.findViewById(android.R.id.content)).contains("192.168.1.1"));
        AppHost.save(ethernet);
        // The test waits a full second after saving, so a late write would still be recorded
        // before the empty check.
        AppHost.runUntil(() -> false, 1000);
        assertEquals(Collections.emptyList(), TechScreens.written(sent));
    }

    /** J57: analog input 1 saved unedited in US units (shown in psi) keeps its range in hundredths of a bar. */
    @Test
    public void analogInputSavedUnchangedInUsUnits() {
        // Unit 2 is set for this test, and the finally block puts back unit 1 even if an assertion
        // fails.
        AppPreferences.getInstance().setSystemUnit(2);
        try {
            // Saved without edits, so any drift in the stored range can only come from converting
            // the shown values.
            openAndSave("Analog input 1", TechEditAnalogInputXActivity.class, 0);
            assertEquals(0, (int) SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_analogInput1MinValue));
            // 500 hundredths is 5 bar, about 72.5 psi on screen; converting back must land on
            // exactly 500 again.
            assertEquals(500, (int) SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_analogInput1MaxValue));
        } finally {
            AppPreferences.getInstance().setSystemUnit(1);
        }
    }

    /** J57: analog input 1 saved as a temperature sensor goes to the audit export as Temperature. */
    @Test
    public void analogInputSensorTypeExportedUnderItsOwnName() {
        row("Analog input 1").performClick();
        TechEditAnalogInputXActivity input = AppHost.follow(list.get(), TechEditAnalogInputXActivity.class).get();
        // The sensor type picker's left value is set to Temperature before saving.
        TechScreens.pick(input, input.findViewById(R.id.v_sensor_type_picker).findViewById(R.id.v_left_value), "Temperature");
        AppHost.save(input);
        assertTrue(AppHost.runUntil(input::isFinishing, 8000));
        String exported = null;
        // Scans the audit export's parameter changes for the sensor type's English name. The last
        // match wins, and exported stays null if there is none, which fails the assertion.
        for (ParameterChangeEntry change : new CsvExports().parameterChanges) {
            if (change.name.equals(ParameterType.x_analogInput1SensorType.eng())) exported = change.newValue;
        }
        assertEquals("Temperature", exported);
    }

    /** J60 (X): the I/O screen (opened as the list opens it) monitors and asks for the alerts log. */
    @Test
    public void adiXIoScreenMonitors() {
        sent.clear();
        // The I/O screen is started with the extras a list row would pass: position 28 and an
        // IO_SCREEN settings model.
        Intent toIo = new Intent(list.get(), TechEditIOScreenActivity.class).putExtra("position", 28)
                .putExtra("settings_model_instance", new TechAdiXSettingsModel(TechAdiXItemType.IO_SCREEN, 28));
        TechEditIOScreenActivity io = Robolectric.buildActivity(TechEditIOScreenActivity.class, toIo).setup().get();
        // Waits up to 5 s for the screen to ask for the alerts log.
        assertTrue(AppHost.runUntil(() -> TechScreens.commands(sent).contains(ControllerOpCode.get_alerts_log), 5000));
        // The screen's text must include a value in mV.
        assertTrue(AppHost.texts(io.findViewById(android.R.id.content)).contains("mV"));
    }
}
