/*
 * Describes each row of the technician settings list. Each constant bundles drawable and string
 * resource ids for icon, title, unit and description with the TechMethodType that says how the row
 * is edited, and SCREEN rows also carry the activity class to open. All three constructors end in
 * the five-argument one, which sets the final fields; the other two then fill in barDisplay or
 * screen. Getters return raw ids or resolve them through a Context, and getUnit_Res picks the unit
 * at call time from the current pressure or temperature unit for rows flagged with barDisplay.
 */
package com.garraro.adi.enums.tech;

import android.content.Context;

import com.garraro.adi.R;
import com.garraro.adi.logic.units.PressureUnit;
import com.garraro.adi.logic.units.TemperatureUnit;
import com.garraro.adi.ui.activities.settings.technician.TechIOSettingsActivity;
import com.garraro.adi.ui.activities.settings.technician.TechPressureSensorRoleActivity;
import com.garraro.adi.ui.activities.settings.technician.TechWMSettingsActivity;
import com.garraro.adi.ui.activities.settings.technician.TechnicianAdvancedActivity;

public enum TechItemType implements ITechItemType {
    /**
     * Built by the Class constructor, so its method type is SCREEN and navigateTo returns
     * TechnicianAdvancedActivity.
     */
    TECH_MODE(R.drawable.ic_conf_technician, R.string.advanced_technician, R.string.empty_str,
            R.string.empty_str, TechnicianAdvancedActivity.class),
    FILTER_TYPE(R.drawable.ic_conf_filter_type, R.string.tech_settings_filter_type, R.string.default_unit_filter_type,
            R.string.desc_filter_type, TechMethodType.SELECT),
    OPERATION_MODE(R.drawable.ic_conf_mode_of_operation, R.string.tech_settings_mode_of_operation, R.string.default_unit_mode_of_operation,
            R.string.desc_mode_of_operation, TechMethodType.SELECT),
    /**
     * The trailing true sets barDisplay, so the bar unit given here is not what getUnit_Res
     * returns; it reports bar or psi from PressureUnit.current() instead.
     */
    TIME_OPERATION_THRESHOLD(R.drawable.adi_flush_time, R.string.tech_settings_time_operation_threshold,
            R.string.pressure_units_bar, R.string.desc_time_operation_threshold, TechMethodType.VAL_PICKER, true),
    TIME_OPERATION_THRESHOLD_D_E(R.drawable.ic_conf_sw_pause, R.string.sw_pause, R.string.default_unit_time_operation_threshold_disable_enable,
            R.string.desc_time_operation_threshold_disable_enable, TechMethodType.SWITCH),
    DP_DELAY(R.drawable.ic_conf_dp_delay, R.string.dp_delay, R.string.default_unit_dp_delay,
            R.string.desc_dp_delay, TechMethodType.TIME_PICKER),
    DP_ALARM(R.drawable.ic_conf_hight_dp_alarm, R.string.tech_settings_dp_alarm,
            R.string.pressure_units_bar, R.string.desc_dp_alarm, TechMethodType.VAL_PICKER, true),
    /**
     * An icon of -1 is stored as is; getIcon_res turns it into the blank drawable, for this entry
     * and for TIME_BEFORE_FAULT.
     */
    DP_FAULT(-1, R.string.tech_settings_dp_fault,
            R.string.pressure_units_bar, R.string.desc_dp_fault, TechMethodType.VAL_PICKER, true),
    TIME_BEFORE_FAULT(-1, R.string.tech_settings_time_before_fault,
            R.string.default_unit_time_before_fault, R.string.desc_time_before_fault, TechMethodType.VAL_PICKER),
    CONSECUTIVE_CYCLES(R.drawable.ic_conf_concsecutive_cycles, R.string.tech_settings_consecutive_cycles, R.string.default_unit_consecutive_cycles,
            R.string.desc_consecutive_cycles, TechMethodType.VAL_PICKER),
    MINIMUM_INTERVAL(R.drawable.ic_conf_minimum_interval, R.string.tech_settings_minimum_interval, R.string.default_unit_minimum_interval, R.string.desc_minimum_interval, TechMethodType.VAL_PICKER),
    ACTION_IN_CONTINUES(R.drawable.ic_conf_action_in_continuous, R.string.action_in_continous,
            R.string.empty_str, R.string.desc_action_in_continues, TechMethodType.SELECT),
    IGNORE_DP_AFTER_FLUSH(R.drawable.ic_conf_ignore_dp, R.string.tech_settings_ignore_dp_after_flush, R.string.default_unit_ignore_dp_after_flush,
            R.string.desc_ignore_dp_after_flush, TechMethodType.TIME_PICKER),

