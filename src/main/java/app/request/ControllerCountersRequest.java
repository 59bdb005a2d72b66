package app.request;

import app.commands.ControllerCommand;

/**
 * Counters read (imported as requests. and
 * controllerrequests.ControllerCountersRequest).
 */
public class ControllerCountersRequest extends ControllerRequest {

    @Override
    public ControllerCommand getType() {
        return ControllerCommand.getControllerCounters;
    }
}
