/*
 * Robolectric tests that open the dashboard with the simulated controller connected, either in
 * range or forced offline, then tap manual flush while the controller is offline, disabled or
 * paused. They check the "controller unavailable" dialogs left in the fragment manager, and that
 * the simulator's manual count, read from its storage header, has not moved. A last test taps the
 * support link in the downstream notice with activity resolution checked, and expects the notice
 * to stay. The @After method closes every screen opened.
 */
package com.garraro.adi.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import app.device.GattCharacteristic;
import app.util.ByteUtils;
import com.garraro.adi.AppHost;
import com.garraro.adi.R;
import com.garraro.adi.enums.ControllerState;
import com.garraro.adi.enums.SingleActionDialogDetails;
import com.garraro.adi.logic.parameters.ParameterType;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.ui.activities.MainDashboardActivity;
import simulator.Simulator;

/**
 * The manual flush's rules (J32): refused while the controller is offline, disabled or paused. The
 * date range and counter reset rules go with their jobs (ControllerLogsTest, LiveDashboardTest).
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardRulesTest {

    @After
    public void leaveDashboard() {
        DashboardHost.closeAll();
    }

    /**
     * Reads a 16-bit value from header bytes 12 and 13; it is compared before and after the taps
     * to show that no flush ran.
     */
    private static int manualCount(Simulator simulator) {
        return ByteUtils.toInt16(new byte[]{simulator.storage.header[12], simulator.storage.header[13]});
    }

    /** The states named by the "controller unavailable" dialogs shown so far. */
    private static List<String> refusals(MainDashboardActivity dashboard) {
        // One entry per refusal dialog still attached, in the manager's order, so the list grows
        // with each refusal.
        List<String> names = new ArrayList<>();
        for (Fragment dialog : dashboard.getSupportFragmentManager().getFragments()) {
            if (dialog.getArguments() != null
                    && dialog.getArguments().getSerializable("ok_dialog_details") == SingleActionDialogDetails.CONTROLLER_UNAVAILABLE) {
                names.add(dialog.getArguments().getString("name"));
            }
        }
        return names;
    }

    @Test
    public void flushIsRefusedWhileTheControllerIsOffline() {
        // open(false) sets the active controller OFFLINE before the dashboard is built.
        MainDashboardActivity dashboard = DashboardHost.open(false).get();
        int manual = manualCount(AppHost.simulator());
        View button = dashboard.findViewById(R.id.bt_manual_flushing);
        assertFalse(button.isEnabled());

        // performClick calls the listener even on a disabled view, so the refusal path still runs.
        button.performClick();
        // The condition is never true, so this only runs the loop for 700 ms.
        AppHost.runUntil(() -> false, 700);

        assertEquals(List.of(ControllerState.OFFLINE.getValue(dashboard)), refusals(dashboard));
        assertEquals(dashboard.getString(R.string.controller_unavailable_for_flushing, ControllerState.OFFLINE.getValue(dashboard)),
                AppHost.dialogMessage(dashboard, "AdiSingleActionDialog"));
        assertEquals(manual, manualCount(AppHost.simulator()));
    }

    @Test
    public void flushIsRefusedWhileTheControllerIsDisabledOrPaused() {
        MainDashboardActivity dashboard = DashboardHost.open().get();
        Simulator simulator = AppHost.simulator();
        int manual = manualCount(simulator);
        View button = dashboard.findViewById(R.id.bt_manual_flushing);

        // switched off on the controller; the app reads its state back
        simulator.setConnected(false);
        // A one-element array, so the lambda can write the flag.
        boolean[] read = new boolean[1];
        SiteManager.getInstance().getParameters(ok -> read[0] = ok, ParameterType.controllerEnabled);
        assertTrue(AppHost.runUntil(() -> read[0], 5000));
        button.performClick();
        AppHost.runUntil(() -> false, 700);
        assertEquals(List.of(ControllerState.DISABLED.getValue(dashboard)), refusals(dashboard));

        // switched on again, then paused: the status notification carries the pause flag (bit 1)
        simulator.setConnected(true);
        // Reset first, so the wait sees the second read and not the first.
        read[0] = false;
        SiteManager.getInstance().getParameters(ok -> read[0] = ok, ParameterType.controllerEnabled);
        assertTrue(AppHost.runUntil(() -> read[0], 5000));
        // A clone, so the simulator's own status packet stays unchanged.
        byte[] paused = simulator.sensors.packet.clone();
        // The OR sets bit 1 of byte 4 and keeps that byte's other bits.
        paused[4] |= 0x02;
        ControllerSide.notify(GattCharacteristic.controllerStatusCharacteristicUUID, paused);
        AppHost.idle();
        button.performClick();
        AppHost.runUntil(() -> false, 700);
        // The disabled dialog is still attached, so both refusals are listed, in the order they
        // were shown.
        assertEquals(List.of(ControllerState.DISABLED.getValue(dashboard), ControllerState.PAUSED.getValue(dashboard)),
                refusals(dashboard));

        assertEquals(manual, manualCount(simulator));
    }

    /** The downstream notice's support link, on a phone with no app that sends mail: the notice stays. */
    @Test
    public void theSupportLinkOfTheDownstreamNoticeWithoutAMailAppDoesNotCrash() {
        MainDashboardActivity dashboard = DashboardHost.open().get();
        TextView message = AppHost.dialog(dashboard, "AdiDownstreamNotice").requireView().findViewById(R.id.tv_header_sub_title2);
        Spanned text = (Spanned) message.getText();
        // With checks on, starting an activity that no app resolves throws, as on a phone without
        // a mail app.
        Shadows.shadowOf(dashboard.getApplication()).checkActivities(true);

        // Index 0 is the notice's first clickable span, the support link.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(message);
        AppHost.idle();

        assertNotNull(AppHost.dialog(dashboard, "AdiDownstreamNotice"));
    }
}
