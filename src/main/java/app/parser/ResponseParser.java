/*
 * Turns one finished Bluetooth LE transfer result into a typed response message for the rest of
 * the app. A single method picks one of two paths from the result's identifier. Configuration
 * properties are decoded by operation and property. Fixed GATT characteristics are found by UUID
 * and decoded by operation. Each read branch first checks that the payload holds enough bytes for
 * the width it decodes (1, 2, 4 or more). If it is short, the branch returns the matching message
 * built with ResultCode.MissingValue; otherwise it decodes the bytes through ByteUtils. The only
 * outside state read is AdiController.isAdiM(), which changes the ID prefix and how the antifreeze
 * interval is decoded, and any combination no branch handles returns null.
 */
package app.parser;

import app.commands.ConfigProperty;
import app.commands.ControllerCommand;
import app.commands.ResultCode;
import app.ble2.AdiController;
import app.bluetooth.TransferType;
import app.device.BleResult;
import app.device.GattCharacteristic;
import app.log.Logger;
import app.settings.ActionInContinuousSetting;
import app.settings.AdiPInstallationDateSetting;
import app.settings.AntifreezeFlushIntervalSecondsSetting;
import app.settings.AntifreezeFlushStateSetting;
import app.settings.AntifreezeFlushTemperatureThresholdSetting;
import app.settings.ConsecutiveCyclesNumberSetting;
import app.settings.ContinuousMinimumIntervalInMinutesSetting;
import app.settings.ControllerFilterTypeSetting;
import app.settings.ControllerStateSetting;
import app.settings.DownstreamValveDelayAfterFlushSetting;
import app.settings.DownstreamValveDelayBeforeFlushSetting;
import app.settings.DpAlarmHighThresholdSetting;
import app.settings.DpDelayInSecondsSetting;
import app.settings.DpFaultHighThresholdSetting;
import app.settings.DpAlarmHighThresholdAltSetting;
import app.settings.DpMethodStateSetting;
import app.settings.DpSetPointSetting;
import app.settings.DpTypeSetting;
import app.settings.DwellTimeSetting;
import app.settings.OperationModeAltSetting;
import app.settings.EnumValueSetting;
import app.settings.FlushTimeLimitInSecondsSetting;
import app.settings.IgnoredTimeAfterFlushInSecondsSetting;
import app.settings.IntervalInMinutesSetting;
import app.settings.MaximumUpstreamPressureSetting;
import app.settings.MinimumDownstreamPressureSetting;
import app.settings.MinimumFlushTimeSetting;
import app.settings.OperationModeSetting;
import app.settings.OperationModeThresholdTimeSetting;
import app.settings.OperationModeThresholdTimeStateSetting;
import app.settings.PressureSensor1RoleSetting;
import app.settings.PressureSensor3RoleSetting;
import app.settings.PressureSensorPistonRoleSetting;
import app.settings.RelayOutputStateSetting;
import app.settings.SchedulerSetting;
import app.settings.SolenoidOutput2Setting;
import app.settings.SolenoidPulseLengthSetting;
import app.settings.TimeMethodStateSetting;
import app.settings.ValveModeSetting;
import settings.WaterMeterPulseVolumeSetting;
import settings.WaterMeterStateSetting;
import device.message.CountersMessage;
import device.message.IdMessage;
import device.message.Message2;
import device.message.StatusMessage;
import device.message.TimeMessage;
import device.message.TypedMessage;
import device.message.VersionsMessage;
import app.util.ByteUtils;
import arrays.ArrayUtils;
import app.identifier.CharacteristicIdentifier;
import app.identity.Identifier;
import app.identifier.ValueIdentifier;
import flushsettings.FlushCoefficientRead;
import flushsettings.FlushPolynomialStateRead;
import flushsettings.PressureFlushThresholdRead;
import flushsettings.PressureFlushTimeThresholdRead;
import metersettings.WaterMeterFlushVolumeThresholdSetting;
import metersettings.WaterMeterSampleDpThresholdSetting;
import metersettings.WaterMeterSampleIntervalSetting;
import metersettings.WaterMeterSampleTimeSetting;

import java.util.Arrays;

/**
 * Implements Mapper from BleResult to Message2 and declares no fields, so one instance can parse
 * any number of results in any order; all decoding happens inside apply.
 */
public class ResponseParser implements Mapper<BleResult, Message2> {

