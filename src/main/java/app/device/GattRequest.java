/*
 * One GATT read or write aimed at a characteristic; the constructor chosen sets the operation.
 */
package app.device;

import app.bluetooth.TransferType;

public class GattRequest {

    TransferType operation;
    GattUuid target;
    byte[] value;


    public GattRequest(GattUuid target) {
        this.target = target;
        this.operation = TransferType.read;
    }

    /**
     * The array is stored as given, not copied.
     */
    public GattRequest(GattUuid target, byte[] data) {
        this.target = target;
        this.value = data;
        this.operation = TransferType.write;
    }


}
