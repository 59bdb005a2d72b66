/*
 * Response for one finished request batch, holding the operation of its last step, a success
 * status, and any bytes read.
 */
package app.device;

import app.bluetooth.ResultStatus;
import app.bluetooth.TransferType;
import app.identity.Identifier;
import com.garraro.adip_logic.framework.DeviceResponse;

public class BleResult extends DeviceResponse {

    private TransferType operation;
    private ResultStatus status;
    private byte[] value;





    /**
     * Leaves value null; only the four-argument constructor guarantees a non-null array.
     */
    public BleResult(TransferType operation, ResultStatus status, Identifier identifier) {
        super(identifier);
        this.operation = operation;
        this.status = status;
    }

    public BleResult(TransferType operation, ResultStatus status, Identifier identifier, byte[] value) {
        this(operation, status, identifier);

        // A write result, which passes null, ends up with an empty array.
        if(value == null)
            value = new byte[]{};

        this.value = value;
    }

    @Override
    public boolean isSuccess () {
        return status.equals(ResultStatus.Success);
    }

    public byte[] getValue() {
        return value;
    }

    public TransferType getOperation() {
        return operation;
    }

    public Identifier getIdentifier() {
        return getDevice();
    }
}
