package events;

/**
 * Posted by AlertsManager when the read state of the stored
 * alerts changed.
 */
public class ReadStateEvent {

    private final boolean value;

    public ReadStateEvent(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }
}
