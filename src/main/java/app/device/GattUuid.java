/*
 * Immutable wrapper around a UUID used to name characteristics.
 */
package app.device;

import java.util.UUID;

public class GattUuid {

    private final UUID uuid;

    public GattUuid(UUID uuid) {
        this.uuid = uuid;
    }

    public UUID getUuid() {
        return uuid;
    }
}
