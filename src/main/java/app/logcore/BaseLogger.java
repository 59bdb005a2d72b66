package app.logcore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

/**
 * The app's event bus, over greenrobot's default EventBus: logError posts an event, logMessage
 * registers a subscriber and logInfo unregisters it.
 */
public class BaseLogger {

    public void logError(Object message) {
        EventBus.getDefault().post(message);
    }

    public void logInfo(Object message) {
        if (EventBus.getDefault().isRegistered(message)) {
            EventBus.getDefault().unregister(message);
        }
    }

    public void logMessage(Object message) {
        if (EventBus.getDefault().isRegistered(message)) {
            return;
        }
        try {
            EventBus.getDefault().register(message);
        } catch (EventBusException e) {
            // the object has no @Subscribe methods, so there is nothing to deliver to it
        }
    }
}
