/*
 * Gives a water meter's role, 0 MainLine or 1 Flush, either as a label cached from app resources
 * (displayRole) or as fixed CSV text, and parses that CSV text back.
 */
package com.garraro.adi.logic.parameters.enums;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;

import app.config2.ParameterValueParser;

public class WaterMeter {
    /**
     * Read once from MyApp's resources when the class is initialized. They are public, so they can
     * be read without calling displayRole.
     */
    public static final String mainLine = MyApp.getAppResources().getString(R.string.main_line);
    public static final String flush = MyApp.getAppResources().getString(R.string.flush);
    public static final int MainLine = 0;
    public static final int Flush = 1;

    private final int value;

    public WaterMeter(int value) {
        this.value = value;
    }

    public static String displayRole(int i) {
        switch (i) {
            case MainLine:
                return mainLine;
            case Flush:
                return flush;
            default:
                return "";
        }
    }

    public String serialize() {
        return new ParameterValueParser<Integer>().serialize(value);
    }

    public static String csvDisplay(int i) {
        switch (i) {
            case MainLine:
                return "Main Line";
            case Flush:
                return "Flush";
            default:
                return "";
        }
    }

    public static int deserialize(String s) {
        switch (s) {
            case "Main Line":
                return MainLine;
            case "Flush":
                return Flush;
        }
        // Any unmatched text, such as "Main line" with a lower-case l, falls through to MainLine
        // instead of raising an error; null throws NullPointerException from the string switch.
        return MainLine;
    }
}
