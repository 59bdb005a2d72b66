package com.garraro.adi.adapters.alerts;

import android.content.Context;

import com.garraro.adi.adapters.AlertsEventsListAdapter;
import com.garraro.adi.listeners.AlertsListener;

/**
 * The name AlertsFragment uses for the alerts list
 * adapter. It is AlertsEventsListAdapter (setAlerts, replaceAlerts, markAllRead) under that name.
 */
public class GroupAlertsEventsListAdapter extends AlertsEventsListAdapter {

    public GroupAlertsEventsListAdapter(Context context, AlertsListener emptyListener) {
        super(context, emptyListener);
    }
}
