/*
 * Catalogues a fixed set of settings items. Each constant binds an icon, title, unit and
 * description string resource, an editing style from TechMethodType, a minimum firmware version as
 * major/minor/build, two support flags and, for most items, a second icon. Getters hand back the
 * resource ids, and the _Str methods resolve titles and descriptions through a Context the caller
 * supplies. canExecute is the only method that reads outside state: each call asks SiteManager for
 * the active controller's firmware version and queries c_2.f() and c_2.g(). It therefore expects
 * an active controller with dashboard version data to be in place first.
 */
package com.garraro.adi.enums;

import android.content.Context;

import c.a.a.c_2;

import com.garraro.adi.R;
import com.garraro.adi.logic.sites.SiteManager;

/**
 * Constants pass arguments in this order: icon, title, unit, description, method type, firmware
 * major, minor, build, agriculture flag, industrial flag, then an optional second icon. This order
 * differs from the field declaration order below, so match arguments by constructor parameter, not
 * by field position.
 */
public enum TechAdixItemType {

    /**
     * Built with the ten-argument constructor, so it has no second icon and getScreen_icon_res
     * returns -1. The same holds for SW_PAUSE, the WATER_METER and ANALOG_INPUT groups,
     * ANTIFREEZE, IO_SCREEN and ETHERNET.
     */
    COMMUNICATION_METHOD(R.drawable.ic_conf_communication_method,
            R.string.communication_method,
            R.string.empty_str,
            R.string.empty_str,
            TechMethodType.MULTIPLE,
            1,0,0,true,true
    ),

    FILTER_TYPE(R.drawable.ic_conf_filter_type,
            R.string.tech_settings_filter_type,
            R.string.default_unit_filter_type,
            R.string.change_filter_type_title,
            TechMethodType.SELECT,
            1,0,0,true,true,
            R.drawable.ic_conf_filter_type_color
    ),

    /**
     * The only constant with a nonzero build (4). canExecute needs controller firmware above
     * 1.0.4, so 1.0.4 fails while 1.0.5 or 1.1.0 passes.
     */
    FILTRATION_UNITS(R.drawable.ic_conf_number_of_filtration_units,
            R.string.filtration_units,
            R.string.empty_str,
            R.string.filtration_units_desc,
            TechMethodType.VAL_PICKER,
            1,0,4,true,true,
            R.drawable.ic_conf_number_of_filtration_units_color
    ),

    OPERATION_MODE(R.drawable.ic_conf_mode_of_operation,
            R.string.tech_settings_mode_of_operation,
            R.string.default_unit_mode_of_operation,
            R.string.desc_mode_of_operation,
            TechMethodType.SELECT,
            1,0,0,true,true,
            R.drawable.ic_conf_mode_of_operation_color
    ),

    SW_PAUSE(R.drawable.ic_conf_sw_pause,
            R.string.sw_pause,
            R.string.default_unit_time_operation_threshold_disable_enable,
            R.string.desc_time_operation_threshold_disable_enable,
            TechMethodType.MULTIPLE,
            1,0,0,true,true
    ),

    IGNORE_DP_AFTER_FLUSH(R.drawable.ic_conf_ignore_dp,
            R.string.tech_settings_ignore_dp_after_flush,
            R.string.default_unit_ignore_dp_after_flush,
            R.string.desc_ignore_dp_after_flush,
            TechMethodType.TIME_PICKER,
            1,0,0,true,true,
            R.drawable.ic_conf_ignore_dp_color
    ),

    DP_DELAY(R.drawable.ic_conf_dp_delay,
            R.string.dp_delay,
            R.string.default_unit_dp_delay,
            R.string.desc_dp_delay,
            TechMethodType.TIME_PICKER,
            1,0,0,true,true,
            R.drawable.ic_conf_dp_delay_color
    ),

    DP_SAMPLING_INTERVAL(R.drawable.ic_conf_dp_sampling_interval_inactive,
            R.string.dp_sampling_interval_subtitle,
            R.string.time_units_hours_minutes,
            R.string.desc_dp_delay,
            TechMethodType.TIME_PICKER,
            1,0,0,true,true,
            R.drawable.ic_conf_dp_sampling_interval_active
    ),

