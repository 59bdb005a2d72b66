/*
 * Flow-rate units of m3/h and gpm. Each unit has a fixed English label, a localized title from
 * string resources, and a conversion to the other unit rounded to two decimals. current picks the
 * unit from the system-unit preference.
 */
package com.garraro.adi.logic.units;

import android.content.Context;

import com.garraro.adi.R;

import app.config2.ParameterDisplayUtils;

import app.attrs.AppPreferences;

public enum FlowRate {
    M3H("m3/h"),
    GPM("gpm");

    private final String title;


    FlowRate(String title) {
        this.title = title;
    }

    //to english always
    public String eng(){
        switch (this){
            case M3H:
                return "m3/h";
            case GPM:
                return "gpm";
                default:
                    return "";
        }
    }

    public String getTitle(Context context) {
        int res;
        switch (this) {
            case M3H:
                res = R.string.flowrate_units_m3ph;
                break;
            case GPM:
                res = R.string.flowrate_units_gpm;
                break;
            default:
                return "";
        }
        return context.getString(res);
    }

    public static double convertFrom(FlowRate from, FlowRate to, double number) {
        // When from and to are the same unit, neither branch runs and the result is 0, not the
        // input.
        double res = 0;
        if (from.equals(M3H) && to.equals(GPM)) {

            // For example 10 m3/h × 4.4028678 = 44.028678, which rounds to 44.03 gpm.
            res = number * 4.402867794036865;
        } else if (from.equals(GPM) && to.equals(M3H)) {

            res = number * 0.22712500393390656;
        }
        return ParameterDisplayUtils.roundToDecimals(res, 2);
    }

    public static FlowRate current(){
        // Preference value 2 selects GPM; 1 and any other value give M3H.
        switch (AppPreferences.getInstance().getSystemUnit()){
            case 1:
                return M3H;
                case 2:
                return GPM;
                default:
                    return M3H;
        }
    };
}
