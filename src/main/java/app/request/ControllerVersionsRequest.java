/*
 * Parameterless request whose type is always getControllerVersions; it carries no payload.
 */
package app.request;

import app.commands.ControllerCommand;

/**
 * Versions read.
 */
public class ControllerVersionsRequest extends ControllerRequest {

    @Override
    public ControllerCommand getType() {
        return ControllerCommand.getControllerVersions;
    }
}
