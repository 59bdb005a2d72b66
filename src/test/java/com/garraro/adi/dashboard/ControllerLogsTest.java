/*
 * Robolectric tests that open the dashboard with the simulated controller connected, switch to the
 * alerts, history or reports tab, and feed log records through ControllerSide.sendLog as
 * controller notifications. Each then polls until the list or chart shows the records, and checks
 * date-range narrowing, the smart filter, row titles, the details dialog and the chart's per-cause
 * stacks. DashboardHost tracks every screen opened, and the @After method closes them all. The
 * rows, title, total and stack helpers read adapter counts, row text and bar values.
 */
package com.garraro.adi.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import app.device.GattCharacteristic;
import com.garraro.adi.AppHost;
import com.garraro.adi.R;
import com.garraro.adi.dialogs.AdiActionAndExitDialog;
import com.garraro.adi.enums.DialogActionDetails;
import com.garraro.adi.enums.FlushReason;
import com.garraro.adi.logic.controllers.models.HistoryModel;
import com.garraro.adi.ui.activities.FilterByActivity;
import com.garraro.adi.ui.activities.MainDashboardActivity;
import com.garraro.adi.ui.fragments.AlertsFragment;
import com.garraro.adi.ui.fragments.HistoryFragment;
import com.garraro.adi.ui.fragments.ReportsFragment;
import com.baoyz.widget.PullRefreshLayout;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/**
 * J34 alerts log (with the date range rules), J35 flush history with filters, J36 flush report
 * chart: logs the controller notifies.
 */
@RunWith(RobolectricTestRunner.class)
public class ControllerLogsTest {

    /**
     * Runs after every test, so no dashboard or filter screen stays alive into the next one.
     */
    @After
    public void leaveDashboard() {
        DashboardHost.closeAll();
    }

    /**
     * Counts adapter items rather than laid-out children, so rows off screen and any header row
     * are included.
     */
    private static int rows(View page, int listId) {
        return ((RecyclerView) page.findViewById(listId)).getAdapter().getItemCount();
    }

    /** The user pulls the list down (past the refresh distance). */
    private static void pullDown(View layout) {
        // All four events share this down time; their event times step by 50 ms.
        long t = SystemClock.uptimeMillis();
        // The drag goes from y 10 through 300 to y 600, a 590-pixel pull before the finger lifts.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, 600, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, 600, 0));
    }

    /**
     * Builds on daysAgo, which already zeroes seconds and milliseconds; at(4, 23, 30) is 23:30
     * four days back.
     */
    private static Calendar at(int daysAgo, int hour, int minute) {
        Calendar time = ControllerSide.daysAgo(daysAgo);
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        return time;
    }

    /** The date range takes whole days; a start after the end is refused. */
    @Test
    public void alertsListWhatTheControllerNotifiesAndTheDateRangeNarrowsThem() {
        MainDashboardActivity dashboard = DashboardHost.open().get();
        DashboardHost.tab(dashboard, R.id.rb_3);
        View alerts = DashboardHost.page(dashboard, AlertsFragment.class).requireView();

        // The times sit near day edges (23:30 four days ago, 00:30 three days ago, 23:30
        // yesterday, 00:30 today), so only whole-day bounds give the counts below.
        ControllerSide.sendLog(GattCharacteristic.controllerAlertsCharacteristicUUID,
                ControllerSide.alert(at(4, 23, 30), 2, 1),
                ControllerSide.alert(at(3, 0, 30), 2, 2),
                ControllerSide.alert(at(1, 23, 30), 12, 3),
                ControllerSide.alert(at(0, 0, 30), 12, 4));
        // Polls up to 5 s, because the list fills only after the notifications are handled.
        assertTrue(AppHost.waitUntil(() -> rows(alerts, R.id.rv_alerts_list) == 4, 5000));

        // from three days ago (taken from its start): the four-day-old alert drops out
        DashboardHost.pickDate(alerts.findViewById(R.id.tv_date_from_alerts), ControllerSide.daysAgo(3));
        // The start is noon three days ago, widened to midnight, so 00:30 that day stays and 23:30
        // the day before goes: 4 becomes 3.
        assertEquals(3, rows(alerts, R.id.rv_alerts_list));
        // to yesterday (taken to its end): today's alert drops out
        DashboardHost.pickDate(alerts.findViewById(R.id.tv_date_to_alerts), ControllerSide.daysAgo(1));
        // The end is noon yesterday, widened to the day's end, so yesterday's 23:30 stays and
        // today's 00:30 goes: 3 becomes 2.
        assertEquals(2, rows(alerts, R.id.rv_alerts_list));

        // a start after the end is refused: the label is cleared, the list stays
        DashboardHost.pickDate(alerts.findViewById(R.id.tv_date_from_alerts), ControllerSide.daysAgo(0));
        // Today as the start falls after yesterday as the end.
        assertEquals("Invalid Date Range", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((TextView) alerts.findViewById(R.id.tv_date_from_alerts)).getText().toString());
        assertEquals(2, rows(alerts, R.id.rv_alerts_list));
    }

