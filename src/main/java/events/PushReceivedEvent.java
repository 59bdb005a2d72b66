package events;

/**
 * Written for the build (no first-commit file): posted by AdiFirebaseMessagingService when a push
 * message arrives while the app is in the foreground. The screens subscribe it as
 * NotificationReceivedEvent.
 */
public class PushReceivedEvent {
    public PushReceivedEvent() {
    }
}
