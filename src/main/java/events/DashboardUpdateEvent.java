package events;

/**
 * Posted by ControllerModel when the controller's dashboard (status) was refreshed.
 */
public class DashboardUpdateEvent {

    private final boolean value;

    public DashboardUpdateEvent(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

    public boolean isUpdated() {
        return value;
    }

    public boolean isSuccess() {
        return value;
    }
}
