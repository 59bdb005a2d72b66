package events;

/**
 * Result of sending a controller ticket
 * (ReportMessageOperation posts true on success, AppService false on failure). ContactUsActivity
 * subscribes it.
 */
public class ReportMessageEvent {
    private final boolean success;

    public ReportMessageEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
