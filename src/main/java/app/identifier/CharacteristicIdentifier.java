/*
 * Wraps one GATT characteristic UUID as a request key; getUuid and getIdentifier return the same
 * final field, set once in the constructor.
 */
package app.identifier;

import app.device.GattUuid;
import app.identity.Identifier;

/**
 * Key of a request on one GATT characteristic.
 */
public class CharacteristicIdentifier extends Identifier {

    private final GattUuid uuid;

    public CharacteristicIdentifier(GattUuid uuid) {
        this.uuid = uuid;
    }

    public GattUuid getUuid() {
        return uuid;
    }

    public GattUuid getIdentifier() {
        return uuid;
    }
}
