/*
 * Maps the two integer codes of a continuous-action setting to localized labels, English CSV
 * labels and a serialized value. The int code is the stored form, and both label methods return an
 * empty string for an unknown code.
 */
package com.garraro.adi.logic.parameters.enums;

import android.content.Context;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;

import app.config2.ParameterValueParser;

public class ActionInContinuous {

    public final static int Ignore = 0;
    public final static int TimeOnly = 1;

    private final int value;
    
    public ActionInContinuous(int value) {
        this.value = value;
    }

    public static String display(Context context, int code) {
        switch(code) {
            case Ignore: return context.getString(R.string.action_in_continuous_ignore);
            case TimeOnly: return context.getString(R.string.action_in_continuous_timeonly);
        }
        return "";
    }

    public static String csvDisplay(int code) {
        switch(code) {
            case Ignore: return "Ignore";
            case TimeOnly: return "Time Only";
        }
        return "";
    }

    public String serialize() {
        return new ParameterValueParser<Integer>().serialize(value);
    }

    /**
     * Identity mapping: the stored int already is the code, so any int passes through unchanged
     * with no range check.
     */
    public static int deserialize(int value) {
        return value;
    }

    /**
     * Read once when the class is first initialized, so MyApp.getAppContext() must be usable by
     * then, and the labels keep the language current at that moment.
     */
    public static final String _Ignore = MyApp.getAppContext().getString(R.string.action_in_continuous_ignore);
    public static final String _TimeOnly = MyApp.getAppContext().getString(R.string.action_in_continuous_timeonly);
}
