package pb;

import app.device.Event;

/**
 * Stand-in for the SweetBlue-style BLE library, which no registry serves: receives the
 * notifications of a GattClient and the switching of them on or off.
 */
public interface NotificationListener {

    void onEvent(Event event);
}
