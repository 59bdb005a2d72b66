package app.request;

import app.commands.ControllerCommand;

/**
 * Status read (imported as requests. and
 * controllerrequests.ControllerStatusRequest).
 */
public class ControllerStatusRequest extends ControllerRequest {

    @Override
    public ControllerCommand getType() {
        return ControllerCommand.getControllerStatus;
    }
}
