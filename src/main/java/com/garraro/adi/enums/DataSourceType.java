/*
 * Describes the choice lists used by pickers. Each constant names a string-array resource, or -1
 * when its list comes from somewhere else. getDataSource builds the list of choices, and getTitle
 * and getTitleRes give the matching picker title as text or as a resource id. withHiddenValue
 * flags most constants. attachTo and detachFrom pass a constant through an Intent as its ordinal
 * under the class-name key.
 */
package com.garraro.adi.enums;

import android.content.Intent;
import android.content.res.Resources;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;
import com.garraro.adi.logic.parameters.enums.FilterModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.ble2.AdiController;

public enum DataSourceType {
    /**
     * A value of -1 means the constant has no array of its own; the explicit cases in
     * getDataSource supply the lists for these constants.
     */
    COUNTRY(-1),
    LANGUAGE(R.array.language_source_array),
    FILTER_MODEL(-1),
    OPERATION_MODE(-1),
    DP_ADDRESS(-1),
    DOWNSTREAM_VALVE(-1),
    DOWNSTREAM_VALVE_ADDRESS(-1),
    EXTERNAL_DP_ADDRESS(-1),
    DEVICE_TYPE(-1),
    WATER_SOURCE(R.array.site_water_source_array),
    OPERATION_METHOD(R.array.operating_method),
    ACTION_IN_CONTINUES(R.array.action_in_continues),
    VALVE_MODE(R.array.valve_mode),
    JOBS(R.array.jobs_source_array),
    RELAY_OUTPUT(R.array.relay_output),
    COMMUNICATION_METHOD(R.array.communication_methods),
    FLUSH_SEQUENCE(R.array.flush_sequnce),
    ANALOG_INPUT_MODE(R.array.analog_input_mode),
    DP_INPUT_TYPE(R.array.dp_input_type),
    AI_SENSOR_TYPE(R.array.analog_input_sensor_type),
    AI_TEMP_PICKER(R.array.temp_units),
    AI_PRESSURE_PICKER(R.array.pressure_units),
    WATER_METER_ROLE(R.array.wm_role),
    VOLUME_UNITS(R.array.volume_units),
    SYSTEM_UNITS(R.array.system_units),
    CYCLE_RELAY_ROLE(R.array.relay_cycle_role),
    PRESSURE_AUX_ROLE(R.array.pressure_sensor_role),
    PRESSURE_UPSTREAM_DOWNSTREAM(R.array.upstream_downstream);

    private static final String name = DataSourceType.class.getName();
    private final int dataSource;

    DataSourceType(int dataSource_) {
        dataSource = dataSource_;
    }

    /**
     * Returns null when the Intent has no extra under the key.
     */
    public static DataSourceType detachFrom(Intent intent_) {
        if (!intent_.hasExtra(name))
            return null;
        int ordinal = intent_.getIntExtra(name, -1);
        return values()[ordinal];
    }

    public void attachTo(Intent intent_) {
        intent_.putExtra(name, ordinal());
    }

    /**
     * Builds a new mutable list on every call. LANGUAGE and the default branch read the constant's
     * own array. COUNTRY lists ISO country codes, and FILTER_MODEL lists FilterModel titles.
     * OPERATION_MODE, DOWNSTREAM_VALVE_ADDRESS, EXTERNAL_DP_ADDRESS, DEVICE_TYPE and DP_ADDRESS
     * all read the same mode array, chosen by AdiController.isAdiPOrM().
     */
    public List<String> getDataSource(Resources resources) {
        // The list is a raw List, and most branches replace it with a new ArrayList presized to
        // the array's length.
        List list =  new ArrayList<>();
        switch (this) {
            case LANGUAGE:
                list.addAll(Arrays.asList(resources.getStringArray(dataSource)));
                return list;
            case COUNTRY:
                // Locale.getISOCountries returns two-letter ISO 3166 codes such as "US", not
                // display names.
                String[] arrayCountries =  Locale.getISOCountries();
                list = new ArrayList(arrayCountries.length);
                list.addAll(Arrays.asList(arrayCountries));
                return list;
            case OPERATION_MODE:
                // Uses mode_of_operation when isAdiPOrM() is true and x_mode_of_operation
                // otherwise. The check runs on each call, so the list follows whichever controller
                // is current.
                arrayCountries =  resources.getStringArray(AdiController.isAdiPOrM() ? R.array.mode_of_operation : R.array.x_mode_of_operation);
                list = new ArrayList(arrayCountries.length);
                list.addAll(Arrays.asList(arrayCountries));
                return list;
            case DOWNSTREAM_VALVE_ADDRESS:
                // Reads exactly the same array as OPERATION_MODE.
                arrayCountries =  resources.getStringArray(AdiController.isAdiPOrM() ? R.array.mode_of_operation : R.array.x_mode_of_operation);
                list = new ArrayList(arrayCountries.length);
                list.addAll(Arrays.asList(arrayCountries));
                return list;
            case FILTER_MODEL:
                list.addAll(Arrays.asList(FilterModel._titles()));
                return list;
            case EXTERNAL_DP_ADDRESS:
                arrayCountries =  resources.getStringArray(AdiController.isAdiPOrM() ? R.array.mode_of_operation : R.array.x_mode_of_operation);
                list = new ArrayList(arrayCountries.length);
                list.addAll(Arrays.asList(arrayCountries));
                return list;
            case DEVICE_TYPE:
                arrayCountries =  resources.getStringArray(AdiController.isAdiPOrM() ? R.array.mode_of_operation : R.array.x_mode_of_operation);
                list = new ArrayList(arrayCountries.length);
                list.addAll(Arrays.asList(arrayCountries));
                return list;
            case DP_ADDRESS:
                arrayCountries =  resources.getStringArray(AdiController.isAdiPOrM() ? R.array.mode_of_operation : R.array.x_mode_of_operation);
                list = new ArrayList(arrayCountries.length);
                list.addAll(Arrays.asList(arrayCountries));
                return list;
            default:
                // Every constant without its own case lands here, for example WATER_SOURCE reading
                // site_water_source_array.
                String[] array =  resources.getStringArray(dataSource);
                list = new ArrayList(array.length);
                list.addAll(Arrays.asList(array));
                return list;
        }
    }

