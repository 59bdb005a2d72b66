/*
 * Names the ways a technician settings row is edited or shown; each constant has a matching
 * is-method that compares this value with it, so callers can branch on the kind without naming
 * constants.
 */
package com.garraro.adi.enums.tech;

public enum TechMethodType {
    SELECT, VAL_PICKER, TIME_PICKER, SWITCH, VALUE, SCREEN, READ_ONLY, MULTIPLE;

    public boolean isMultiple() {
        return this.equals(MULTIPLE);
    }

    public boolean isReadOnly() {
        return this.equals(READ_ONLY);
    }

    public boolean isScreen() {
        return this.equals(SCREEN);
    }

    public boolean isSelect() {
        return this.equals(SELECT);
    }

    public boolean isSwitch() {
        return this.equals(SWITCH);
    }

    public boolean isTimePicker() {
        return this.equals(TIME_PICKER);
    }

    public boolean isValPicker() {
        return this.equals(VAL_PICKER);
    }

    public boolean isValue() {
        return this.equals(VALUE);
    }

}
