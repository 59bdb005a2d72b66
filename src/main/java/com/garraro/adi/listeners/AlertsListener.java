package com.garraro.adi.listeners;

/**
 * Told by a list adapter whether its list is empty,
 * so the screen can show its "nothing here" message. AlertsEventsListAdapter calls onAlertsEmpty()
 * when its alerts list is empty; HistoryEventsListAdapter calls onEmptyStateChanged on every
 * refresh.
 */
public interface AlertsListener {

    void onEmptyStateChanged(boolean empty);

    default void onAlertsEmpty() {
        onEmptyStateChanged(true);
    }
}
