/*
 * Temperature units of Celsius and Fahrenheit. Each unit has a fixed symbol label, a localized
 * title resolved through the application instance, and a conversion using float factors rounded to
 * two decimals. current maps the shared system-unit preference to C or F.
 */
package com.garraro.adi.logic.units;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;

import app.config2.ParameterDisplayUtils;

import app.attrs.AppPreferences;

public enum TemperatureUnit {
    C("°C"),
    F("°F");

    private final String title;


    TemperatureUnit(String title) {
        this.title = title;
    }

    //to english always
    public String eng(){
        switch (this){
            case C:
                return "°C";
                case F:
                return "°F";
                default:
                    return "";
        }
    }

    /**
     * Returns the resource id for the caller to resolve; a value outside the two cases maps to
     * empty_str.
     */
    public int getTitleRes() {
        int res;
        switch (this) {
            case C:
                res = R.string.settings_celsius_units;
                break;
            case F:
                res = R.string.settings_fahrenhiet_units;
                break;
            default:
              res = R.string.empty_str;
        }
        return res;
    }

    public String getTitle() {
        String res;
        switch (this) {
            case C:
                res = MyApp.getInstance().getString(R.string.settings_celsius_units);
                break;
            case F:
                res = MyApp.getInstance().getString(R.string.settings_fahrenhiet_units);
                break;
            default:
                return "";
        }
        return res;
    }

    public static double convertFrom(TemperatureUnit from, TemperatureUnit to, double number) {
        // When from and to are the same unit, neither branch runs and the result is 0, not the
        // input.
        double res = 0;
        if (from.equals(C) && to.equals(F)) {
            // The float constants are widened to double, so the small float error is removed by
            // the final rounding. For example 25 × 1.8 + 32 gives 76.99999…, which rounds to 77.0.
            res = number *  1.8f + 32f;
        } else if (from.equals(F) && to.equals(C)) {
            // For example (98.6 − 32) × 0.5555556 gives about 37.00000, which rounds to 37.0.
            res = (number - 32f) * 0.5555556f;
        }
        return ParameterDisplayUtils.roundToDecimals(res, 2);
    }

    public static TemperatureUnit current(){
        // Preference value 2 selects F; 1 and any other value give C.
        switch (AppPreferences.getInstance().getSystemUnit()){
            case 1:
                return C;
                case 2:
                return F;
                default:
                    return C;
        }
    };
}
