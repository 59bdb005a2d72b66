package events;

/**
 * Posted to AppService.events by
 * AdiFirebaseMessagingService when the push token was refreshed; alert is true for the copy that
 * asks for the old token to be deleted first.
 */
public class StatusMessage extends OperationResult {
    private final boolean alert;

    public StatusMessage(String message, boolean alert) {
        this.alert = alert;
    }

    public boolean isAlert() {
        return alert;
    }
}