    @Override
    public Message2 apply(BleResult bleResult) {
        Message2 message = null;

        // The identifier's class chooses the path: ValueIdentifier for configuration properties,
        // CharacteristicIdentifier for characteristics addressed by UUID. An identifier of any
        // other type enters neither branch, and the method returns null.
        Identifier identifier = bleResult.getIdentifier();
        boolean matches = identifier instanceof ValueIdentifier;
        ValueIdentifier valueIdentifier;
        CharacteristicIdentifier characteristicIdentifier;

        if (matches) {
            valueIdentifier = (ValueIdentifier) identifier;
            // Logs the property at error level for every value response before the operation is
            // examined, so writes are logged as well as reads.
            Logger.logErrorMessage(">>> ResponseParser >>> ValueIdentifier >>> " + valueIdentifier.getProperty());

            // Only write and read are handled here; any other TransferType leaves this switch
            // without a return and yields null.
            switch (bleResult.getOperation()) {
                case write:
                    // A write acknowledgement has nothing to decode, so the payload is never
                    // looked at; the message only records which property the write targeted, for
                    // every property alike.
                    return new EnumValueSetting(valueIdentifier.getProperty());
                case read:
                    ConfigProperty property = valueIdentifier.getProperty();
                    // Every read case below uses one pattern: compare the payload length with the
                    // width it decodes and return that type's MissingValue result when it is too
                    // short. The check comes first so that an empty array yields an error message
                    // instead of an ArrayIndexOutOfBoundsException on getValue()[0]. Properties
                    // with no case break out and produce null.
                    switch (property) {
                        case getControllerState:
                            if (bleResult.getValue().length < 1) {
                                return new ControllerStateSetting(ResultCode.MissingValue);
                            }
                            // Only the first byte is used as the flag, and any extra bytes are
                            // ignored. A Java byte is signed, so 0x01 to 0x7F give true while 0x00
                            // and 0x80 to 0xFF give false. The other state flags in this switch
                            // compare the same way, except the polynomial state further down.
                            boolean enabled = bleResult.getValue()[0] > 0;
                            return new ControllerStateSetting(enabled);
                        case getOperationMode:
                            if (bleResult.getValue().length < 1) {
                                return new OperationModeSetting(ResultCode.MissingValue);
                            }
                            // The raw signed byte is passed on without conversion, so the
                            // constructor receives a value from -128 to 127. OperationModeSetting
                            // decides which mode that code means.
                            byte operationMode = bleResult.getValue()[0];
                            return new OperationModeSetting(operationMode);
                        case getDwellTime:
                            if (bleResult.getValue().length < 1) {
                                return new DwellTimeSetting(ResultCode.MissingValue);
                            }
                            // Also passed as a raw signed byte, so a device value of 0xC8 reaches
                            // DwellTimeSetting as -56, not 200.
                            byte dwellTime = bleResult.getValue()[0];
                            return new DwellTimeSetting(dwellTime);
                        case getSolenoidPulseLength:
                            // Two bytes are required before bytesToInt16 runs. The check only sets
                            // a minimum, so a longer payload is still accepted and handed to the
                            // helper whole.
                            if (bleResult.getValue().length < 2) {
                                return new SolenoidPulseLengthSetting(ResultCode.MissingValue);
                            }
                            int solenoidPulseLength = ByteUtils.bytesToInt16(bleResult.getValue());
                            return new SolenoidPulseLengthSetting(solenoidPulseLength);
                        case getValveMode:
                            if (bleResult.getValue().length < 1) {
                                return new ValveModeSetting(ResultCode.MissingValue);
                            }
                            byte valveMode = bleResult.getValue()[0];
                            return new ValveModeSetting(valveMode);
                        case getDpSetPoint:
                            if (bleResult.getValue().length < 2) {
                                return new DpSetPointSetting(ResultCode.MissingValue);
                            }
                            // Decoded the same way as the pulse length above. The byte order is
                            // whatever bytesToInt16 applies, so 16-bit values here and in later
                            // cases all follow that helper.
                            int dpSetPoint = ByteUtils.bytesToInt16(bleResult.getValue());
                            return new DpSetPointSetting(dpSetPoint);
                        case getDpMethodState:
                            if (bleResult.getValue().length < 1) {
                                return new DpMethodStateSetting(ResultCode.MissingValue);
                            }
                            boolean dpMethodState = bleResult.getValue()[0] > 0;
                            return new DpMethodStateSetting(dpMethodState);
                        case getDpType:
                            if (bleResult.getValue().length < 1) {
                                return new DpTypeSetting(ResultCode.MissingValue);
                            }
                            byte dpType = bleResult.getValue()[0];
                            return new DpTypeSetting(dpType);
                        case getDpAlarmHighThreshold:
                            if (bleResult.getValue().length < 2) {
                                return new DpAlarmHighThresholdSetting(ResultCode.MissingValue);
                            }
                            int dpAlarmHighThreshold = ByteUtils.bytesToInt16(bleResult.getValue());
                            return new DpAlarmHighThresholdSetting(dpAlarmHighThreshold);
                        case getDpFaultHighThreshold:
                            // For this property, both the short-payload result and the decoded
                            // 16-bit value use DpAlarmHighThresholdAltSetting. Code that matches
                            // results by class must expect that type for getDpFaultHighThreshold.
                            if (bleResult.getValue().length < 2) {
                                return new DpAlarmHighThresholdAltSetting(ResultCode.MissingValue);
                            }
                            int dpFaultHighThreshold = ByteUtils.bytesToInt16(bleResult.getValue());
                            return new DpAlarmHighThresholdAltSetting(dpFaultHighThreshold);
                        case getDpHighTimeBeforeFaultInMinutes:
                            // This property needs one byte and is reported as
                            // DpFaultHighThresholdSetting holding the raw signed byte, so results
                            // of that class come from getDpHighTimeBeforeFaultInMinutes.
                            if (bleResult.getValue().length < 1) {
                                return new DpFaultHighThresholdSetting(ResultCode.MissingValue);
                            }
                            byte dpHighTimeBeforeFaultInMinutes = bleResult.getValue()[0];
                            return new DpFaultHighThresholdSetting(dpHighTimeBeforeFaultInMinutes);
                        case getControllerFilterType:
                            // The payload is logged as hex before the length check, so an empty
                            // payload for the filter type is still logged, as an empty hex string.
                            Logger.logErrorMessage("getFilterType success: " + ArrayUtils.toHexString(bleResult.getValue()));
                            if (bleResult.getValue().length < 1) {
                                return new ControllerFilterTypeSetting(ResultCode.MissingValue);
                            }
                            byte filterType = bleResult.getValue()[0];
                            return new ControllerFilterTypeSetting(filterType);
                        case getAdiPInstallationDate:
                            // Four bytes are required here because bytesToInt32 decodes a 32-bit
                            // value. The number goes into the setting unchanged, and the setting
                            // decides how to read it as a date.
                            if (bleResult.getValue().length < 4) {
                                return new AdiPInstallationDateSetting(ResultCode.MissingValue);
                            }
                            int adiPInstallationDate = ByteUtils.bytesToInt32(bleResult.getValue());
                            return new AdiPInstallationDateSetting(adiPInstallationDate);
                        case getOperationModeThresholdTime:
                            if (bleResult.getValue().length < 2) {
                                return new OperationModeThresholdTimeSetting(ResultCode.MissingValue);
                            }
                            // A 16-bit threshold time, decoded like the other two-byte values and
                            // checked against the same two-byte minimum.
                            int operationModeThresholdTime = ByteUtils.bytesToInt16(bleResult.getValue());
                            return new OperationModeThresholdTimeSetting(operationModeThresholdTime);
                        case getOperationModeThresholdTimeState:
                            if (bleResult.getValue().length < 1) {
                                return new OperationModeThresholdTimeStateSetting(ResultCode.MissingValue);
                            }
                            boolean operationModeThresholdTimeState = bleResult.getValue()[0] > 0;
                            return new OperationModeThresholdTimeStateSetting(operationModeThresholdTimeState);
                        case getRelayOutputState:
                            if (bleResult.getValue().length < 1) {
                                return new RelayOutputStateSetting(ResultCode.MissingValue);
                            }
                            // The relay state is kept as a raw byte rather than reduced to a
                            // boolean, so any code the device sends reaches
                            // RelayOutputStateSetting unchanged.
                            byte relayState = bleResult.getValue()[0];
                            return new RelayOutputStateSetting(relayState);
                        case getMinimumFlushTime:
                            if (bleResult.getValue().length < 1) {
                                return new MinimumFlushTimeSetting(ResultCode.MissingValue);
                            }
                            // The minimum flush time is a single raw signed byte, unlike the flush
                            // time limit below, which goes through unsignedByteToInt.
                            byte minimumFlushTime = bleResult.getValue()[0];
                            return new MinimumFlushTimeSetting(minimumFlushTime);
                        case getTimeMethodState:
                            if (bleResult.getValue().length < 1) {
                                return new TimeMethodStateSetting(ResultCode.MissingValue);
                            }
                            boolean timeMethodState = bleResult.getValue()[0] > 0;
                            return new TimeMethodStateSetting(timeMethodState);
                        case getIntervalInMinutes:
                            if (bleResult.getValue().length < 2) {
                                return new IntervalInMinutesSetting(ResultCode.MissingValue);
                            }
                            int intervalInMinutes = ByteUtils.bytesToInt16(bleResult.getValue());
                            return new IntervalInMinutesSetting(intervalInMinutes);
                        case getFlushTimeLimitInSeconds:
                            if (bleResult.getValue().length < 1) {
                                return new FlushTimeLimitInSecondsSetting(ResultCode.MissingValue);
                            }
                            // This value goes through unsignedByteToInt instead of being passed as
                            // the signed byte used for dwell time and minimum flush time, so the
                            // setting receives an int.
                            int flushTimeLimitInSeconds = ByteUtils.unsignedByteToInt(bleResult.getValue()[0]);
                            return new FlushTimeLimitInSecondsSetting(flushTimeLimitInSeconds);
                        case getEndOfCyclePulseWidthInSeconds:
                            if (bleResult.getValue().length < 1) {
                                // For getEndOfCyclePulseWidthInSeconds, both the error result and
                                // the decoded raw byte use OperationModeAltSetting, so consumers
                                // must match that class for this property.
                                return new OperationModeAltSetting(ResultCode.MissingValue);
                            }
                            byte endCyclePulseWidthS = bleResult.getValue()[0];
                            return new OperationModeAltSetting(endCyclePulseWidthS);
                        case getDpDelayInSeconds:
                            if (bleResult.getValue().length < 2) {
                                return new DpDelayInSecondsSetting(ResultCode.MissingValue);
                            }
                            // The delay is decoded as a 16-bit value and needs at least two bytes,
                            // like the ignored-time value in the next case.
                            int dpDelayInSeconds = ByteUtils.bytesToInt16(bleResult.getValue());
                            return new DpDelayInSecondsSetting(dpDelayInSeconds);
                        case getIgnoredTimeAfterFlushInSeconds:
                            if (bleResult.getValue().length < 2) {
                                return new IgnoredTimeAfterFlushInSecondsSetting(ResultCode.MissingValue);
                            }
                            int ignoredTimeAfterFlushInSeconds = ByteUtils.bytesToInt16(bleResult.getValue());
                            return new IgnoredTimeAfterFlushInSecondsSetting(ignoredTimeAfterFlushInSeconds);
                        case getAntifreezeFlushState:
                            if (bleResult.getValue().length < 1) {
                                return new AntifreezeFlushStateSetting(ResultCode.MissingValue);
                            }
                            boolean antifreezeFlushState = bleResult.getValue()[0] > 0;
                            return new AntifreezeFlushStateSetting(antifreezeFlushState);
                        case getAntifreezeFlushTemperatureThreshold:
                            if (bleResult.getValue().length < 2) {
                                return new AntifreezeFlushTemperatureThresholdSetting(ResultCode.MissingValue);
                            }
                            int antifreezeFlushTemperatureThreshold = ByteUtils.bytesToInt32(bleResult.getValue());
                            return new AntifreezeFlushTemperatureThresholdSetting(antifreezeFlushTemperatureThreshold);
                        case getAntifreezeFlushIntervalSeconds:
                            if (bleResult.getValue().length < 1) {
                                return new AntifreezeFlushIntervalSecondsSetting(ResultCode.MissingValue);
                            }
                            // ADIM controllers send a 16-bit value, others a single unsigned byte
                            int interval = AdiController.isAdiM() ? ByteUtils.bytesToInt16(bleResult.getValue()): ByteUtils.unsignedByteToInt(bleResult.getValue()[0]);
                            // The width used depends on what AdiController.isAdiM() returns when
                            // this response is parsed. The controller type must therefore be
                            // settled before antifreeze interval reads come in, or the value would
                            // be decoded with the wrong width.
                            return new AntifreezeFlushIntervalSecondsSetting(interval);
                        // All eight scheduler slots share one branch. This code only ensures four
                        // bytes exist. The raw array and the property are handed on together, so
                        // SchedulerSetting can tell which slot the bytes belong to and does the
                        // layout decoding itself.
                        case getSchedulerId_0:
                        case getSchedulerId_1:
                        case getSchedulerId_2:
                        case getSchedulerId_3:
                        case getSchedulerId_4:
                        case getSchedulerId_5:
                        case getSchedulerId_6:
                        case getSchedulerId_7:
                            if (bleResult.getValue().length < 4) {
                                return new SchedulerSetting(ResultCode.MissingValue);
                            }
                            return new SchedulerSetting(bleResult.getValue(), valueIdentifier.getProperty());
                        case getMaximumUpstreamPressure:
                            if (bleResult.getValue().length < 2) {
                                return new MaximumUpstreamPressureSetting(ResultCode.MissingValue);
                            }
                            // Upstream and downstream pressure limits are both 16-bit values with
                            // a two-byte minimum, passed to their settings as ints.
                            int maximumUpstreamPressure = ByteUtils.bytesToInt16(bleResult.getValue());
                            return new MaximumUpstreamPressureSetting(maximumUpstreamPressure);
                        case getMinimumDownstreamPressure:
                            if (bleResult.getValue().length < 2) {
                                return new MinimumDownstreamPressureSetting(ResultCode.MissingValue);
                            }
                            int minimumDownstreamPressure = ByteUtils.bytesToInt16(bleResult.getValue());
                            return new MinimumDownstreamPressureSetting(minimumDownstreamPressure);
                        case getDownstreamValveDelayBeforeFlush:
                            if (bleResult.getValue().length < 2) {
                                return new DownstreamValveDelayBeforeFlushSetting(ResultCode.MissingValue);
                            }
                            // The delays before and after a flush share the same two-byte
                            // decoding, so both values follow the byte order of bytesToInt16.
                            int downstreamValveDelayBeforeFlush = ByteUtils.bytesToInt16(bleResult.getValue());
                            return new DownstreamValveDelayBeforeFlushSetting(downstreamValveDelayBeforeFlush);
                        case getDownstreamValveDelayAfterFlush:
                            if (bleResult.getValue().length < 2) {
                                return new DownstreamValveDelayAfterFlushSetting(ResultCode.MissingValue);
                            }
                            int downstreamValveDelayAfterFlush = ByteUtils.bytesToInt16(bleResult.getValue());
                            return new DownstreamValveDelayAfterFlushSetting(downstreamValveDelayAfterFlush);
                        case getConsecutiveCyclesNumber:
                            if (bleResult.getValue().length < 1) {
                                return new ConsecutiveCyclesNumberSetting(ResultCode.MissingValue);
                            }
                            // The cycle count is passed as a raw signed byte, while the continuous
                            // minimum interval just below is converted with unsignedByteToInt.
                            byte consecutiveCyclesNumber = bleResult.getValue()[0];
                            return new ConsecutiveCyclesNumberSetting(consecutiveCyclesNumber);
                        case getContinuousMinimumIntervalInMinutes:
                            if (bleResult.getValue().length < 1) {
                                return new ContinuousMinimumIntervalInMinutesSetting(ResultCode.MissingValue);
                            }
                            int continuousMinimumIntervalInMinutes = ByteUtils.unsignedByteToInt(bleResult.getValue()[0]);
                            return new ContinuousMinimumIntervalInMinutesSetting(continuousMinimumIntervalInMinutes);
                        case getActionInContinuous:
                            if (bleResult.getValue().length < 1) {
                                return new ActionInContinuousSetting(ResultCode.MissingValue);
                            }
                            // The continuous-mode action is a raw byte code, like operation mode
                            // and valve mode, and its meaning is left to
                            // ActionInContinuousSetting.
                            byte actionInContinuous = bleResult.getValue()[0];
                            return new ActionInContinuousSetting(actionInContinuous);
                        case getWaterMeterState:
                            if (bleResult.getValue().length < 1) {
                                return new WaterMeterStateSetting(ResultCode.MissingValue);
                            }
                            boolean waterMeterState = bleResult.getValue()[0] > 0;
                            return new WaterMeterStateSetting(waterMeterState);
                        case getWaterMeterPulseVolume:
                            if (bleResult.getValue().length < 2) {
                                return new WaterMeterPulseVolumeSetting(ResultCode.MissingValue);
                            }
                            // The pulse volume needs two bytes, while the water meter state above
                            // needs one byte, used as a flag.
                            int waterMeterPulseVolume = ByteUtils.bytesToInt16(bleResult.getValue());
                            return new WaterMeterPulseVolumeSetting(waterMeterPulseVolume);
                        case getSolenoidOutput_2:
                            if (bleResult.getValue().length < 1) {
                                return new SolenoidOutput2Setting(ResultCode.MissingValue);
                            }
                            // The second solenoid output is read as a flag with the same signed
                            // comparison as the other state bytes.
                            boolean solenoidOutput2 = bleResult.getValue()[0] > 0;
                            return new SolenoidOutput2Setting(solenoidOutput2);

                        case getWaterMeterSampleIntervalInSec:
                            if (bleResult.getValue().length < 4) {
                                return new WaterMeterSampleIntervalSetting(ResultCode.MissingValue);
                            }
                            // Unlike the two-byte sample time in the next case, the sample
                            // interval needs four bytes because it is decoded with bytesToInt32.
                            int waterMeterSampleIntervalInSec = ByteUtils.bytesToInt32(bleResult.getValue());
                            return new WaterMeterSampleIntervalSetting(waterMeterSampleIntervalInSec);
                        case getWaterMeterSampleTimeInSec:
                            if (bleResult.getValue().length < 2) {
                                return new WaterMeterSampleTimeSetting(ResultCode.MissingValue);
                            }
                            int waterMeterSampleTimeInSec = ByteUtils.bytesToInt16(bleResult.getValue());
                            return new WaterMeterSampleTimeSetting(waterMeterSampleTimeInSec);
                        case getWaterMeterSampleDpThreshold:
                            if (bleResult.getValue().length < 1) {
                                return new WaterMeterSampleDpThresholdSetting(ResultCode.MissingValue);
                            }
                            // The sample DP threshold is a single byte converted with
                            // unsignedByteToInt, while the flush volume threshold below needs four
                            // bytes.
                            int waterMeterSampleDpThreshold = ByteUtils.unsignedByteToInt(bleResult.getValue()[0]);
                            return new WaterMeterSampleDpThresholdSetting(waterMeterSampleDpThreshold);
                        case getWaterMeterFlushVolumeThreshold:
                            if (bleResult.getValue().length < 4) {
                                return new WaterMeterFlushVolumeThresholdSetting(ResultCode.MissingValue);
                            }
                            int waterMeterFlushVolumeThreshold = ByteUtils.bytesToInt32(bleResult.getValue());
                            return new WaterMeterFlushVolumeThresholdSetting(waterMeterFlushVolumeThreshold);
                            
                        case getPressureSensor1Role:
                            if (bleResult.getValue().length < 1) {
                                return new PressureSensor1RoleSetting(ResultCode.MissingValue);
                            }
                            // All three pressure sensor roles are single bytes converted with
                            // unsignedByteToInt and passed as ints; each role has its own setting
                            // class.
                            int pressureSensor1Role = ByteUtils.unsignedByteToInt(bleResult.getValue()[0]);
                            return new PressureSensor1RoleSetting(pressureSensor1Role);
                        case getPressureSensor3Role:
                            if (bleResult.getValue().length < 1) {
                                return new PressureSensor3RoleSetting(ResultCode.MissingValue);
                            }
                            int pressureSensor3Role = ByteUtils.unsignedByteToInt(bleResult.getValue()[0]);
                            return new PressureSensor3RoleSetting(pressureSensor3Role);
                        case getPressureSensorPistonRole:
                            if (bleResult.getValue().length < 1) {
                                return new PressureSensorPistonRoleSetting(ResultCode.MissingValue);
                            }
                            int pressureSensorPistonRole = ByteUtils.unsignedByteToInt(bleResult.getValue()[0]);
                            return new PressureSensorPistonRoleSetting(pressureSensorPistonRole);
                        case getFlushTimePolynomialState:
                            if (bleResult.getValue().length < 1) {
                                return new FlushPolynomialStateRead(ResultCode.MissingValue);
                            }
                            // Here the byte goes through unsignedByteToInt before the
                            // greater-than-zero test, unlike the raw signed comparison used for
                            // the other flags.
                            boolean flushTimePolynomialState =
                                    ByteUtils.unsignedByteToInt(bleResult.getValue()[0]) > 0;
                            return new FlushPolynomialStateRead(flushTimePolynomialState);
                        case getFlushTimePolynomialCoefficient_0:
                        case getFlushTimePolynomialCoefficient_1:
                        case getFlushTimePolynomialCoefficient_2:
                        case getFlushTimePolynomialCoefficient_3:
                            // The coefficient index is read before the length check so that both
                            // the MissingValue result and the decoded value say which of the four
                            // coefficients they belong to. What getIndex returns for each slot is
                            // defined by ConfigProperty.
                            int flushTimePolynomialCoefficientNumber = property.getIndex();
                            if (bleResult.getValue().length < 4) {
                                return new FlushCoefficientRead(ResultCode.MissingValue,
                                        flushTimePolynomialCoefficientNumber);
                            }
                            // Each coefficient is a 32-bit value, so a payload shorter than four
                            // bytes gets the MissingValue result carrying only the index.
                            int flushTimePolynomialCoefficientValue =
                                    ByteUtils.bytesToInt32(bleResult.getValue());
                            return new FlushCoefficientRead(flushTimePolynomialCoefficientValue,
                                    flushTimePolynomialCoefficientNumber);
                        case getPressureFlushThreshold:
                            if (bleResult.getValue().length < 2) {
                                return new PressureFlushThresholdRead(ResultCode.MissingValue);
                            }
                            // Both pressure flush thresholds are 16-bit values checked against a
                            // two-byte minimum, each with its own result class.
                            int pressureFlushThreshold = ByteUtils.bytesToInt16(bleResult.getValue());
                            return new PressureFlushThresholdRead(pressureFlushThreshold);
                        case getPressureFlushTimeThreshold:
                            if (bleResult.getValue().length < 2) {
                                return new PressureFlushTimeThresholdRead(ResultCode.MissingValue);
                            }
                            int pressureFlushTimeThreshold = ByteUtils.bytesToInt16(bleResult.getValue());
                            return new PressureFlushTimeThresholdRead(pressureFlushTimeThreshold);
                    }
                    // Reached only when a read names a property that no case lists; it leaves the
                    // operation switch and ends at the null return.
                    break;
            }
        } else {
            // Reuses the same flag variable to test the second identifier kind; when neither type
            // matches, no branch runs and null is returned.
            matches = identifier instanceof CharacteristicIdentifier;
            if (matches) {
                characteristicIdentifier = (CharacteristicIdentifier) identifier;

                // The UUID is looked up as a known characteristic. A null lookup and the undefined
                // entry are both skipped by the checks below, so unknown characteristics yield
                // null.
                GattCharacteristic characteristic = GattCharacteristic.fromUuid(characteristicIdentifier.getUuid().getUuid());

                if (characteristic != null) {
                    if (!characteristic.equals(GattCharacteristic.undefined)) {

                        try {
                            // The dump of the payload is wrapped in a try so that any exception
                            // raised while building the log text is swallowed, and decoding always
                            // goes on afterwards.
                            Logger.logError("handleResponse >> " + "\nChar: " + characteristic + "\nBytes: " + Arrays.toString(bleResult.getValue()) + "\nHex: " + ByteUtils.toHex(bleResult.getValue()));
                        } catch (Exception e) {
                            // logging failures are ignored
                        }

                        // Unlike the value path, each characteristic case checks the operation
                        // itself. An operation a case doesn't handle breaks out and ends in null.
                        switch (characteristic) {
                            case controllerTimeCharacteristicUUID:
                                // A write on the time characteristic is acknowledged as the
                                // setControllerTime command without looking at the payload. A read
                                // decodes the time from at least four bytes.
                                if (bleResult.getOperation().equals(TransferType.write)) {
                                    return new TypedMessage(ControllerCommand.setControllerTime);
                                } else if (bleResult.getOperation().equals(TransferType.read)) {
                                    if (bleResult.getValue().length < 4) {
                                        return new TimeMessage(ResultCode.MissingValue);
                                    }
                                    ArrayUtils.printBytes(bleResult.getValue());
                                    // The controller time is decoded as a 32-bit int by
                                    // bytesToInt32, and TimeMessage receives that number
                                    // unchanged.
                                    int controllerTime = ByteUtils.bytesToInt32(bleResult.getValue());
                                    return new TimeMessage(controllerTime);
                                }
                                break;
                            case controllerIdCharacteristicUUID:
                                if (bleResult.getOperation().equals(TransferType.read)) {
                                    // Six bytes are required because the format below reads
                                    // indexes 0 through 5 directly; a shorter array would throw
                                    // before the format call.
                                    if (bleResult.getValue().length < 6) {
                                        return new IdMessage(ResultCode.MissingValue);
                                    }

                                    // The id starts empty so that an exception during formatting
                                    // leaves it empty, and the check below then turns that into
                                    // InvalidDataType.
                                    String id = "";

                                    try {
                                        // The prefix is chosen from isAdiM() at parse time. For
                                        // example, bytes 0x01 0x2A 0x00 0x10 0x7F 0x05 on an ADIM
                                        // controller give "ADIM012A00107F05": four letters
                                        // followed by twelve uppercase hex digits.
                                        String controllerType = AdiController.isAdiM() ? "ADIM" : "ADIP";
                                        id = String.format(controllerType + "%02X%02X%02X%02X%02X%02X",
                                                ByteUtils.unsignedByteToInt(bleResult.getValue()[0]),
                                                ByteUtils.unsignedByteToInt(bleResult.getValue()[1]),
                                                ByteUtils.unsignedByteToInt(bleResult.getValue()[2]),
                                                ByteUtils.unsignedByteToInt(bleResult.getValue()[3]),
                                                ByteUtils.unsignedByteToInt(bleResult.getValue()[4]),
                                                ByteUtils.unsignedByteToInt(bleResult.getValue()[5]));
                                    } catch (Exception e) {
                                        // After the stack trace is printed, parsing continues with
                                        // id still empty, so a formatting failure becomes an error
                                        // message rather than an exception.
                                        e.printStackTrace();
                                    }

                                    // A successful format always begins with the four-letter
                                    // prefix, so the id can only be empty here when the try block
                                    // threw.
                                    if (id.isEmpty()) {
                                        return new IdMessage(ResultCode.InvalidDataType);
                                    }

                                    return new IdMessage(id);
                                } else if (bleResult.getOperation().equals(TransferType.write)) {
                                    // A write on the ID characteristic is acknowledged as the
                                    // setControllerId command; no payload is examined.
                                    return new TypedMessage(ControllerCommand.setControllerId);
                                }
                                break;
                            case controllerStatusCharacteristicUUID:
                                if (bleResult.getOperation().equals(TransferType.read)) {
                                    // The status message needs at least sixteen bytes. The whole
                                    // array is passed on, so StatusMessage does all field
                                    // decoding, and any bytes past sixteen reach it too.
                                    if (bleResult.getValue().length < 16) {
                                        return new StatusMessage(ResultCode.MissingValue);
                                    }

                                    return new StatusMessage(bleResult.getValue());
                                }
                                break;
                            case controllerCountersCharacteristicUUID:
                                if (bleResult.getOperation().equals(TransferType.read)) {
                                    // The counters message needs at least fifteen bytes and
                                    // receives the full array, so field layout is decoded inside
                                    // CountersMessage.
                                    if (bleResult.getValue().length < 15) {
                                        return new CountersMessage(ResultCode.MissingValue);
                                    }

                                    return new CountersMessage(bleResult.getValue());
                                }
                                break;
                            case controllerVersionsCharacteristicUUID:
                                if (bleResult.getOperation().equals(TransferType.read)) {
                                    // The versions message needs at least eight bytes and receives
                                    // the whole payload for its own decoding; writes to this
                                    // characteristic fall through to null.
                                    if (bleResult.getValue().length < 8) {
                                        return new VersionsMessage(ResultCode.MissingValue);
                                    }

                                    return new VersionsMessage(bleResult.getValue());
                                }
                                break;
                            case commandCharacteristicUUID:
                                // Only writes to the command characteristic are recognized, and
                                // they are reported as setCommand; a read on it breaks out and
                                // returns null.
                                if (bleResult.getOperation().equals(TransferType.write)) {
                                    return new TypedMessage(ControllerCommand.setCommand);
                                }
                                break;
                        }
                    }
                }
            }
        }
        // Reached only when no branch returned, so the result is null: for unhandled operations,
        // unlisted properties, unknown or undefined characteristics, and other identifier types.
        return message;
    }
}