    DP_ALARM(R.drawable.ic_conf_hight_dp_alarm,
            R.string.tech_settings_dp_alarm,
            R.string.pressure_units_bar,
            R.string.desc_dp_alarm,
            TechMethodType.VAL_PICKER,
            1,0,0,true,true,
            R.drawable.ic_conf_hight_dp_alarm_color
    ),

    CONSECUTIVE_CYCLES(R.drawable.ic_conf_concsecutive_cycles,
            R.string.tech_settings_consecutive_cycles,
            R.string.default_unit_consecutive_cycles,
            R.string.desc_consecutive_cycles,
            TechMethodType.VAL_PICKER,
            1,0,0,true,true,
            R.drawable.ic_conf_concsecutive_cycles_color
    ),

    MINIMUM_INTERVAL(R.drawable.ic_conf_minimum_interval,
            R.string.tech_settings_minimum_interval,
            R.string.default_unit_minimum_interval,
            R.string.desc_minimum_interval,
            TechMethodType.VAL_PICKER,
            1,0,0,true,true,
            R.drawable.ic_conf_minimum_interval_color
    ),

    ACTION_IN_CONTINUES(R.drawable.ic_conf_action_in_continuous,
            R.string.action_in_continous,
            R.string.empty_str,
            R.string.desc_action_in_continues,
            TechMethodType.SELECT,
            1,0,0,true,true,
            R.drawable.ic_conf_action_in_continuous_color
    ),

    DOWNSTREAM_VALVE(R.drawable.ic_conf_down_stream_valve,
            R.string.downstream_valve,
            R.string.empty_str,
            R.string.empty_str,
            TechMethodType.TIME_PICKER,
            1,0,0,true,true,
            R.drawable.ic_conf_down_stream_valve_color
    ),

    DP_ADDRESS(R.drawable.ic_conf_dp_address,
            R.string.dp_address_title,
            R.string.empty_str,
            R.string.dp_address_title,
            TechMethodType.SELECT,
            1,0,0,true,true,
            R.drawable.ic_conf_dp_address_color
    ),

    DOWNSTREAM_VALVE_ADDRESS(R.drawable.ic_conf_down_stream_valve_address,
            R.string.dsv_address_title,
            R.string.empty_str,
            R.string.dsv_address_title,
            TechMethodType.SELECT,
            1,0,0,true,true,
            R.drawable.ic_conf_down_stream_valve_address_color
    ),

    EXTERNAL_DP_ADDRESS(R.drawable.ic_conf_external_dp_address,
            R.string.external_dp_address_title,
            R.string.empty_str,
            R.string.external_dp_address_title,
            TechMethodType.SELECT,
            1,0,0,true,true,
            R.drawable.ic_conf_external_dp_address_color
    ),

    FLUSH_SEQUENCE(R.drawable.ic_conf_flush_sequence,
            R.string.flush_sequence_title,
            R.string.empty_str,
            R.string.flush_sequence_title,
            TechMethodType.SELECT,
            1,0,0,true,true,
            R.drawable.ic_conf_flush_sequence_color
    ),

    SOLENOID_PULSE_LENGTH(R.drawable.ic_conf_solenoid_pulse_length,
            R.string.parameter_solenoidPulseLength,
            R.string.default_unit_solenoid_pulse_length,
            R.string.desc_solenoid_pulse_length,
            TechMethodType.VAL_PICKER,
            1,0,0,true,true,
            R.drawable.ic_conf_solenoid_pulse_length_color
    ),

    RELAY_OUTPUT(R.drawable.ic_conf_eoc_relay_output,
            R.string.eoc_relay_output_title,
            R.string.default_unit_relay_output,
            R.string.desc_relay_output,
            TechMethodType.SELECT,
            1,0,0,true,true,
            R.drawable.ic_conf_eoc_relay_output_color
    ),

