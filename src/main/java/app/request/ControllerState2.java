package app.request;

import app.commands.ControllerCommand;
import app.commands.ControllerOpCode;

/**
 * Op-code command request: written to the
 * command characteristic as the op code and its payload (none for the commands the app sends).
 */
public class ControllerState2 extends ControllerRequest {

    private final ControllerOpCode opCode;
    private final byte[] payload = new byte[0];

    private ControllerState2(ControllerOpCode opCode) {
        this.opCode = opCode;
    }

    public static ControllerState2 create(ControllerOpCode opCode) {
        return new ControllerState2(opCode);
    }

    public static ControllerState2 fromOpCode(ControllerOpCode opCode) {
        return new ControllerState2(opCode);
    }

    @Override
    public ControllerCommand getType() {
        return ControllerCommand.setCommand;
    }

    public ControllerOpCode getOpCode() {
        return opCode;
    }

    public ControllerOpCode getCommandType() {
        return opCode;
    }

    public byte[] getPayload() {
        return payload;
    }
}
