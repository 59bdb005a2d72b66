package events;

/**
 * Posted by ControllerModel when the controller's counters were refreshed.
 */
public class CountersUpdateEvent {

    private final boolean value;

    public CountersUpdateEvent(boolean value) {
        this.value = value;
    }

    public boolean isUpdated() {
        return value;
    }
}
