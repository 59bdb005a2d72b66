/*
 * Drives the main dashboard against the simulated controller through three flows. First, the
 * status values on screen follow status notifications. Second, the manual flush button sends start
 * and stop commands and switches its label with the reported flush state. Third, the counters tab
 * shows the counts, and a declined reset and a confirmed reset are each checked. Starting values
 * are read back from the simulator's own status packet and counter header with u16, and the later
 * expectations are computed from them. Each test opens its dashboard through DashboardHost, and
 * the @After step closes it again.
 */
package com.garraro.adi.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import adip.model.BleController;
import app.device.GattCharacteristic;
import app.util.ByteUtils;
import com.garraro.adi.AppHost;
import com.garraro.adi.R;
import com.garraro.adi.enums.DialogActionDetails;
import com.garraro.adi.enums.SingleActionDialogDetails;
import com.garraro.adi.ui.activities.MainDashboardActivity;
import com.garraro.adi.ui.fragments.CountersFragment;
import simulator.Simulator;

/** J31 live dashboard, J32 manual flush, J33 flush counters: the simulated controller connected from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class LiveDashboardTest {

    @After
    public void leaveDashboard() {
        DashboardHost.closeAll();
    }

    /**
     * Formats hundredths of a bar the way Java prints a double, which is how the screen is
     * expected to show it. For example, 512 gives "5.12", 500 gives "5.0" (not "5.00") and 12
     * gives "0.12".
     */
    private static String bar(int hundredths) {
        return String.valueOf(hundredths / 100.0);
    }

    /**
     * Reads the two bytes starting at offset at as one 16-bit value through the app's own
     * ByteUtils, so the test decodes the packet the same way the app does. The index at + 1 must
     * lie inside the packet.
     */
    private static int u16(byte[] packet, int at) {
        return ByteUtils.toInt16(new byte[]{packet[at], packet[at + 1]});
    }

    @Test
    public void dashboardShowsTheSimulatedStatusAndFollowsStatusNotifications() {
        MainDashboardActivity dashboard = DashboardHost.open().get();
        byte[] status = AppHost.simulator().sensors.packet;
        // Bytes 8-9 and 10-11 of the status packet hold inlet and outlet pressure in hundredths of
        // a bar. These are the same offsets the notification below rewrites.
        int inlet = u16(status, 8);
        int outlet = u16(status, 10);

        assertEquals(bar(inlet), DashboardHost.text(dashboard, R.id.sp_inlet, R.id.tv_pressure_value));
        assertEquals(bar(outlet), DashboardHost.text(dashboard, R.id.sp_outlet, R.id.tv_pressure_value));
        // The differential shown is inlet minus outlet, formatted the same way. With the later
        // notification, 512 - 500 = 12 reads "0.12".
        assertEquals(bar(inlet - outlet), DashboardHost.text(dashboard, R.id.sp_dp, R.id.tv_pressure_value));
        assertEquals("bar", DashboardHost.text(dashboard, R.id.sp_inlet, R.id.tv_pressure_unit));
        assertEquals("AdiP Simulator - " + dashboard.getString(R.string.connection_indicator_connected),
                ((TextView) dashboard.findViewById(R.id.tv_site_title)).getText().toString());
        // the bottom tabs carry their words (the water meter's shows for controllers that have one)
        assertEquals("Status Counters Alerts Reports History", AppHost.texts(dashboard.findViewById(R.id.rg_nav_tabs)));
        assertEquals("Water meter", ((TextView) dashboard.findViewById(R.id.rb_6)).getText().toString());
        // the controller's alert flags raise the alert popup; valve mode 2 on firmware 1.0.0 the downstream notice
        assertNotNull(dashboard.getSupportFragmentManager().findFragmentByTag("AdiAlertsPopupDialog"));
        assertNotNull(dashboard.getSupportFragmentManager().findFragmentByTag("AdiDownstreamNotice"));

        // the controller notifies a new status: inlet 5.12 bar, outlet 5.00 bar
        byte[] next = status.clone();
        // The clone is edited, so the simulator's own packet keeps its values. toBytes2 writes 512
        // into bytes 8-9 and 500 into bytes 10-11.
        System.arraycopy(ByteUtils.toBytes2(512), 0, next, 8, 2);
        System.arraycopy(ByteUtils.toBytes2(500), 0, next, 10, 2);
        ControllerSide.notify(GattCharacteristic.controllerStatusCharacteristicUUID, next);
        // Idling lets the notification reach the dashboard before the screen is read.
        AppHost.idle();

        assertEquals("5.12", DashboardHost.text(dashboard, R.id.sp_inlet, R.id.tv_pressure_value));
        // Since 500 hundredths prints as "5.0", the expectation is "5.0" and not a two-decimal
        // "5.00".
        assertEquals("5.0", DashboardHost.text(dashboard, R.id.sp_outlet, R.id.tv_pressure_value));
        assertEquals("0.12", DashboardHost.text(dashboard, R.id.sp_dp, R.id.tv_pressure_value));
    }

    @Test
    public void manualFlushStartsAndStops() {
        MainDashboardActivity dashboard = DashboardHost.open().get();
        Simulator simulator = AppHost.simulator();
        // Bytes 12-13 of the simulator's counter header hold the manual-flush count. Reading it
        // before the click makes the +1 check below independent of the simulator's starting count.
        int manualBefore = u16(simulator.storage.header, 12);
        TextView button = dashboard.findViewById(R.id.bt_manual_flushing);
        assertEquals(dashboard.getString(R.string.current_status_button), button.getText().toString());

        button.performClick();
        // The command goes out asynchronously, so the test waits up to 5 s for the
        // sent-confirmation dialog before checking the simulator's count.
        assertTrue(AppHost.runUntil(() -> DashboardHost.dialogs(dashboard.getSupportFragmentManager())
                .contains(SingleActionDialogDetails.FLUSH_COMMAND_SENT), 5000));
        // the simulator took the command: a manual flush counted
        assertEquals(manualBefore + 1, u16(simulator.storage.header, 12));

        // the controller reports the flush running
        byte[] flushing = simulator.sensors.packet.clone();
        // Byte 18 carries the flush state: 1 is reported here as running, and 2 below as ended.
        flushing[18] = 1;
        ControllerSide.notify(GattCharacteristic.controllerStatusCharacteristicUUID, flushing);
        // The condition is never true, so runUntil spends the full 700 ms, giving the button time
        // to switch its label to stop.
        AppHost.runUntil(() -> false, 700);
        assertEquals(dashboard.getString(R.string.current_status_button_stop), button.getText().toString());

        // Clearing the log first means the search below can only match a stop_flush sent by this
        // second click.
        ShadowLog.clear();
        button.performClick();
        assertTrue(AppHost.runUntil(() -> ShadowLog.getLogs().stream()
                .anyMatch(log -> log.msg.startsWith("__sendCommand__ >> stop_flush")), 2000));
        // the controller reports the flush ended
        byte[] ended = flushing.clone();
        ended[18] = 2;
        ControllerSide.notify(GattCharacteristic.controllerStatusCharacteristicUUID, ended);
        AppHost.runUntil(() -> false, 700);
        assertEquals(dashboard.getString(R.string.current_status_button), button.getText().toString());
    }

    /** J33, with the reset's rules: only a confirmed reset is sent; a switched-off counter stays off. */
    @Test
    public void countersShowTheControllersCountsAndReset() {
        MainDashboardActivity dashboard = DashboardHost.open().get();
        Simulator simulator = AppHost.simulator();
        DashboardHost.tab(dashboard, R.id.rb_2);
        View counters = DashboardHost.page(dashboard, CountersFragment.class).requireView();
        int manual = u16(simulator.storage.header, 12);
        assertEquals(String.valueOf(manual), DashboardHost.text(counters, R.id.cr_item_manual, R.id.tv_counter_value));
        assertEquals(String.valueOf(u16(simulator.storage.header, 6)),
                DashboardHost.text(counters, R.id.cr_item_dp, R.id.tv_counter_value));
        // the simulated controller has no preset schedule: its counter is off
        String off = dashboard.getString(R.string.off);
        assertEquals(off, DashboardHost.text(counters, R.id.cr_item_preset, R.id.tv_counter_value));

        // declined: nothing is sent, nothing changes
        counters.findViewById(R.id.ib_counters_reset).performClick();
        AppHost.idle();
        // The reset only goes out after confirmation, so the two-action dialog must be up before
        // its no button is tapped.
        assertTrue(DashboardHost.dialogs(dashboard.getSupportFragmentManager()).contains(DialogActionDetails.RESET_COUNTERS));
        AppHost.tapInDialog(dashboard, "AdiTwoActionDialog", R.id.bt_no_dialog);
        AppHost.runUntil(() -> false, 700);
        assertEquals(String.valueOf(manual), DashboardHost.text(counters, R.id.cr_item_manual, R.id.tv_counter_value));
        // Both the screen and the simulator's stored count stay at manual, showing that no reset
        // reached the controller.
        assertEquals(manual, u16(simulator.storage.header, 12));

        // the controller notifies new counts: the open tab shows them
        byte[] counts = simulator.storage.header.clone();
        // A counter notification raising the manual count by 3 checks that the open tab refreshes
        // from notifications alone, without a new read.
        System.arraycopy(ByteUtils.toBytes2(manual + 3), 0, counts, 12, 2);
        ControllerSide.notify(GattCharacteristic.controllerCountersCharacteristicUUID, counts);
        AppHost.idle();
        assertEquals(String.valueOf(manual + 3), DashboardHost.text(counters, R.id.cr_item_manual, R.id.tv_counter_value));

        // confirmed: the counters read 0, the switched-off one stays off
        counters.findViewById(R.id.ib_counters_reset).performClick();
        AppHost.idle();
        AppHost.tapInDialog(dashboard, "AdiTwoActionDialog", R.id.bt_yes_dialog);
        // The confirmed reset goes through the simulator and back, so the wait of up to 5 s ends
        // once the manual counter reads "0".
        assertTrue(AppHost.runUntil(() -> "0".equals(DashboardHost.text(counters, R.id.cr_item_manual, R.id.tv_counter_value)), 5000));
        assertEquals("0", DashboardHost.text(counters, R.id.cr_item_dp, R.id.tv_counter_value));
        // the simulator reset its counters
        assertEquals(0, u16(simulator.storage.header, 12));
        // The preset counter shows off both before and after, so a reset leaves a switched-off
        // counter off.
        assertEquals(off, DashboardHost.text(counters, R.id.cr_item_preset, R.id.tv_counter_value));
        // The link is still ready after the reset exchange.
        assertTrue(BleController.getInstance().isLinkReady());
    }
}
