/*
 * Holds fixed integer arrays and small integer constants and performs no computation; other code
 * indexes into the arrays. Within every array the values are in ascending order, and several
 * values appear in more than one array.
 */
package resources;

/**
 * Styleable attribute id arrays and the indices of attributes within them.
 */
public final class ResourceIds {
    /**
     * INDEX_ZERO through INDEX_FIVE are the positions 0 to 5, which match the six entries of
     * ATTRS_BASE and ATTRS_ALT.
     */
    public static final int INDEX_ZERO = 0;
    public static final int INDEX_ONE = 1;
    public static final int INDEX_TWO = 2;
    public static final int INDEX_THREE = 3;
    public static final int INDEX_FOUR = 4;
    public static final int INDEX_FIVE = 5;
    /**
     * The MODE and KIND constants are consecutive values starting at zero, two of them and four of
     * them respectively.
     */
    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int KIND_ZERO = 0;
    public static final int KIND_ONE = 1;
    public static final int KIND_TWO = 2;
    public static final int KIND_THREE = 3;
    /**
     * The array sizes, in declaration order, are six, two, four, five, seven, ten, twelve, two,
     * six and one.
     */
    public static final int[] ATTRS_BASE = {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };
    public static final int[] ATTRS_SECONDARY = {
            16842960,
            16843161
    };
    public static final int[] ATTRS_TERTIARY = {
            16843161,
            16843849,
            16843850,
            16843851
    };
    /**
     * Its first value also heads ATTRS_PAIR.
     */
    public static final int[] ATTRS_QUINARY = {
            16843173,
            16843551,
            16844359,
            2130968621,
            2130968977
    };
    public static final int[] ATTRS_SEPTENARY = {
            2130968879,
            2130968880,
            2130968881,
            2130968882,
            2130968883,
            2130968884,
            2130968885
    };
    public static final int[] ATTRS_DECIMAL = {
            16844082,
            16844083,
            16844095,
            16844143,
            16844144,
            2130968876,
            2130968886,
            2130968887,
            2130968888,
            2130969301
    };
    public static final int[] ATTRS_DUODECIMAL = {
            16843165,
            16843166,
            16843169,
            16843170,
            16843171,
            16843172,
            16843265,
            16843275,
            16844048,
            16844049,
            16844050,
            16844051
    };
    public static final int[] ATTRS_PAIR = {
            16843173,
            16844052
    };
    /**
     * Holds the same six values in the same order as ATTRS_BASE, so an index valid for one is
     * valid for the other.
     */
    public static final int[] ATTRS_ALT = {
            16843036,
            16843156,
            16843157,
            16843158,
            16843532,
            16843533
    };
    /**
     * Its only value is also the second entry of ATTRS_SECONDARY and the first of ATTRS_TERTIARY.
     */
    public static final int[] ATTRS_SINGLE = {
            16843161
    };
}
