/*
 * Describes technician settings rows. Each constant carries title, unit and description string
 * resources and an editing style from TechMethodType, while the IO and WATER_METER rows instead
 * name an activity class. getTechMethodType reports the editing style, and navigateTo returns the
 * activity class for SCREEN rows. getUnit_Res is where shared state enters: for rows flagged
 * barDisplay it ignores the stored unit and asks TemperatureUnit or PressureUnit for the current
 * unit on every call.
 */
package com.garraro.adi.enums;

import android.content.Context;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;
import com.garraro.adi.logic.units.PressureUnit;
import com.garraro.adi.logic.units.TemperatureUnit;
import com.garraro.adi.ui.activities.settings.technician.TechIOSettingsActivity;
import com.garraro.adi.ui.activities.settings.technician.TechWMSettingsActivity;

public enum TechItemType {

    FILTER_TYPE(R.string.tech_settings_filter_type,
            R.string.default_unit_filter_type,
            R.string.desc_filter_type,
            TechMethodType.SELECT
    ),

    OPERATION_MODE(R.string.tech_settings_mode_of_operation,
            R.string.default_unit_mode_of_operation,
            R.string.desc_mode_of_operation,
            TechMethodType.SELECT
    ),

    /**
     * barDisplay is true here, so getUnit_Res replaces the stored bar unit with bar or psi
     * depending on PressureUnit.current(). DP_ALARM and DP_FAULT behave the same way.
     */
    TIME_OPERATION_THRESHOLD(R.string.tech_settings_time_operation_threshold,
            R.string.pressure_units_bar,
            R.string.desc_time_operation_threshold,
            TechMethodType.VAL_PICKER,
            true
    ),

    TIME_OPERATION_THRESHOLD_D_E(R.string.sw_pause,
            R.string.default_unit_time_operation_threshold_disable_enable,
            R.string.desc_time_operation_threshold_disable_enable,
            TechMethodType.SWITCH
    ),

    DP_DELAY(R.string.dp_delay,
            R.string.default_unit_dp_delay,
            R.string.desc_dp_delay,
            TechMethodType.TIME_PICKER
    ),

    DP_ALARM(R.string.tech_settings_dp_alarm,
            R.string.pressure_units_bar,
            R.string.desc_dp_alarm,
            TechMethodType.VAL_PICKER,
            true
    ),

    DP_FAULT(R.string.tech_settings_dp_fault,
            R.string.pressure_units_bar,
            R.string.desc_dp_fault,
            TechMethodType.VAL_PICKER,
            true
    ),

    TIME_BEFORE_FAULT(R.string.tech_settings_time_before_fault,
            R.string.default_unit_time_before_fault,
            R.string.desc_time_before_fault,
            TechMethodType.VAL_PICKER
    ),

    CONSECUTIVE_CYCLES(R.string.tech_settings_consecutive_cycles,
            R.string.default_unit_consecutive_cycles,
            R.string.desc_consecutive_cycles,
            TechMethodType.VAL_PICKER
    ),

    MINIMUM_INTERVAL(R.string.tech_settings_minimum_interval,
            R.string.default_unit_minimum_interval,
            R.string.desc_minimum_interval,
            TechMethodType.VAL_PICKER
    ),

    ACTION_IN_CONTINUES(R.string.action_in_continous,
            R.string.empty_str,
            R.string.desc_action_in_continues,
            TechMethodType.SELECT
    ),

    IGNORE_DP_AFTER_FLUSH(R.string.tech_settings_ignore_dp_after_flush,
            R.string.default_unit_ignore_dp_after_flush,
            R.string.desc_ignore_dp_after_flush,
            TechMethodType.TIME_PICKER
    ),

    RELAY_PULSE_LENGTH(R.string.relay_pulse_length,
            R.string.default_unit_end_of_cycle,
            R.string.desc_end_of_cycle,
            TechMethodType.VAL_PICKER
    ),

    RELAY_OUTPUT(R.string.tech_settings_relay_output,
            R.string.default_unit_relay_output,
            R.string.desc_relay_output,
            TechMethodType.SELECT
    ),

    SOLENOID_PULSE_LENGTH(R.string.parameter_solenoidPulseLength,
            R.string.default_unit_solenoid_pulse_length,
            R.string.desc_solenoid_pulse_length,
            TechMethodType.VAL_PICKER
    ),

    ANTI_FREEZE_STATE( R.string.parameter_freezingProtectionFlushState,
            R.string.empty_str,
            R.string.empty_str,
            TechMethodType.SWITCH
    ),

