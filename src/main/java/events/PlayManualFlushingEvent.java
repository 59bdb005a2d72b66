package events;

/**
 * Posted without a value (false) by OnlineStatusFragment when
 * the manual flush button is pressed, which makes MainDashboardActivity play the flushing video,
 * and with true by MainDashboardActivity once the video ended and the manual flush was logged.
 * CountersFragment subscribes it.
 */
public class PlayManualFlushingEvent {

    private final boolean value;

    public PlayManualFlushingEvent() {
        this(false);
    }

    public PlayManualFlushingEvent(boolean value) {
        this.value = value;
    }

    public boolean getValue() {
        return value;
    }

    public boolean isStarted() {
        return value;
    }

    public boolean isPlaying() {
        return value;
    }
}
