/*
 * Volume and volume-flow units with localized and fixed English labels, a mapping from the stored
 * system-unit preference to display and export units, and liter/gallon conversion. Constant labels
 * are read through MyApp.getAppContext() during enum initialization, the first time any VolumeUnit
 * is used.
 */
package com.garraro.adi.logic.units;

import android.content.Context;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;

import app.config2.ParameterDisplayUtils;

import app.attrs.AppPreferences;

public enum VolumeUnit {
    LITER(MyApp.getAppContext().getString(R.string.liter)),
    GALLON(MyApp.getAppContext().getString(R.string.gallon)),
    M3H(MyApp.getAppContext().getString(R.string.flowrate_units_m3ph)),
    CUBIC(MyApp.getAppContext().getString(R.string.flowrate_units_m3));

    private final String title;

    VolumeUnit(String title) {
        this.title = title;
    }

    /**
     * Fixed, locale-independent labels; M3/H and M^3 are not constant names, so deserialize
     * rejects them.
     */
    public String eng() {
        switch (this) {
            case LITER:
                return "LITER";
            case GALLON:
                return "GALLON";
            case M3H:
                return "M3/H";
            case CUBIC:
                return "M^3";
            default:
                return "";
        }
    }

    /**
     * Enum.valueOf needs an exact constant name and throws IllegalArgumentException otherwise, or
     * NullPointerException on null.
     */
    public static VolumeUnit deserialize(String volumeUnit) {
        return valueOf(volumeUnit);
    }

    /**
     * Index by ordinal: 0 LITER, 1 GALLON, 2 M3H, 3 CUBIC; reordering the constants changes this
     * mapping, and indexes outside 0 to 3 throw.
     */
    public static VolumeUnit get(int i) { return values()[i]; }

    /**
     * Only LITER to GALLON and back have a ratio; any other pair, the same unit included, returns
     * 0. E.g. 10 liters gives 2.64.
     */
    public static double convertFrom(VolumeUnit source, VolumeUnit destination, double value) {
        double ratio = 0;
        if (source.equals(VolumeUnit.LITER) && destination.equals(VolumeUnit.GALLON)) ratio = 0.264172f;
        else if (source.equals(VolumeUnit.GALLON) && destination.equals(VolumeUnit.LITER)) ratio = 3.785412f;
        return ParameterDisplayUtils.roundToDecimals(value * ratio, 2);
    }

    public static double exportFrom(VolumeUnit source, VolumeUnit destination, double value) {
        double ratio = 0;
        if (source.equals(VolumeUnit.LITER) && destination.equals(VolumeUnit.GALLON)) ratio = 0.264172f;
        else if (source.equals(VolumeUnit.GALLON) && destination.equals(VolumeUnit.LITER)) ratio = 3.785412f;
        return ParameterDisplayUtils.roundToDecimals(value * ratio, 2);
    }

    /**
     * Preference 2 selects GALLON; 1 and any other value select LITER, so display volumes are
     * never M3H or CUBIC.
     */
    public static VolumeUnit current() {
        switch (AppPreferences.getInstance().getSystemUnit()) {
            case 1:
                return LITER;
            case 2:
                return GALLON;
            default:
                return LITER;
        }
    }

    /**
     * Unlike current(), preference 1 gives M3H here, while unknown values still give LITER.
     */
    public static VolumeUnit export() {
        switch (AppPreferences.getInstance().getSystemUnit()) {
            case 1:
                return M3H;
            case 2:
                return GALLON;
            default:
                return LITER;
        }
    }

    public int getTitleRes() {
        switch (this) {
            case GALLON:
                return R.string.gallon;
            case M3H:
                return R.string.flowrate_units_m3ph;
            case CUBIC:
                return R.string.flowrate_units_m3;
            default:
                return R.string.liter;
        }
    }

    /**
     * CUBIC falls to the plain liter string.
     */
    public int getTitlePerMinRes() {
        switch (this) {
            case LITER:
                return R.string.liter_per_minute;
            case GALLON:
                return R.string.gallon_per_minute;
            case M3H:
                return R.string.flowrate_units_m3ph;
            default:
                return R.string.liter;
        }
    }

    public String getTitle(Context context) {
        switch (this) {
            case LITER:
                return context.getString(R.string.liter);
            case GALLON:
                return context.getString(R.string.gallon);
            case M3H:
                return context.getString(R.string.flowrate_units_m3ph);
            case CUBIC:
                return context.getString(R.string.flowrate_units_m3);
        }
        return "";
    }

    public boolean isMetric() {
        return this == LITER;
    }
}