    /**
     * This is the only row isTemperature matches, so its barDisplay flag selects a Celsius or
     * Fahrenheit label from TemperatureUnit rather than a pressure label.
     */
    ANTI_FREEZE_TEMP_THRESHOLD( R.string.parameter_freezingProtectionFlushTemperatureThreshold,
            R.string.settings_celsius_units,
            R.string.empty_str,
            TechMethodType.VAL_PICKER,true
    ),

    ANTI_FREEZE_INTERVAL( R.string.parameter_freezingProtectionFlushInterval,
            R.string.settings_minutes_unit,
            R.string.empty_str,
            TechMethodType.VAL_PICKER
    ),

    VALVE_MODE( R.string.parameter_valveMode,
            R.string.empty_str,
            R.string.empty_str,
            TechMethodType.SELECT
    ),

    DOWNSTREAM_VALVE_DELAY_BEFORE_FLUSH( R.string.tech_settings_downstream_valve_delay_before_flush,
            R.string.time_units_minutes_seconds,
            R.string.empty_str,
            TechMethodType.TIME_PICKER
    ),

    DOWNSTREAM_VALVE_DELAY_AFTER_FLUSH( R.string.tech_settings_downstream_valve_delay_after_flush,
            R.string.time_units_minutes_seconds,
            R.string.empty_str,
            TechMethodType.TIME_PICKER
    ),

    /**
     * Uses the Class constructor, which forces TechMethodType.SCREEN and stores the activity class
     * that navigateTo returns.
     */
    IO( R.string.tech_settings_io,
    R.string.empty_str,
    R.string.empty_str,
    TechIOSettingsActivity.class
    ),

    WATER_METER( R.string.tech_settings_water_meter,
            R.string.empty_str,
            R.string.empty_str,
    TechWMSettingsActivity.class
    );

    private final int Title_Res;
    private final int Unit_Res;
    private final int Description_Res;
    private final TechMethodType techMethodType;
    /**
     * Set true only through the five-argument constructor; it decides whether getUnit_Res consults
     * the current unit settings.
     */
    private boolean barDisplay;
    /**
     * Stays null for every constant except IO and WATER_METER, so navigateTo returns null for all
     * non-SCREEN rows.
     */
    private Class<?> screen;

    TechItemType(int title, int unit, int description,TechMethodType techMethodType) {
        Title_Res = title;
        Unit_Res = unit;
        Description_Res = description;
        this.techMethodType = techMethodType;
        this.barDisplay = false;
    }

    TechItemType(int title, int unit, int description,TechMethodType techMethodType, boolean barDisplay) {
        this(title, unit, description, techMethodType);
        this.barDisplay = barDisplay;
    }

    /**
     * Delegates with SCREEN first, then records the activity class; the four-argument chain leaves
     * barDisplay false.
     */
    TechItemType(int title, int unit, int description, Class<?> intent) {
        this(title, unit, description, TechMethodType.SCREEN);
        this.screen = intent;
    }

    /**
     * Enum constants are singletons, so equals here is an identity check against one constant.
     */
    private boolean isTemperature(){
        return this.equals(ANTI_FREEZE_TEMP_THRESHOLD);
    }

    public int getTitle_Res() {
        return Title_Res;
    }

    /**
     * CONSECUTIVE_CYCLES has barDisplay false and returns its stored unit. DP_ALARM with a current
     * pressure unit other than BAR returns pressure_units_psi. ANTI_FREEZE_TEMP_THRESHOLD with a
     * temperature unit other than C returns the Fahrenheit string. Any barDisplay row other than
     * the temperature row is treated as pressure.
     */
    public int getUnit_Res() {
        if (!barDisplay){
            return Unit_Res;
        } else if (isTemperature()){
            return TemperatureUnit.current().equals(TemperatureUnit.C) ?
                    R.string.settings_celsius_units : R.string.settings_fahrenhiet_units;
        } else {
            return PressureUnit.current().equals(PressureUnit.BAR) ?
                    R.string.pressure_units_bar : R.string.pressure_units_psi;
        }
    }

    public int getDescription_Res() {
        return Description_Res;
    }

    public String getTitle_Str(Context context) {
        return context.getString(Title_Res);
    }

    /**
     * Unlike getTitle_Str, this resolves through the application object from MyApp.i(), so it
     * needs no Context argument.
     */
    public String getDescription_Str() {
        return MyApp.i().getString(Description_Res);
    }

    public boolean isBarDisplay() {
        return barDisplay;
    }

    public TechMethodType getTechMethodType() {
        return techMethodType;
    }

    public Class<?> navigateTo(){
        return this.screen;
    }
}
