/*
 * Covers three valve modes, 0 Valve, 1 Prime and 2 DownStreamValve, with localized and CSV labels.
 * toState and fromState map a boolean downstream flag to and from a code, and isPrime tests for
 * the Prime code.
 */
package com.garraro.adi.logic.parameters.enums;

import android.content.Context;

import com.garraro.adi.R;

import app.config2.ParameterValueParser;

public class ValveMode {

    public static final int Valve = 0;
    public static final int Prime = 1;
    public static final int DownStreamValve = 2;

    private final int value;

    public ValveMode(int value) {
        this.value = value;
    }

    public static int deserialize(int serializedValue) {
        return serializedValue;
    }

    public static String display(Context context, int i) {
        switch (i) {
            case Valve:
                return context.getString(R.string.state_disable);
            case Prime:
                return context.getString(R.string.valve_mode_2nd_filter);
            case DownStreamValve:
                return context.getString(R.string.valve_mode_downstream);
            default:
                return "";
        }
    }

    /**
     * True only for 2. Prime (1) also reads as false, so fromState(toState(1)) gives 0, not 1.
     */
    public static boolean toState(int i) {
        return i == DownStreamValve;
    }

    /**
     * The Integer is unboxed for the comparison, so null throws NullPointerException.
     */
    public static boolean isPrime(Integer i) {
        return i == ValveMode.Prime;
    }

    /**
     * false gives Valve 0 and true gives 2; this method never produces Prime.
     */
    public static int fromState(boolean isDownStreamValve) {
        return isDownStreamValve ? DownStreamValve : Valve;
    }

    public String serialize() {
        return new ParameterValueParser<Integer>().serialize(value);
    }

    public static String csvDisplay(int i) {
        switch (i) {
            case Valve:
                return "Disable";
            case Prime:
                return "2nd filter";
            case DownStreamValve:
                return "DownStream";
            default:
                return "";
        }
    }

}
