package events;

/**
 * Posted by ControllerModel when the controller's water-meter status was refreshed.
 */
public class WMStatusUpdateEvent {

    private final boolean value;

    public WMStatusUpdateEvent(boolean value) {
        this.value = value;
    }

    public boolean isUpdated() {
        return value;
    }
}
