/*
 * Groups fixed integer arrays and positions into them as compile-time constants; nothing here
 * computes anything. Each index constant's value is a position within the array whose name it
 * starts with, and it equals the number in its own name. Every array lists its entries in
 * ascending numeric order, so inserting or removing an entry shifts later positions and means
 * renumbering every later constant of that array. The same value can sit at different positions in
 * different arrays, so a constant is only meaningful for its own array.
 */
package app.resources.ids;

// Attribute id arrays, each followed by the indices of its entries.
public final class StyleableIds {

    /**
     * Two entries and no index constants, so no position into it is named here.
     */
    public static final int[] firstAttrs = {16843534, 2130969147};

    /**
     * The same six values also appear in fourteenthAttrs and fifteenthAttrs at positions 0, 1, 2,
     * 5, 6 and 7, so secondAttrsIndex3 and fourteenthAttrsIndex3 select different values.
     */
    public static final int[] secondAttrs = {16843247, 16843248, 16843249, 2130968814, 2130969202, 2130969203};

    public static final int secondAttrsIndex0 = 0;

    public static final int secondAttrsIndex1 = 1;

    public static final int secondAttrsIndex2 = 2;

    public static final int secondAttrsIndex3 = 3;

    public static final int secondAttrsIndex4 = 4;

    public static final int secondAttrsIndex5 = 5;

    /**
     * Twelve entries, each with a constant from thirdAttrsIndex0 to thirdAttrsIndex11.
     */
    public static final int[] thirdAttrs = {16843250, 16843251, 16843252, 16843253, 16843254, 16843255,
            2130968807, 2130968808, 2130968809, 2130968813, 2130969078, 2130969102};

    public static final int thirdAttrsIndex0 = 0;

    public static final int thirdAttrsIndex1 = 1;

    public static final int thirdAttrsIndex2 = 2;

    public static final int thirdAttrsIndex3 = 3;

    public static final int thirdAttrsIndex4 = 4;

    public static final int thirdAttrsIndex5 = 5;

    public static final int thirdAttrsIndex6 = 6;

    public static final int thirdAttrsIndex7 = 7;

    public static final int thirdAttrsIndex8 = 8;

    public static final int thirdAttrsIndex9 = 9;

    public static final int thirdAttrsIndex10 = 10;

    public static final int thirdAttrsIndex11 = 11;

    /**
     * Its single value is also the last entry of fifthAttrs, at fifthAttrsIndex4.
     */
    public static final int[] fourthAttrs = {2130969306};

    public static final int fourthAttrsIndex0 = 0;

    public static final int[] fifthAttrs = {16842930, 16843256, 2130968844, 2130968845, 2130969306};

    public static final int fifthAttrsIndex0 = 0;

    public static final int fifthAttrsIndex1 = 1;

    public static final int fifthAttrsIndex2 = 2;

    public static final int fifthAttrsIndex3 = 3;

    public static final int fifthAttrsIndex4 = 4;

    /**
     * Equal to the first four entries of fifthAttrs, and sixthAttrsIndex0 to sixthAttrsIndex3
     * match fifthAttrsIndex0 to fifthAttrsIndex3, so those positions pick the same values in both
     * arrays.
     */
    public static final int[] sixthAttrs = {16842930, 16843256, 2130968844, 2130968845};

    public static final int sixthAttrsIndex0 = 0;

    public static final int sixthAttrsIndex1 = 1;

    public static final int sixthAttrsIndex2 = 2;

    public static final int sixthAttrsIndex3 = 3;

    /**
     * The longest array here, with 36 entries and one constant for every position from
     * seventhAttrsIndex0 to seventhAttrsIndex35; a miscount after editing it shifts many constants
     * at once.
     */
    public static final int[] seventhAttrs = {16842754, 16842765, 16842766, 16842994, 16843233, 16843238,
            16843240, 16843241, 16843242, 16843243, 16843244, 16843245, 16843246, 16843491, 16844124, 16844129,
            2130968617, 2130968619, 2130968804, 2130968805, 2130968840, 2130968841, 2130968890, 2130968914,
            2130968919, 2130968941, 2130968954, 2130968980, 2130969081, 2130969097, 2130969146, 2130969150,
            2130969160, 2130969201, 2130969277, 2130969345};

    public static final int seventhAttrsIndex0 = 0;

    public static final int seventhAttrsIndex1 = 1;

    public static final int seventhAttrsIndex2 = 2;

    public static final int seventhAttrsIndex3 = 3;

    public static final int seventhAttrsIndex4 = 4;

    public static final int seventhAttrsIndex5 = 5;

    public static final int seventhAttrsIndex6 = 6;

    public static final int seventhAttrsIndex7 = 7;

    public static final int seventhAttrsIndex8 = 8;

    public static final int seventhAttrsIndex9 = 9;

    public static final int seventhAttrsIndex10 = 10;

    public static final int seventhAttrsIndex11 = 11;

    public static final int seventhAttrsIndex12 = 12;

