/*
 * Maps controller operations to numeric op codes, returning either each constant's declared code
 * or its declaration position depending on AdiController.isAdiPOrM.
 */
package app.commands;

import app.ble2.AdiController;

/**
 * Declared codes repeat: both solenoid pairs use 11 and 12, and undefined and get_water_meter_logs
 * both use -1.
 */
public enum ControllerOpCode {
    undefined(-1),
    start_fota(2),
    get_alerts_log(4),
    get_history_log(5),
    start_manual_flush(0),
    stop_flush(1),
    reset_counters(7),
    reset_config_to_factory(8),
    enter_production_mode(9),
    exit_production_mode(10),
    open_solenoid_1(11),
    close_solenoid_1(12),
    open_solenoid_2(11),
    close_solenoid_2(12),
    open_relay(13),
    close_relay(14),
    enter_low_power_state(15),
    get_digital_inputs_state(16),
    get_battery_voltage(17),
    start_capacitor_charger(18),
    get_capacitor_voltage(19),
    get_sensors_pressure(20),
    get_water_meter_logs(-1),
    start_cloud_fota(3),
    get_debug_log(6),
    set_time(21),
    get_time(22),
    get_status(23),
    set_downstream_valve_state(24),
    end_pairing_mode(25);

    /**
     * ordinal() is already set when this initializer runs; moving or inserting a constant changes
     * what getCode returns on that path.
     */
    final int ordinalValue = this.ordinal();
    final int code;

    ControllerOpCode(int code) {
        this.code = code;
    }

    public int getCode() {
        // Example: get_battery_voltage returns 18, its position, when isAdiPOrM is true, and 17
        // otherwise.
        return AdiController.isAdiPOrM() ? ordinalValue : code;
    }
}
