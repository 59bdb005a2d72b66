/*
 * Declares one operation that sends any number of ConnectionEvent values.
 */
package app.callbacks;

import app.bluetooth.ConnectionEvent;

public interface MessageSender {
    void send(ConnectionEvent... events);
}
