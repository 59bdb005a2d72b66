/*
 * Lists technician settings, each with icon, title, unit and description resources, an editing
 * method, a minimum firmware version, and flags for agricultural and industrial support.
 * canExecute combines the device type reported by AdiController with these flags. When the device
 * type does not block the item, it defers to SiteManager's version check on the string built by
 * getSupportedVersion. Entries given an eleventh argument also carry a second, screen icon; the
 * rest keep -1. Unlike TechAdiMItemType, no entry has bar display, units are fixed and there is no
 * navigation target.
 */
package com.garraro.adi.enums.tech;

import android.content.Context;

import com.garraro.adi.R;
import com.garraro.adi.logic.sites.SiteManager;

import java.util.Locale;

import app.ble2.AdiController;

public enum TechAdiXItemType implements ITechItemType {

    /**
     * After the method come firmware major, minor and build, then agriculture and industrial
     * support, then an optional screen icon; 1, 0, 0 makes the version string 1.0.0.
     */
    TECH_MODE(R.drawable.ic_conf_technician, R.string.advanced_technician, R.string.empty_str, R.string.empty_str, TechMethodType.MULTIPLE, 1, 0, 0, true, true),
    COMMUNICATION_METHOD(R.drawable.ic_conf_communication_method, R.string.communication_method, R.string.empty_str, R.string.empty_str, TechMethodType.MULTIPLE, 1, 0, 0, true, true),
    /**
     * Entries with an eleventh argument, like this one, get a screen icon; those without keep -1.
     */
    FILTER_TYPE(R.drawable.ic_conf_filter_type, R.string.tech_settings_filter_type, R.string.default_unit_filter_type, R.string.change_filter_type_title, TechMethodType.SELECT, 1, 0, 0, true, true, R.drawable.ic_conf_filter_type_color),
    /**
     * Its build number 4 makes the required version 1.0.4, unlike the 1.0.0 of most entries.
     */
    FILTRATION_UNITS(R.drawable.ic_conf_number_of_filtration_units, R.string.filtration_units, R.string.empty_str, R.string.filtration_units_desc, TechMethodType.VAL_PICKER, 1, 0, 4, true, true, R.drawable.ic_conf_number_of_filtration_units_color),
    OPERATION_MODE(R.drawable.ic_conf_mode_of_operation, R.string.tech_settings_mode_of_operation, R.string.default_unit_mode_of_operation, R.string.desc_mode_of_operation, TechMethodType.SELECT, 1, 0, 0, true, true, R.drawable.ic_conf_mode_of_operation_color),

    SW_PAUSE(R.drawable.ic_conf_sw_pause, R.string.sw_pause, R.string.default_unit_time_operation_threshold_disable_enable, R.string.desc_time_operation_threshold_disable_enable, TechMethodType.MULTIPLE, 1, 0, 0, true, true),
    IGNORE_DP_AFTER_FLUSH(R.drawable.ic_conf_ignore_dp, R.string.tech_settings_ignore_dp_after_flush, R.string.default_unit_ignore_dp_after_flush, R.string.desc_ignore_dp_after_flush, TechMethodType.TIME_PICKER, 1, 0, 0, true, true, R.drawable.ic_conf_ignore_dp_color),
    DP_DELAY(R.drawable.ic_conf_dp_delay, R.string.dp_delay, R.string.default_unit_dp_delay, R.string.desc_dp_delay, TechMethodType.TIME_PICKER, 1, 0, 0, true, true, R.drawable.ic_conf_dp_delay_color),
    DP_SAMPLING_INTERVAL(R.drawable.ic_conf_dp_sampling_interval_inactive, R.string.dp_sampling_interval_subtitle, R.string.time_units_hours_minutes, R.string.desc_dp_delay, TechMethodType.TIME_PICKER, 1, 0, 0, true, true, R.drawable.ic_conf_dp_sampling_interval_active),
    DP_ALARM(R.drawable.ic_conf_hight_dp_alarm, R.string.tech_settings_dp_alarm, R.string.pressure_units_bar, R.string.desc_dp_alarm, TechMethodType.VAL_PICKER, 1, 0, 0, true, true, R.drawable.ic_conf_hight_dp_alarm_color),
    CONSECUTIVE_CYCLES(R.drawable.ic_conf_concsecutive_cycles, R.string.tech_settings_consecutive_cycles, R.string.default_unit_consecutive_cycles, R.string.desc_consecutive_cycles, TechMethodType.VAL_PICKER, 1, 0, 0, true, true, R.drawable.ic_conf_concsecutive_cycles_color),
    MINIMUM_INTERVAL(R.drawable.ic_conf_minimum_interval, R.string.tech_settings_minimum_interval, R.string.default_unit_minimum_interval, R.string.desc_minimum_interval, TechMethodType.VAL_PICKER, 1, 0, 0, true, true, R.drawable.ic_conf_minimum_interval_color),
    ACTION_IN_CONTINUES(R.drawable.ic_conf_action_in_continuous, R.string.action_in_continous, R.string.empty_str, R.string.desc_action_in_continues, TechMethodType.SELECT, 1, 0, 0, true, true, R.drawable.ic_conf_action_in_continuous_color),

