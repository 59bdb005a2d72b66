/*
 * Value pushed by a characteristic notification, paired with the characteristic it came from; the
 * array is kept as passed in.
 */
package app.device;

public class NotificationEvent {

    private final GattUuid characteristic;
    private final byte[] value;

    public NotificationEvent(GattUuid characteristic, byte[] data) {
        this.characteristic = characteristic;
        this.value = data;
    }

    public GattUuid getCharacteristic() {
        return characteristic;
    }

    public byte[] getValue() {
        return value;
    }
}
