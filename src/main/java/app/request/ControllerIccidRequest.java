/*
 * Parameterless request whose type is always getControllerICCID; it carries no payload.
 */
package app.request;

import app.commands.ControllerCommand;

/**
 * ICCID read.
 */
public class ControllerIccidRequest extends ControllerRequest {

    @Override
    public ControllerCommand getType() {
        return ControllerCommand.getControllerICCID;
    }
}