    ALARM_RELAY(R.drawable.ic_conf_alarm_relay,
            R.string.alarm_relay_title,
            R.string.empty_str,
            R.string.alarm_relay_title,
            TechMethodType.SWITCH,
            1,0,0,true,true,
            R.drawable.ic_conf_alarm_relay_color
    ),

    WATER_METER(R.drawable.ic_conf_water_meter,
            R.string.water_meter_title,
            R.string.time_units_hours_minutes,
            R.string.water_meter_title,
            TechMethodType.SWITCH,
            1,0,0,true,true
    ),

    WATER_METER1(R.drawable.ic_conf_water_meter_1,
            R.string.water_meter_1,
            R.string.empty_str,
            R.string.water_meter_1,
            TechMethodType.SWITCH,
            1,0,0,true,true
    ),

    WATER_METER2(R.drawable.ic_conf_water_meter_2,
            R.string.water_meter_2,
            R.string.empty_str,
            R.string.water_meter_2,
            TechMethodType.SWITCH,
            1,0,0,true,true
    ),

    ANALOG_INPUT(R.drawable.ic_conf_general_analog_input,
            R.string.analog_input_header,
            R.string.empty_str,
            R.string.analog_input_header,
            TechMethodType.SWITCH,
            1,0,0,true,true
    ),

    ANALOG_INPUT1(R.drawable.ic_conf_analog_input_1,
            R.string.analog_1,
            R.string.empty_str,
            R.string.analog_input_header,
            TechMethodType.SWITCH,
            1,0,0,true,true
    ),

    ANALOG_INPUT2(R.drawable.ic_conf_analog_input_2,
            R.string.analog_2,
            R.string.empty_str,
            R.string.analog_input_header,
            TechMethodType.SWITCH,
            1,0,0,true,true
    ),

    ANTIFREEZE(R.drawable.ic_conf_antifreeze,
            R.string.parameter_antiFreezeFlushState_en,
            R.string.empty_str,
            R.string.empty_str,
            TechMethodType.MULTIPLE,
            1,0,0,true,true
    ),

    /**
     * Both support flags are false, so canExecute returns false whenever c_2.f() or c_2.g()
     * returns true. It can pass only when both return false.
     */
    IO_SCREEN(R.drawable.ic_conf_alarm_relay,
            R.string.tech_settings_io,
            R.string.empty_str,
            R.string.empty_str,
            TechMethodType.MULTIPLE,
            1,0,0,false,false
    ),

    LCD_DISPLAY_UNIT(R.drawable.ic_lcd_inactive,
            R.string.lcd_display_unit_title,
            R.string.empty_str,
            R.string.empty_str,
            TechMethodType.SELECT,
            1,0,0,true,true,
            R.drawable.ic_lcd_active
    ),

    /**
     * The agriculture flag is false and the industrial flag is true. canExecute fails whenever
     * c_2.f() is true, while c_2.g() returning true still lets it pass if the firmware is new
     * enough.
     */
    ETHERNET(R.drawable.ic_conf_alarm_relay,
            R.string.ethernet,
            R.string.empty_str,
            R.string.empty_str,
            TechMethodType.MULTIPLE,
            1,0,0,false,true
    );

    private final int Title_Res;
    private final int Unit_Res;
    private final int Icon_res;
    private final int Description_Res;
    private final TechMethodType techMethodType;
    /**
     * Only the constructor assigns this, always to false, so isBarDisplay returns false for every
     * constant.
     */
    private boolean barDisplay;
    /**
     * The three supportsFw fields hold the minimum firmware version; canExecute compares them
     * against the controller's fwVerMajor, fwVerMinor and fwVerBuild.
     */
    private int supportsFwMajor;
    private int supportsFwMinor;
    private int supportsFwBuild;
    private boolean isSupportIndustrial;
    private boolean isSupportAgriculture;
    /**
     * Holds the second icon id, or -1 when the constant used the ten-argument constructor; check
     * for -1 before passing it to a resource lookup.
     */
    private int screen_icon_res;

