package app.request;

import app.commands.ControllerCommand;

/**
 * Versions read (imported as requests. and
 * controllerrequests.ControllerVersionsRequest).
 */
public class ControllerVersionsRequest extends ControllerRequest {

    @Override
    public ControllerCommand getType() {
        return ControllerCommand.getControllerVersions;
    }
}
