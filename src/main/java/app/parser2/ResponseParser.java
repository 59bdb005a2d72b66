/*
 * Turns one BLE operation result into a typed message or setting object for the rest of the app.
 * apply first checks what kind of identifier the result carries. For a value identifier it
 * branches on read or write and, on reads, on the configuration property, decoding the raw payload
 * bytes into the matching setting. For a characteristic identifier it resolves the GATT
 * characteristic from the UUID and builds the message for that characteristic and operation. Any
 * combination not handled ends at a null return, and no state is kept between calls.
 */
package app.parser2;

import app.bluetooth.TransferType;
import app.commands.ConfigProperty;
import app.commands.ControllerCommand;
import app.commands.ResultCode;
import app.device.BleResult;
import app.device.GattCharacteristic;
import app.identifier.CharacteristicIdentifier;
import app.identity.Identifier;
import app.identifier.ValueIdentifier;
import app.log.Logger;
import app.parser.Mapper;
import app.settings.AdiPInstallationDateSetting;
import app.settings.ActionInContinuousSetting;
import app.settings.AntifreezeFlushIntervalSecondsSetting;
import app.settings.AntifreezeFlushStateSetting;
import app.settings.AntifreezeFlushTemperatureThresholdSetting;
import app.settings.ConsecutiveCyclesNumberSetting;
import app.settings.ContinuousMinimumIntervalInMinutesSetting;
import app.settings.ControllerFilterTypeSetting;
import app.settings.ControllerStateSetting;
import app.settings.DownstreamValveDelayAfterFlushSetting;
import app.settings.DownstreamValveDelayBeforeFlushSetting;
import app.settings.DpAlarmHighThresholdAltSetting;
import app.settings.DpAlarmHighThresholdSetting;
import app.settings.DpDelayInSecondsSetting;
import app.settings.DpFaultHighThresholdSetting;
import app.settings.DpMethodStateSetting;
import app.settings.DpSetPointSetting;
import app.settings.DpTypeSetting;
import app.settings.DwellTimeSetting;
import app.settings.EnumValueSetting;
import app.settings.FlushTimeLimitInSecondsSetting;
import app.settings.IgnoredTimeAfterFlushInSecondsSetting;
import app.settings.IntervalInMinutesSetting;
import app.settings.MaximumUpstreamPressureSetting;
import app.settings.MinimumDownstreamPressureSetting;
import app.settings.MinimumFlushTimeSetting;
import app.settings.OperationModeAltSetting;
import app.settings.OperationModeSetting;
import app.settings.OperationModeThresholdTimeSetting;
import app.settings.OperationModeThresholdTimeStateSetting;
import app.settings.PressureSensor1RoleSetting;
import app.settings.PressureSensor3RoleSetting;
import app.settings.PressureSensorPistonRoleSetting;
import app.settings.RelayCycleRoleSetting;
import app.settings.RelayOutputStateSetting;
import app.settings.RemoteLoggingStateSetting;
import app.settings.SchedulerSetting;
import app.settings.SolenoidOutput2Setting;
import app.settings.SolenoidPulseLengthSetting;
import app.settings.TimeMethodStateSetting;
import app.settings.ValveModeSetting;

import app.util.ByteUtils;

import device.message.CountersMessage;
import device.message.IccidMessage;
import device.message.IdMessage;
import device.message.Message2;
import device.message.StatusMessage;
import device.message.TimeMessage;
import device.message.TypedMessage;
import device.message.VersionsMessage;
import device.message.WmStatusMessage;

import java.util.Arrays;
import java.util.Locale;

import settings.AlarmRelaySetting;
import settings.AnalogInputMaxValueSetting;
import settings.AnalogInputMinValueSetting;
import settings.AnalogInputSamplingIntervalSetting;
import settings.AnalogInputSensorTypeSetting;
import settings.AnalogInputStabilizationTimeSetting;
import settings.AnalogInputStateSetting;
import settings.AnalogInputTypeSetting;
import settings.CommunicationMethodSetting;
import settings.CommunicationTimeSetting;
import settings.DownstreamValveAddressSetting;
import settings.DownstreamValveStateSetting;
import settings.DpSamplingIntervalSetting;
import settings.ExternalDpAddressSetting;
import settings.FlushScheduleStateSetting;
import settings.FlushSequenceSetting;
import settings.NumberOfFiltrationUnitsSetting;
import settings.NumberOfSlavesSetting;
import settings.RtuAddressSetting;
import settings.SystemDpDeviceAddressSetting;
import settings.SystemUnitsSetting;
import settings.WaterMeterFlushFlowStateSetting;
import settings.WaterMeterFlushFlowThresholdSetting;
import settings.WaterMeterIrrigationLogDpThresholdSetting;
import settings.WaterMeterPulseVolumeSetting;
import settings.WaterMeterRoleSetting;
import settings.WaterMeterSamplingIntervalSetting;
import settings.WaterMeterStateSetting;
import settings.WaterMeterUnitSetting;
import settings.XRelayOutputStateSetting;

