/*
 * Enumerates the editing styles that the settings item enums assign to each row.
 */
package com.garraro.adi.enums;

public enum TechMethodType {
    SELECT,
    VAL_PICKER ,
    TIME_PICKER ,
    SWITCH ,
    VALUE ,
    SCREEN ,
    READ_ONLY,
    MULTIPLE
}
