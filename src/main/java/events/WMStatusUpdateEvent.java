package events;

/**
 * Posted by ControllerModel when the controller's water-meter status was refreshed.
 */
public class WMStatusUpdateEvent {

    public WMStatusUpdateEvent(boolean value) {
    }
}
