/*
 * Two half-day markers, each carrying its display text "AM" or "PM".
 */
package com.garraro.adi.enums;

public enum AmPm {

    AM("AM"),
    PM("PM");

    private final String type;

    AmPm(String type_) {
        type = type_;
    }

    public String getType() {
        return type;
    }
}
