package events;

/**
 * Posted by AlertsFragment with the number of unread alerts;
 * MainDashboardActivity shows it on the Alerts badge.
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
