package events;

/**
 * Posted by ControllerModel when the controller's counters were refreshed.
 */
public class CountersUpdateEvent {

    public CountersUpdateEvent(boolean value) {
    }
}
