/*
 * Shows the active controller's counters, last reset date and total cleaning cycles, and lets the
 * user reset the counters. refreshCounterValues reads these values from SiteManager's active
 * controller dashboard and parameters. It runs on view creation, on resume, when the fragment
 * becomes visible, and on the UI thread after a CountersUpdateEvent. A reset flows from the
 * table's reset button to a confirmation dialog and then to a reset_counters BLE command; on
 * success, the table is reset on the UI thread. Connection changes enable or disable the three
 * views.
 */
package com.garraro.adi.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.dialogs.AdiTwoActionDialog;
import com.garraro.adi.enums.DialogActionDetails;
import com.garraro.adi.logic.controllers.models.ScheduleModel;
import com.garraro.adi.logic.parameters.ParameterTypeValueConstraints;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.views.controls.CountersTableControl;
import com.garraro.adi.views.controls.TitleValueBarControl;

import adip.model.BleController;

import app.ble2.AdiController;
import app.bluetooth.ConnectionEvent;
import app.commands.ControllerOpCode;

import org.greenrobot.eventbus.Subscribe;

import events.CountersUpdateEvent;
import events.PlayManualFlushingEvent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import ui.base.BaseFragment;

public class CountersFragment
        extends BaseFragment {
    @BindView(R.id.v_counters_table_control)
    CountersTableControl vCountersTableControl;
    @BindView(R.id.tv_bar_last_reset_at)
    TitleValueBarControl tvBarLastResetAt;
    @BindView(R.id.tv_bar_cleaning_cycles)
    TitleValueBarControl tvBarCleaningCycles;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_counters, container, false);
        ButterKnife.bind(this, v);
        CountersFragment that = this;
        // The reset button only opens the confirmation dialog; the command is sent only when the
        // dialog's action calls sendResetCounters.
        this.vCountersTableControl.setResetOnClickListener(that::showResetConfirmation);
        refreshCounterValues();
        return v;
    }

    private void showResetConfirmation(View view) {
        CountersFragment that = this;
        AdiTwoActionDialog
                .newInstanceWithListener(DialogActionDetails.RESET_COUNTERS, that::sendResetCounters)
                .show(this.requireActivity().getSupportFragmentManager(), "AdiTwoActionDialog");
    }

    private void sendResetCounters(View view) {
        CountersFragment that = this;
        // onResetResult switches to the UI thread before it touches any view.
        BleController.getInstance().sendCommandWithCallback(ControllerOpCode.reset_counters, that::onResetResult);
    }

    private void onResetResult(boolean success) {
        Activity activity = this.getActivity();
        // A failed reset, or a fragment no longer attached to an activity, leaves the table
        // unchanged.
        if (success && activity != null) {
            CountersFragment that = this;
            activity.runOnUiThread(that::refreshCountersTable);
        }
    }

    private void refreshCountersTable() {
        this.vCountersTableControl.resetCounters();
    }

    private void refreshCounterValues() {
        CounterSnapshot snap = CounterSnapshot.capture();
        this.vCountersTableControl.setCountersValues(snap);
        // The stored reset time is in seconds and is scaled to milliseconds, so 86400 becomes
        // 86400000. A value of zero or below means no reset was recorded, and a placeholder is
        // shown instead.
        if (SiteManager.getInstance().getActiveController().dashboard.timeLastCountersReset > 0) {
            Calendar date = Calendar.getInstance();
            date.setTimeInMillis(SiteManager.getInstance().getActiveController().dashboard.timeLastCountersReset * 1000L);
            // Formatting with a fixed English locale keeps the output independent of the device
            // locale.
            tvBarLastResetAt.setBarValue(new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(date.getTime()));
        }
        else {
            this.tvBarLastResetAt.setBarValue("--/--/----");
        }
        this.tvBarCleaningCycles.setBarValue(SiteManager.getInstance().getActiveController().dashboard.counterTotalCycles);
    }

    @Subscribe
    public void onDashboardUpdated(CountersUpdateEvent event) {
        // Nothing refreshes when isAdded() is false or the event reports no update.
        if(!isAdded())
        {
            return;
        }

        if(!event.isUpdated()) {
            return;
        }
        CountersFragment that = this;
        // The refresh updates views, so it is posted to the UI thread.
        this.getActivity().runOnUiThread(that::refreshCounterValues);
    }

    @Subscribe
    public void onPlayManualFlushing(PlayManualFlushingEvent e) {
        e.isPlaying();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can be called before onCreateView, while the bound views are still
        // null; the null check skips the refresh then.
        if (isVisibleToUser && this.vCountersTableControl != null) {
            this.refreshCounterValues();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.refreshCounterValues();
    }

    @Override
    public void onConnectionStateChanged(ConnectionEvent... events) {
        if (!isAdded()) {
            return;
        }
        // Only the first event decides: each view is enabled exactly when that event is connected.
        this.vCountersTableControl.setEnabled(events[0].equals(ConnectionEvent.connected));
        this.tvBarLastResetAt.setEnabled(events[0].equals(ConnectionEvent.connected));
        this.tvBarCleaningCycles.setEnabled(events[0].equals(ConnectionEvent.connected));
    }

    /**
     * An immutable set of four counter values for the table control. A value of -1 marks a counter
     * whose method is disabled in the current parameters.
     */
    public static class CounterSnapshot {
        public final int flushCount;
        public final int intervalCount;
        public final int presetCount;
        public final int manualCount;

        CounterSnapshot(int flushCount, int intervalCount, int presetCount, int manualCount) {
            this.flushCount = flushCount;
            this.intervalCount = intervalCount;
            this.presetCount = presetCount;
            this.manualCount = manualCount;
        }

        public static CounterSnapshot capture() {
            // On ADI-M the anti-freeze flush state decides the first counter; on other controllers
            // the DP method flag does.
            boolean afMethEnable = AdiController.isAdiM() ?
                    (boolean) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.antiFreezeFlushState) :
                    (boolean) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.dpMethodEnabled);
            // operation mode 2 counts differential-pressure flushes
            boolean afDpMode = ((Integer) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.operationMode)) == 2;

            // Worked cases: ADI-M with anti-freeze on gives counterAntiFreeze. A non-ADI-M
            // controller with the DP method off but operation mode 2 still gives counterDp. ADI-M
            // with anti-freeze off gives -1, because mode 2 is ignored there.
            int afc = (afMethEnable || (!AdiController.isAdiM() && afDpMode)) ?
                    (AdiController.isAdiM() ? SiteManager.getInstance().getActiveController().dashboard.counterAntiFreeze :
                            SiteManager.getInstance().getActiveController().dashboard.counterDp) : -1;

            int ic = ((boolean) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.timeMethodEnabled)) ?
                    SiteManager.getInstance().getActiveController().dashboard.counterInterval : -1;
            // The preset counter counts only when the schedule's earliest entry is not empty.
            int pc = !((ScheduleModel) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.scheduler)).getEarlierEntry().isEmpty() ?
                    SiteManager.getInstance().getActiveController().dashboard.counterPreset : -1;

            // The manual counter is always reported and never replaced by -1.
            int mc = SiteManager.getInstance().getActiveController().dashboard.counterManual;
            return new CounterSnapshot(afc, ic, pc, mc);
        }

    }

}
