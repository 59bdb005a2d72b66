/*
 * Maps named service and characteristic entries to fixed UUIDs, so raw UUIDs from GATT callbacks
 * can be turned into names and names into GattUuid wrappers. undefined carries no UUID and is what
 * a lookup returns when nothing matches.
 */
package app.device;

import java.util.UUID;

public enum GattCharacteristic {
    /**
     * fromUuid skips this entry, since calling equals on its null UUID would throw.
     */
    undefined(null),
    serviceUUID (UUID.fromString("0000abcd-1212-efde-1523-785fef13d123")),

    controllerIdCharacteristicUUID                  (UUID.fromString("00000002-1212-efde-1523-785fef13d123")),
    controllerTimeCharacteristicUUID                 (UUID.fromString("00000003-1212-efde-1523-785fef13d123")),

    configCharacteristicUUID                        (UUID.fromString("00000004-1212-efde-1523-785fef13d123")),
    configValueCharacteristicUUID                    (UUID.fromString("00000005-1212-efde-1523-785fef13d123")),
    controllerStatusCharacteristicUUID     (UUID.fromString("00000006-1212-efde-1523-785fef13d123")),
    controllerCountersCharacteristicUUID    (UUID.fromString("00000007-1212-efde-1523-785fef13d123")),
    controllerVersionsCharacteristicUUID    (UUID.fromString("00000008-1212-efde-1523-785fef13d123")),
    controllerHistoryCharacteristicUUID     (UUID.fromString("00000009-1212-efde-1523-785fef13d123")),
    controllerAlertsCharacteristicUUID      (UUID.fromString("0000000a-1212-efde-1523-785fef13d123")),

    commandCharacteristicUUID                       (UUID.fromString("0000000b-1212-efde-1523-785fef13d123")),

    controllerWaterMeterStatusCharacteristicUUID (UUID.fromString("0000000c-1212-efde-1523-785fef13d123")),

    /**
     * Both water meter entries share one UUID; fromUuid returns the first match in declaration
     * order, so it always resolves that UUID to the status entry.
     */
    controllerWaterMeterLogCharacteristicUUID    (UUID.fromString("0000000c-1212-efde-1523-785fef13d123")),

    controllerICCIDCharacteristicUUID (UUID.fromString("0000000d-1212-efde-1523-785fef13d123")),

    serviceDfuUUID (UUID.fromString("0000fe59-0000-1000-8000-00805f9b34fb"));


    private UUID uuid;


    private GattCharacteristic(UUID uuid) {
        this.uuid = uuid;
    }

    /**
     * Linear scan over values(); a null argument matches nothing and yields undefined.
     */
    public static GattCharacteristic fromUuid(UUID uuid){
        for (GattCharacteristic characteristic: GattCharacteristic.values()) {
            if (!characteristic.equals(undefined) && characteristic.getUuid().equals(uuid)) {
                return characteristic;
            }
        }
        return GattCharacteristic.undefined;
    }


    public UUID getUuid() {
        return uuid;
    }

    /**
     * On undefined, this wraps a null UUID.
     */
    public GattUuid toGattUuid() {
        return new GattUuid(this.getUuid());
    }
}
