package events;

/**
 * Posted by AdiFirebaseMessagingService when a push
 * message arrives while the app is in the foreground.
 */
public class PushReceivedEvent {
    public PushReceivedEvent() {
    }
}
