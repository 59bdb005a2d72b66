package com.garraro.adi.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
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
import com.garraro.adi.ui.fragments.AlertsFragment;
import com.garraro.adi.ui.fragments.CountersFragment;
import simulator.Simulator;

/** Rules under the dashboard jobs: when a manual flush is refused, the date range bounds, the counter reset. */
@RunWith(RobolectricTestRunner.class)
public class DashboardRulesTest {

    @After
    public void leaveDashboard() {
        DashboardHost.closeAll();
    }

    private static int manualCount(Simulator simulator) {
        return ByteUtils.toInt16(new byte[]{simulator.storage.header[12], simulator.storage.header[13]});
    }

    /** The states named by the "controller unavailable" dialogs shown so far. */
    private static List<String> refusals(MainDashboardActivity dashboard) {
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
        // the simulated controller no scan has heard: the app keeps it OFFLINE
        MainDashboardActivity dashboard = DashboardHost.open(false).get();
        int manual = manualCount(ControllerSide.simulator());
        View button = dashboard.findViewById(R.id.bt_manual_flushing);
        assertFalse(button.isEnabled());

        button.performClick();
        AppHost.runUntil(() -> false, 700);

        assertEquals(List.of(ControllerState.OFFLINE.getValue(dashboard)), refusals(dashboard));
        assertEquals(manual, manualCount(ControllerSide.simulator()));
    }

    @Test
    public void flushIsRefusedWhileTheControllerIsDisabledOrPaused() {
        MainDashboardActivity dashboard = DashboardHost.open().get();
        Simulator simulator = ControllerSide.simulator();
        int manual = manualCount(simulator);
        View button = dashboard.findViewById(R.id.bt_manual_flushing);

        // switched off on the controller; the app reads its state back
        simulator.setConnected(false);
        boolean[] read = new boolean[1];
        SiteManager.getInstance().getParameters(ok -> read[0] = ok, ParameterType.controllerEnabled);
        assertTrue(AppHost.runUntil(() -> read[0], 5000));
        button.performClick();
        AppHost.runUntil(() -> false, 700);
        assertEquals(List.of(ControllerState.DISABLED.getValue(dashboard)), refusals(dashboard));

        // switched on again, then paused: the status notification carries the pause flag (bit 1)
        simulator.setConnected(true);
        read[0] = false;
        SiteManager.getInstance().getParameters(ok -> read[0] = ok, ParameterType.controllerEnabled);
        assertTrue(AppHost.runUntil(() -> read[0], 5000));
        byte[] paused = simulator.sensors.packet.clone();
        paused[4] |= 0x02;
        ControllerSide.notify(GattCharacteristic.controllerStatusCharacteristicUUID, paused);
        DashboardHost.idle();
        button.performClick();
        AppHost.runUntil(() -> false, 700);
        assertEquals(List.of(ControllerState.DISABLED.getValue(dashboard), ControllerState.PAUSED.getValue(dashboard)),
                refusals(dashboard));

        assertEquals(manual, manualCount(simulator));
    }

    private static Calendar at(int daysAgo, int hour, int minute) {
        Calendar time = ControllerSide.daysAgo(daysAgo);
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        return time;
    }

    @Test
    public void alertDateRangeTakesWholeDaysAndRefusesAnInvertedRange() {
        MainDashboardActivity dashboard = DashboardHost.open().get();
        DashboardHost.tab(dashboard, R.id.rb_3);
        View alerts = DashboardHost.page(dashboard, AlertsFragment.class).requireView();
        RecyclerView list = alerts.findViewById(R.id.rv_alerts_list);
        ControllerSide.sendLog(GattCharacteristic.controllerAlertsCharacteristicUUID,
                ControllerSide.alert(at(4, 23, 30), 2, 1),
                ControllerSide.alert(at(3, 0, 30), 2, 2),
                ControllerSide.alert(at(1, 23, 30), 12, 3),
                ControllerSide.alert(at(0, 0, 30), 12, 4));
        assertTrue(AppHost.waitUntil(() -> list.getAdapter().getItemCount() == 4, 5000));

        // from 3 days ago to yesterday: the first and last day are taken whole
        DashboardHost.pickDate(alerts.findViewById(R.id.tv_date_from_alerts), ControllerSide.daysAgo(3));
        DashboardHost.pickDate(alerts.findViewById(R.id.tv_date_to_alerts), ControllerSide.daysAgo(1));
        assertEquals(2, list.getAdapter().getItemCount());

        // a start after the end is refused: the label is cleared, the list stays
        DashboardHost.pickDate(alerts.findViewById(R.id.tv_date_from_alerts), ControllerSide.daysAgo(0));
        assertEquals("Invalid Date Range", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) alerts.findViewById(R.id.tv_date_from_alerts)).getText().toString());
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void countersResetOnlyOnConfirmationAndSwitchedOffCountersStayOff() {
        MainDashboardActivity dashboard = DashboardHost.open().get();
        Simulator simulator = ControllerSide.simulator();
        DashboardHost.tab(dashboard, R.id.rb_2);
        View counters = DashboardHost.page(dashboard, CountersFragment.class).requireView();
        String manual = DashboardHost.text(counters, R.id.cr_item_manual, R.id.tv_counter_value);
        // the simulated controller has no preset schedule: its counter is off
        String off = dashboard.getString(R.string.off);
        assertEquals(off, DashboardHost.text(counters, R.id.cr_item_preset, R.id.tv_counter_value));

        // declined: nothing is sent, nothing changes
        counters.findViewById(R.id.ib_counters_reset).performClick();
        DashboardHost.idle();
        dashboard.getSupportFragmentManager().findFragmentByTag("AdiTwoActionDialog").requireView()
                .findViewById(R.id.bt_no_dialog).performClick();
        AppHost.runUntil(() -> false, 700);
        assertEquals(manual, DashboardHost.text(counters, R.id.cr_item_manual, R.id.tv_counter_value));
        assertEquals(Integer.parseInt(manual), manualCount(simulator));

        // confirmed: the counters read 0, the switched-off one stays off
        counters.findViewById(R.id.ib_counters_reset).performClick();
        DashboardHost.idle();
        dashboard.getSupportFragmentManager().findFragmentByTag("AdiTwoActionDialog").requireView()
                .findViewById(R.id.bt_yes_dialog).performClick();
        assertTrue(AppHost.runUntil(() -> manualCount(simulator) == 0
                && "0".equals(DashboardHost.text(counters, R.id.cr_item_manual, R.id.tv_counter_value)), 5000));
        assertEquals(off, DashboardHost.text(counters, R.id.cr_item_preset, R.id.tv_counter_value));
    }
}
