package app.request;

import app.commands.ControllerCommand;

/**
 * ICCID read (imported as requests.ControllerIccidRequest).
 */
public class ControllerIccidRequest extends ControllerRequest {

    @Override
    public ControllerCommand getType() {
        return ControllerCommand.getControllerICCID;
    }
}
