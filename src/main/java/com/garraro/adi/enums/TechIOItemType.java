/*
 * Lists pressure and digital-input settings rows, each with a title and a unit string resource
 * plus a barDisplay flag. getTitleStr resolves the title through the application object from
 * MyApp.i() instead of a passed Context.
 */
package com.garraro.adi.enums;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;

public enum TechIOItemType {

    MINIMUM_DOWNSTREAM_PRESSURE( R.string.tech_settings_minimum_downstream_pressure,
    R.string.pressure_units_bar, true
    ),

    MAXIMUM_UPSTREAM_PRESSURE( R.string.tech_settings_maximum_upstream_pressure,
    R.string.pressure_units_bar, true
    ),

    PISTON( R.string.tech_settings_piston,
    R.string.pressure_units_bar, true
    ),

    DIGITAL_INPUT1(R.string.tech_settings_digital_input_type_1,
    R.string.default_unit_digital_input_type_1
    ),

    DIGITAL_INPUT3( R.string.tech_settings_digital_input_type_3,
    R.string.default_unit_digital_input_type_3
    );

    private final int Title_Res;
    private final int Unit_Res;
    private boolean barDisplay;

    TechIOItemType(int title, int unit) {
        Title_Res = title;
        Unit_Res = unit;
        barDisplay = false;
    }

    /**
     * Used by the three pressure entries to set barDisplay true; DIGITAL_INPUT1 and DIGITAL_INPUT3
     * keep the default false.
     */
    TechIOItemType(int title, int unit, boolean barDisplay) {
        this(title, unit);
        this.barDisplay = barDisplay;
    }

    public int getTitleRes() {
        return Title_Res;
    }

    public int getUnitRes() {
        return Unit_Res;
    }

    public boolean isBarDisplay() {
        return barDisplay;
    }

    public String getTitleStr() {
        return MyApp.i().getString(Title_Res);
    }


}
