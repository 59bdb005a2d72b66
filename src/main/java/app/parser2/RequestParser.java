/*
 * Turns controller requests into ordered batches of GATT reads and writes for a device. apply
 * switches on the request type. Most types map to one read or write of a dedicated characteristic,
 * and that batch is tagged with a CharacteristicIdentifier for the characteristic. Config requests
 * go through parseConfig. It always starts the batch with a write of a numeric setting id to the
 * config characteristic, then adds a read or a write of the config value characteristic, and tags
 * the batch with a ValueIdentifier built from the setting key. The value payloads carry no setting
 * id of their own, so the id write placed first is what selects the setting. A request whose
 * runtime class does not match its type or operation yields null instead of a batch.
 */
package app.parser2;

import app.config.ConfigFactory;
import app.device.GattCharacteristic;
import app.device.GattRequest;
import app.device.RequestBatch;
import app.command.AlarmRelayStateCommand;
import app.command.AnalogInputMaxValueCommand;
import app.command.AnalogInputMinValueCommand;
import app.command.AnalogInputSamplingIntervalCommand;
import app.command.AnalogInputSensorTypeCommand;
import app.command.AnalogInputStabilizationTimeCommand;
import app.command.AnalogInputStateCommand;
import app.command.AnalogInputTypeCommand;
import app.command.CommunicationMethodCommand;
import app.command.CommunicationTimeCommand;
import app.command.DpSamplingIntervalCommand;
import app.command.DownStreamValveAddressCommand;
import app.command.DownstreamValveStateCommand;
import app.command.ExternalDpAddressCommand;
import app.command.FlushMethodScheduleStateCommand;
import app.command.FlushSequenceCommand;
import app.command.NumberOfFiltrationUnitsCommand;
import app.command.NumberOfSlavesCommand;
import app.command.PulseMaximumDeltaCommand;
import app.command.RtuAddressCommand;
import app.command.SystemDpDeviceAddressCommand;
import app.command.SystemUnitsCommand;
import app.command.WaterMeterFlushMethodFlowStateCommand;
import app.command.WaterMeterFlushMethodFlowThresholdCommand;
import app.command.WaterMeterIrrigationLogDpThresholdCommand;
import app.command.WaterMeterPulseVolumeCommand;
import app.command.WaterMeterRoleCommand;
import app.command.WaterMeterSamplingIntervalCommand;
import app.command.WaterMeterStateCommand;
import app.command.WaterMeterUnitCommand;
import app.command.XRelayOutputStateCommand;
import settings2.SetActionInContinuousCommand;
import settings2.SetAdipInstallationDateCommand;
import settings2.SetAntifreezeFlushIntervalSecondsCommand;
import settings2.SetAntifreezeFlushStateCommand;
import settings2.SetAntifreezeFlushTemperatureThresholdCommand;
import settings2.SetConsecutiveCyclesNumberCommand;
import settings2.SetContinuousMinimumIntervalInMinutesCommand;
import settings2.SetControllerFilterTypeCommand;
import settings2.SetControllerStateCommand;
import settings2.SetDpAlarmHighThresholdCommand;
import settings2.SetDpDelayInSecondsCommand;
import settings2.SetDpFaultHighThresholdCommand;
import settings2.SetDpHighTimeBeforeFaultInMinutesCommand;
import settings2.SetDpMethodStateCommand;
import settings2.SetDpSetPointCommand;
import settings2.SetDpTypeCommand;
import settings2.SetDownstreamValveDelayAfterFlushCommand;
import settings2.SetDownstreamValveDelayBeforeFlushCommand;
import settings2.SetDwellTimeCommand;
import settings2.SetEndOfCyclePulseWidthInSecondsCommand;
import settings2.SetFlushTimeLimitInSecondsCommand;
import settings2.SetIgnoredTimeAfterFlushInSecondsCommand;
import settings2.SetIntervalInMinutesCommand;
import settings2.SetMaximumUpstreamPressureCommand;
import settings2.SetMinimumDownstreamPressureCommand;
import settings2.SetMinimumFlushTimeCommand;
import settings2.SetOperationModeCommand;
import settings2.SetOperationModeThresholdTimeCommand;
import settings2.SetOperationModeThresholdTimeStateCommand;
import settings2.SetPressureSensorRoleCommand;
import settings2.SetRelayCycleRoleCommand;
import settings2.SetRelayOutputStateCommand;
import settings2.SetSchedulerCommand;
import app.setting.SettingRequest;
import settings2.SetSolenoidOutput2Command;
import settings2.SetSolenoidPulseLengthCommand;
import settings2.SetTimeMethodStateCommand;
import settings2.SetValveModeCommand;
import app.log.Logger;
import app.parser.Mapper;
import app.properties.BaseProperty;
import app.request.ControllerRequest;
import app.request.ControllerState2;
import app.request.ControllerIdRequest;
import app.request.ControllerTimeRequest;
import app.util.ByteUtils;
import app.identifier.CharacteristicIdentifier;
import app.identifier.ValueIdentifier;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements Mapper so callers can use it as a function from ControllerRequest to RequestBatch. It
 * declares no fields, and every call builds its own lists and GattRequest objects, so no state
 * carries over from one request to the next.
 */
