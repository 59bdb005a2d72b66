package app.device;

import java.util.Arrays;
import java.util.UUID;

import android.bluetooth.BluetoothGattCharacteristic;

import pb.GattClient;

/**
 * Stand-in for the SweetBlue-style BLE library, which no registry serves: one notification event
 * of a GattClient.
 */
public class Event {

    public enum Type {
        NOTIFICATION,
        INDICATION,
        ENABLING_NOTIFICATION,
        DISABLING_NOTIFICATION
    }

    private final GattClient client;
    private final Type type;
    private final BluetoothGattCharacteristic characteristic;
    private final byte[] value;

    public Event(GattClient client, Type type, BluetoothGattCharacteristic characteristic, byte[] value) {
        this.client = client;
        this.type = type;
        this.characteristic = characteristic;
        this.value = value;
    }

    public Type getType() {
        return type;
    }

    public GattClient getClient() {
        return client;
    }

    public BluetoothGattCharacteristic getCharacteristic() {
        return characteristic;
    }

    public UUID getUuid() {
        return characteristic.getUuid();
    }

    public byte[] getValue() {
        return value;
    }

    public String getDescription() {
        return type + " " + getUuid() + " " + client.getMacAddress() + " " + Arrays.toString(value);
    }
}
