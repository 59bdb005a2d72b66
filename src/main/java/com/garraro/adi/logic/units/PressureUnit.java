/*
 * Pressure units of bar and psi. Each unit has a fixed English label, a localized title or its
 * string resource id, and a conversion to the other unit rounded to two decimals. current picks
 * the unit from the same system-unit preference that FlowRate and TemperatureUnit read, so all
 * three switch together.
 */
package com.garraro.adi.logic.units;

import android.content.Context;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;

import app.config2.ParameterDisplayUtils;

import app.attrs.AppPreferences;

public enum PressureUnit {

    BAR("BAR"),
    PSI("PSI");

    private final String title;

    PressureUnit(String title) {
        this.title = title;
    }

    //to english always
    public String eng(){
        switch (this){
            case BAR:
                return "BAR";
            case PSI:
                return "PSI";
                default:
                    return "";
        }
    }

    public String getTitle() {
        // Resolves the string against whatever activity MyApp reports as current.
        return getTitle(MyApp.getCurrentActivity());
    }

    public String getTitle(Context context) {
        int res;
        switch (this) {
            case BAR:
                res = R.string.pressure_units_bar;
                break;
            case PSI:
                res = R.string.pressure_units_psi;
                break;
            default:
                return "";
        }
        return context.getString(res);
    }
    /**
     * Returns the resource id for the caller to resolve; a value outside the two cases maps to
     * empty_str.
     */
    public int getTitleRes() {
        int res;
        switch (this) {
            case BAR:
                res = R.string.pressure_units_bar;
                break;
            case PSI:
                res = R.string.pressure_units_psi;
                break;
            default:
               res = R.string.empty_str;
        }
        return res;
    }

    public static double convertFrom(PressureUnit from, PressureUnit to, double number) {
        // When from and to are the same unit, neither branch runs and the result is 0, not the
        // input.
        double res = 0;
        if (from.equals(BAR) && to.equals(PSI)) {
            // For example 2 bar × 14.5038 = 29.0076, which rounds to 29.01 psi.
            res = number * 14.503800392150879;
        } else if (from.equals(PSI) && to.equals(BAR)) {
            res = number * 0.06894759833812714;
        }
        return ParameterDisplayUtils.roundToDecimals(res, 2);
    }

    public static PressureUnit current(){
        // Preference value 2 selects PSI; 1 and any other value give BAR.
        switch (AppPreferences.getInstance().getSystemUnit()){
            case 1:
                return BAR;
            case 2:
                return PSI;
            default:
                return BAR;
        }
    };
}
