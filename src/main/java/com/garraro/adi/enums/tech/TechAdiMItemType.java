/*
 * Lists technician settings, each with icon, title, unit and description resources and an editing
 * method. Entries built with an activity class become SCREEN items that navigateTo returns. The
 * others carry a picker or switch method and a null screen. Entries flagged for bar display ignore
 * their stored unit and resolve a pressure or temperature unit at lookup time from the current
 * unit settings. canExecute always returns false here.
 */
package com.garraro.adi.enums.tech;

import android.content.Context;

import com.garraro.adi.R;
import com.garraro.adi.logic.units.PressureUnit;
import com.garraro.adi.logic.units.TemperatureUnit;
import com.garraro.adi.ui.activities.settings.technician.TechnicianAdvancedActivity;
import com.garraro.adi.ui.activities.settings.technician.adim.TechAdiMFlushPolynomialSettingsActivity;
import com.garraro.adi.ui.activities.settings.technician.adim.TechAdiMIOSettingsActivity;
import com.garraro.adi.ui.activities.settings.technician.adim.TechAdiMPressureFlushSettingsActivity;

public enum TechAdiMItemType implements ITechItemType {

    /**
     * Passing a class selects the constructor that sets the method to SCREEN and stores the
     * activity for navigateTo.
     */
    TECH_MODE(R.drawable.ic_conf_technician, R.string.advanced_technician, R.string.empty_str, R.string.empty_str, TechnicianAdvancedActivity.class),
    SOLENOID_PULSE_LENGTH(R.drawable.ic_conf_solenoid_pulse_length, R.string.parameter_solenoidPulseLength, R.string.default_unit_solenoid_pulse_length, R.string.desc_solenoid_pulse_length, TechMethodType.VAL_PICKER),

    /**
     * The trailing true sets barDisplay, so getUnit_Res replaces the stored bar unit with the
     * current pressure unit.
     */
    TIME_OPERATION_THRESHOLD(R.drawable.ic_conf_sw_pause, R.string.tech_settings_time_operation_threshold_adim, R.string.pressure_units_bar, R.string.desc_time_operation_threshold, TechMethodType.VAL_PICKER, true),
    FLUSH_TIME_POLYNOMIAL(R.drawable.ic_conf_blank, R.string.parameter_flushTimePolynomial, R.string.empty_str, R.string.empty_str, TechAdiMFlushPolynomialSettingsActivity.class),
    FLUSH_PRESSURE(R.drawable.ic_conf_blank, R.string.parameter_pressureFlush, R.string.empty_str, R.string.empty_str, TechAdiMPressureFlushSettingsActivity.class),
    IO(R.drawable.ic_conf_alarm_relay, R.string.tech_settings_io, R.string.empty_str, R.string.empty_str, TechAdiMIOSettingsActivity.class),
    TIME_OPERATION_THRESHOLD_D_E(R.drawable.ic_conf_sw_pause, R.string.sw_pause, R.string.default_unit_time_operation_threshold_disable_enable, R.string.desc_time_operation_threshold_disable_enable, TechMethodType.SWITCH),

    ANTI_FREEZE_STATE(R.drawable.ic_conf_antifreeze, R.string.parameter_freezingProtectionFlushState, R.string.empty_str, R.string.empty_str, TechMethodType.SWITCH),
    /**
     * Also bar-flagged, but isTemperature routes it to Celsius or Fahrenheit instead of a pressure
     * unit.
     */
    ANTI_FREEZE_TEMP_THRESHOLD(R.drawable.ic_conf_antifreeze, R.string.parameter_freezingProtectionFlushTemperatureThreshold, R.string.settings_celsius_units, R.string.empty_str, TechMethodType.VAL_PICKER, true),
    ANTI_FREEZE_INTERVAL(R.drawable.ic_conf_antifreeze, R.string.parameter_freezingProtectionFlushInterval, R.string.settings_minutes_unit, R.string.empty_str, TechMethodType.VAL_PICKER);