    /**
     * Resolves titles through the MyApp instance at call time, so they follow the app's current
     * resources. Several constants share a title; FILTER_MODEL, OPERATION_MODE, DEVICE_TYPE and
     * VALVE_MODE all return systemad_picker_mode_title. DOWNSTREAM_VALVE,
     * DOWNSTREAM_VALVE_ADDRESS, RELAY_OUTPUT and PRESSURE_UPSTREAM_DOWNSTREAM have no case and get
     * "".
     */
    public String getTitle() {
        switch (this) {
            case LANGUAGE:
                return MyApp.getInstance().getString(R.string.system_units_picker_title);
            case COUNTRY:
                return MyApp.getInstance().getString(R.string.register_pickercountry_title);
            case FILTER_MODEL:
                return MyApp.getInstance().getString(R.string.systemad_picker_mode_title);
            case OPERATION_MODE:
                return MyApp.getInstance().getString(R.string.systemad_picker_mode_title);
            case DEVICE_TYPE:
                return MyApp.getInstance().getString(R.string.systemad_picker_mode_title);
            case DP_ADDRESS:
                return MyApp.getInstance().getString(R.string.systemad_pickerdp_address_title);
            case EXTERNAL_DP_ADDRESS:
                return MyApp.getInstance().getString(R.string.systemad_pickerdp_address_title);
            case WATER_SOURCE:
                return MyApp.getInstance().getString(R.string.systemad_pickerwater_title);
            case OPERATION_METHOD:
                return MyApp.getInstance().getString(R.string.systemad_picker_operationmethod_title);
            case ACTION_IN_CONTINUES:
                return MyApp.getInstance().getString(R.string.systemad_picker_actionincontinues_title);
            case VALVE_MODE:
                return MyApp.getInstance().getString(R.string.systemad_picker_mode_title);
            case JOBS:
                return MyApp.getInstance().getString(R.string.systemad_picker_jobs_title);
            case COMMUNICATION_METHOD:
                return MyApp.getInstance().getString(R.string.systemad_picker_communication_method_title);
            case FLUSH_SEQUENCE:
                return MyApp.getInstance().getString(R.string.systemad_pickerflush_sequence_title);
            case ANALOG_INPUT_MODE:
                return MyApp.getInstance().getString(R.string.systemad_pickeranalog_input_mode_title);
            case DP_INPUT_TYPE:
                return MyApp.getInstance().getString(R.string.systemad_picker_dp_input_type_title);
            case AI_TEMP_PICKER:
                return MyApp.getInstance().getString(R.string.systemad_pickerunits_title);
            case AI_PRESSURE_PICKER:
                return MyApp.getInstance().getString(R.string.systemad_pickerunits_title);
            case AI_SENSOR_TYPE:
                return MyApp.getInstance().getString(R.string.systemad_picker_sensor_role_title);
            case WATER_METER_ROLE:
                return MyApp.getInstance().getString(R.string.systemad_picker_sensor_role_title);
            case VOLUME_UNITS:
                return MyApp.getInstance().getString(R.string.systemad_pickerunits_title);
            case SYSTEM_UNITS:
                return MyApp.getInstance().getString(R.string.systemad_pickerunits_title);
            case CYCLE_RELAY_ROLE:
                return MyApp.getInstance().getString(R.string.cycle_relay_role);
            case PRESSURE_AUX_ROLE:
                return MyApp.getInstance().getString(R.string.tech_settings_pressure_sensor_role_title);
            default:
                return "";
        }
    }

