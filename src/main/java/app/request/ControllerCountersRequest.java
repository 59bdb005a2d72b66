/*
 * Parameterless request whose type is always getControllerCounters; it carries no payload.
 */
package app.request;

import app.commands.ControllerCommand;

/**
 * Counters read.
 */
public class ControllerCountersRequest extends ControllerRequest {

    @Override
    public ControllerCommand getType() {
        return ControllerCommand.getControllerCounters;
    }
}
