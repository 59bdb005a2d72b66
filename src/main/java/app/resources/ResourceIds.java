/*
 * Holds three fixed integer identifiers as compile-time constants.
 */
package app.resources;

public final class ResourceIds {
    public static final int idFirst = 2131296501;

    public static final int idSecond = 2131296730;

    public static final int idThird = 2131296992;
}
