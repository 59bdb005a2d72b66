package app.request;

import app.commands.ControllerCommand;

/**
 * Base of every BLE request. The type picks the characteristic or
 * the config exchange the request encoders build; getCommand() is the same value under the name
 * the operations read.
 */
public abstract class ControllerRequest {

    public abstract ControllerCommand getType();

    public ControllerCommand getCommand() {
        return getType();
    }
}
