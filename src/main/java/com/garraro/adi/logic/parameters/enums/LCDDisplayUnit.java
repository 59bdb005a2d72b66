/*
 * Stores the LCD unit system code (0 metric, 1 imperial) and labels it with the pressure unit
 * strings, so metric shows the bar label and imperial the psi label. Any other code gives "".
 */
package com.garraro.adi.logic.parameters.enums;

import android.content.Context;

import com.garraro.adi.R;

import app.config2.ParameterValueParser;

public class LCDDisplayUnit {

    public final static int metric = 0;
    public final static int imperial = 1;

    private final int value;

    public LCDDisplayUnit(int value) {
        this.value = value;
    }

    public String serialize() {
        return new ParameterValueParser<Integer>().serialize(value);
    }

    public static String display(int valueOfList, Context context) {
        switch (valueOfList) {
            case metric:
                return context.getString(R.string.pressure_units_bar);
            case imperial:
                return context.getString(R.string.pressure_units_psi);
        }
        return "";
    }
}
