/*
 * Checks the rules behind the technician screens: the code screen, firmware gates on technician
 * rows, the controller-family checks of canExecute, the water-meter flush threshold range, the
 * US-unit round trip of the pulse volume and the filter-type confirmation. Each test starts from
 * one stored site with no link and no technician session, set up before it and cleared again after
 * it. Tests that need a linked controller first open the technician list through TechScreens,
 * which connects the simulated controller. The firmware helper stores a versions reply on the
 * active controller, and the gate checks read it from there.
 */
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.attrs.AppPreferences;
import app.ble2.AdiController;
import app.request.ControllerRequest;
import app.tech.settings.TechSettingsAdapter2;
import com.garraro.adi.AppHost;
import com.garraro.adi.R;
import com.garraro.adi.enums.tech.TechAdiXItemType;
import com.garraro.adi.enums.tech.TechItemType;
import com.garraro.adi.logic.controllers.dtos.VersionDTO;
import com.garraro.adi.logic.parameters.ParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.enums.FilterModel;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.ui.activities.settings.technician.TechEditSettingsActivity;
import com.garraro.adi.ui.activities.settings.technician.TechPasswordActivity;
import com.garraro.adi.ui.activities.settings.technician.TechSettingsActivity;
import com.garraro.adi.ui.activities.settings.technician.TechWMSettingsActivity;
import device.message.VersionsMessage;

/** The rules the technician jobs rest on: the code, firmware gates, canExecute, constraints. */
@RunWith(RobolectricTestRunner.class)
public class TechRulesTest {

    /**
     * Order matters here: the session and link type are cleared and the controller reset before
     * the service starts and the site is added, so each test sees the same unlinked site as
     * active.
     */
    @Before
    public void noLinkOneSite() {
        TechScreens.noTechnicianState();
        AppHost.resetController();
        AppHost.service();
        AppHost.addSite("Field", "BD:0B:D7:9D:AF:B3", "ADIP0001");
    }

    @After
    public void leaveNoTechnicianState() {
        // Clears the session and link type again so a session opened by a linked test does not
        // carry into the next one.
        TechScreens.noTechnicianState();
    }

    /** The firmware the controller reported, stored as the app stores a versions reply. */
    private static void firmware(int major, int minor, int build) {
        // Byte 0 carries the build, byte 2 the minor and byte 3 the major number; for example
        // firmware(1, 4, 0) packs {0, 0, 4, 1, 0, 0, 0, 0}.
        VersionsMessage versions = new VersionsMessage(new byte[]{(byte) build, 0, (byte) minor, (byte) major, 0, 0, 0, 0});
        // Goes through VersionDTO and updateDashboard, the path a versions reply takes in the app,
        // so the gates read it as they would in the field.
        SiteManager.getInstance().getActiveController().updateDashboard(VersionDTO.create(versions));
    }

    /** The right code needs a linked controller: without one the screen stays with the notice. */
    @Test
    public void rightCodeWithoutLinkKeepsTheCodeScreen() {
        TechPasswordActivity pin = Robolectric.buildActivity(TechPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TechPasswordActivity.class)).setup().get();
        // A wrong code shows no notice: the missing-link notice comes only after the right code.
        TechScreens.type(pin, "1239");
        assertNull(AppHost.dialog(pin, "AdiSingleActionDialog"));

