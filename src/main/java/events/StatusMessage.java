package events;

/**
 * Written for the build (no first-commit file): posted to AppService.events by
 * AdiFirebaseMessagingService with a refreshed push token; alert is true for the copy that asks for
 * the old token to be deleted first.
 */
public class StatusMessage extends OperationResult {
    private final String message;
    private final boolean alert;

    public StatusMessage(String message, boolean alert) {
        this.message = message;
        this.alert = alert;
    }

    public String getMessage() {
        return message;
    }

    public boolean isAlert() {
        return alert;
    }
}