    DOWNSTREAM_VALVE(R.drawable.ic_conf_down_stream_valve, R.string.downstream_valve, R.string.empty_str, R.string.empty_str, TechMethodType.TIME_PICKER, 1, 0, 0, true, true, R.drawable.ic_conf_down_stream_valve_color),
    DP_ADDRESS(R.drawable.ic_conf_dp_address, R.string.dp_address_title, R.string.empty_str, R.string.dp_address_title, TechMethodType.SELECT, 1, 0, 0, true, true, R.drawable.ic_conf_dp_address_color),
    DOWNSTREAM_VALVE_ADDRESS(R.drawable.ic_conf_down_stream_valve_address, R.string.dsv_address_title, R.string.empty_str, R.string.dsv_address_title, TechMethodType.SELECT, 1, 0, 0, true, true, R.drawable.ic_conf_down_stream_valve_address_color),
    EXTERNAL_DP_ADDRESS(R.drawable.ic_conf_external_dp_address, R.string.external_dp_address_title, R.string.empty_str, R.string.external_dp_address_title, TechMethodType.SELECT, 1, 0, 0, true, true, R.drawable.ic_conf_external_dp_address_color),
    FLUSH_SEQUENCE(R.drawable.ic_conf_flush_sequence, R.string.flush_sequence_title, R.string.empty_str, R.string.flush_sequence_title, TechMethodType.SELECT, 1, 0, 0, true, true, R.drawable.ic_conf_flush_sequence_color),

    SOLENOID_PULSE_LENGTH(R.drawable.ic_conf_solenoid_pulse_length, R.string.parameter_solenoidPulseLength, R.string.default_unit_solenoid_pulse_length, R.string.desc_solenoid_pulse_length, TechMethodType.VAL_PICKER, 1, 0, 0, true, true, R.drawable.ic_conf_solenoid_pulse_length_color),
    RELAY_OUTPUT(R.drawable.ic_conf_eoc_relay_output, R.string.cycle_relay_output, R.string.default_unit_relay_output, R.string.desc_relay_output, TechMethodType.SELECT, 1, 0, 0, true, true, R.drawable.ic_conf_eoc_relay_output_color),

    /**
     * Both support flags are false, so canExecute returns false on AdiX and on AdiI devices.
     */
    ALARM_RELAY(R.drawable.ic_conf_alarm_relay, R.string.alarm_relay_title, R.string.empty_str, R.string.alarm_relay_title, TechMethodType.SWITCH, 1, 0, 0, false, false, R.drawable.ic_conf_alarm_relay_color),

    /**
     * Passes no screen icon, like the analog and antifreeze entries, so getScreen_icon_res returns
     * -1 for it.
     */
    WATER_METER(R.drawable.ic_conf_water_meter, R.string.water_meter_log_settings_title, R.string.time_units_hours_minutes, R.string.water_meter_log_settings_title, TechMethodType.SWITCH, 1, 0, 0, true, true),
    WATER_METER1(R.drawable.ic_conf_water_meter_1, R.string.water_meter_1, R.string.empty_str, R.string.water_meter_1, TechMethodType.SWITCH, 1, 0, 0, true, true),
    WATER_METER2(R.drawable.ic_conf_water_meter_2, R.string.water_meter_2, R.string.empty_str, R.string.water_meter_2, TechMethodType.SWITCH, 1, 0, 0, true, true),

    ANALOG_INPUT(R.drawable.ic_conf_general_analog_input, R.string.analog_input_header, R.string.empty_str, R.string.analog_input_header, TechMethodType.SWITCH, 1, 0, 0, true, true),
    ANALOG_INPUT1(R.drawable.ic_conf_analog_input_1, R.string.analog_1, R.string.empty_str, R.string.analog_input_header, TechMethodType.SWITCH, 1, 0, 0, true, true),
    ANALOG_INPUT2(R.drawable.ic_conf_analog_input_2, R.string.analog_2, R.string.empty_str, R.string.analog_input_header, TechMethodType.SWITCH, 1, 0, 0, true, true),

    ANTIFREEZE(R.drawable.ic_conf_antifreeze, R.string.parameter_freezingProtectionFlushState, R.string.empty_str, R.string.empty_str, TechMethodType.MULTIPLE, 1, 0, 0, true, true),
    /**
     * Same double false as ALARM_RELAY, so it is blocked on both device types.
     */
    IO_SCREEN(R.drawable.ic_conf_alarm_relay, R.string.tech_settings_io, R.string.empty_str, R.string.empty_str, TechMethodType.MULTIPLE, 1, 0, 0, false, false),
    LCD_DISPLAY_UNIT(R.drawable.ic_lcd_inactive, R.string.lcd_display_unit_title, R.string.empty_str, R.string.empty_str, TechMethodType.SELECT, 1, 0, 0, true, true, R.drawable.ic_lcd_active),

