package events;

/**
 * Posted by HistoryLogger when new history records were stored.
 */
public class BooleanEvent {

    private final boolean value;

    public BooleanEvent(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

    public boolean isUpdated() {
        return value;
    }
}