public class RequestParser implements Mapper<ControllerRequest, RequestBatch> {

    /**
     * Builds a config batch in up to two steps: the id write, then a value read for GET or a value
     * write for SET. Returns null when the request is not a BaseProperty, or when a SET arrives on
     * an object that is not a SettingRequest. In the SET case the id write already built is
     * dropped along with the list. For any other operation, or a SET key without a case below, the
     * batch holds only the id write.
     */
    private RequestBatch parseConfig(ControllerRequest request) {
        // Checked before anything is built, so a request that is not a property gets null rather
        // than a partial batch.
        if (!(request instanceof BaseProperty)) return null;
        // Mutable list so the value request can be appended after the id write. The order of
        // entries here is the order the batch holds them, id first.
        List<GattRequest> requests = new ArrayList<>();
        // The cast cannot fail after the instanceof check above. Its key drives the id code, the
        // batch identifier and the inner switch, and its operation drives the outer switch.
        BaseProperty property = (BaseProperty) request;
        // The batch is tagged with this key-based identifier rather than with a characteristic
        // identifier as the other branches of apply do. The same key also feeds the codec that
        // produces the numeric id.
        ValueIdentifier l_id = new ValueIdentifier(property.getKey());
        // Get setting code
        int code = ConfigFactory.createCodec(1).createId(property.getKey());
        {
            // Setting id has to be written to appropriate characteristic...
            byte[] data = ByteUtils.encodeByte(code);
            // This write goes to the config characteristic, while every value request below
            // targets the config value characteristic. Swapping the two UUIDs would send the id
            // and the value to the wrong places.
            GattRequest configRequest = new GattRequest(GattCharacteristic.configCharacteristicUUID.toGattUuid(), data);
            // Added before either switch runs, so it is always the first entry of any batch this
            // method returns.
            requests.add(configRequest);
        }
        // Logged at warn level for every config request that passed the BaseProperty check, before
        // the operation is examined.
        Logger.logWarn(">>> XRequestParser >>> " + "Config >>> " + property.getKey());
        // Stays null unless a branch below assigns it; null means no second request is appended
        // after the id write.
        GattRequest r = null;
        // Outer switch on the operation; only GET and SET can produce a second request.
        switch (property.getOperation()) {
            // The read carries no data, so the value that comes back belongs to whichever setting
            // id was written just before it in the same batch.
            case GET:
                // For GET request nothing has to be written - we simply read configValueCharacteristic
                r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid());
                break;
            // SET adds one write whose payload depends on the key.
            case SET:
                // A SET on an object that is not a SettingRequest returns null for the whole
                // batch. The caller then gets nothing, rather than a batch that selects a setting
                // without giving it a value.
                if (!(request instanceof SettingRequest)) return null;
                // For SET request configValueCharacteristic contains value which has to be set
                switch (property.getKey()) {
                    case setControllerState:
                        SetControllerStateCommand l_controllerState = (SetControllerStateCommand) property;
                        {
                            // Boolean flags in this first group go through encodeByte as 1 for
                            // enabled and 0 for disabled.
                            byte[] data = ByteUtils.encodeByte(l_controllerState.getEnabled() ? 1 : 0);
                            // Every SET case writes to the config value characteristic; the config
                            // characteristic only ever receives the id.
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    // All eight scheduler keys share one block. The payload holds no slot number,
                    // so the slot is chosen only by the setting id written first.
                    case setSchedulerId_0:
                    case setSchedulerId_1:
                    case setSchedulerId_2:
                    case setSchedulerId_3:
                    case setSchedulerId_4:
                    case setSchedulerId_5:
                    case setSchedulerId_6:
                    case setSchedulerId_7:
                        {
                            // Scheduler entry is written as four single bytes
                            byte[] data = new byte[4];
                            // The cast sits inside the shared block, so it applies to whichever of
                            // the eight keys was matched.
                            SetSchedulerCommand l_schedulerId = (SetSchedulerCommand) property;
                            // Bytes are filled in the order start minute, start hour, end hour,
                            // end minute. Each (byte) cast keeps only the low eight bits, so a
                            // value of 300 would be sent as 44 (300 - 256).
                            data[0] = (byte) l_schedulerId.getStartMinute();
                            data[1] = (byte) l_schedulerId.getStartHour();
                            data[2] = (byte) l_schedulerId.getEndHour();
                            data[3] = (byte) l_schedulerId.getEndMinute();
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setDpDelayInSeconds:
                        SetDpDelayInSecondsCommand l_dpDelayInSeconds = (SetDpDelayInSecondsCommand) property;
                        {
                            // Short-width encoding of the value as returned, with no conversion;
                            // the delay, threshold and pressure settings below that use
                            // encodeShort follow the same pattern.
                            byte[] data = ByteUtils.encodeShort(l_dpDelayInSeconds.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setIgnoredTimeAfterFlushInSeconds:
                        SetIgnoredTimeAfterFlushInSecondsCommand l_ignoredTimeAfterFlushInSeconds = (SetIgnoredTimeAfterFlushInSecondsCommand) property;
                        {
                            byte[] data = ByteUtils.encodeShort(l_ignoredTimeAfterFlushInSeconds.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setControllerFilterType:
                        SetControllerFilterTypeCommand l_controllerFilterType = (SetControllerFilterTypeCommand) property;
                        {
                            // The filter type is offset by 100 before encoding. A value of 103 is
                            // sent as 3, and a value under 100 turns negative, so 95 is sent as
                            // -5.
                            byte[] data = ByteUtils.encodeInt(l_controllerFilterType.getValue() - 100);
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setOperationMode:
                        SetOperationModeCommand l_operationMode = (SetOperationModeCommand) property;
                        {
                            // Operation mode is passed to encodeByte unchanged.
                            byte[] data = ByteUtils.encodeByte(l_operationMode.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setAdiPInstallationDate:
                        SetAdipInstallationDateCommand l_adipInstallationDate = (SetAdipInstallationDateCommand) property;
                        {
                            // The installation date is sent as one int exactly as getValue returns
                            // it; no date conversion happens here.
                            byte[] data = ByteUtils.encodeInt(l_adipInstallationDate.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setOperationModeThresholdTime:
                        SetOperationModeThresholdTimeCommand l_operationModeThresholdTime = (SetOperationModeThresholdTimeCommand) property;
                        {
                            // Threshold time is sent through encodeShort as returned, with no unit
                            // conversion.
                            byte[] data = ByteUtils.encodeShort(l_operationModeThresholdTime.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setOperationModeThresholdTimeState:
                        SetOperationModeThresholdTimeStateCommand l_operationModeThresholdTimeState = (SetOperationModeThresholdTimeStateCommand) property;
                        {
                            // Its on/off state uses the same 1/0 byte form as the other settings2
                            // flags.
                            byte[] data = ByteUtils.encodeByte(l_operationModeThresholdTimeState.getEnabled() ? 1 : 0);
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setDpSetPoint:
                        SetDpSetPointCommand l_dpSetPoint = (SetDpSetPointCommand) property;
                        {
                            byte[] data = ByteUtils.encodeShort(l_dpSetPoint.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setDpMethodState:
                        SetDpMethodStateCommand l_dpSetMethodState = (SetDpMethodStateCommand) property;
                        {
                            byte[] data = ByteUtils.encodeByte(l_dpSetMethodState.getEnabled() ? 1 : 0);
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setIntervalInMinutes:
                        SetIntervalInMinutesCommand l_intervalInMinutes = (SetIntervalInMinutesCommand) property;
                        {
                            // Minutes are multiplied by 60 before encoding, so 15 is sent as 900.
                            // The product is computed in int arithmetic, so a value above 35791394
                            // (Integer.MAX_VALUE / 60) wraps around before it reaches encodeInt.
                            byte[] data = ByteUtils.encodeInt(l_intervalInMinutes.getValue()*60);
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setTimeMethodState:
                        SetTimeMethodStateCommand l_setTimeMethodState = (SetTimeMethodStateCommand) property;
                        {
                            byte[] data = ByteUtils.encodeByte(l_setTimeMethodState.getEnabled() ? 1 : 0);
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setFlushMethodScheduleState:
                        if (!(request instanceof SettingRequest)) return null;
                        FlushMethodScheduleStateCommand l_setFlushMethodScheduleState = (FlushMethodScheduleStateCommand) property;
                        {
                            // This command exposes its flag through getValue instead of
                            // getEnabled, but it is sent the same way, as a 1 or 0 byte.
                            byte[] data = ByteUtils.encodeByte(l_setFlushMethodScheduleState.getValue() ? 1 : 0);
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setFlushTimeLimitInSeconds:
                        SetFlushTimeLimitInSecondsCommand l_setFlushTimeLimitInSeconds = (SetFlushTimeLimitInSecondsCommand) property;
                        {
                            // Sent as an int with no unit conversion, unlike setIntervalInMinutes
                            // above.
                            byte[] data = ByteUtils.encodeInt(l_setFlushTimeLimitInSeconds.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setDpType:
                        SetDpTypeCommand l_setDpType = (SetDpTypeCommand) property;
                        {
                            byte[] data = ByteUtils.encodeByte(l_setDpType.getValue());
                            // The type is a plain number passed to encodeByte unchanged.
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setDpAlarmHighThreshold:
                        SetDpAlarmHighThresholdCommand l_setDpAlarmHighThreshold = (SetDpAlarmHighThresholdCommand) property;
                        {
                            // The alarm threshold and the fault threshold in the next case use the
                            // same short encoding and the same characteristic; only the id written
                            // first tells them apart.
                            byte[] data = ByteUtils.encodeShort(l_setDpAlarmHighThreshold.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setDpFaultHighThreshold:
                        SetDpFaultHighThresholdCommand l_setDpFaultHighThreshold = (SetDpFaultHighThresholdCommand) property;
                        {
                            byte[] data = ByteUtils.encodeShort(l_setDpFaultHighThreshold.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setDpHighTimeBeforeFaultInMinutes:
                        SetDpHighTimeBeforeFaultInMinutesCommand l_dpHighTimeBeforeFailureInMinutes = (SetDpHighTimeBeforeFaultInMinutesCommand) property;
                        {
                            // Despite the minutes in its name, the value is sent unconverted
                            // through encodeByte; only setIntervalInMinutes multiplies by 60.
                            byte[] data = ByteUtils.encodeByte(l_dpHighTimeBeforeFailureInMinutes.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setMinimumDownstreamPressure:
                        SetMinimumDownstreamPressureCommand l_minimumDownstreamPressure = (SetMinimumDownstreamPressureCommand) property;
                        {
                            // The minimum downstream and maximum upstream pressures share the
                            // short encoding and differ only in their setting id.
                            byte[] data = ByteUtils.encodeShort(l_minimumDownstreamPressure.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setMaximumUpstreamPressure:
                        SetMaximumUpstreamPressureCommand l_maximumUpstreamPressure = (SetMaximumUpstreamPressureCommand) property;
                        {
                            byte[] data = ByteUtils.encodeShort(l_maximumUpstreamPressure.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setSolenoidOutput_2:
                        SetSolenoidOutput2Command l_solenoidOutputState = (SetSolenoidOutput2Command) property;
                        {
                            // On/off flag for the second solenoid output, sent as a 1 or 0 byte.
                            byte[] data = ByteUtils.encodeByte(l_solenoidOutputState.getEnabled() ? 1 : 0);
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setEndOfCyclePulseWidthInSeconds:
                        SetEndOfCyclePulseWidthInSecondsCommand l_endOfCyclePulseWidthInSeconds = (SetEndOfCyclePulseWidthInSecondsCommand) property;
                        {
                            // Pulse width goes through encodeByte as returned, with no unit
                            // scaling.
                            byte[] data = ByteUtils.encodeByte(l_endOfCyclePulseWidthInSeconds.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setConsecutiveCyclesNumber:
                        SetConsecutiveCyclesNumberCommand l_consecutiveCyclesNumber = (SetConsecutiveCyclesNumberCommand) property;
                        {
                            byte[] data = ByteUtils.encodeByte(l_consecutiveCyclesNumber.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setContinuousMinimumIntervalInMinutes:
                        SetContinuousMinimumIntervalInMinutesCommand l_continuousMinimumIntervalInMinutes = (SetContinuousMinimumIntervalInMinutesCommand) property;
                        {
                            // Also a minutes value by name, but sent unconverted as an int, unlike
                            // setIntervalInMinutes.
                            byte[] data = ByteUtils.encodeInt(l_continuousMinimumIntervalInMinutes.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setActionInContinuous:
                        SetActionInContinuousCommand l_actionInContinuous = (SetActionInContinuousCommand) property;
                        {
                            byte[] data = ByteUtils.encodeByte(l_actionInContinuous.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setSolenoidPulseLength:
                        SetSolenoidPulseLengthCommand l_solenoidPulseLength = (SetSolenoidPulseLengthCommand) property;
                        {
                            // Pulse length uses the short encoder, unlike the end-of-cycle pulse
                            // width above, which uses encodeByte.
                            byte[] data = ByteUtils.encodeShort(l_solenoidPulseLength.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setRelayOutputState:
                        SetRelayOutputStateCommand l_relayOutputState = (SetRelayOutputStateCommand) property;
                        {
                            // Relay output state here is a number sent through encodeByte.
                            // setXRelayOutputState further down instead sends a boolean as an int.
                            byte[] data = ByteUtils.encodeByte(l_relayOutputState.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setMinimumFlushTime:
                        SetMinimumFlushTimeCommand l_minimumFlushTime = (SetMinimumFlushTimeCommand) property;
                        {
                            // Minimum flush time and dwell time both go through encodeByte
                            // unconverted.
                            byte[] data = ByteUtils.encodeByte(l_minimumFlushTime.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setDwellTime:
                        SetDwellTimeCommand l_dwellTime = (SetDwellTimeCommand) property;
                        {
                            byte[] data = ByteUtils.encodeByte(l_dwellTime.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setValveMode:
                        SetValveModeCommand l_valveMode = (SetValveModeCommand) property;
                        {
                            byte[] data = ByteUtils.encodeByte(l_valveMode.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setDownstreamValveDelayBeforeFlush:
                        SetDownstreamValveDelayBeforeFlushCommand l_downstreamValveDelayBeforeFlush = (SetDownstreamValveDelayBeforeFlushCommand) property;
                        {
                            // The before-flush and after-flush delays share the short encoding;
                            // only the id selects which one is set.
                            byte[] data = ByteUtils.encodeShort(l_downstreamValveDelayBeforeFlush.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setDownstreamValveDelayAfterFlush:
                        SetDownstreamValveDelayAfterFlushCommand l_downstreamValveDelayAfterFlush = (SetDownstreamValveDelayAfterFlushCommand) property;
                        {
                            byte[] data = ByteUtils.encodeShort(l_downstreamValveDelayAfterFlush.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setAntifreezeFlushState:
                        SetAntifreezeFlushStateCommand l_antifreezeFlushState = (SetAntifreezeFlushStateCommand) property;
                        {
                            // Antifreeze enable flag in the 1/0 byte form used by the other
                            // settings2 flags.
                            byte[] data = ByteUtils.encodeByte(l_antifreezeFlushState.getEnabled() ? 1 : 0);
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setAntifreezeFlushTemperatureThreshold:
                        SetAntifreezeFlushTemperatureThresholdCommand l_antifreezeFlushTemperatureThreshold = (SetAntifreezeFlushTemperatureThresholdCommand) property;
                        {
                            // The temperature threshold is sent as an int with no scaling applied
                            // here.
                            byte[] data = ByteUtils.encodeInt(l_antifreezeFlushTemperatureThreshold.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setAntifreezeFlushIntervalSeconds:
                        SetAntifreezeFlushIntervalSecondsCommand l_antifreezeFlushIntervalSeconds = (SetAntifreezeFlushIntervalSecondsCommand) property;
                        {
                            byte[] data = ByteUtils.encodeInt(l_antifreezeFlushIntervalSeconds.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    // The only SET case that reads nothing from the property and needs no cast. It
                    // always writes the int 1, so any object with this key produces the same
                    // payload.
                    case setDeviceDisconnectEvent:
                        {
                            byte[] data = ByteUtils.encodeInt(1);
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setCommunicationMethod:
                        CommunicationMethodCommand l_w_communicationMethod = (CommunicationMethodCommand) property;
                        {
                            // Communication method is a number passed to encodeByte unchanged.
                            byte[] data = ByteUtils.encodeByte(l_w_communicationMethod.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setCommunicationTime:
                        CommunicationTimeCommand l_w_communicationTime = (CommunicationTimeCommand) property;
                        {
                            // Communication time is sent as a full int, unlike the method in the
                            // case above, which is a single byte.
                            byte[] data = ByteUtils.encodeInt(l_w_communicationTime.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setNumberOfFiltrationUnits:
                        NumberOfFiltrationUnitsCommand l_w_numberOfUnits = (NumberOfFiltrationUnitsCommand) property;
                        {
                            // Number of filtration units goes through encodeByte as returned.
                            byte[] data = ByteUtils.encodeByte(l_w_numberOfUnits.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setAlarmRelayState:
                        AlarmRelayStateCommand l_w_setAlarmRelayState = (AlarmRelayStateCommand) property;
                        {
                            // A boolean from getValue, sent as a 1 or 0 byte like the earlier
                            // flags.
                            byte[] data = ByteUtils.encodeByte(l_w_setAlarmRelayState.getValue() ? 1 : 0);
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setSystemUnits:
                        SystemUnitsCommand l_w_systemUnits = (SystemUnitsCommand) property;
                        {
                            byte[] data = ByteUtils.encodeByte(l_w_systemUnits.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    // From this case to the end of the switch, every value goes through encodeInt.
                    // That includes the boolean flags for analog inputs, the downstream valve,
                    // water meters, the relay output and the flush flow state, unlike the
                    // byte-encoded flags above.
                    case setAnalogInputSamplingInterval:
                        AnalogInputSamplingIntervalCommand s_analogInputSamplingInterval = (AnalogInputSamplingIntervalCommand) property;
                        {
                            byte[] data = ByteUtils.encodeInt(s_analogInputSamplingInterval.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setAnalogInputStabilizationTime:
                        AnalogInputStabilizationTimeCommand s_analogInputStabilizationTime = (AnalogInputStabilizationTimeCommand) property;
                        {
                            byte[] data = ByteUtils.encodeInt(s_analogInputStabilizationTime.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    // Inputs 1 and 2 share this case. The payload carries no input number, so the
                    // setting id written first decides which input is changed.
                    case setAnalogInput1MaxValue:
                    case setAnalogInput2MaxValue:
                        AnalogInputMaxValueCommand s_analogInputMaxValue = (AnalogInputMaxValueCommand) property;
                        {
                            byte[] data = ByteUtils.encodeInt(s_analogInputMaxValue.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setAnalogInput1MinValue:
                    case setAnalogInput2MinValue:
                        AnalogInputMinValueCommand s_analogInputMinValue = (AnalogInputMinValueCommand) property;
                        {
                            byte[] data = ByteUtils.encodeInt(s_analogInputMinValue.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setAnalogInput1SensorType:
                    case setAnalogInput2SensorType:
                        AnalogInputSensorTypeCommand s_analogInputSensorType = (AnalogInputSensorTypeCommand) property;
                        {
                            byte[] data = ByteUtils.encodeInt(s_analogInputSensorType.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setAnalogInput1State:
                    case setAnalogInput2State:
                        AnalogInputStateCommand s_analogInputState = (AnalogInputStateCommand) property;
                        {
                            // Flag sent through encodeInt, so true becomes the int 1 rather than a
                            // single byte 1.
                            byte[] data = ByteUtils.encodeInt(s_analogInputState.getValue() ? 1 : 0);
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setAnalogInput1Type:
                    case setAnalogInput2Type:
                        AnalogInputTypeCommand s_analogInputType = (AnalogInputTypeCommand) property;
                        {
                            byte[] data = ByteUtils.encodeInt(s_analogInputType.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setDownStreamValveAddress:
                        DownStreamValveAddressCommand s_downStreamValeAddressIds = (DownStreamValveAddressCommand) property;
                        {
                            // The address is sent as a plain int; no range check is made here.
                            byte[] data = ByteUtils.encodeInt(s_downStreamValeAddressIds.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setDownstreamValveState:
                        DownstreamValveStateCommand s_downstreamValveState = (DownstreamValveStateCommand) property;
                        {
                            byte[] data = ByteUtils.encodeInt(s_downstreamValveState.getValue() ? 1 : 0);
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setRTUAddress:
                        RtuAddressCommand s_RTUAddress = (RtuAddressCommand) property;
                        {
                            // Same plain int encoding as the other address settings in this group.
                            byte[] data = ByteUtils.encodeInt(s_RTUAddress.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setSystemDpDeviceAddress:
                        SystemDpDeviceAddressCommand s_systemDeviceAddress = (SystemDpDeviceAddressCommand) property;
                        {
                            byte[] data = ByteUtils.encodeInt(s_systemDeviceAddress.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setExternalDpAddress:
                        ExternalDpAddressCommand s_externalDpAddress = (ExternalDpAddressCommand) property;
                        {
                            byte[] data = ByteUtils.encodeInt(s_externalDpAddress.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setFlushSequence:
                        FlushSequenceCommand s_flushSequence = (FlushSequenceCommand) property;
                        {
                            // Flush sequence is sent as one int exactly as getValue returns it.
                            byte[] data = ByteUtils.encodeInt(s_flushSequence.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setNumberOfSlaves:
                        NumberOfSlavesCommand s_numberOfSlaves = (NumberOfSlavesCommand) property;
                        {
                            byte[] data = ByteUtils.encodeInt(s_numberOfSlaves.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    // Water meters 1 and 2 share the state encoding; the meter is identified only
                    // by the id write ahead of this one.
                    case setWaterMeter1State:
                    case setWaterMeter2State:
                        WaterMeterStateCommand s_waterMeterState = (WaterMeterStateCommand) property;
                        {
                            byte[] data = ByteUtils.encodeInt(s_waterMeterState.getValue() ? 1 : 0);
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setWaterMeter1Role:
                    case setWaterMeter2Role:
                        WaterMeterRoleCommand s_waterMeterRole = (WaterMeterRoleCommand) property;
                        {
                            // Role, unit and pulse volume each pair the two meters in one case and
                            // send an int unchanged.
                            byte[] data = ByteUtils.encodeInt(s_waterMeterRole.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setWaterMeter1Unit:
                    case setWaterMeter2Unit:
                        WaterMeterUnitCommand s_waterMeterUnit = (WaterMeterUnitCommand) property;
                        {
                            byte[] data = ByteUtils.encodeInt(s_waterMeterUnit.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setWaterMeter1PulseVolume:
                    case setWaterMeter2PulseVolume:
                        WaterMeterPulseVolumeCommand s_waterMeterPulseVolume = (WaterMeterPulseVolumeCommand) property;
                        {
                            byte[] data = ByteUtils.encodeInt(s_waterMeterPulseVolume.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setWaterMeterSamplingInterval:
                        WaterMeterSamplingIntervalCommand s_waterMeterSamplingInterval = (WaterMeterSamplingIntervalCommand) property;
                        {
                            // Sampling interval is sent as an int with no conversion, the same as
                            // the analog input and Dp sampling intervals.
                            byte[] data = ByteUtils.encodeInt(s_waterMeterSamplingInterval.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setXRelayOutputState:
                        XRelayOutputStateCommand s_RelayOutputState = (XRelayOutputStateCommand) property;
                        {
                            // Boolean relay state sent as an int 1 or 0, in contrast to
                            // setRelayOutputState, which sends a numeric byte.
                            byte[] data = ByteUtils.encodeInt(s_RelayOutputState.getValue() ? 1 : 0);
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setDpSamplingInterval:
                        DpSamplingIntervalCommand s_dpSamplingInterval = (DpSamplingIntervalCommand) property;
                        {
                            byte[] data = ByteUtils.encodeInt(s_dpSamplingInterval.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setWaterMeterIrrigationLogDpThreshold:
                        WaterMeterIrrigationLogDpThresholdCommand s_irrigationLogDpThreshold = (WaterMeterIrrigationLogDpThresholdCommand) property;
                        {
                            // The threshold is sent as an int exactly as returned.
                            byte[] data = ByteUtils.encodeInt(s_irrigationLogDpThreshold.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setWaterMeterFlushMethodFlowState:
                        WaterMeterFlushMethodFlowStateCommand s_waterMeterFlushMethodFlowState = (WaterMeterFlushMethodFlowStateCommand) property;
                        {
                            // Flow-method flag, int-encoded like the other flags in this group.
                            byte[] data = ByteUtils.encodeInt(s_waterMeterFlushMethodFlowState.getValue() ? 1 : 0);
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setWaterMeterFlushMethodFlowThreshold:
                        WaterMeterFlushMethodFlowThresholdCommand s_waterMeterFlushMethodFlowThreshold = (WaterMeterFlushMethodFlowThresholdCommand) property;
                        {
                            byte[] data = ByteUtils.encodeInt(s_waterMeterFlushMethodFlowThreshold.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setRelayCycleRole:
                        SetRelayCycleRoleCommand s_relayCycleRole = (SetRelayCycleRoleCommand) property;
                        {
                            // The cycle role is a number passed to encodeInt unchanged.
                            byte[] data = ByteUtils.encodeInt(s_relayCycleRole.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    // Three pressure sensor keys map to one command class and one int encoding;
                    // the id written first tells them apart.
                    case setPressureSensor1Role:
                    case setPressureSensor3Role:
                    case setPressureSensorPistonRole:
                        SetPressureSensorRoleCommand s_pressureSensorRole = (SetPressureSensorRoleCommand) property;
                        {
                            byte[] data = ByteUtils.encodeInt(s_pressureSensorRole.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    case setPulseMaximumDelta:
                        PulseMaximumDeltaCommand s_pulseMaximumDelta = (PulseMaximumDeltaCommand) property;
                        {
                            // Last handled key; any SET key after this point in the enum has no
                            // payload.
                            byte[] data = ByteUtils.encodeInt(s_pulseMaximumDelta.getValue());
                            r = new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(), data);
                        }
                        break;
                    // An unmatched SET key leaves r null.
                    default:
                        break;
                }
                // Ends the SET branch with r holding either the value write or null.
                break;
            // Operations other than GET and SET add nothing after the id write.
            default:
                break;
        }
        // Unsupported settings only write the setting id
        if (r != null) {
            // Appended after the id write, so in a two-entry batch index 0 is always the id write
            // and index 1 the value read or write.
            requests.add(r);
        }

        // The returned list holds one or two requests and is never empty, because the id write is
        // added before any branch can skip the rest.
        return new RequestBatch(requests, l_id);
    }

    /**
     * Dispatches on the request type. Read cases build a single data-less request. Write cases
     * first check the runtime class and return null on a mismatch, then encode one value. Config
     * is delegated to parseConfig. A type with no case falls out of the switch and returns null. A
     * null type makes the enum switch throw NullPointerException before any case is tried.
     */
    @Override
    public RequestBatch apply(ControllerRequest request) {
        // Logs the type of every incoming request at warn level, before dispatch.
        Logger.logWarn(">>> XRequestParser >>> " + request.getType());
        switch (request.getType()) {
            // Read cases wrap the characteristic UUID in a CharacteristicIdentifier, read that
            // same UUID with no data, and tag the batch with the identifier.
            // Collections.singletonList makes the one-entry list immutable.
            case getControllerId: {
                CharacteristicIdentifier l_id = new CharacteristicIdentifier(GattCharacteristic.controllerIdCharacteristicUUID.toGattUuid());
                GattRequest gattRequest = new GattRequest(l_id.getUuid());
                return new RequestBatch(Collections.singletonList(gattRequest), l_id);
            }
            // This case and the other brace-less cases share the switch's scope for their locals.
            // That is why they use distinct names such as l_id_1, data and data_3, and a new case
            // must not reuse them.
            case setControllerId:
                // The type says setControllerId but the object is not a ControllerIdRequest, so it
                // returns null rather than letting the cast throw.
                if (!(request instanceof ControllerIdRequest)) return null;
                CharacteristicIdentifier l_id_1 = new CharacteristicIdentifier(GattCharacteristic.controllerIdCharacteristicUUID.toGattUuid());
                // Set controller id is performed by writing integer
                int l_controllerId = ((ControllerIdRequest) request).getValue();
                // The id is sent as a full int to the controller id characteristic, the same
                // characteristic the getControllerId case reads.
                byte[] data = ByteUtils.encodeInt(l_controllerId);
                GattRequest gattRequest = new GattRequest(l_id_1.getUuid(), data);
                return new RequestBatch(Collections.singletonList(gattRequest), l_id_1);
            case getControllerTime: {
                // Reads the same time characteristic that setControllerTime writes.
                CharacteristicIdentifier l_id_2 = new CharacteristicIdentifier(GattCharacteristic.controllerTimeCharacteristicUUID.toGattUuid());
                GattRequest request_2 = new GattRequest(l_id_2.getUuid());
                return new RequestBatch(Collections.singletonList(request_2), l_id_2);
            }
            case setControllerTime:
                // The same class check as the id write: a mismatched object gets null.
                if (!(request instanceof ControllerTimeRequest)) return null;
                CharacteristicIdentifier l_id_3 = new CharacteristicIdentifier(GattCharacteristic.controllerTimeCharacteristicUUID.toGattUuid());
                // Set controller time is performed by writing Long
                long l_controllerTime = ((ControllerTimeRequest) request).getValue();
                // The time is encoded with encodeLong, the only long-width write in this class.
                byte[] data_3 = ByteUtils.encodeLong(l_controllerTime);
                GattRequest request_3 = new GattRequest(l_id_3.getUuid(), data_3);
                return new RequestBatch(Collections.singletonList(request_3), l_id_3);
            case getControllerStatus: {
                // The status read uses the same single-read pattern; only the characteristic UUID
                // differs.
                CharacteristicIdentifier l_id_5 = new CharacteristicIdentifier(GattCharacteristic.controllerStatusCharacteristicUUID.toGattUuid());
                GattRequest request_5 = new GattRequest(l_id_5.getUuid());
                return new RequestBatch(Collections.singletonList(request_5), l_id_5);
            }
            // Returns whatever parseConfig builds, including null when the object is not a
            // BaseProperty or a SET lacks a SettingRequest.
            case config:
                return parseConfig(request);
            case getControllerWMStatus: {
                // Water meter status, counters and versions below follow the same read pattern and
                // differ only in their UUID.
                CharacteristicIdentifier l_id_8 = new CharacteristicIdentifier(GattCharacteristic.controllerWaterMeterStatusCharacteristicUUID.toGattUuid());
                GattRequest request_8 = new GattRequest(l_id_8.getUuid());
                return new RequestBatch(Collections.singletonList(request_8), l_id_8);
            }
            case getControllerCounters: {
                CharacteristicIdentifier l_id_9 = new CharacteristicIdentifier(GattCharacteristic.controllerCountersCharacteristicUUID.toGattUuid());
                GattRequest request_9 = new GattRequest(l_id_9.getUuid());
                return new RequestBatch(Collections.singletonList(request_9), l_id_9);
            }
            case getControllerVersions: {
                CharacteristicIdentifier l_id_10 = new CharacteristicIdentifier(GattCharacteristic.controllerVersionsCharacteristicUUID.toGattUuid());
                GattRequest request_10 = new GattRequest(l_id_10.getUuid());
                return new RequestBatch(Collections.singletonList(request_10), l_id_10);
            }
            // Command writes go to the command characteristic as a fixed five-byte frame.
            case setCommand:
                // Returns null unless the object is a ControllerState2, since the frame needs its
                // command type and payload.
                if (!(request instanceof ControllerState2)) return null;
                // Index 0 holds the command code and indices 1 to 4 the payload. Bytes the payload
                // does not cover stay 0, so a two-byte payload gives code, p0, p1, 0, 0.
                byte[] values = new byte[5];
                CharacteristicIdentifier l_id_11 = new CharacteristicIdentifier(GattCharacteristic.commandCharacteristicUUID.toGattUuid());
                ControllerState2 cr = (ControllerState2) request;
                // The command type's code is narrowed to one byte by ByteUtils.toByte and placed
                // first.
                values[0] = ByteUtils.toByte(cr.getCommandType().getCode());
                byte[] payload = ByteUtils.encodeBytes(cr.getPayload());
                // Copies the encoded payload starting at index 1. A payload longer than four bytes
                // makes System.arraycopy throw IndexOutOfBoundsException, so payloads must fit in
                // four bytes.
                System.arraycopy(payload,0,values,1,payload.length);
                // The whole five-byte frame is written even when the payload is shorter, trailing
                // zeros included.
                GattRequest request_11 = new GattRequest(l_id_11.getUuid(), values);
                return new RequestBatch(Collections.singletonList(request_11), l_id_11);
            case getControllerICCID: {
                // The ICCID is read the same way as the other read-only characteristics.
                CharacteristicIdentifier l_id_12 = new CharacteristicIdentifier(GattCharacteristic.controllerICCIDCharacteristicUUID.toGattUuid());
                GattRequest request_12 = new GattRequest(l_id_12.getUuid());
                return new RequestBatch(Collections.singletonList(request_12), l_id_12);
            }
        }
        // Reached for any request type with no case above. Callers get null here, the same result
        // as for a class mismatch, and must handle it.
        return null;
    }
}
