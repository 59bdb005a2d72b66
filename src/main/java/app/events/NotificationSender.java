package app.events;

/**
 * Written for the missing receiver of the notifications a data manager gets from its device.
 */
public interface NotificationSender<TManager, TNotification> {

    void onNotification(TManager dataManager, TNotification event);
}
