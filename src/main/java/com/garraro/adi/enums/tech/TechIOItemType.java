/*
 * Lists input and output settings as pairs of title and unit resources, three of them flagged for
 * bar display. Titles resolve through the application instance, not a passed Context.
 */
package com.garraro.adi.enums.tech;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;

public enum TechIOItemType {

    /**
     * The third argument sets barDisplay, but getUnitRes still returns the stored bar unit
     * unchanged.
     */
    MINIMUM_DOWNSTREAM_PRESSURE(R.string.tech_settings_minimum_downstream_pressure, R.string.pressure_units_bar, true),
    MAXIMUM_UPSTREAM_PRESSURE(R.string.tech_settings_maximum_upstream_pressure, R.string.pressure_units_bar, true),
    PISTON(R.string.tech_settings_piston, R.string.pressure_units_bar, true),
    /**
     * Two-argument entries leave barDisplay false.
     */
    DIGITAL_INPUT1(R.string.tech_settings_digital_input_type_1, R.string.default_unit_digital_input_type_1),
    DIGITAL_INPUT3(R.string.tech_settings_digital_input_type_3, R.string.default_unit_digital_input_type_3),
    ;

    private final int Title_Res;
    private final int Unit_Res;
    private boolean barDisplay;

    TechIOItemType(int title_Res, int unit_res) {
        Title_Res = title_Res;
        Unit_Res = unit_res;
        barDisplay = false;
    }

    TechIOItemType(int title_Res, int unit_res, boolean isBar) {
        this(title_Res, unit_res);
        barDisplay = isBar;
    }

    public int getTitleRes() {
        return Title_Res;
    }

    public String getTitleStr() {
        return MyApp.getInstance().getString(Title_Res);
    }

    /**
     * No runtime unit switching here; callers get the stored unit even for bar entries.
     */
    public int getUnitRes() {
        return Unit_Res;
    }

    public boolean isBarDisplay() {
        return barDisplay;
    }
}