    /**
     * Gives resource ids with the same mapping as getTitle, case for case, and returns
     * R.string.empty_str for the four constants that have no case. A new constant needs matching
     * entries in both switches.
     */
    public int getTitleRes() {

        switch (this) {
            case LANGUAGE:
                return  R.string.system_units_picker_title;
            case COUNTRY:
                return R.string.register_pickercountry_title;
            case FILTER_MODEL:
                return R.string.systemad_picker_mode_title;
            case OPERATION_MODE:
                return R.string.systemad_picker_mode_title;
            case DEVICE_TYPE:
                return R.string.systemad_picker_mode_title;
            case DP_ADDRESS:
                return R.string.systemad_pickerdp_address_title;
            case EXTERNAL_DP_ADDRESS:
                return R.string.systemad_pickerdp_address_title;
            case WATER_SOURCE:
                return R.string.systemad_pickerwater_title;
            case OPERATION_METHOD:
                return R.string.systemad_picker_operationmethod_title;
            case ACTION_IN_CONTINUES:
                return R.string.systemad_picker_actionincontinues_title;
            case VALVE_MODE:
                return R.string.systemad_picker_mode_title;
            case JOBS:
                return R.string.systemad_picker_jobs_title;
            case COMMUNICATION_METHOD:
                return R.string.systemad_picker_communication_method_title;
            case FLUSH_SEQUENCE:
                return R.string.systemad_pickerflush_sequence_title;
            case ANALOG_INPUT_MODE:
                return R.string.systemad_pickeranalog_input_mode_title;
            case DP_INPUT_TYPE:
                return R.string.systemad_picker_dp_input_type_title;
            case AI_TEMP_PICKER:
                return  R.string.systemad_pickerunits_title;
            case AI_PRESSURE_PICKER:
                return R.string.systemad_pickerunits_title;
            case AI_SENSOR_TYPE:
                return R.string.systemad_picker_sensor_role_title;
            case WATER_METER_ROLE:
                return R.string.systemad_picker_sensor_role_title;
            case VOLUME_UNITS:
                return R.string.systemad_pickerunits_title;
            case SYSTEM_UNITS:
                return R.string.systemad_pickerunits_title;
            case CYCLE_RELAY_ROLE:
                return R.string.cycle_relay_role;
            case PRESSURE_AUX_ROLE:
                return R.string.tech_settings_pressure_sensor_role_title;
            default:
                return R.string.empty_str;
        }
    }

    /**
     * Returns false only for COUNTRY, LANGUAGE, DOWNSTREAM_VALVE, OPERATION_METHOD and JOBS, and
     * true for the other 23 constants. equals on an enum compares identity, the same as ==.
     */
    public boolean withHiddenValue() {
        return (this.equals(DataSourceType.FILTER_MODEL)
                || this.equals(DataSourceType.OPERATION_MODE)
                || this.equals(DataSourceType.ACTION_IN_CONTINUES)
                || this.equals(DataSourceType.WATER_SOURCE)
                || this.equals(DataSourceType.VALVE_MODE)
                || this.equals(DataSourceType.RELAY_OUTPUT)
                || this.equals(DataSourceType.COMMUNICATION_METHOD)
                || this.equals(DataSourceType.DP_ADDRESS)
                || this.equals(DataSourceType.DP_INPUT_TYPE)
                || this.equals(DataSourceType.DOWNSTREAM_VALVE_ADDRESS)
                || this.equals(DataSourceType.EXTERNAL_DP_ADDRESS)
                || this.equals(DataSourceType.FLUSH_SEQUENCE)
                || this.equals(DataSourceType.DEVICE_TYPE)
                || this.equals(DataSourceType.AI_SENSOR_TYPE)
                || this.equals(DataSourceType.ANALOG_INPUT_MODE)
                || this.equals(DataSourceType.AI_PRESSURE_PICKER)
                || this.equals(DataSourceType.AI_TEMP_PICKER)
                || this.equals(DataSourceType.WATER_METER_ROLE)
                || this.equals(DataSourceType.VOLUME_UNITS)
                || this.equals(DataSourceType.SYSTEM_UNITS)
                || this.equals(DataSourceType.CYCLE_RELAY_ROLE)
                || this.equals(DataSourceType.PRESSURE_AUX_ROLE)
                || this.equals(DataSourceType.PRESSURE_UPSTREAM_DOWNSTREAM));
    }

}