    private final int Icon_res;
    private final int Title_Res;
    private final int Unit_Res;
    private final int Description_Res;
    /**
     * Set only during construction; true switches getUnit_Res to the current unit settings.
     */
    private boolean barDisplay;
    private final TechMethodType techMethodType;
    /**
     * Stays null for every entry not built with an activity class.
     */
    private Class<?> screen;

    TechAdiMItemType(int icon_res, int titleRes, int unitRes, int desRes, TechMethodType technicalMethod) {
        Icon_res = icon_res;
        this.Title_Res = titleRes;
        this.Unit_Res = unitRes;
        this.Description_Res = desRes;
        this.techMethodType = technicalMethod;
        barDisplay = false;
    }

    TechAdiMItemType(int icon_res, int titleRes, int unitRes, int desRes, TechMethodType technicalMethod, boolean isBar) {
        this(icon_res, titleRes, unitRes, desRes, technicalMethod);
        barDisplay = isBar;
    }

    /**
     * Chains to the base constructor first, so barDisplay is false for every screen entry.
     */
    TechAdiMItemType(int icon_res, int titleRes, int unitRes, int desRes, Class<?> c) {
        this(icon_res, titleRes, unitRes, desRes, TechMethodType.SCREEN);
        this.screen = c;
    }

    private boolean isTemperature() {
        return this.equals(ANTI_FREEZE_TEMP_THRESHOLD);
    }

    @Override
    public boolean canExecute() {
        // Always false for this enum, whatever the item.
        return false;
    }

    public int getDescription_Res() {
        return Description_Res;
    }

    public String getDescription_Str(Context context) {
        return context.getString(Description_Res);
    }

    /**
     * Falls back to the blank icon when the stored icon is -1.
     */
    public int getIcon_res() {
        if (Icon_res == -1)
            return R.drawable.ic_conf_blank;
        return Icon_res;
    }

    @Override
    public int getTechDescriptionRes() {
        return getDescription_Res();
    }

    @Override
    public String getTechDescriptionStr(Context context) {
        return getDescription_Str(context);
    }

    @Override
    public TechMethodType getTechMethodType() {
        return techMethodType;
    }

    @Override
    public int getTechTitleRes() {
        return getTitle_Res();
    }

    @Override
    public String getTechTitleStr(Context context) {
        return getTitle_Str(context);
    }

    public int getTitle_Res() {
        return Title_Res;
    }

    public String getTitle_Str(Context context) {
        return context.getString(Title_Res);
    }

    /**
     * For bar-flagged entries the stored unit is ignored. With Fahrenheit current,
     * ANTI_FREEZE_TEMP_THRESHOLD gives the Fahrenheit string. With a pressure unit other than BAR,
     * TIME_OPERATION_THRESHOLD gives psi. Other entries return their stored unit.
     */
    public int getUnit_Res() {
        if (barDisplay) {
            if (isTemperature()) {
                return TemperatureUnit.current().equals(TemperatureUnit.C) ? R.string.settings_celsius_units : R.string.settings_fahrenhiet_units;
            }
            return PressureUnit.current().equals(PressureUnit.BAR) ? R.string.pressure_units_bar : R.string.pressure_units_psi;
        }
        return Unit_Res;
    }

    public boolean isBarDisplay() {
        return barDisplay;
    }

    /**
     * True for the six listed entries: every SCREEN entry plus SOLENOID_PULSE_LENGTH and
     * TIME_OPERATION_THRESHOLD. The switches and the anti-freeze threshold and interval return
     * false.
     */
    public boolean isTechView() {
        return equals(TECH_MODE)
                || equals(TIME_OPERATION_THRESHOLD)
                || equals(SOLENOID_PULSE_LENGTH)
                || equals(FLUSH_TIME_POLYNOMIAL)
                || equals(FLUSH_PRESSURE)
                || equals(IO);
    }

    /**
     * Returns null for any entry whose method is not SCREEN.
     */
    public Class<?> navigateTo() {
        return screen;
    }
}
