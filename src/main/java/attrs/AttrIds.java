/*
 * Holds three fixed integer identifiers as compile-time public constants.
 */
package attrs;

public final class AttrIds {
    public static final int first = 0x7f04002d;
    public static final int second = 0x7f040191;
    public static final int third = 0x7f0401f7;
}
