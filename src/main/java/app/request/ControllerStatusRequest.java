/*
 * Parameterless request whose type is always getControllerStatus; it carries no payload.
 */
package app.request;

import app.commands.ControllerCommand;

/**
 * Status read.
 */
public class ControllerStatusRequest extends ControllerRequest {

    @Override
    public ControllerCommand getType() {
        return ControllerCommand.getControllerStatus;
    }
}