    @Test
    public void historyListsTheFlushesTheControllerSendsAndTheSmartFilterNarrowsThem() {
        ActivityController<MainDashboardActivity> screen = DashboardHost.open();
        MainDashboardActivity dashboard = screen.get();
        DashboardHost.tab(dashboard, R.id.rb_5);
        HistoryFragment historyPage = DashboardHost.page(dashboard, HistoryFragment.class);
        View history = historyPage.requireView();

        // Cleared so only a line logged by this pull-down can match below.
        ShadowLog.clear();
        pullDown(history.findViewById(R.id.swipeRefreshLayout));
        // Waits up to 3 s for the history request to show in the log as sent.
        assertTrue(AppHost.runUntil(() -> ShadowLog.getLogs().stream()
                .anyMatch(log -> log.msg.startsWith("__sendCommand__ >> get_history_log")), 3000));
        // No records have arrived yet, so the refresh indicator is still spinning.
        assertTrue(((PullRefreshLayout) history.findViewById(R.id.swipeRefreshLayout)).isRefreshing());

        // One flush per day over four days, causes DP, Manual, Interval and Manual, so two are
        // Manual.
        ControllerSide.sendLog(GattCharacteristic.controllerHistoryCharacteristicUUID,
                ControllerSide.flush(ControllerSide.daysAgo(0), FlushReason.DP.getValue(), 1),
                ControllerSide.flush(ControllerSide.daysAgo(1), FlushReason.MANUAL.getValue(), 2),
                ControllerSide.flush(ControllerSide.daysAgo(2), FlushReason.INTERVAL.getValue(), 3),
                ControllerSide.flush(ControllerSide.daysAgo(3), FlushReason.MANUAL.getValue(), 4));
        // four flushes under the list's header row
        assertTrue(AppHost.waitUntil(() -> rows(history, R.id.rv_history_list) == 5, 5000));

        // smart filter: Manual only
        history.findViewById(R.id.tv_smart_filter_hint).performClick();
        // The same intent is used both to build the filter screen and to hand its result back.
        Intent toFilter = shadowOf(dashboard).getNextStartedActivityForResult().intent;
        assertEquals(FilterByActivity.class.getName(), toFilter.getComponent().getClassName());
        // Tracked so closeAll destroys it after the test.
        ActivityController<FilterByActivity> filterScreen = DashboardHost.track(Robolectric.buildActivity(FilterByActivity.class, toFilter).setup());
        RecyclerView choices = AppHost.laidOut(filterScreen.get().findViewById(R.id.rv_filter_by_list));
        // Only the row whose title matches the Manual cause string is clicked; the other choices
        // keep their state.
        for (int i = 0; i < choices.getChildCount(); i++) {
            View row = choices.getChildAt(i);
            String title = ((TextView) row.findViewById(R.id.tv_filter_by_title)).getText().toString();
            if (title.equals(dashboard.getString(R.string.static_content_flush_cause_manual))) {
                row.performClick();
            }
        }
        filterScreen.get().findViewById(R.id.right_iv_back_action).performClick();
        assertTrue(filterScreen.get().isFinishing());
        // Robolectric does not deliver the result by itself, so the filter screen's result code
        // and intent are passed to the dashboard here.
        shadowOf(dashboard).receiveResult(toFilter, shadowOf(filterScreen.get()).getResultCode(),
                shadowOf(filterScreen.get()).getResultIntent());
        AppHost.idle();
        // Three items: the header row plus the two Manual flushes.
        assertEquals(3, rows(history, R.id.rv_history_list));

        // tapping a flush opens its pressures
        RecyclerView list = AppHost.laidOut(history.findViewById(R.id.rv_history_list));
        // Child 0 is the header, so child 1 is the first flush left by the Manual filter.
        list.getChildAt(1).performClick();
        AppHost.idle();
        // The dialog lives in the page's child fragment manager under this tag.
        AdiActionAndExitDialog details = (AdiActionAndExitDialog) historyPage.getChildFragmentManager()
                .findFragmentByTag("AdiActionAndExitDialog");
        assertEquals(DialogActionDetails.DP_FLUSH, details.requireArguments().getSerializable("ok_dialog_details"));
        assertEquals(FlushReason.MANUAL, ((HistoryModel) details.requireArguments().getSerializable("dialog_payload_details")).reason);
    }

