package app.request;

import app.commands.ControllerCommand;

/**
 * Controller-time request: no argument reads the clock, a time in seconds sets it
 * (the callers pass DateUtils.getLocalTimeInSeconds(), which StatusMessage turns back with
 * DateUtils.toUtcSeconds).
 */
public class ControllerTimeRequest extends ControllerRequest {

    private final boolean write;
    private long time;

    public ControllerTimeRequest() {
        this.write = false;
    }

    public ControllerTimeRequest(long time) {
        this.write = true;
        this.time = time;
    }

    @Override
    public ControllerCommand getType() {
        return write ? ControllerCommand.setControllerTime : ControllerCommand.getControllerTime;
    }

    public long getTime() {
        return time;
    }

    public long getValue() {
        return time;
    }
}
