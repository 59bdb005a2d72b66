/*
 * Derives a random name-based UUID inside the namespace parsed from the string.
 */
package app.util;

import java.util.UUID;

public class UuidFactory {
    public static UUID uuidFromString(String _namespace) {
        UUID namespace = UUID.fromString(_namespace);
        return UuidUtils.randomNameUuid(namespace);
    }
}
