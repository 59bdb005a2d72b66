/*
 * Displays the alerts for the range chosen in the date filter control and marks them read once the
 * user has seen them. On view creation it registers with AlertsManager as the record callback,
 * asks for the current range and marks everything read. Loaded records come back through
 * onRecordsLoaded, which maps them to models and either sets or replaces the adapter's list,
 * depending on whether the manager is filtered by date. Event-bus subscribers reload the list on
 * read-state changes and on date-range changes from sources other than History. The wasShown and
 * alertsUpdated flags coordinate visibility and pausing so the adapter marks alerts read when the
 * user leaves.
 */
package com.garraro.adi.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.adapters.alerts.GroupAlertsEventsListAdapter;
import com.garraro.adi.db.pocos.AlertsPOCO;
import com.garraro.adi.logic.controllers.models.AlertsModel;
import com.garraro.adi.views.ExtendedRecycleView;
import com.garraro.adi.views.TypeFaceTextView;
import com.garraro.adi.views.controls.DateRangeFilterControl;

import adip.model.AlertsManager;

import app.bluetooth.ConnectionEvent;
import app.log.Logger;
import app.logging.MainThreadLogger;
import app.mapper.AlertMapper;

import org.greenrobot.eventbus.Subscribe;

import cache.RecordCache;

import decoration.BottomVisibilityDividerDecoration;

import events.DateRangeChangedEvent;
import events.NewAlertCountEvent;
import events.ReadStateEvent;

import java.util.List;

import ui.base.BaseFragment;

public class AlertsFragment
        extends BaseFragment
        implements RecordCache.RecordCallback<AlertsPOCO> {

    @BindView(R.id.v_alerts_date_range_control)
    DateRangeFilterControl vAlertsDateRangeControl;
    @BindView(R.id.rv_alerts_list)
    ExtendedRecycleView rvAlertsList;
    @BindView(R.id.tv_no_alerts_msg)
    TypeFaceTextView tvNoAlertsMsg;

    private GroupAlertsEventsListAdapter adapter;
    /**
     * Set when the fragment becomes visible or resumes, and cleared once its alerts have been
     * marked read on leaving.
     */
    private boolean wasShown = false;
    /**
     * Set by onAlertsUpdated; onPause marks alerts read only when both this flag and wasShown are
     * true.
     */
    private boolean alertsUpdated = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_alerts, container, false);
        ButterKnife.bind(this, v);
        AlertsFragment that = this;
        // The adapter calls setNoAlertsVisible to show or hide the empty-list message.
        this.adapter = new GroupAlertsEventsListAdapter(this.getContext(),  // context
                that::setNoAlertsVisible // callback
        );
        // Registered before the load below so that its records can reach onRecordsLoaded;
        // onDestroyView unregisters it.
        AlertsManager.getInstance().setReadCallback(this);
        this.rvAlertsList
                .useLinearLayout()
                .withAdapter(this.adapter)
                .withItemDecoration(new BottomVisibilityDividerDecoration(this.getContext(), R.drawable.divider_main, true, true));
        AlertsManager.getInstance().loadByDateRange(this.vAlertsDateRangeControl.getFromDate(), this.vAlertsDateRangeControl.getToDate());

        AlertsManager.getInstance().markAllRead();
        return v;
    }

    @Override
    public void onRecordsLoaded(List<? extends AlertsPOCO> obj) {
        List<AlertsModel> result = AlertMapper.getInstance().toModelList(obj);
        if (AlertsManager.getInstance().isFilteredByDate()) {
            this.adapter.setAlerts(result);
        }
        else {
            this.adapter.replaceAlerts(result);
        }
    }

    /**
     * Hiding after a show marks the adapter's alerts read and resets wasShown. For example, show
     * then hide marks once, while a hide with no prior show does nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser) {
            wasShown = true;
        }
        if (!isVisibleToUser && wasShown) {
            this.adapter.markAllRead();
            wasShown = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        wasShown =  true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // A pause marks alerts read only if new alerts arrived while the fragment was shown; an
        // ordinary pause leaves wasShown set.
        if(wasShown && alertsUpdated) {
            this.adapter.markAllRead();
            alertsUpdated = false;
            wasShown = false;
        }
    }

    @Override
    public void onDestroyView() {
        // Dropping the callback stops later loads from reaching the adapter of a view that is
        // being destroyed.
        AlertsManager.getInstance().setReadCallback(null);
        super.onDestroyView();
    }

    private void setNoAlertsVisible(boolean visible) {
        this.tvNoAlertsMsg.setVisibility(visible ? View.VISIBLE: View.GONE);
    }

    @Subscribe
    public synchronized void onAlertsUpdated(ReadStateEvent event) {
        // A false value means there is nothing to reload, so neither a reload nor a count event is
        // issued.
        if(!event.getValue()) {
            return;
        }
        // Set before reloading so that onPause() marks the reloaded alerts read.
        alertsUpdated = true;
        AlertsManager.getInstance().loadByDateRange(this.vAlertsDateRangeControl.getFromDate(),
                this.vAlertsDateRangeControl.getToDate());
        Logger.logWarn("__onAlertsUpdated__ >> newAlertCount: " + AlertsManager.getInstance().unreadCount);
        MainThreadLogger.getInstance().logError(new NewAlertCountEvent(AlertsManager.getInstance().unreadCount));

    }

    @Subscribe
    public void onDateRangeChanged(DateRangeChangedEvent event) {
        // Changes from the History source are ignored, so only other date-range controls reload
        // alerts here.
        if (event.getSource().equals(DateRangeChangedEvent.Source.History)) {
            return;
        }
        AlertsManager.getInstance().loadByDateRange(event.getFromDate(), event.getToDate());
    }

    @Override
    public void onConnectionStateChanged(ConnectionEvent... events) {
        isAdded();
    }
}