    public static final int seventhAttrsIndex13 = 13;

    public static final int seventhAttrsIndex14 = 14;

    public static final int seventhAttrsIndex15 = 15;

    public static final int seventhAttrsIndex16 = 16;

    public static final int seventhAttrsIndex17 = 17;

    public static final int seventhAttrsIndex18 = 18;

    public static final int seventhAttrsIndex19 = 19;

    public static final int seventhAttrsIndex20 = 20;

    public static final int seventhAttrsIndex21 = 21;

    public static final int seventhAttrsIndex22 = 22;

    public static final int seventhAttrsIndex23 = 23;

    public static final int seventhAttrsIndex24 = 24;

    public static final int seventhAttrsIndex25 = 25;

    public static final int seventhAttrsIndex26 = 26;

    public static final int seventhAttrsIndex27 = 27;

    public static final int seventhAttrsIndex28 = 28;

    public static final int seventhAttrsIndex29 = 29;

    public static final int seventhAttrsIndex30 = 30;

    public static final int seventhAttrsIndex31 = 31;

    public static final int seventhAttrsIndex32 = 32;

    public static final int seventhAttrsIndex33 = 33;

    public static final int seventhAttrsIndex34 = 34;

    public static final int seventhAttrsIndex35 = 35;

    /**
     * Identical to ninthAttrs below, and neither array has index constants.
     */
    public static final int[] eighthAttrs = {16842994, 16843049, 16843050, 2130968618};

    public static final int[] ninthAttrs = {16842994, 16843049, 16843050, 2130968618};

    /**
     * Three entries, with constants only for positions 1 and 2; position 0 has none.
     */
    public static final int[] tenthAttrs = {16843239, 2130968938, 2130969082};

    public static final int tenthAttrsIndex1 = 1;

    public static final int tenthAttrsIndex2 = 2;

    /**
     * Four entries, with constants only for positions 2 and 3.
     */
    public static final int[] eleventhAttrs = {16843039, 16843040, 2130969066, 2130969068};

    public static final int eleventhAttrsIndex2 = 2;

    public static final int eleventhAttrsIndex3 = 3;

    /**
     * Seventeen entries and no index constants.
     */
    public static final int[] twelfthAttrs = {2130968690, 2130968810, 2130968833, 2130968836, 2130969103,
            2130969104, 2130969105, 2130969106, 2130969107, 2130969108, 2130969109, 2130969110, 2130969111,
            2130969112, 2130969144, 2130969206, 2130969207};

    /**
     * Seven entries with constants for positions 1 to 6; its first value, also first in
     * eighthAttrs and ninthAttrs and at position 3 of seventhAttrs, has no constant.
     */
    public static final int[] thirteenthAttrs = {16842994, 16843062, 2130968612, 2130969072, 2130969143,
            2130969155, 2130969304};

    public static final int thirteenthAttrsIndex1 = 1;

    public static final int thirteenthAttrsIndex2 = 2;

    public static final int thirteenthAttrsIndex3 = 3;

    public static final int thirteenthAttrsIndex4 = 4;

    public static final int thirteenthAttrsIndex5 = 5;

    public static final int thirteenthAttrsIndex6 = 6;

    /**
     * Identical to fifteenthAttrs in both entries and constants, so an index from either array
     * selects the same value in both.
     */
    public static final int[] fourteenthAttrs = {16843247, 16843248, 16843249, 16843627, 16843628, 2130968814,
            2130969202, 2130969203, 2130969210, 2130969211};

    public static final int fourteenthAttrsIndex0 = 0;

    public static final int fourteenthAttrsIndex1 = 1;

    public static final int fourteenthAttrsIndex2 = 2;

    public static final int fourteenthAttrsIndex3 = 3;

    public static final int fourteenthAttrsIndex4 = 4;

    public static final int fourteenthAttrsIndex5 = 5;

    public static final int fourteenthAttrsIndex6 = 6;

    public static final int fourteenthAttrsIndex7 = 7;

    public static final int fourteenthAttrsIndex8 = 8;

    public static final int fourteenthAttrsIndex9 = 9;

    public static final int[] fifteenthAttrs = {16843247, 16843248, 16843249, 16843627, 16843628, 2130968814,
            2130969202, 2130969203, 2130969210, 2130969211};

    public static final int fifteenthAttrsIndex0 = 0;

    public static final int fifteenthAttrsIndex1 = 1;

    public static final int fifteenthAttrsIndex2 = 2;

    public static final int fifteenthAttrsIndex3 = 3;

    public static final int fifteenthAttrsIndex4 = 4;

    public static final int fifteenthAttrsIndex5 = 5;

    public static final int fifteenthAttrsIndex6 = 6;

    public static final int fifteenthAttrsIndex7 = 7;

    public static final int fifteenthAttrsIndex8 = 8;

    /**
     * Position 9 is the last valid one, because fifteenthAttrs has ten entries.
     */
    public static final int fifteenthAttrsIndex9 = 9;
}
