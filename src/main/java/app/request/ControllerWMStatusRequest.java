/*
 * Parameterless request whose type is always getControllerWMStatus; it carries no payload at all.
 */
package app.request;

import app.commands.ControllerCommand;

/**
 * Water-meter status read.
 */
public class ControllerWMStatusRequest extends ControllerRequest {

    @Override
    public ControllerCommand getType() {
        return ControllerCommand.getControllerWMStatus;
    }
}