    /**
     * The agriculture flag comes before the industrial flag in the parameters. canExecute pairs
     * isSupportAgriculture with c_2.f() and isSupportIndustrial with c_2.g(), so swapping the two
     * booleans in a constant changes which check it fails.
     */
    TechAdixItemType(int icon,
                     int title,
                     int unit,
                     int description,
                     TechMethodType techMethodType,
                     int fwMajor,int fwMinor,int fwBuild,
                     boolean isSupportAgriculture,boolean isSupportIndustrial) {
        Icon_res = icon;
        Title_Res = title;
        Unit_Res = unit;
        Description_Res = description;
        this.techMethodType = techMethodType;
        this.barDisplay = false;
        this.isSupportIndustrial = isSupportIndustrial;
        this.isSupportAgriculture = isSupportAgriculture;
        this.supportsFwBuild = fwBuild;
        this.supportsFwMajor = fwMajor;
        this.supportsFwMinor = fwMinor;
        // -1 marks the absence of a second icon until the eleven-argument constructor overwrites
        // it.
        screen_icon_res = -1;
    }

    TechAdixItemType(int icon,
                     int title,
                     int unit,
                     int description,
                     TechMethodType techMethodType,
                     int fwMajor,int fwMinor,int fwBuild,
                     boolean isSupportAgriculture,
                     boolean isSupportIndustrial,int screen_icon_res) {
        this(icon, title, unit, description, techMethodType,fwMajor,fwMinor,fwBuild,isSupportAgriculture,isSupportIndustrial);
        // Runs after the delegated constructor has stored -1 and replaces it with the given icon.
        this.screen_icon_res = screen_icon_res;
    }

    public int getTitle_Res() {
        return Title_Res;
    }

    public int getUnit_Res() {
        return Unit_Res;
    }

    public int getDescription_Res() {
        return Description_Res;
    }

    public int getIcon_res() {
        return Icon_res;
    }

    /**
     * Looks up Title_Res with Context.getString on each call rather than caching the text;
     * getDescription_Str does the same with Description_Res.
     */
    public String getTitle_Str(Context context) {
        return context.getString(Title_Res);
    }

    public String getDescription_Str(Context context) {
        return context.getString(Description_Res);
    }

    public boolean isBarDisplay() {
        return barDisplay;
    }

    public TechMethodType getTechMethodType() {
        return techMethodType;
    }

    public void execute() {

    }

    // Requires the active controller's firmware to be newer than the supported version
    // and the item to support the current agriculture/industrial mode.
    public boolean canExecute() {
        // All three components are compared strictly, in major, minor, build order, so a
        // controller running exactly the listed version is rejected. With the common 1.0.0 entry,
        // 1.0.0 gives false, 1.0.1 true, 1.1.0 true, 0.9.9 false and 2.0.0 true. Each term fetches
        // the active controller from SiteManager again rather than holding it in a local.
        boolean fwSupported = (SiteManager.getInstance().getActiveController().dashboard.versions.fwVerMajor > supportsFwMajor)
                || (SiteManager.getInstance().getActiveController().dashboard.versions.fwVerMajor == supportsFwMajor && SiteManager.getInstance().getActiveController().dashboard.versions.fwVerMinor > supportsFwMinor)
                || (SiteManager.getInstance().getActiveController().dashboard.versions.fwVerMajor == supportsFwMajor && SiteManager.getInstance().getActiveController().dashboard.versions.fwVerMinor == supportsFwMinor &&
                SiteManager.getInstance().getActiveController().dashboard.versions.fwVerBuild > supportsFwBuild);
        // Each mode term passes when its c_2 call returns false; when the call returns true, the
        // matching flag must also be true. The firmware result is required on top of both, so an
        // item whose flags fit still fails on old firmware.
        return (!c_2.f() || c_2.f() == isSupportAgriculture) && (!c_2.g() || c_2.g() == isSupportIndustrial) && fwSupported;
    }

    /**
     * Returns -1 for constants without a second icon; see screen_icon_res.
     */
    public int getScreen_icon_res() {
        return screen_icon_res;
    }
}