    /** The title shown in a row of a log list. */
    private static String title(View page, int listId, int row) {
        // Laid out so the requested row exists as a child view.
        RecyclerView list = AppHost.laidOut(page.findViewById(listId));
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_event_title)).getText().toString();
    }

    /** Alert codes 97 to 99 (sensor read failures) are named, not left blank. */
    @Test
    public void aSensorReadFailureAlertIsListedWithItsTitle() {
        MainDashboardActivity dashboard = DashboardHost.open().get();
        DashboardHost.tab(dashboard, R.id.rb_3);
        View alerts = DashboardHost.page(dashboard, AlertsFragment.class).requireView();

        // A single alert with id 97 at 00:30 today.
        ControllerSide.sendLog(GattCharacteristic.controllerAlertsCharacteristicUUID,
                ControllerSide.alert(at(0, 0, 30), 97, 1));
        assertTrue(AppHost.waitUntil(() -> rows(alerts, R.id.rv_alerts_list) == 1, 5000));
        assertEquals(dashboard.getString(R.string.static_content_alert_id_inlet_sensor_pressure_read_failed),
                title(alerts, R.id.rv_alerts_list, 0));
    }

    /** Flush cause 99 is a controller flush, not an undefined one. */
    @Test
    public void aControllerFlushIsListedAsSuch() {
        MainDashboardActivity dashboard = DashboardHost.open().get();
        DashboardHost.tab(dashboard, R.id.rb_5);
        View history = DashboardHost.page(dashboard, HistoryFragment.class).requireView();

        ControllerSide.sendLog(GattCharacteristic.controllerHistoryCharacteristicUUID,
                ControllerSide.flush(ControllerSide.daysAgo(0), 99, 1));
        // Two items: the header row and the one flush.
        assertTrue(AppHost.waitUntil(() -> rows(history, R.id.rv_history_list) == 2, 5000));
        // Row 1 is the flush, since row 0 is the header.
        assertEquals(dashboard.getString(R.string.history_item_flush_reason_controller),
                title(history, R.id.rv_history_list, 1));
    }

    /**
     * For a stacked bar entry getY is the sum of its stack, so this adds up every flush in the
     * first data set.
     */
    private static float total(BarChart chart) {
        float sum = 0;
        IBarDataSet set = chart.getData().getDataSetByIndex(0);
        for (int i = 0; i < set.getEntryCount(); i++) {
            sum += set.getEntryForIndex(i).getY();
        }
        return sum;
    }

    @Test
    public void reportChartCountsTheStoredFlushesByCause() {
        MainDashboardActivity dashboard = DashboardHost.open().get();
        DashboardHost.tab(dashboard, R.id.rb_4);
        View report = DashboardHost.page(dashboard, ReportsFragment.class).requireView();
        BarChart chart = report.findViewById(R.id.chart);
        // No flush is stored yet, so the chart sums to zero.
        assertEquals(0f, total(chart), 0f);

        // Three flushes on three past days: one DP and two Manual.
        ControllerSide.sendLog(GattCharacteristic.controllerHistoryCharacteristicUUID,
                ControllerSide.flush(ControllerSide.daysAgo(1), FlushReason.DP.getValue(), 1),
                ControllerSide.flush(ControllerSide.daysAgo(2), FlushReason.MANUAL.getValue(), 2),
                ControllerSide.flush(ControllerSide.daysAgo(3), FlushReason.MANUAL.getValue(), 3));
        // Polls until all three flushes are counted on the chart.
        assertTrue(AppHost.waitUntil(() -> total(chart) == 3f, 5000));
        assertEquals("3", DashboardHost.text(report, R.id.v_bar_total_cleaning, R.id.tv_bar_value));
        // stacks per day in the order DP, interval, manual, preset, anti-freeze
        assertEquals(2f, stack(chart, 2), 0f);
        assertEquals(1f, stack(chart, 0), 0f);

        // the Manual box unticked: the chart keeps the DP flush only
        report.findViewById(R.id.cb_manual).performClick();
        AppHost.idle();
        assertEquals(1f, total(chart), 0f);
        assertEquals("1", DashboardHost.text(report, R.id.v_bar_total_cleaning, R.id.tv_bar_value));
    }

    /** The flushes of one cause over the chart's days. */
    private static float stack(BarChart chart, int cause) {
        // Adds one stack position over all the chart's days; the index must be below each entry's
        // stack length.
        float sum = 0;
        IBarDataSet set = chart.getData().getDataSetByIndex(0);
        for (int i = 0; i < set.getEntryCount(); i++) {
            sum += set.getEntryForIndex(i).getYVals()[cause];
        }
        return sum;
    }
}
