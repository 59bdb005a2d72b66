/*
 * Maps the DP input source code (0 Integral, 1 Ai) to labels taken from resource strings cached at
 * class initialization.
 */
package com.garraro.adi.logic.parameters.enums;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;

import app.config2.ParameterValueParser;

public class DpInputType {

    private final int value;

    public DpInputType(int value) {
        this.value = value;
    }

    public String serialize() {
        return new ParameterValueParser<Integer>().serialize(value);
    }

    public final static int Integral = 0;
    public final static int Ai = 1;

    /**
     * Returns the cached INTEGRAL or AI string, so it needs no Context but reflects the language
     * at class load. Other codes return "".
     */
    public static String display(int valueOfList) {
        switch (valueOfList) {
            case Integral: return INTEGRAL;
            case Ai: return AI;
        }
        return "";
    }

    public static final String INTEGRAL = MyApp.getAppContext().getString(R.string.integral_c);
    public static final String AI = MyApp.getAppContext().getString(R.string.analog_input_header);
}