import arrays.ArrayUtils;

/**
 * Stateless mapper: every result is built only from the BleResult passed in, so one instance can
 * be reused for any number of results. Payload bytes are never read before a minimum-length check.
 * A payload that is too short yields an object built with ResultCode.MissingValue rather than an
 * exception. Callers therefore get either a decoded value, an error-coded message, or null for an
 * unhandled identifier, operation or property.
 */
public class ResponseParser implements Mapper<BleResult, Message2> {

    /**
     * Result paths, in order: a value identifier gives a setting on write, or a decoded setting on
     * read. A characteristic identifier gives a TypedMessage on write, or a decoded message on
     * read. Anything else, including identifier types that are neither of these, returns null at
     * the end.
     */
    @Override
    public Message2 apply(BleResult input) {
        // The identifier decides which of the two decode families is used. The instanceof checks
        // below choose the branch, so an identifier of any other type skips both and yields null.
        Identifier identifier = input.getIdentifier();
        if (identifier instanceof ValueIdentifier) {
            ValueIdentifier valueIdentifier = (ValueIdentifier)identifier;
            // Logs the property on every value-identifier result, for both reads and writes,
            // before any decoding takes place.
            Logger.logWarn(">>> XResponseParser >>> ValueIdentifier >>> " + valueIdentifier.getConfigProperty());
            // Only the write and read operations are handled here. Any other TransferType constant
            // leaves this switch and reaches the final null return.
            switch (input.getOperation()) {
                // A write acknowledgement carries no payload to decode. Whatever the property, the
                // result is an EnumValueSetting that records which property was written, and the
                // payload is not looked at.
                case write: return new EnumValueSetting(valueIdentifier.getConfigProperty());
                case read: {
                    // The property is kept in a local so that the paired channel cases below can
                    // compare against it to derive the channel number.
                    ConfigProperty property = valueIdentifier.getConfigProperty();
                    // There is no default branch. A read of a property not listed here falls out
                    // of the switch, hits the break after it and returns null.
                    switch (property) {
                        // Boolean cases like this one treat the first byte as on when it is
                        // greater than zero. Java bytes are signed, so 0x01 gives true, 0x00 gives
                        // false, and a byte of 0x80 or higher (negative, -128 to -1) also gives
                        // false.
                        case getControllerState : {
                            if (input.getValue().length < 1) return new ControllerStateSetting(ResultCode.MissingValue);
                            boolean isOn = input.getValue()[0] > 0;
                            return new ControllerStateSetting(isOn);
                        }
                        // All eight scheduler slots share one decoder. The property itself is
                        // passed on with the bytes so the resulting setting still knows which slot
                        // it came from.
                        case getSchedulerId_0: case getSchedulerId_1: case getSchedulerId_2: case getSchedulerId_3:
                        case getSchedulerId_4: case getSchedulerId_5: case getSchedulerId_6: case getSchedulerId_7: {
                            // A scheduler payload needs at least four bytes. Anything shorter
                            // returns a MissingValue setting without touching the array.
                            if (input.getValue().length < 4) return new SchedulerSetting(ResultCode.MissingValue);
                            // The whole payload array is handed over undecoded, so how the
                            // scheduler bytes are interpreted is decided inside SchedulerSetting.
                            return new SchedulerSetting(input.getValue(), valueIdentifier.getConfigProperty());
                        }
                        // Multi-byte integer cases pass the whole payload to ByteUtils.bytesToInt.
                        // The length check only sets the minimum count of bytes required before
                        // that call is made.
                        case getDpDelayInSeconds: {
                            if (input.getValue().length < 2) return new DpDelayInSecondsSetting(ResultCode.MissingValue);
                            int value = ByteUtils.bytesToInt(input.getValue());
                            return new DpDelayInSecondsSetting(value);
                        }
                        case getIgnoredTimeAfterFlushInSeconds: {
                            if (input.getValue().length < 2) return new IgnoredTimeAfterFlushInSecondsSetting(ResultCode.MissingValue);
                            int value = ByteUtils.bytesToInt(input.getValue());
                            return new IgnoredTimeAfterFlushInSecondsSetting(value);
                        }
                        // This case logs the payload hex before its null check. It is also the
                        // only case in this switch that checks getValue() for null; every other
                        // case reads length directly.
                        case getControllerFilterType: {
                            Logger.logErrorMessage("getFilterType success: " + ArrayUtils.toHexString(input.getValue()));
                            // The null test comes first in the condition, so short-circuit
                            // evaluation keeps length from being read on a null array.
                            if (input.getValue() == null || input.getValue().length < 1) return new ControllerFilterTypeSetting(ResultCode.MissingValue);

                            // Only the first byte is used. Any further bytes are ignored.
                            byte b = input.getValue()[0];
                            // The signed byte is widened to int and offset by 100 before it is
                            // stored. For example, byte 3 becomes 103, and byte 0xFE (-2) becomes
                            // 98.
                            return new ControllerFilterTypeSetting(b + 100);
                        }
                        // Single-byte enum-like cases pass the raw signed byte unchanged to the
                        // setting. A wire value of 0xFF therefore arrives as -1.
                        case getOperationMode: {
                            if (input.getValue().length < 1) return new OperationModeSetting(ResultCode.MissingValue);
                            byte b = input.getValue()[0];
                            return new OperationModeSetting(b);
                        }
                        // The installation date requires four bytes and is decoded as one int. How
                        // that int is turned into a date is left to the setting class.
                        case getAdiPInstallationDate: {
                            if (input.getValue().length < 4) return new AdiPInstallationDateSetting(ResultCode.MissingValue);
                            int value = ByteUtils.bytesToInt(input.getValue());
                            return new AdiPInstallationDateSetting(value);
                        }
                        // Needs at least two bytes. The full array, not just two bytes, is what
                        // gets passed to bytesToInt.
                        case getOperationModeThresholdTime: {
                            if (input.getValue().length < 2) return new OperationModeThresholdTimeSetting(ResultCode.MissingValue);
                            int value = ByteUtils.bytesToInt(input.getValue());
                            return new OperationModeThresholdTimeSetting(value);
                        }
                        case getOperationModeThresholdTimeState: {
                            if (input.getValue().length < 1) return new OperationModeThresholdTimeStateSetting(ResultCode.MissingValue);
                            boolean isOn = input.getValue()[0] > 0;
                            return new OperationModeThresholdTimeStateSetting(isOn);
                        }
                        case getDpSetPoint: {
                            if (input.getValue().length < 4) return new DpSetPointSetting(ResultCode.MissingValue);
                            int value = ByteUtils.bytesToInt(input.getValue());
                            return new DpSetPointSetting(value);
                        }
                        case getDpMethodState: {
                            if (input.getValue().length < 1) return new DpMethodStateSetting(ResultCode.MissingValue);
                            boolean isOn = input.getValue()[0] > 0;
                            return new DpMethodStateSetting(isOn);
                        }
                        // This setting requires four bytes and is the only read here that rescales
                        // the decoded number before building the setting.
                        case getIntervalInMinutes: {
                            if (input.getValue().length < 4) return new IntervalInMinutesSetting(ResultCode.MissingValue);
                            int value = ByteUtils.bytesToInt(input.getValue());
                            // Integer division by 60 converts the decoded count into whole minutes
                            // and drops any remainder. For example, 3600 becomes 60, 90 becomes 1,
                            // and 59 becomes 0.
                            value /= 60;
                            return new IntervalInMinutesSetting(value);
                        }
                        case getTimeMethodState: {
                            if (input.getValue().length < 1) return new TimeMethodStateSetting(ResultCode.MissingValue);
                            boolean isOn = input.getValue()[0] > 0;
                            return new TimeMethodStateSetting(isOn);
                        }
                        // Only one byte is required here even though the whole array goes to
                        // bytesToInt. The same one-byte minimum applies to the continuous-interval
                        // and antifreeze-interval cases.
                        case getFlushTimeLimitInSeconds: {
                            if (input.getValue().length < 1) return new FlushTimeLimitInSecondsSetting(ResultCode.MissingValue);
                            int value = ByteUtils.bytesToInt(input.getValue());
                            return new FlushTimeLimitInSecondsSetting(value);
                        }
                        case getDpType: {
                            if (input.getValue().length < 1) return new DpTypeSetting(ResultCode.MissingValue);
                            byte b = input.getValue()[0];
                            return new DpTypeSetting(b);
                        }
                        case getDpAlarmHighThreshold: {
                            if (input.getValue().length < 2) return new DpAlarmHighThresholdSetting(ResultCode.MissingValue);
                            int value = ByteUtils.bytesToInt(input.getValue());
                            return new DpAlarmHighThresholdSetting(value);
                        }
                        // The fault threshold property is decoded into
                        // DpAlarmHighThresholdAltSetting, in the same way as the alarm threshold
                        // above: two-byte minimum and bytesToInt over the whole payload.
                        case getDpFaultHighThreshold: {
                            if (input.getValue().length < 2) return new DpAlarmHighThresholdAltSetting(ResultCode.MissingValue);
                            int value = ByteUtils.bytesToInt(input.getValue());
                            return new DpAlarmHighThresholdAltSetting(value);
                        }
                        // This property produces a DpFaultHighThresholdSetting built from a single
                        // signed byte. That means values above 127 on the wire arrive negative.
                        case getDpHighTimeBeforeFaultInMinutes: {
                            if (input.getValue().length < 1) return new DpFaultHighThresholdSetting(ResultCode.MissingValue);
                            byte value = input.getValue()[0];
                            return new DpFaultHighThresholdSetting(value);
                        }
                        case getMaximumUpstreamPressure : {
                            if (input.getValue().length < 2) return new MaximumUpstreamPressureSetting(ResultCode.MissingValue);
                            int value = ByteUtils.bytesToInt(input.getValue());
                            return new MaximumUpstreamPressureSetting(value);
                        }
                        case getMinimumDownstreamPressure: {
                            if (input.getValue().length < 2) return new MinimumDownstreamPressureSetting(ResultCode.MissingValue);
                            int value = ByteUtils.bytesToInt(input.getValue());
                            return new MinimumDownstreamPressureSetting(value);
                        }

                        // Follows the same greater-than-zero boolean rule as the other on/off
                        // states. A zero or negative first byte means off.
                        case getSolenoidOutput_2: {
                            if (input.getValue().length < 1) return new SolenoidOutput2Setting(ResultCode.MissingValue);
                            boolean isOn = input.getValue()[0] > 0;
                            return new SolenoidOutput2Setting(isOn);
                        }
                        // The pulse-width property is decoded into OperationModeAltSetting from
                        // the first byte alone, keeping the byte signed.
                        case getEndOfCyclePulseWidthInSeconds: {
                            if (input.getValue().length < 1) return new OperationModeAltSetting(ResultCode.MissingValue);
                            byte value = input.getValue()[0];
                            return new OperationModeAltSetting(value);
                        }

                        case getConsecutiveCyclesNumber : {
                            if (input.getValue().length < 1) return new ConsecutiveCyclesNumberSetting(ResultCode.MissingValue);
                            byte value = input.getValue()[0];
                            return new ConsecutiveCyclesNumberSetting(value);
                        }
                        // Requires only one byte before calling bytesToInt on the whole array. A
                        // one-byte payload therefore reaches bytesToInt, which has to cope with
                        // fewer than four bytes.
                        case getContinuousMinimumIntervalInMinutes: {
                            if (input.getValue().length < 1) return new ContinuousMinimumIntervalInMinutesSetting(ResultCode.MissingValue);
                            int value = ByteUtils.bytesToInt(input.getValue());
                            return new ContinuousMinimumIntervalInMinutesSetting(value);
                        }
                        case getActionInContinuous: {
                            if (input.getValue().length < 1) return new ActionInContinuousSetting(ResultCode.MissingValue);
                            byte value = input.getValue()[0];
                            return new ActionInContinuousSetting(value);
                        }
                        case getSolenoidPulseLength : {
                            if (input.getValue().length < 2) return new SolenoidPulseLengthSetting(ResultCode.MissingValue);
                            int value = ByteUtils.bytesToInt(input.getValue());
                            return new SolenoidPulseLengthSetting(value);
                        }
                        case getRelayOutputState: {
                            if (input.getValue().length < 1) return new RelayOutputStateSetting(ResultCode.MissingValue);
                            byte value = input.getValue()[0];
                            return new RelayOutputStateSetting(value);
                        }
                        case getMinimumFlushTime: {
                            if (input.getValue().length < 1) return new MinimumFlushTimeSetting(ResultCode.MissingValue);
                            byte value = input.getValue()[0];
                            return new MinimumFlushTimeSetting(value);
                        }
                        case getDwellTime: {
                            if (input.getValue().length < 1) return new DwellTimeSetting(ResultCode.MissingValue);
                            byte value = input.getValue()[0];
                            return new DwellTimeSetting(value);
                        }
                        case getValveMode: {
                            if (input.getValue().length < 1) return new ValveModeSetting(ResultCode.MissingValue);
                            byte value = input.getValue()[0];
                            return new ValveModeSetting(value);
                        }
                        case getDownstreamValveDelayBeforeFlush: {
                            if (input.getValue().length < 2) return new DownstreamValveDelayBeforeFlushSetting(ResultCode.MissingValue);
                            int value = ByteUtils.bytesToInt(input.getValue());
                            return new DownstreamValveDelayBeforeFlushSetting(value);
                        }
                        case getDownstreamValveDelayAfterFlush: {
                            if (input.getValue().length < 2) return new DownstreamValveDelayAfterFlushSetting(ResultCode.MissingValue);
                            int value = ByteUtils.bytesToInt(input.getValue());
                            return new DownstreamValveDelayAfterFlushSetting(value);
                        }
                        case getDownstreamValveState: {
                            if (input.getValue().length < 1) return new DownstreamValveStateSetting(ResultCode.MissingValue);
                            boolean isOn = input.getValue()[0] > 0;
                            return new DownstreamValveStateSetting(isOn);
                        }
                        case getFlushMethodScheduleState: {
                            if (input.getValue().length < 1) return new FlushScheduleStateSetting(ResultCode.MissingValue);
                            boolean isOn = input.getValue()[0] > 0;
                            return new FlushScheduleStateSetting(isOn);
                        }
                        case getAntifreezeFlushState: {
                            if (input.getValue().length < 1) return new AntifreezeFlushStateSetting(ResultCode.MissingValue);
                            boolean isOn = input.getValue()[0] > 0;
                            return new AntifreezeFlushStateSetting(isOn);
                        }
                        // This is the only case that decodes a two-byte short instead of an int.
                        case getAntifreezeFlushTemperatureThreshold: {
                            if (input.getValue().length < 2) return new AntifreezeFlushTemperatureThresholdSetting(ResultCode.MissingValue);
                            // A new two-element array is built from the first two bytes, so any
                            // trailing bytes are ignored. The two-byte length check above keeps
                            // both index reads in range.
                            int s = ByteUtils.bytesToShort(new byte[]{input.getValue()[0], input.getValue()[1]});
                            return new AntifreezeFlushTemperatureThresholdSetting(s);
                        }
                        case getAntifreezeFlushIntervalSeconds: {
                            if (input.getValue().length < 1) return new AntifreezeFlushIntervalSecondsSetting(ResultCode.MissingValue);
                            int value = ByteUtils.bytesToInt(input.getValue());
                            return new AntifreezeFlushIntervalSecondsSetting(value);
                        }
                        case getCommunicationMethod: {
                            if (input.getValue().length < 1) return new CommunicationMethodSetting(ResultCode.MissingValue);
                            byte value = input.getValue()[0];
                            return new CommunicationMethodSetting(value);
                        }
                        case getCommunicationTime: {
                            if (input.getValue().length < 2) return new CommunicationTimeSetting(ResultCode.MissingValue);
                            int value = ByteUtils.bytesToInt(input.getValue());
                            return new CommunicationTimeSetting(value);
                        }
                        // The addressing and count cases call ByteUtils.unsignedByteToInt on the
                        // first byte, unlike the enum cases, which pass the raw signed byte. Only
                        // the first byte is consulted.
                        case getNumberOfFiltrationUnits: {
                            if (input.getValue().length < 1) return new NumberOfFiltrationUnitsSetting(ResultCode.MissingValue);
                            int value = ByteUtils.unsignedByteToInt(input.getValue()[0]);
                            return new NumberOfFiltrationUnitsSetting(value);
                        }
                        case getNumberOfSlaves: {
                            if (input.getValue().length < 1) return new NumberOfSlavesSetting(ResultCode.MissingValue);
                            int value = ByteUtils.unsignedByteToInt(input.getValue()[0]);
                            return new NumberOfSlavesSetting(value);
                        }
                        case getRTUAddress: {
                            if (input.getValue().length < 1) return new RtuAddressSetting(ResultCode.MissingValue);
                            int value = ByteUtils.unsignedByteToInt(input.getValue()[0]);
                            return new RtuAddressSetting(value);
                        }
                        case getSystemDpDeviceAddress: {
                            if (input.getValue().length < 1) return new SystemDpDeviceAddressSetting(ResultCode.MissingValue);
                            int value = ByteUtils.unsignedByteToInt(input.getValue()[0]);
                            return new SystemDpDeviceAddressSetting(value);
                        }
                        case getDownStreamValveAddress: {
                            if (input.getValue().length < 1) return new DownstreamValveAddressSetting(ResultCode.MissingValue);
                            int value = ByteUtils.unsignedByteToInt(input.getValue()[0]);
                            return new DownstreamValveAddressSetting(value);
                        }
                        case getExternalDpAddress: {
                            if (input.getValue().length < 1) return new ExternalDpAddressSetting(ResultCode.MissingValue);
                            int value = ByteUtils.unsignedByteToInt(input.getValue()[0]);
                            return new ExternalDpAddressSetting(value);
                        }
                        case getAlarmRelayState: {
                            if (input.getValue().length < 1) return new AlarmRelaySetting(ResultCode.MissingValue);
                            boolean isOn = input.getValue()[0] > 0;
                            return new AlarmRelaySetting(isOn);
                        }
                        // Channel-paired cases share one decoder. The channel number is worked out
                        // from which constant matched, and the same payload rule applies to both
                        // channels.
                        case getAnalogInput1State:
                        case getAnalogInput2State: {
                            // Input 1 maps to channel 1 and every other matched constant maps to
                            // 2. This is correct only because exactly two constants reach this
                            // block.
                            int channel = (property == ConfigProperty.getAnalogInput1State ? 1 : 2);
                            if (input.getValue().length < 1) return new AnalogInputStateSetting(ResultCode.MissingValue);
                            boolean isOn = input.getValue()[0] > 0;
                            return new AnalogInputStateSetting(channel, isOn);
                        }
                        case getAnalogInput1Type:
                        case getAnalogInput2Type: {
                            int channel = (property == ConfigProperty.getAnalogInput1Type ? 1 : 2);
                            if (input.getValue().length < 1) return new AnalogInputTypeSetting(ResultCode.MissingValue);
                            byte b = input.getValue()[0];
                            return new AnalogInputTypeSetting(channel, b);
                        }
                        case getAnalogInput1SensorType:
                        case getAnalogInput2SensorType: {
                            int channel = (property == ConfigProperty.getAnalogInput1SensorType ? 1 : 2);
                            if (input.getValue().length < 1) return new AnalogInputSensorTypeSetting(ResultCode.MissingValue);
                            byte b = input.getValue()[0];
                            return new AnalogInputSensorTypeSetting(channel, b);
                        }
                        // Here the channel is worked out before the length check, but a short
                        // payload returns MissingValue without the channel, just as in the other
                        // paired cases.
                        case getAnalogInput1MinValue:
                        case getAnalogInput2MinValue: {
                            int channel = (property == ConfigProperty.getAnalogInput1MinValue ? 1 : 2);
                            if (input.getValue().length < 2) return new AnalogInputMinValueSetting(ResultCode.MissingValue);
                            // The minimum and maximum values need two bytes, and the whole array
                            // is decoded through bytesToInt.
                            int value = ByteUtils.bytesToInt(input.getValue());
                            return new AnalogInputMinValueSetting(channel, value);
                        }
                        case getAnalogInput1MaxValue:
                        case getAnalogInput2MaxValue: {
                            int channel = (property == ConfigProperty.getAnalogInput1MaxValue ? 1 : 2);
                            if (input.getValue().length < 2) return new AnalogInputMaxValueSetting(ResultCode.MissingValue);
                            int value = ByteUtils.bytesToInt(input.getValue());
                            return new AnalogInputMaxValueSetting(channel, value);
                        }
                        case getFlushSequence: {
                            if (input.getValue().length < 1) return new FlushSequenceSetting(ResultCode.MissingValue);
                            byte value = input.getValue()[0];
                            return new FlushSequenceSetting(value);
                        }
                        case getSystemUnits: {
                            if (input.getValue().length < 1) return new SystemUnitsSetting(ResultCode.MissingValue);
                            byte value = input.getValue()[0];
                            return new SystemUnitsSetting(value);
                        }
                        case getAnalogInputSamplingInterval: {
                            if (input.getValue().length < 2) return new AnalogInputSamplingIntervalSetting(ResultCode.MissingValue);
                            int value = ByteUtils.bytesToInt(input.getValue());
                            return new AnalogInputSamplingIntervalSetting(value);
                        }
                        case getAnalogInputStabilizationTime: {
                            if (input.getValue().length < 2) return new AnalogInputStabilizationTimeSetting(ResultCode.MissingValue);
                            int value = ByteUtils.bytesToInt(input.getValue());
                            return new AnalogInputStabilizationTimeSetting(value);
                        }
                        case getWaterMeterSamplingInterval: {
                            if (input.getValue().length < 2) return new WaterMeterSamplingIntervalSetting(ResultCode.MissingValue);
                            int value = ByteUtils.bytesToInt(input.getValue());
                            return new WaterMeterSamplingIntervalSetting(value);
                        }
                        // The water meter pairs use the same channel derivation: meter 1 gives 1,
                        // meter 2 gives 2. The state is read from the first byte with the
                        // greater-than-zero rule.
                        case getWaterMeter1State:
                        case getWaterMeter2State: {
                            int channel = (property == ConfigProperty.getWaterMeter1State ? 1 : 2);
                            if (input.getValue().length < 1) return new WaterMeterStateSetting(ResultCode.MissingValue);
                            boolean isOn = input.getValue()[0] > 0;
                            return new WaterMeterStateSetting(channel, isOn);
                        }
                        // Pulse volume requires two bytes and carries both the channel and the
                        // decoded int into the setting.
                        case getWaterMeter1PulseVolume:
                        case getWaterMeter2PulseVolume: {
                            int channel = (property == ConfigProperty.getWaterMeter1PulseVolume ? 1 : 2);
                            if (input.getValue().length < 2) return new WaterMeterPulseVolumeSetting(ResultCode.MissingValue);
                            int value = ByteUtils.bytesToInt(input.getValue());
                            return new WaterMeterPulseVolumeSetting(channel, value);
                        }
                        case getWaterMeter1Role:
                        case getWaterMeter2Role: {
                            int channel = (property == ConfigProperty.getWaterMeter1Role ? 1 : 2);
                            if (input.getValue().length < 1) return new WaterMeterRoleSetting(ResultCode.MissingValue);
                            byte value = input.getValue()[0];
                            return new WaterMeterRoleSetting(channel, value);
                        }
                        case getWaterMeter1Unit:
                        case getWaterMeter2Unit: {
                            int channel = (property == ConfigProperty.getWaterMeter1Unit ? 1 : 2);
                            if (input.getValue().length < 1) return new WaterMeterUnitSetting(ResultCode.MissingValue);
                            byte value = input.getValue()[0];
                            return new WaterMeterUnitSetting(channel, value);
                        }

                        // Uses the same boolean rule as the other relay and output states: only a
                        // positive first byte counts as on.
                        case getXRelayOutputState: {
                            if (input.getValue().length < 1) return new XRelayOutputStateSetting(ResultCode.MissingValue);
                            boolean isOn = input.getValue()[0] > 0;
                            return new XRelayOutputStateSetting(isOn);
                        }
                        // Sampling interval and the thresholds below require four bytes before
                        // bytesToInt is called, which is stricter than the two-byte minimum used
                        // for most other integer settings.
                        case getDpSamplingInterval: {
                            if (input.getValue().length < 4) return new DpSamplingIntervalSetting(ResultCode.MissingValue);
                            int value = ByteUtils.bytesToInt(input.getValue());
                            return new DpSamplingIntervalSetting(value);
                        }
                        case getWaterMeterIrrigationLogDpThreshold: {
                            if (input.getValue().length < 4) return new WaterMeterIrrigationLogDpThresholdSetting(ResultCode.MissingValue);
                            int value = ByteUtils.bytesToInt(input.getValue());
                            return new WaterMeterIrrigationLogDpThresholdSetting(value);
                        }
                        case getWaterMeterFlushMethodFlowState: {
                            if (input.getValue().length < 1) return new WaterMeterFlushFlowStateSetting(ResultCode.MissingValue);
                            boolean isOn = input.getValue()[0] > 0;
                            return new WaterMeterFlushFlowStateSetting(isOn);
                        }
                        case getWaterMeterFlushMethodFlowThreshold: {
                            if (input.getValue().length < 4) return new WaterMeterFlushFlowThresholdSetting(ResultCode.MissingValue);
                            int value = ByteUtils.bytesToInt(input.getValue());
                            return new WaterMeterFlushFlowThresholdSetting(value);
                        }

                        // The role settings are decoded as full four-byte ints, not as single
                        // bytes, so the role code is whatever bytesToInt produces from the
                        // payload.
                        case getRelayCycleRole: {
                            if (input.getValue().length < 4) return new RelayCycleRoleSetting(ResultCode.MissingValue);
                            int value = ByteUtils.bytesToInt(input.getValue());
                            return new RelayCycleRoleSetting(value);
                        }
                        case getPressureSensor1Role: {
                            if (input.getValue().length < 4) return new PressureSensor1RoleSetting(ResultCode.MissingValue);
                            int value = ByteUtils.bytesToInt(input.getValue());
                            return new PressureSensor1RoleSetting(value);
                        }
                        case getPressureSensor3Role: {
                            if (input.getValue().length < 4) return new PressureSensor3RoleSetting(ResultCode.MissingValue);
                            int value = ByteUtils.bytesToInt(input.getValue());
                            return new PressureSensor3RoleSetting(value);
                        }
                        case getPressureSensorPistonRole: {
                            if (input.getValue().length < 4) return new PressureSensorPistonRoleSetting(ResultCode.MissingValue);
                            int value = ByteUtils.bytesToInt(input.getValue());
                            return new PressureSensorPistonRoleSetting(value);
                        }

                        // This is the last property handled. Any property after this point falls
                        // out of the switch.
                        case getRemoteLoggingState: {
                            if (input.getValue().length < 1) return new RemoteLoggingStateSetting(ResultCode.MissingValue);
                            boolean isOn = input.getValue()[0] > 0;
                            return new RemoteLoggingStateSetting(isOn);
                        }
                    }
                    // Reached only when the read property matched no case. It leaves the operation
                    // switch, skips the characteristic branch, and returns null.
                    break;
                }
            }
        }
        else if (identifier instanceof CharacteristicIdentifier) {
            // The characteristic's UUID is looked up through GattCharacteristic.fromUuid to get an
            // enum constant to switch on.
            GattCharacteristic gattCharacteristic = GattCharacteristic.fromUuid(((CharacteristicIdentifier) identifier).getIdentifier().getUuid());

            // An unknown UUID, whether lookup returns null or the undefined constant, stops here
            // with null before any payload is logged or read.
            if (gattCharacteristic == null || gattCharacteristic.equals(GattCharacteristic.undefined)) return null;

            // Logs the characteristic and the payload bytes for every recognised characteristic,
            // before the operation is checked.
            Logger.logWarn(">>> XResponseParser >>> CharacteristicIdentifier >>> " + gattCharacteristic + " >>> Data: " + Arrays.toString(input.getValue()));

            // Starts out empty so that a conversion that throws leaves it empty. The isEmpty
            // checks below then turn that into InvalidDataType.
            String stringValue = "";

            // There is no default branch. A recognised characteristic that is not listed, or an
            // operation a case does not handle, breaks out and returns null.
            switch (gattCharacteristic) {
                // A write to the command characteristic is acknowledged as setCommand. A read of
                // it is not handled and returns null.
                case commandCharacteristicUUID: {
                    // Operations are compared with equals against TransferType constants. A null
                    // operation here would throw rather than fall through.
                    if (input.getOperation().equals(TransferType.write)) {
                        return new TypedMessage(ControllerCommand.setCommand);
                    }
                    break;
                }
                // Counters are read-only here. The payload needs at least 15 bytes, and the full
                // array is handed to CountersMessage for field decoding.
                case controllerCountersCharacteristicUUID: {
                    if (input.getOperation().equals(TransferType.read)) {
                        if (input.getValue().length < 15) return new CountersMessage(ResultCode.MissingValue);
                        CountersMessage message = new CountersMessage(input.getValue());
                        return message;
                    }
                    break;
                }
                // Handles both directions: a read is decoded into an ID string, while a write is
                // acknowledged with the setControllerId command type.
                case controllerIdCharacteristicUUID: {
                    if (input.getOperation().equals(TransferType.read)) {
                        // An ID payload shorter than six bytes returns MissingValue before any hex
                        // conversion is tried.
                        if (input.getValue().length < 6) return new IdMessage(ResultCode.MissingValue);
                        try {
                            // toUpperCase(Locale.ROOT) keeps the prefix independent of the default
                            // locale. The whole
                            // value, not just the first six bytes, is converted to hex after the
                            // prefix.
                            stringValue = "adix".toUpperCase(Locale.ROOT) + ByteUtils.bytesToHex(input.getValue());
                        }
                        catch (Exception e) {
                            // A conversion failure is only printed. stringValue stays empty and
                            // the check below reports it.
                            e.printStackTrace();
                        }
                        // Catches both an exception during conversion and a conversion that
                        // produced no text. Because the prefix is always added, only the exception
                        // path can actually leave this empty.
                        if (stringValue.isEmpty()) {
                            return new IdMessage(ResultCode.InvalidDataType);
                        }
                        return new IdMessage(stringValue);
                    }
                    else if (input.getOperation().equals(TransferType.write)) {
                        return new TypedMessage(ControllerCommand.setControllerId);
                    }
                    break;
                }
                // ICCID is handled only on read. Writes break out and return null.
                case controllerICCIDCharacteristicUUID: {
                    if (input.getOperation().equals(TransferType.read)) {
                        // At least 20 bytes are required before the text conversion is done.
                        if (input.getValue().length < 20) return new IccidMessage(ResultCode.MissingValue);
                        try {
                            // The whole payload is converted to text byte by byte through
                            // bytesToAscii. No trimming is done here.
                            stringValue = ByteUtils.bytesToAscii(input.getValue());
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Either an exception or an empty conversion result is reported as
                        // InvalidDataType instead of an empty ICCID.
                        if (stringValue.isEmpty()) {
                            return new IccidMessage(ResultCode.InvalidDataType);
                        }
                        return new IccidMessage(stringValue);
                    }
                    break;
                }
                // Status needs at least 16 bytes on read, and the raw array is passed to
                // StatusMessage undecoded.
                case controllerStatusCharacteristicUUID: {
                    if (input.getOperation().equals(TransferType.read)) {
                        if (input.getValue().length < 16) return new StatusMessage(ResultCode.MissingValue);
                        return new StatusMessage(input.getValue());
                    }
                    break;
                }
                // Time is the only characteristic besides the ID that handles both write,
                // acknowledged as setControllerTime, and read, decoded as an int.
                case controllerTimeCharacteristicUUID: {

                    if (input.getOperation().equals(TransferType.write)) {
                        return new TypedMessage(ControllerCommand.setControllerTime);
                    }
                    else if (input.getOperation().equals(TransferType.read)) {

                        // A time payload needs four bytes before it is decoded.
                        if (input.getValue().length < 4) return new TimeMessage(ResultCode.MissingValue);

                        // Prints the raw bytes for debugging. It has no effect on the value
                        // returned.
                        ArrayUtils.printBytes(input.getValue());
                        // The whole payload is decoded with bytesToInt, the same as the four-byte
                        // settings. What unit the int is in is left to TimeMessage.
                        int value =  ByteUtils.bytesToInt(input.getValue());
                        return new TimeMessage(value);
                    }
                    break;
                }
                // Versions is handled only on read and needs at least eight bytes. The array is
                // passed through whole.
                case controllerVersionsCharacteristicUUID: {

                    if (input.getOperation().equals(TransferType.read)) {
                        if (input.getValue().length < 8) return new VersionsMessage(ResultCode.MissingValue);
                        return new VersionsMessage(input.getValue());
                    }
                    break;
                }
                // Water meter status mirrors controller status: read only, 16-byte minimum, and
                // the raw array is handed to the message class.
                case controllerWaterMeterStatusCharacteristicUUID:{

                    if (input.getOperation().equals(TransferType.read)) {
                        // A short payload returns MissingValue instead of letting WmStatusMessage
                        // index past the end.
                        if (input.getValue().length < 16) return new WmStatusMessage(ResultCode.MissingValue);
                        return new WmStatusMessage(input.getValue());
                    }
                    break;
                }
            }
        }

        // Shared fallback for every unhandled path: an unknown identifier type, an unlisted
        // property or characteristic, or an operation the matched case ignores. Callers must check
        // for null.
        return null;
    }
}
