/*
 * Translates each config property into the numeric config id that ConfigIdMapper callers such as
 * SchedulerConfigMapper send. Most entries pair a get and a set property onto one id, so reading a
 * setting and later writing it address the same slot. Ids are enum ordinals, mostly of the
 * statically imported ConfigId constants and in two cases of ConfigParameter. Those ids therefore
 * shift if either enum's constants are reordered or inserted. A few properties resolve to
 * Undefined's value, and every property not named falls back to its own getIndex().
 */
package app.config;

import static config.ConfigId.*;

import app.commands.ConfigParameter;
import app.commands.ConfigProperty;

public class ConfigIdTable implements ConfigIdMapper {
    @Override
    public int toConfigId(ConfigProperty property) {
        // Switching on an enum dereferences it, so a null property throws NullPointerException
        // before any case is tested.
        switch (property) {
            // Map specific ConfigProperty to specific ConfigId
            case getSchedulerId_0:
            case setSchedulerId_0:
                return CONFIG_ID_SCHEDULER_1.ordinal();
            case getSchedulerId_1:
            case setSchedulerId_1:
                return CONFIG_ID_SCHEDULER_2.ordinal();
            case getSchedulerId_2:
            case setSchedulerId_2:
                return CONFIG_ID_SCHEDULER_3.ordinal();
            case getSchedulerId_3:
            case setSchedulerId_3:
                return CONFIG_ID_SCHEDULER_4.ordinal();
            case getSchedulerId_4:
            case setSchedulerId_4:
                return CONFIG_ID_SCHEDULER_5.ordinal();
            case getSchedulerId_5:
            case setSchedulerId_5:
                return CONFIG_ID_SCHEDULER_6.ordinal();
            case getSchedulerId_6:
            case setSchedulerId_6:
                return CONFIG_ID_SCHEDULER_7.ordinal();
            case getSchedulerId_7:
            case setSchedulerId_7:
                return CONFIG_ID_SCHEDULER_8.ordinal();
            case getDpDelayInSeconds:
            case setDpDelayInSeconds:
                return CONFIG_ID_DP_DELAY.ordinal();
            case getIgnoredTimeAfterFlushInSeconds:
            case setIgnoredTimeAfterFlushInSeconds:
                return CONFIG_ID_DP_STABILIZATION_TIME.ordinal();
            case getControllerFilterType:
            case setControllerFilterType:
                return CONFIG_ID_FILTER_TYPE.ordinal();
            // Only the set variant is listed for the disconnect event, so any get counterpart
            // takes the default branch and returns its own index instead.
            case setDeviceDisconnectEvent:
                // This id and DP_TYPE below are ordinals of ConfigParameter rather than ConfigId,
                // so they follow that enum's declaration order, not the order of the other ids
                // here.
                return ConfigParameter.BLE_DISCONNECT_EVENT.ordinal();
            case getDpType:
            case setDpType:
                return ConfigParameter.DP_TYPE.ordinal();
            case getSystemUnits:
            case setSystemUnits:
                return CONFIG_ID_SYSTEM_UNITS.ordinal();
            case getRelayCycleRole:
            case setRelayCycleRole:
                return CONFIG_ID_RELAY_CYCLE_ROLE.ordinal();
            case getPressureSensor1Role:
            case setPressureSensor1Role:
                return CONFIG_ID_PRESSURE_SENSOR_1_ROLE.ordinal();
            case getPressureSensor3Role:
            case setPressureSensor3Role:
                return CONFIG_ID_PRESSURE_SENSOR_3_ROLE.ordinal();
            case getPressureSensorPistonRole:
            case setPressureSensorPistonRole:
                return CONFIG_ID_PRESSURE_SENSOR_PISTON_ROLE.ordinal();
            case getRemoteLoggingState:
            case setRemoteLoggingState:
                return CONFIG_ID_REMOTE_LOGGING.ordinal();

            case getOperationModeThresholdTimeState:
            case setOperationModeThresholdTimeState:
                return CONFIG_ID_TOM_ENABLE.ordinal();
            case getDpSetPoint:
            case setDpSetPoint:
                return CONFIG_ID_DP_SET_POINT.ordinal();
            case getDpMethodState:
            case setDpMethodState:
                return CONFIG_ID_FLUSH_METHOD_DP_ENABLE.ordinal();
            case getTimeMethodState:
            case setTimeMethodState:
                return CONFIG_ID_FLUSH_METHOD_INTERVAL_ENABLE.ordinal();
            case getFlushMethodScheduleState:
            case setFlushMethodScheduleState:
                return CONFIG_ID_FLUSH_METHOD_SCHEDULE_ENABLE.ordinal();
            case getOperationMode:
            case setOperationMode:
                return CONFIG_ID_RTU_ADDRESS.ordinal();
            // These properties have no ConfigId entry in this table and return Undefined's value
            // instead of an ordinal.
            case getAdiPInstallationDate:
            case setAdiPInstallationDate:
                return Undefined.getValue();
            // Six unrelated properties share this fallthrough group; a case added here also gets
            // Undefined's value, so new properties that need a real id must go in a group of their
            // own.
            case getDpHighTimeBeforeFaultInMinutes:
            case setDpHighTimeBeforeFaultInMinutes:
            case getMinimumFlushTime:
            case getSolenoidOutput_2:
            case setSolenoidOutput_2:
            case setMinimumFlushTime:
                return Undefined.getValue();
            case getMinimumDownstreamPressure:
            case setMinimumDownstreamPressure:
                return CONFIG_ID_MINIMUM_DOWN_STREAM_PRESSURE.ordinal();
            case getMaximumUpstreamPressure:
            case setMaximumUpstreamPressure:
                return CONFIG_ID_MAXIMUM_UPSTREAM_PRESSURE.ordinal();
            case getFlushTimeLimitInSeconds:
            case setFlushTimeLimitInSeconds:
                return CONFIG_ID_FLUSH_TIME.ordinal();
            case getDpAlarmHighThreshold:
            case setDpAlarmHighThreshold:
                return CONFIG_ID_HIGH_DP_ALARM_THRESHOLD.ordinal();
            case getDpFaultHighThreshold:
            case setDpFaultHighThreshold:
                return CONFIG_ID_HIGH_DP_FAULT_THRESHOLD.ordinal();
            case getOperationModeThresholdTime:
            case setOperationModeThresholdTime:
                return CONFIG_ID_TOM_THRESHOLD.ordinal();
            // Valve mode is likewise left without an ordinal and returns Undefined's value.
            case getValveMode:
            case setValveMode:
                return Undefined.getValue();
            case getEndOfCyclePulseWidthInSeconds:
            case setEndOfCyclePulseWidthInSeconds:
                return CONFIG_ID_END_OF_CYCLE_LENGTH.ordinal();
            case getIntervalInMinutes:
            case setIntervalInMinutes:
                return CONFIG_ID_INTERVAL.ordinal();
            // The set case comes first here, but order within a group has no effect because both
            // share the same return.
            case setConsecutiveCyclesNumber:
            case getConsecutiveCyclesNumber:
                return CONFIG_ID_NUMBER_OF_CONSECUTIVE_CYCLES.ordinal();

            case getContinuousMinimumIntervalInMinutes:
            case setContinuousMinimumIntervalInMinutes:
                return CONFIG_ID_MINIMUM_INTERVAL_FOR_CONTINUOUS.ordinal();
            case getActionInContinuous:
            case setActionInContinuous:
                return CONFIG_ID_ACTION_IN_CONTINUOUS.ordinal();
            case getSolenoidPulseLength:
            case setSolenoidPulseLength:
                return CONFIG_ID_SOLENOID_LENGTH.ordinal();
            case getRelayOutputState:
            case setRelayOutputState:
                return CONFIG_ID_EOC_RELAY_OUTPUT.ordinal();
            case getControllerState:
            case setControllerState:
                return CONFIG_ID_CONTROLLER_STATUS.ordinal();
            case getDwellTime:
            case setDwellTime:
                return CONFIG_ID_DWELL_TIME.ordinal();
            case getDownstreamValveDelayBeforeFlush:
            case setDownstreamValveDelayBeforeFlush:
                return CONFIG_ID_DOWN_STREAM_DELAY_CLOSE.ordinal();
            case getDownstreamValveDelayAfterFlush:
            case setDownstreamValveDelayAfterFlush:
                return CONFIG_ID_DOWN_STREAM_DELAY_OPEN.ordinal();
            case getAntifreezeFlushState:
            case setAntifreezeFlushState:
                return CONFIG_ID_FREEZING_PROTECT.ordinal();
            case getAntifreezeFlushTemperatureThreshold:
            case setAntifreezeFlushTemperatureThreshold:
                return CONFIG_ID_LOW_TEMPERATURE_THRESHOLD.ordinal();
            case getAntifreezeFlushIntervalSeconds:
            case setAntifreezeFlushIntervalSeconds:
                return CONFIG_ID_PROTECTING_FLUSHING_INTERVAL.ordinal();

            // Everything not named above, such as the pressure-flush and polynomial properties
            // that PressureConfigMapper handles, gets the property's own index, the same value
            // PassthroughConfigMapper returns.
            default:
                return property.getIndex();
        }
    }
}