    RELAY_PULSE_LENGTH(R.drawable.ic_conf_solenoid_pulse_length, R.string.relay_pulse_length,
            R.string.default_unit_end_of_cycle, R.string.desc_end_of_cycle, TechMethodType.VAL_PICKER),
    RELAY_OUTPUT(R.drawable.ic_conf_eoc_relay_output, R.string.tech_settings_relay_output,
            R.string.default_unit_relay_output, R.string.desc_relay_output,
            TechMethodType.SELECT),

    SOLENOID_PULSE_LENGTH(R.drawable.ic_conf_solenoid_pulse_length, R.string.parameter_solenoidPulseLength,
            R.string.default_unit_solenoid_pulse_length, R.string.desc_solenoid_pulse_length, TechMethodType.VAL_PICKER),
    ANTI_FREEZE_STATE(R.drawable.ic_conf_antifreeze, R.string.parameter_freezingProtectionFlushState,
            R.string.empty_str, R.string.empty_str, TechMethodType.SWITCH),
    /**
     * The only entry isTemperature matches, so with barDisplay set its unit follows
     * TemperatureUnit rather than PressureUnit, and the Celsius id given here is not returned.
     */
    ANTI_FREEZE_TEMP_THRESHOLD(R.drawable.ic_conf_antifreeze, R.string.parameter_freezingProtectionFlushTemperatureThreshold,
            R.string.settings_celsius_units, R.string.empty_str,
            TechMethodType.VAL_PICKER, true),
    ANTI_FREEZE_INTERVAL(R.drawable.ic_conf_antifreeze, R.string.parameter_freezingProtectionFlushInterval,
            R.string.settings_minutes_unit, R.string.empty_str,
            TechMethodType.VAL_PICKER),

    VALVE_MODE(R.drawable.ic_conf_valve_2_mode, R.string.parameter_valveMode, R.string.empty_str,
            R.string.empty_str, TechMethodType.SELECT),
    DOWNSTREAM_VALVE_DELAY_BEFORE_FLUSH(R.drawable.ic_conf_down_stream_valve, R.string.tech_settings_downstream_valve_delay_before_flush,
            R.string.time_units_minutes_seconds, R.string.empty_str,
            TechMethodType.TIME_PICKER),
    DOWNSTREAM_VALVE_DELAY_AFTER_FLUSH(R.drawable.ic_conf_down_stream_valve, R.string.tech_settings_downstream_valve_delay_after_flush,
            R.string.time_units_minutes_seconds, R.string.empty_str,
            TechMethodType.TIME_PICKER),

    /**
     * These three rows also use the Class constructor and open their own technician activities
     * instead of editing a value inline.
     */
    PRESSURE_ROLE(R.drawable.ic_conf_aux_role, R.string.tech_settings_pressure_sensor_role_title,
            R.string.empty_str, R.string.empty_str, TechPressureSensorRoleActivity.class),
    IO(R.drawable.ic_conf_alarm_relay, R.string.tech_settings_io,
            R.string.empty_str, R.string.empty_str, TechIOSettingsActivity.class),
    WATER_METER(R.drawable.ic_conf_water_meter, R.string.tech_settings_water_meter,
            R.string.empty_str, R.string.empty_str,  TechWMSettingsActivity.class);

