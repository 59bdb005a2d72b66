package app.request;

import app.commands.ControllerCommand;

/**
 * Stand-in for the missing status read (imported as requests. and
 * controllerrequests.ControllerStatusRequest).
 */
public class ControllerStatusRequest extends ControllerRequest {

    @Override
    public ControllerCommand getType() {
        return ControllerCommand.getControllerStatus;
    }
}
