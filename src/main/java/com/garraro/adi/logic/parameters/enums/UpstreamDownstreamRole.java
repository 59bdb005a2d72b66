/*
 * Holds the upstream/downstream direction as code 1 Reverse or 2 Standard. It is shown through
 * localized labels (display) or fixed CSV labels (csvDisplay), and an instance wraps a code for
 * serialize via ParameterValueParser.
 */
package com.garraro.adi.logic.parameters.enums;

import android.content.Context;

import com.garraro.adi.R;

import app.config2.ParameterValueParser;

public class UpstreamDownstreamRole {

    /**
     * No constant uses 0, so a zero code displays as an empty string in both display and
     * csvDisplay.
     */
    public static final int Reverse = 1;
    public static final int Standard = 2;

    private final int value;

    public UpstreamDownstreamRole(int value) {
        this.value = value;
    }

    public static int deserialize(int serializedValue) {
        return serializedValue;
    }

    public static String display(Context context, int i) {
        switch (i) {
            case Reverse:
                return context.getString(R.string.reverse);
            case Standard:
                return context.getString(R.string.standard);
            default:
                return "";
        }
    }

    public String serialize() {
        return new ParameterValueParser<Integer>().serialize(value);
    }

    public static String csvDisplay(int i) {
        switch (i) {
            case Reverse:
                return "REVERSE";
            case Standard:
                return "STANDARD";
            default:
                return "";
        }
    }
}