    private final int Icon_res;
    private final int Description_Res;
    private final int Title_Res;
    private final int Unit_Res;
    private final TechMethodType techMethodType;
    /**
     * Not final because it is assigned after delegating to this(...); it stays null for every
     * entry not built by the Class constructor.
     */
    private Class<?> screen;
    /**
     * True only for the four entries built with the six-argument constructor:
     * TIME_OPERATION_THRESHOLD, DP_ALARM, DP_FAULT and ANTI_FREEZE_TEMP_THRESHOLD.
     */
    private boolean barDisplay;

    /**
     * Delegates first and then sets barDisplay; the order matters because the delegated
     * constructor resets barDisplay to false.
     */
    TechItemType(int icon_res, int title_res, int unit_res, int description_res, TechMethodType techMethodType, boolean barDisplay) {
        this(icon_res, title_res, unit_res, description_res, techMethodType);
        this.barDisplay = barDisplay;
    }

    /**
     * Fixes the method type to SCREEN and then records the activity to open.
     */
    TechItemType(int icon_res, int title_res, int unit_res, int description_res, Class<?> screen) {
        this(icon_res, title_res, unit_res, description_res, TechMethodType.SCREEN);
        this.screen = screen;
    }

    /**
     * The only constructor that assigns the final fields; barDisplay starts false here and only
     * the six-argument constructor raises it afterwards.
     */
    TechItemType(int icon_res, int title_res, int unit_res, int description_res, TechMethodType techMethodType) {
        this.Icon_res = icon_res;
        Title_Res = title_res;
        Unit_Res = unit_res;
        Description_Res = description_res;
        this.techMethodType = techMethodType;
        barDisplay = false;
    }

    @Override
    public int getTechDescriptionRes() {
        return getDescription_Res();
    }

    @Override
    public String getTechDescriptionStr(Context context) {
        return getDescription_Str(context);
    }

    public int getDescription_Res() {
        return Description_Res;
    }

    public String getDescription_Str(Context context) {
        return context.getString(Description_Res);
    }

    /**
     * Maps the -1 sentinel to R.drawable.ic_conf_blank so callers never receive -1; any other
     * value passes through.
     */
    public int getIcon_res() {
        return Icon_res == -1 ? R.drawable.ic_conf_blank : Icon_res;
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

    /**
     * Returns false for every entry, whatever its method type.
     */
    @Override
    public boolean canExecute() {
        return false;
    }

    /**
     * Returns the activity class for SCREEN entries and null for all others.
     */
    public Class<?> navigateTo() {
        return this.screen;
    }

    public int getTitle_Res() {
        return Title_Res;
    }

    public String getTitle_Str(Context context) {
        return context.getString(Title_Res);
    }

    /**
     * Resolved on each call, so a change of the current unit shows without rebuilding anything.
     * For example DP_ALARM with PressureUnit.current() not BAR gives pressure_units_psi,
     * ANTI_FREEZE_TEMP_THRESHOLD with a unit other than C gives settings_fahrenhiet_units, and
     * TIME_BEFORE_FAULT, not flagged, returns its stored default_unit_time_before_fault.
     */
    public int getUnit_Res() {
        if (barDisplay) {
            if (isTemperature()) {
                return TemperatureUnit.current().equals(TemperatureUnit.C) ? R.string.settings_celsius_units
                        : R.string.settings_fahrenhiet_units;
            }
            return PressureUnit.current().equals(PressureUnit.BAR) ? R.string.pressure_units_bar
                    : R.string.pressure_units_psi;
        }
        return Unit_Res;
    }

    public boolean isBarDisplay() {
        return barDisplay;
    }

    /**
     * Only ANTI_FREEZE_TEMP_THRESHOLD counts as a temperature; every other barDisplay entry gets
     * pressure units.
     */
    private boolean isTemperature() {
        return this.equals(ANTI_FREEZE_TEMP_THRESHOLD);
    }
}
