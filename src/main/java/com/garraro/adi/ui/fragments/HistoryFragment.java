/*
 * Shows the controller's history log as a pull-to-refresh list with a date range and smart
 * filters. A refresh gesture or the fragment becoming visible sends get_history_log over
 * BleController. That command's callback, and a true BooleanEvent from the event bus, ask the
 * HistoryLogger singleton to query with its current filters. Results reach onRecordsLoaded,
 * because this fragment is registered as the logger's record callback. Filter and range changes
 * from the controls, FilterByActivity and DateRangeChangedEvent are pushed into HistoryLogger,
 * which holds the query state these paths share.
 */
package com.garraro.adi.ui.fragments;

import org.greenrobot.eventbus.Subscribe;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.adapters.HistoryEventsListAdapter;
import com.garraro.adi.db.pocos.HistoryPOCO;
import com.garraro.adi.dialogs.AdiActionAndExitDialog;
import com.garraro.adi.enums.DialogActionDetails;
import com.garraro.adi.enums.FlushReason;
import com.garraro.adi.logic.controllers.models.HistoryModel;
import com.garraro.adi.ui.activities.FilterByActivity;
import com.garraro.adi.views.ExtendedRecycleView;
import com.garraro.adi.views.controls.DateRangeFilterControl;
import com.garraro.adi.views.controls.SmartFilterByControl;
import com.baoyz.widget.PullRefreshLayout;

import adip.model.BleController;
import adip.model.HistoryLogger;

import app.bluetooth.ConnectionEvent;
import app.callbacks.AlertsCallback;
import app.commands.ControllerOpCode;
import app.mapper.HistoryMapper;

import decoration.BottomVisibilityDividerDecoration;

import cache.RecordCache;

import events.BooleanEvent;
import events.DateRangeChangedEvent;
import app.events.ItemSelectedEvent;
import events.PlayManualFlushingEvent;

import simulator.Simulator;

