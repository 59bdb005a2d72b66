package app.events;

/**
 * Receiver of the notifications a data manager gets from its device.
 */
public interface NotificationSender<TManager, TNotification> {

    void onNotification(TManager dataManager, TNotification event);
}
