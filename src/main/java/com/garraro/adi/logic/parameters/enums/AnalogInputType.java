/*
 * Converts an analog input type code between v0_10/ma4_20 and the fixed tokens V0_10/MA4_20, which
 * do not depend on locale.
 */
package com.garraro.adi.logic.parameters.enums;

import app.config2.ParameterValueParser;

public class AnalogInputType {

    private final int value;

    public AnalogInputType(int value) {
        this.value = value;
    }

    public String serialize() {
        return new ParameterValueParser<Integer>().serialize(value);
    }

    public final static int v0_10 = 0;
    public final static int ma4_20 = 1;

    public static String display(int valueOfList) {
        switch (valueOfList) {
            case v0_10: return V0_10;
            case ma4_20: return MA4_20;
        }
        return "";
    }

    public static final String V0_10 = "V0_10";
    public static final String MA4_20 = "MA4_20";

    /**
     * The inverse of display, but lenient: any string other than MA4_20, including "" or an
     * unknown token, maps to v0_10. A null argument throws NullPointerException from the string
     * switch.
     */
    public static int deserialize(String displayValue) {
        switch(displayValue) {
            case MA4_20: return ma4_20;
            default: return v0_10;
        }
    }
}
