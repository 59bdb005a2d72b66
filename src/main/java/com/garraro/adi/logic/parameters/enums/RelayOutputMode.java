/*
 * Lists relay output modes 0 Disable, 1 EOC and 2 Alarm. It converts a code to its localized label
 * and its CSV label, and parses CSV text back to a code. An instance carries a code only for
 * serialize via ParameterValueParser.
 */
package com.garraro.adi.logic.parameters.enums;

import android.content.Context;

import com.garraro.adi.R;

import app.config2.ParameterValueParser;

public class RelayOutputMode {
    public static final int Disable = 0;
    public static final int EOC = 1;
    public static final int Alarm = 2;

    private final int value;

    public RelayOutputMode(int value) {
        this.value = value;
    }

    public static int deserialize(int serializedValue) {
        return serializedValue;
    }

    public static int deserialize(String s) {
        switch (s) {
            case "Disable":
                return Disable;
            // csvDisplay writes EOC as "Relay Pulse Length", so that text must map back to 1 for
            // an exported value to round-trip; the plain name "EOC" is accepted as well. Unknown
            // text gives -1, and null throws NullPointerException from the string switch.
            case "Relay Pulse Length":
            case "EOC":
                return EOC;
            case "Alarm":
                return Alarm;
            default:
                return -1;
        }
    }

    public String serialize() {
        return new ParameterValueParser<Integer>().serialize(value);
    }

    public static String display(Context context, int i) {
        switch (i) {
            case Disable:
                return context.getString(R.string.state_disable);
            case EOC:
                return context.getString(R.string.state_eoc);
            case Alarm:
                return context.getString(R.string.state_alarm);
            default:
                return "";
        }
    }

    public static String csvDisplay(int i) {
        switch (i) {
            case Disable:
                return "Disable";
            case EOC:
                return "Relay Pulse Length";
            case Alarm:
                return "Alarm";
            default:
                return "";
        }
    }
}
