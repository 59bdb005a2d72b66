package events;

import com.garraro.adi.network.responses.NetError;

/**
 * Posted to AppService.events when a cloud operation
 * failed or was refused (error 888), with the operation's type code and its error.
 */
public class ControllerState2 extends OperationResult {
    private final int operationType;
    private final NetError error;

    public ControllerState2(int operationType, NetError error) {
        this.operationType = operationType;
        this.error = error;
    }

    public int getOperationType() {
        return operationType;
    }

    public NetError getError() {
        return error;
    }
}
