/*
 * Holds a single fixed integer identifier as a public constant.
 */
package layouts;

public final class LayoutIds {
    public static final int layoutId = 0x7f030000;
}