        // a slip corrected with backspace still gives the code
        TechScreens.type(pin, "125");
        // Key position 9 sits between the digit keys (positions 0 to 8 hold 1 to 9, position 10
        // holds 0) and deletes the 5, so the screen is left holding 1234.
        TechScreens.key(pin, 9);
        TechScreens.type(pin, "34");
        // The notice dialog is shown from queued work, so the looper is idled before looking for
        // it.
        AppHost.idle();
        assertNotNull(AppHost.dialog(pin, "AdiSingleActionDialog"));
        assertNull(shadowOf(pin).peekNextStartedActivity());
        assertFalse(pin.isFinishing());
    }

    /** Firmware gates: the P pressure-role row from 1.4.0, the X filtration units from 1.0.4, X roles from 1.14.0. */
    @Test
    public void firmwareGatesHideRowsOfOlderControllers() {
        // The adapter reads the firmware stored on the active controller, so each firmware call
        // below changes its answer without building a new adapter.
        TechSettingsAdapter2 adapter = new TechSettingsAdapter2(null);
        firmware(1, 3, 0);
        assertFalse(adapter.isItemVisible(TechItemType.PRESSURE_ROLE));
        firmware(1, 4, 0);
        assertTrue(adapter.isItemVisible(TechItemType.PRESSURE_ROLE));

        // Type 1 is the value presentAs uses for AdiX, so the AdiX gates below apply.
        AdiController.selectAdiType(1);
        // At 1.0.3, one build below the filtration-unit gate, DP_DELAY still shows, which confirms
        // that only gated rows disappear.
        firmware(1, 0, 3);
        assertTrue(TechAdiXItemType.DP_DELAY.canExecute());
        assertFalse(TechAdiXItemType.FILTRATION_UNITS.canExecute());
        assertFalse(TechAdiXItemType.PRESSURE_ROLE.canExecute());
        firmware(1, 0, 4);
        assertTrue(TechAdiXItemType.FILTRATION_UNITS.canExecute());
        firmware(1, 14, 0);
        assertTrue(TechAdiXItemType.PRESSURE_ROLE.canExecute());
    }

    /** canExecute: agriculture (X) and industrial (XI) controllers each lose the rows not made for them. */
    @Test
    public void canExecuteFollowsTheControllerFamily() {
        // Firmware is set above every X gate first, so a false below comes only from the family
        // and not from the version.
        firmware(1, 14, 0);
        AdiController.selectAdiType(1);
        assertFalse(TechAdiXItemType.ETHERNET.canExecute());
        assertTrue(TechAdiXItemType.PRESSURE_ROLE.canExecute());
        assertFalse(TechAdiXItemType.ALARM_RELAY.canExecute());
        assertFalse(TechAdiXItemType.IO_SCREEN.canExecute());

        // Type 2 is AdiXI: ETHERNET now shows and PRESSURE_ROLE is hidden although the firmware is
        // new enough for it.
        AdiController.selectAdiType(2);
        assertTrue(TechAdiXItemType.ETHERNET.canExecute());
        assertFalse(TechAdiXItemType.PRESSURE_ROLE.canExecute());
        assertFalse(TechAdiXItemType.ALARM_RELAY.canExecute());
        assertFalse(TechAdiXItemType.IO_SCREEN.canExecute());
    }

    /** Constraint: a water-meter flush threshold of 20001 or more is refused before anything is sent. */
    @Test
    public void waterMeterFlushThresholdOutOfRangeIsRefused() {
        // Opened with no link, so the range check is the only thing that can stop the save.
        TechWMSettingsActivity meter = Robolectric.buildActivity(TechWMSettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TechWMSettingsActivity.class)).setup().get();
        View threshold = meter.findViewById(R.id.v_value_picker_flush_volume_threshold);
        TechScreens.tapValue(threshold);
        ((android.widget.EditText) threshold.findViewById(R.id.et_left_value_input)).setText("20001");
        // The range error comes as a toast rather than the error popup, and the screen stays open.
        AppHost.save(meter);

        assertEquals(meter.getString(R.string.tech_flush_threshold_val_range_error), ShadowToast.getTextOfLatestToast());
        assertNull(AppHost.dialog(meter, "AdiErrorPopupDialog"));
        assertFalse(meter.isFinishing());
    }

    /** US units: the water-meter pulse volume, shown in whole gallons, is saved back in liters. */
    @Test
    public void waterMeterPulseVolumeSavedInUsUnitsStaysInLiters() {
        ActivityController<TechSettingsActivity> list = TechScreens.technicianList(TechScreens.openPassword(), TechSettingsActivity.class);
        int liters = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.waterMeterPulseVolume);
        // Switching to US units must happen after the stored liters are read and before the screen
        // opens, so the screen shows the value converted; finally puts metric back for later
        // tests.
        AppPreferences.getInstance().setSystemUnit(2);
        try {
            TechWMSettingsActivity meter = Robolectric.buildActivity(TechWMSettingsActivity.class,
                    new Intent(list.get(), TechWMSettingsActivity.class)).setup().get();
            assertTrue(AppHost.runUntil(() -> AppHost.dialog(meter, "AdiSpinnerAnimDialog") == null, 10000));
            AppHost.save(meter);
            assertTrue(AppHost.runUntil(meter::isFinishing, 5000));
            // whole gallons on screen: within one gallon (37.9 tenths of a liter) of the stored value
            assertEquals(liters, (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.waterMeterPulseVolume), 38);
        } finally {
            AppPreferences.getInstance().setSystemUnit(1);
        }
    }

    /**
     * Filter type (linked): "none" is refused; a change asks first, No writes nothing, Yes writes
     * the filter type and then the new filter's defaults.
     */
    @Test
    public void filterTypeChangeIsConfirmedThenDefaultsReapplied() {
        // Filter type needs the linked list, since the change is written to the simulated
        // controller.
        ActivityController<TechSettingsActivity> list = TechScreens.technicianList(TechScreens.openPassword(), TechSettingsActivity.class);
        RecyclerView rows = list.get().findViewById(R.id.rv_select_list);
        assertEquals("Filter type Default", AppHost.texts(TechScreens.row(rows, "Filter type")));
        // Recording starts after the list has loaded, so only the edit screen's traffic is
        // counted.
        List<ControllerRequest> sent = TechScreens.recordLink();

        TechScreens.row(rows, "Filter type").performClick();
        TechEditSettingsActivity edit = AppHost.follow(list.get(), TechEditSettingsActivity.class).get();
        // Saving the untouched Default value is refused with the error popup, and nothing is
        // written.
        AppHost.save(edit);
        assertTrue(AppHost.runUntil(() -> AppHost.dialog(edit, "AdiErrorPopupDialog") != null, 1000));
        AppHost.dialog(edit, "AdiErrorPopupDialog").dismiss();

        View filter = edit.findViewById(R.id.v_value_picker_control).findViewById(R.id.v_left_value);
        TechScreens.pick(edit, filter, FilterModel.mini_sigma.getTitle());
        AppHost.save(edit);
        AppHost.runUntil(() -> AppHost.dialog(edit, "AdiTwoActionDialog") != null, 1000);
        AppHost.tapInDialog(edit, "AdiTwoActionDialog", R.id.bt_no_dialog);
        // The condition is never met, so this just runs the clock for 500 ms to let any write that
        // No might have sent arrive before the empty check.
        AppHost.runUntil(() -> false, 500);
        assertEquals(java.util.Collections.emptyList(), TechScreens.written(sent));

        // The filter is picked again on the same screen, which is still open after No.
        TechScreens.pick(edit, filter, FilterModel.mini_sigma.getTitle());
        AppHost.save(edit);
        AppHost.runUntil(() -> AppHost.dialog(edit, "AdiTwoActionDialog") != null, 1000);
        AppHost.tapInDialog(edit, "AdiTwoActionDialog", R.id.bt_yes_dialog);
        assertTrue(AppHost.runUntil(edit::isFinishing, 20000));
        List<String> written = TechScreens.written(sent);
        // The filter type is written first and the new filter's defaults after it, giving more
        // than ten writes in all.
        assertEquals("setControllerFilterType", written.get(0));
        assertTrue(written.size() > 10);
        // The simulator's range limit and the active controller's filter model both show that the
        // change was applied on both sides.
        assertEquals(FilterModel.mini_sigma.getValue(), AppHost.simulator().getRangeLimit());
        assertEquals(FilterModel.mini_sigma, SiteManager.getInstance().getActiveController().filterModel);
    }
}
