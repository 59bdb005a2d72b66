/*
 * Holds three consecutive fixed integer identifiers as public compile-time constants.
 */
package layouts;

public final class ResourceIds {
    public static final int firstId = 0x7f070000;
    public static final int secondId = 0x7f070001;
    public static final int thirdId = 0x7f070002;
}
