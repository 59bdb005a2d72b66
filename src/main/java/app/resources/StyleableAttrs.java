/*
 * Holds fixed index constants and integer arrays as public static values for lookup elsewhere.
 */
package app.resources;

public final class StyleableAttrs {
    public static final int indexZero = 0;

    public static final int indexOne = 1;

    public static final int indexTwo = 2;

    public static final int altIndexZero = 0;

    public static final int altIndexOne = 1;

    /**
     * The fields are final, but array elements can still be reassigned at run time by any code
     * holding them.
     */
    public static final int[] attrsGroupOne = {16843173, 16843551, 16844359, 2130968621, 2130968977};

    public static final int[] attrsGroupTwo = {2130968879, 2130968880, 2130968881, 2130968882, 2130968883, 2130968884, 2130968885};

    public static final int[] attrsGroupThree = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968876, 2130968886, 2130968887, 2130968888, 2130969301};

    public static final int[] attrsGroupFour = {16842755, 16842960, 16842961};

    /**
     * Repeats the first and third values of attrsGroupFour.
     */
    public static final int[] attrsGroupFive = {16842755, 16842961};

    public static final int[] attrsGroupSix = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

    /**
     * Its first value also starts attrsGroupOne.
     */
    public static final int[] attrsGroupSeven = {16843173, 16844052};
}
