package app.request;

import app.commands.ControllerCommand;

/**
 * Stand-in for the missing water-meter status read (imported as
 * controllerrequests.ControllerWMStatusRequest).
 */
public class ControllerWMStatusRequest extends ControllerRequest {

    @Override
    public ControllerCommand getType() {
        return ControllerCommand.getControllerWMStatus;
    }
}
