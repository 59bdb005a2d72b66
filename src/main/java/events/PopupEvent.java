package events;

/**
 * Posted by AlertsManager to show the alert popup with this
 * index.
 */
public class PopupEvent {

    private final int value;

    public PopupEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
