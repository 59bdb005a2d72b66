/*
 * Maps the flush order code (0 Standard, 1 ReverseOrder, 2 Rotate) to localized labels through a
 * Context, to English CSV labels, and to cached label strings. Both lookups return "" for an
 * unknown code.
 */
package com.garraro.adi.logic.parameters.enums;

import android.content.Context;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;

import app.config2.ParameterValueParser;

public class FlushSequenceType {

    private final int value;

    public FlushSequenceType(int value) {
        this.value = value;
    }

    public String serialize() {
        return new ParameterValueParser<Integer>().serialize(value);
    }

    public final static int Standard     = 0;
    public final static int ReverseOrder = 1;
    public final static int Rotate       = 2;

    public static String display(int valueOfList, Context context) {
        switch (valueOfList) {
            case Standard    : return context.getString(R.string.standard);
            case ReverseOrder: return context.getString(R.string.reverse_order_c);
            case Rotate      : return context.getString(R.string.rotate_c);
        }

        return "";
    }

    /**
     * Fixed English text regardless of locale, so CSV output reads the same on every device; code
     * 1 gives "Reverse Order".
     */
    public static String csvDisplay(int code) {
        switch(code) {
            case Standard      : return "Standard";
            case ReverseOrder  : return "Reverse Order";
            case Rotate        : return "Rotate";
        }
        return "";
    }

    /**
     * Resolved once at first class initialization from the same resources display uses, so they
     * match display only for the language active at that time.
     */
    public static final String STANDARD = MyApp.getAppContext().getString(R.string.standard);
    public static final String REVERSE_ORDER = MyApp.getAppContext().getString(R.string.reverse_order_c);
    public static final String ROTATE = MyApp.getAppContext().getString(R.string.rotate_c);
}