    /**
     * Agriculture false and industrial true, so it is blocked on AdiX and version-checked on AdiI.
     */
    ETHERNET(R.drawable.ic_conf_alarm_relay, R.string.ethernet, R.string.empty_str, R.string.empty_str, TechMethodType.MULTIPLE, 1, 0, 0, false, true),

    /**
     * Requires firmware 1.14.0 and is blocked on AdiI, since its industrial support is false.
     */
    PRESSURE_ROLE(R.drawable.ic_conf_aux_role, R.string.tech_settings_pressure_sensor_role_title, R.string.empty_str, R.string.empty_str, TechMethodType.SELECT, 1, 14, 0, true, false),
    REMOTE_LOGGING(R.drawable.ic_conf_communication_method, R.string.remote_logging, R.string.empty_str, R.string.empty_str, TechMethodType.SWITCH, 1, 0, 0, true, true, R.drawable.ic_conf_communication_method_color),
    ;

    private final int Icon_res;
    private final int Title_Res;
    private final int Unit_Res;
    private final int Description_Res;
    /**
     * Final and set false by the only base constructor, so isBarDisplay returns false for every
     * entry and DP_ALARM keeps its stored bar unit.
     */
    private final boolean barDisplay;
    /**
     * Not final because the second constructor assigns it after delegating.
     */
    private int screen_icon_res;
    private final TechMethodType techMethodType;

    /**
     * Gates the item on AdiI devices in canExecute.
     */
    private final boolean isSupportIndustrial;
    /**
     * Gates the item on AdiX devices in canExecute.
     */
    private final boolean isSupportAgriculture;
    /**
     * Major, minor and build form the minimum version string from getSupportedVersion.
     */
    private final int supportsFwBuild;
    private final int supportsFwMajor;
    private final int supportsFwMinor;

    /**
     * Agriculture comes before industrial in the parameters, so in each entry the first boolean
     * gates AdiX and the second gates AdiI.
     */
    TechAdiXItemType(int icon_res, int title_Res, int unit_res, int desRes, TechMethodType technicalMethod, int supportsFwMajor, int supportsFwMinor, int supportsFwBuild, boolean isSupportAgriculture, boolean isSupportIndustrial) {
        Icon_res = icon_res;
        Title_Res = title_Res;
        Unit_Res = unit_res;
        Description_Res = desRes;
        this.techMethodType = technicalMethod;
        barDisplay = false;
        this.isSupportIndustrial = isSupportIndustrial;
        this.isSupportAgriculture = isSupportAgriculture;
        this.supportsFwBuild = supportsFwBuild;
        this.supportsFwMajor = supportsFwMajor;
        this.supportsFwMinor = supportsFwMinor;
        // Default that the second constructor overwrites; entries built with only ten arguments
        // keep -1.
        screen_icon_res = -1;
    }

    /**
     * Delegates every shared field to the base constructor, then replaces the -1 screen icon.
     */
    TechAdiXItemType(int icon_res, int title_Res, int unit_res, int desRes, TechMethodType technicalMethod, int supportsFwMajor, int supportsFwMinor, int supportsFwBuild, boolean isSupportAgriculture, boolean isSupportIndustrial, int screen_icon_res) {
        this(icon_res, title_Res, unit_res, desRes, technicalMethod, supportsFwMajor, supportsFwMinor, supportsFwBuild, isSupportAgriculture, isSupportIndustrial);
        this.screen_icon_res = screen_icon_res;
    }

    @Override
    public boolean canExecute() {
        // The version string is built and checked on every call, before the device test decides
        // whether the result is used.
        String supportedVersion = getSupportedVersion();
        boolean isSupportedVersion = SiteManager.getInstance().isLatestVersion(supportedVersion);
        // On an AdiX device the result is false when agriculture support is false. On an AdiI
        // device it is false when industrial support is false. Otherwise it is the version check.
        // For example, PRESSURE_ROLE gives false on AdiI and the result for 1.14.0 on AdiX.
        return (AdiController.isAdiX() && AdiController.isAdiX() != this.isSupportAgriculture) || (AdiController.isAdiI() && AdiController.isAdiI() != this.isSupportIndustrial) ? false : isSupportedVersion;
    }

    public int getDescription_Res() {
        return Description_Res;
    }

    /**
     * Resolved through the given Context, so the string follows that context's resources.
     */
    public String getDescription_Str(Context context) {
        return context.getString(Description_Res);
    }

    public int getIcon_res() {
        return Icon_res;
    }

    public int getScreen_icon_res() {
        return screen_icon_res;
    }

    /**
     * Locale.ENGLISH keeps ASCII digits, so the string does not vary with device locale;
     * PRESSURE_ROLE gives 1.14.0.
     */
    public String getSupportedVersion() {
        return String.format(Locale.ENGLISH, "%d.%d.%d", supportsFwMajor, supportsFwMinor, supportsFwBuild);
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
     * Returns the stored unit with no switching on the current pressure unit, since barDisplay is
     * always false.
     */
    public int getUnit_Res() {
        return Unit_Res;
    }

    /**
     * Always false for this enum.
     */
    public boolean isBarDisplay() {
        return barDisplay;
    }
}
