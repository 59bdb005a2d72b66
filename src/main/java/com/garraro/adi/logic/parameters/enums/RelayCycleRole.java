/*
 * Names the point in a cycle that a relay is tied to, as codes 0 Beginning, 1 End, 2 CycleOn and 3
 * AAF. A code becomes a localized label through a Context or a fixed CSV label. An instance holds
 * one code for serialize, which passes it to ParameterValueParser; the display methods are static
 * and take plain ints.
 */
package com.garraro.adi.logic.parameters.enums;

import android.content.Context;

import com.garraro.adi.R;

import app.config2.ParameterValueParser;

public class RelayCycleRole {

    public static final int Beginning = 0;
    public static final int End = 1;
    public static final int CycleOn = 2;
    public static final int AAF = 3;

    private final int value;

    public RelayCycleRole(int value) {
        this.value = value;
    }

    public static int deserialize(int serializedValue) {
        return serializedValue;
    }

    public static String display(Context context, int i) {
        switch (i) {
            case Beginning:
                return context.getString(R.string.beginning);
            case End:
                return context.getString(R.string.end);
            case CycleOn:
                return context.getString(R.string.on);
            case AAF:
                return context.getString(R.string.aaf);
            default:
                return "";
        }
    }

    public String serialize() {
        return new ParameterValueParser<Integer>().serialize(value);
    }

    /**
     * Codes outside 0 to 3 give an empty string rather than an error, so an unknown code looks the
     * same as a blank cell.
     */
    public static String csvDisplay(int i) {
        switch (i) {
            case Beginning:
                return "BEGINNING";
            case End:
                return "END";
            case CycleOn:
                return "On";
            case AAF:
                return "AAF";
            default:
                return "";
        }
    }
}
