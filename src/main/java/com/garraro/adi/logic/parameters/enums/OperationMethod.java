/*
 * Converts the operation method code (0 TimeAndDp, 1 DpOnly, 2 TimeOnly) to and from fixed English
 * labels, so the mapping is the same in every locale.
 */
package com.garraro.adi.logic.parameters.enums;

import app.config2.ParameterValueParser;

public class OperationMethod {

    private final int value;

    public OperationMethod(int value) {
        this.value = value;
    }

    public String serialize() {
        return new ParameterValueParser<Integer>().serialize(value);
    }

    public final static int TimeAndDp = 0;
    public final static int DpOnly    = 1;
    public final static int TimeOnly  = 2;

    public static String display(int valueOfList) {
        switch(valueOfList) {
            case TimeAndDp : return TIME_AND_DP;
            case DpOnly    : return DP_ONLY;
            case TimeOnly  : return TIME_ONLY;
        }
        return "";
    }

    /**
     * The exact inverse of display for the three labels; for example, "DP Only" gives 1. Any other
     * string, including a differently cased one, returns -1, and null throws NullPointerException.
     */
    public static int deserialize(String displayValue) {
        switch(displayValue) {
            case TIME_AND_DP: return 0;
            case DP_ONLY    : return 1;
            case TIME_ONLY  : return 2;
        }
        return -1;
    }

    public static final String TIME_AND_DP = "Time & DP";
    public static final String DP_ONLY = "DP Only";
    public static final String TIME_ONLY = "Time Only";
}