import ui.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends BaseFragment implements RecordCache.RecordCallback<HistoryPOCO> {

    @BindView(R.id.swipeRefreshLayout)
    PullRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv_history_list)
    ExtendedRecycleView rvHistoryList;
    @BindView(R.id.v_date_range_control)
    DateRangeFilterControl vDateRangeControl;
    @BindView(R.id.v_smart_filter_control)
    SmartFilterByControl vSmartFilterControl;

    private HistoryEventsListAdapter historyAdapter;

    boolean firstLoad = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_history, container, false);
        ButterKnife.bind(this, view);

        // The adapter is created before the fragment registers with HistoryLogger, so a record
        // delivery after registration finds an adapter to fill.
        historyAdapter = new HistoryEventsListAdapter(HistoryFragment::onAdapterUpdate);
        // Makes this fragment's onRecordsLoaded the receiver of records from the shared
        // HistoryLogger.
        HistoryLogger.getInstance().setCallback(this);

        rvHistoryList.useLinearLayout()
                .withAdapter(historyAdapter)
                // setting BottomVisibilityDividerDecoration as the current decorator
                .withItemDecoration(new BottomVisibilityDividerDecoration(getContext(), R.drawable.divider_main, true, true));

        swipeRefreshLayout.setColor(ContextCompat.getColor(requireContext(), R.color.primary_bright));
        // A pull gesture re-sends the history command; the spinner is cleared later, in the
        // command callback or in onRecordsLoaded.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            HistoryFragment.this.fetchHistoryLog();
        });
        vSmartFilterControl.setSmartFilterClickListener(this::onSmartFilterClicked);

        // Seeds the logger with the control's initial range so the first query matches what the
        // control shows; later changes arrive through onDateRangeChanged.
        HistoryLogger.getInstance().setDateRange(vDateRangeControl.getFromDate(), vDateRangeControl.getToDate());

        return view;
    }

    private void onSmartFilterClicked(View view) {
        int id = view.getId();
        // Clearing resets the control, then its filter list is read back and handed to the logger
        // so both hold the same filters.
        if (id == R.id.ib_clear_filters) {
            vSmartFilterControl.clearFilters();
            HistoryLogger.getInstance().setFilters(vSmartFilterControl.getFilters());
        }
        else if (id == R.id.tv_smart_filter_hint) {
            // Opens FilterByActivity with the current filters under the same extra key and request
            // code 1 that onActivityResult reads back.
            Intent intent = new Intent(getActivity(), FilterByActivity.class);
            intent.putParcelableArrayListExtra("activity_data_extra", (ArrayList) vSmartFilterControl.getFilters());
            startActivityForResult(intent, 1);
            // Replaces the default transition so the new screen slides in from the bottom while
            // this one fades out.
            getActivity().overridePendingTransition(R.anim.in_from_bottom, R.anim.fade_out);
        }
    }

    /**
     * Asks the controller for its history log. The callback returns early if the fragment has lost
     * its activity, and otherwise moves to the UI thread before touching views.
     */
    private void fetchHistoryLog() {
        BleController.getInstance().sendCommandWithCallback(ControllerOpCode.get_history_log, new AlertsCallback() {
            @Override
            public void onResult(boolean success) {
                Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only with Simulator.debugEnabled does the callback stop the spinner and
                        // re-run the filtered query.
                        if (Simulator.debugEnabled) {
                            swipeRefreshLayout.setRefreshing(false);
                            HistoryLogger.getInstance().queryWithFilters();
                        }
                    }
                });
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Receives query results from HistoryLogger, stops the refresh spinner and maps the records to
     * HistoryModel rows for the adapter.
     */
    @Override
    public void onRecordsLoaded(List<? extends HistoryPOCO> list) {

        swipeRefreshLayout.setRefreshing(false);

        List<HistoryModel> history = HistoryMapper.getInstance().toModelList(list);

        // When the logger reports dirty, the adapter's list is replaced with setEvents; otherwise
        // updateEvents is applied to the existing list.
        if (HistoryLogger.getInstance().isDirty()) {
            historyAdapter.setEvents(history);
        }
        else {
            historyAdapter.updateEvents(history);
        }

    }

    /**
     * Each time the fragment becomes visible it shows the spinner and re-fetches the log. This can
     * be called before onCreateView has bound the views, hence the null check.
     */
    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        if (isVisible) {
            if (swipeRefreshLayout != null) swipeRefreshLayout.setRefreshing(true);
            fetchHistoryLog();
        }
    }

    /**
     * Pull-to-refresh is enabled only while the first reported event is connected; any later
     * events in the array are ignored, and nothing happens once the fragment is detached.
     */
    @Override
    public void onConnectionStateChanged(ConnectionEvent... events) {

        if (!isAdded()) return;

        this.swipeRefreshLayout.setEnabled(events[0].equals(ConnectionEvent.connected));
    }

    private static void onAdapterUpdate(boolean result) {
    }

    private static void onWaterMeterLogsUpdated(boolean result) {
    }

    private void fetchWaterMeterLogs() {
        BleController.getInstance().sendCommandWithCallback(
                ControllerOpCode.get_water_meter_logs,
                HistoryFragment::onWaterMeterLogsUpdated);
    }

    // region --------------------------------------------- EVENTS ---------------------------------------------

    @Subscribe
    public void onHistoryUpdated(BooleanEvent event) {
        // Every history update also requests water meter logs. A false value just stops the
        // spinner, while a true one re-runs the filtered query.
        fetchWaterMeterLogs();
        if (!event.getValue()) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        HistoryLogger.getInstance().queryWithFilters();
    }

    @Subscribe
    public void onItemSelected(ItemSelectedEvent event) {

        // Only history rows with a known flush reason open the drill-down dialog; other selected
        // items and UNDEFINED reasons are ignored.
        if (!(event.getItem() instanceof HistoryModel)) return;

        if (((HistoryModel) event.getItem()).reason == FlushReason.UNDEFINED) return;

        // show drill down UI for this flush item
        AdiActionAndExitDialog dialog = AdiActionAndExitDialog.newInstance(DialogActionDetails.DP_FLUSH, ((HistoryModel) event.getItem()));
        dialog.show(getChildFragmentManager(), "AdiActionAndExitDialog");
    }

    @Subscribe
    public void onPlayManualFlushing(PlayManualFlushingEvent event) {
        boolean started = event.isStarted();
    }

    /**
     * Keeps the logger's range in step with the date-range control, which reports its changes
     * through the event bus.
     */
    @Subscribe
    public void onDateRangeChanged(DateRangeChangedEvent event) {

        // history-related (history events) date-range
        if (event.getType().equals(DateRangeChangedEvent.Source.Alerts)) return;

        HistoryLogger.getInstance().setDateRange(event.getFromDate(), event.getToDate());
    }

    // ========================================================================================================
    // overrides / handlers
    // ========================================================================================================

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result without an intent leaves the filters unchanged; resultCode itself is not
        // checked.
        if (data == null) return;

        // result of FilterByActivity
        if (requestCode == 1) {
            // Reads the filter list back under the key used in onSmartFilterClicked and applies it
            // to both the control and the logger, keeping the two in step.
            ArrayList stateFilters = data.getParcelableArrayListExtra("activity_data_extra");
            vSmartFilterControl.setFilters(stateFilters);
            HistoryLogger.getInstance().setFilters(stateFilters);
        }
    }

    // endregion

}
