package events;

/**
 * Written for a missing event class. Posted by AlertsFragment with the number of unread alerts;
 * MainDashboardActivity shows it on the Alerts badge (it subscribes it as BadgeUpdateEvent).
 */
public class NewAlertCountEvent {

    private final int value;

    public NewAlertCountEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
