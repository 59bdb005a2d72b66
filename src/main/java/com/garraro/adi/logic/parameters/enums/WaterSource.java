/*
 * Lists water sources as an enum in which each constant carries an int code, Undefined at -1 and
 * Canal to Other at 0 to 7. get(int) turns a stored code back into a constant, get() and
 * get(Context) give its localized label, and getEng gives a fixed English label. Undefined shows
 * as an empty string in all three.
 */
package com.garraro.adi.logic.parameters.enums;

import android.content.Context;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;

public enum WaterSource {

    Undefined(-1),
    Canal(0),
    Municipal(1),
    Lake(2),
    Reservoir(3),
    River(4),
    WasteWater(5),
    Well(6),
    Other(7);

    /**
     * This is the code that get(int) matches on and getValue returns. It is separate from
     * ordinal(), which for Canal is 1 because Undefined is declared first.
     */
    private final int value;

    WaterSource(int value) {
        this.value = value;
    }

    /**
     * Looks up the label through MyApp.getCurrentContext() on every call, so the text follows
     * whatever context that returns at that moment; get(Context) does the same with a given
     * context.
     */
    public String get() {
        switch (this) {
            case Canal:
                return MyApp.getCurrentContext().getString(R.string.static_content_canal);
            case Municipal:
                return MyApp.getCurrentContext().getString(R.string.static_content_municipal);
            case Lake:
                return MyApp.getCurrentContext().getString(R.string.static_content_lake);
            case Reservoir:
                return MyApp.getCurrentContext().getString(R.string.static_content_reservoir);
            case River:
                return MyApp.getCurrentContext().getString(R.string.static_content_river);
            case WasteWater:
                return MyApp.getCurrentContext().getString(R.string.static_content_waster_water);
            case Well:
                return MyApp.getCurrentContext().getString(R.string.static_content_well);
            case Other:
                return MyApp.getCurrentContext().getString(R.string.static_content_other);
            default:
                return "";
        }
    }

    public String get(Context context) {
        switch (this) {
            case Canal:
                return context.getString(R.string.static_content_canal);
            case Municipal:
                return context.getString(R.string.static_content_municipal);
            case Lake:
                return context.getString(R.string.static_content_lake);
            case Reservoir:
                return context.getString(R.string.static_content_reservoir);
            case River:
                return context.getString(R.string.static_content_river);
            case WasteWater:
                return context.getString(R.string.static_content_waster_water);
            case Well:
                return context.getString(R.string.static_content_well);
            case Other:
                return context.getString(R.string.static_content_other);
            default:
                return "";
        }
    }

    /**
     * Scans all constants in declaration order and returns the first whose code matches. A code
     * with no match, such as 8, gives Undefined, the same result as -1 itself.
     */
    public static WaterSource get(int value) {
        for (WaterSource waterSource : WaterSource.values())
            if (waterSource.getValue() == value)
                return waterSource;
        return Undefined;
    }

    public int getValue() {
        return value;
    }

    /**
     * Writes WasteWater as "Waste Water" with a space, so name() and getEng give different text
     * for that constant.
     */
    public String getEng() {
        switch (this) {
            case Canal:
                return "Canal";
            case Municipal:
                return "Municipal";
            case Lake:
                return "Lake";
            case Reservoir:
                return "Reservoir";
            case River:
                return "River";
            case WasteWater:
                return "Waste Water";
            case Well:
                return "Well";
            case Other:
                return "Other";
            default:
                return "";
        }
    }
}
