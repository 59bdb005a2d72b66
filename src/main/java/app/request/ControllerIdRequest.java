/*
 * The constructor chosen fixes the direction: write is final, so one instance never switches
 * between getControllerId and setControllerId.
 */
package app.request;

import app.commands.ControllerCommand;

/**
 * Controller-id request: no argument reads the id, an id writes it.
 */
public class ControllerIdRequest extends ControllerRequest {

    private final boolean write;
    /**
     * Not set on reads, where it stays 0, so getControllerId and getValue return 0 for a GET
     * request.
     */
    private int controllerId;

    public ControllerIdRequest() {
        this.write = false;
    }

    public ControllerIdRequest(int controllerId) {
        this.write = true;
        this.controllerId = controllerId;
    }

    @Override
    public ControllerCommand getType() {
        return write ? ControllerCommand.setControllerId : ControllerCommand.getControllerId;
    }

    public int getControllerId() {
        return controllerId;
    }

    public int getValue() {
        return controllerId;
    }
}
