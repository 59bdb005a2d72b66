/*
 * Turns controller requests into batches of GATT requests. apply switches on the request type. The
 * id, time, status, counters, versions and command types each give a batch of one request on a
 * fixed characteristic, while the config type is handed to parseConfig. parseConfig first writes
 * the parameter's index to the config characteristic, then adds a request on the config value
 * characteristic whose payload is encoded per parameter through ByteUtils. AdiController.isAdiM()
 * chooses which config table is used and also changes one payload width. A request of an
 * unexpected class or an unhandled type gives null instead of a batch.
 */
package app.parser;

import app.ble2.AdiController;
import app.config.ConfigFactory;
import app.device.GattCharacteristic;
import app.device.GattRequest;
import app.device.RequestBatch;
import app.identifier.CharacteristicIdentifier;
import app.identifier.ValueIdentifier;
import app.log.Logger;
import app.properties.BaseProperty;
import app.request.ControllerIdRequest;
import app.request.ControllerRequest;
import app.request.ControllerState2;
import app.request.ControllerTimeRequest;
import settings2.SetActionInContinuousCommand;
import settings2.SetAdipInstallationDateCommand;
import settings2.SetAntifreezeFlushIntervalSecondsCommand;
import settings2.SetAntifreezeFlushStateCommand;
import settings2.SetAntifreezeFlushTemperatureThresholdCommand;
import settings2.SetConsecutiveCyclesNumberCommand;
import settings2.SetContinuousMinimumIntervalInMinutesCommand;
import settings2.SetControllerFilterTypeCommand;
import settings2.SetControllerStateCommand;
import settings2.SetDownstreamValveDelayAfterFlushCommand;
import settings2.SetDownstreamValveDelayBeforeFlushCommand;
import settings2.SetDpAlarmHighThresholdCommand;
import settings2.SetDpDelayInSecondsCommand;
import settings2.SetDpFaultHighThresholdCommand;
import settings2.SetDpHighTimeBeforeFaultInMinutesCommand;
import settings2.SetDpMethodStateCommand;
import settings2.SetDpSetPointCommand;
import settings2.SetDpTypeCommand;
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
import settings2.SetRelayOutputStateCommand;
import settings2.SetSchedulerCommand;
import app.setting.SettingRequest;
import settings2.SetSolenoidOutput2Command;
import settings2.SetSolenoidPulseLengthCommand;
import settings2.SetTimeMethodStateCommand;
import settings2.SetValveModeCommand;
import app.util.ByteUtils;
import meterwrites.WaterMeterFlushVolumeThresholdWriteSetting;
import meterwrites.WaterMeterSampleDpThresholdWriteSetting;
import meterwrites.WaterMeterSampleIntervalWriteSetting;
import meterwrites.WaterMeterSampleTimeWriteSetting;
import app.command.WaterMeterPulseVolumeCommand;
import app.command.WaterMeterStateCommand;
import app.flush.FlushCoefficientSetting;
import app.flush.FlushPolynomialStateSetting;
import app.flush.IntSetting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Has no fields, so one instance can serve any number of calls; each call builds its own list and
 * batch.
 */
public class RequestParser implements Mapper<ControllerRequest, RequestBatch> {


    // :: - Config handler

    private RequestBatch parseConfig(ControllerRequest request) {

        // Only a BaseProperty carries the parameter and access mode read below; anything else
        // yields null, which apply's config case returns unchanged to its caller.
        if (!(request instanceof BaseProperty)) {
            return null;
        }

        // Mutable because the index request and then, on most paths, a value request are appended
        // to it in that order.
        List<GattRequest> gattRequests = new ArrayList<>();
        // The same object as request, held under this type to read access and parameter; the
        // identifier on the next line repeats the cast inline.
        BaseProperty property = (BaseProperty) request;
        // Config batches are tagged with a ValueIdentifier built from the parameter, whereas apply
        // tags its direct reads and writes with a CharacteristicIdentifier built from a
        // characteristic UUID.
        ValueIdentifier identifier = new ValueIdentifier(((BaseProperty) request).getParameter());

        // The index comes from a config table chosen by AdiController.isAdiM(), so one parameter
        // can map to a different index on each controller kind; it is sent through the same byte
        // encoder used for one-byte values below.
        byte[] indexBytes = ByteUtils.encodeByte(ConfigFactory.create(AdiController.isAdiM() ? 3 : 0
        ).getIndex(property.getParameter()));

        // The index request is always the first entry; every non-null return below keeps it, while
        // the null returns inside cases discard the whole batch.
        gattRequests.add(new GattRequest(GattCharacteristic.configCharacteristicUUID.toGattUuid(),
                indexBytes));

        // Logged on the error channel for every BaseProperty request, before access or parameter
        // are checked.
        Logger.logErrorMessage(">>> RequestParser >>> Config >>> " + property.getParameter());

        // Stays null on the GET path, which later selects a value request built without a payload.
        byte[] valueBytes = null;

        // Only GET and SET continue; any other access goes to the outer default and returns a
        // batch holding the index request alone.
        switch (property.getAccess()) {

            case GET:
                valueBytes = null;
                break;
            // Every SET path that completes fills valueBytes and breaks out to the shared step
            // that appends the value request.
            case SET:

                // Each case casts to the command class belonging to its parameter; the instanceof
                // SettingRequest checks guard only the broad type, so a parameter must arrive on
                // its own command class or the cast throws ClassCastException.
                switch (property.getParameter()) {

                    case setSolenoidOutput_2:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        // Boolean flags here and below go out as 1 for enabled and 0 for disabled,
                        // for example getEnabled() true gives encodeByte(1).
                        valueBytes = ByteUtils.encodeByte(((SetSolenoidOutput2Command) request).getEnabled() ? 1 : 0);

                        break;

                    // All eight scheduler slots share one payload layout; which slot is written is
                    // told apart only by the index sent above.
                    case setSchedulerId_0:
                    case setSchedulerId_1:
                    case setSchedulerId_2:
                    case setSchedulerId_3:
                    case setSchedulerId_4:
                    case setSchedulerId_5:
                    case setSchedulerId_6:
                    case setSchedulerId_7:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        SetSchedulerCommand schedulerId = (SetSchedulerCommand) request;
                        // Four raw bytes in the order start minute, hours until start, end hour,
                        // end minute. The (byte) casts keep only the low eight bits, so an end
                        // minute of 300 would be sent as 44.
                        valueBytes = new byte[]{
                                (byte) schedulerId.getStartMinute(),
                                (byte) schedulerId.getHoursUntilStart(),
                                (byte) schedulerId.getEndHour(),
                                (byte) schedulerId.getEndMinute()
                        };

                        break;

                    case setDpDelayInSeconds:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        // Encoders differ per parameter: encodeShort, encodeByte or encodeInt.
                        // Changing the encoder for a parameter changes the payload length sent for
                        // it.
                        valueBytes = ByteUtils.encodeShort(((SetDpDelayInSecondsCommand) request).getValue());

                        break;

                    case setIgnoredTimeAfterFlushInSeconds:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        valueBytes = ByteUtils.encodeShort(((SetIgnoredTimeAfterFlushInSecondsCommand) request).getValue());

                        break;

                    case setControllerFilterType:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        valueBytes = ByteUtils.encodeByte(((SetControllerFilterTypeCommand) request).getValue());

                        break;

                    case setOperationMode:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        valueBytes = ByteUtils.encodeByte(((SetOperationModeCommand) request).getValue());

                        break;

                    case setAdiPInstallationDate:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        // Sent through encodeInt, a wider encoder than the short and byte ones
                        // used by the settings around it.
                        valueBytes = ByteUtils.encodeInt(((SetAdipInstallationDateCommand) request).getValue());

                        break;

                    case setOperationModeThresholdTime:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        valueBytes = ByteUtils.encodeShort(((SetOperationModeThresholdTimeCommand) request).getValue());

                        break;

                    case setOperationModeThresholdTimeState:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        // Same 1-or-0 flag encoding as the other enabled states.
                        valueBytes =
                                ByteUtils.encodeByte(((SetOperationModeThresholdTimeStateCommand) request).getEnabled() ? 1 : 0);

                        break;

                    case setControllerState:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        valueBytes =
                                ByteUtils.encodeByte(((SetControllerStateCommand) request).getEnabled() ? 1 : 0);

                        break;

                    case setDpSetPoint:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        valueBytes = ByteUtils.encodeShort(((SetDpSetPointCommand) request).getValue());

                        break;

                    case setDpMethodState:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        valueBytes =
                                ByteUtils.encodeByte(((SetDpMethodStateCommand) request).getEnabled() ? 1 : 0);

                        break;

                    case setIntervalInMinutes:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        valueBytes = ByteUtils.encodeShort(((SetIntervalInMinutesCommand) request).getValue());

                        break;

                    case setTimeMethodState:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        valueBytes =
                                ByteUtils.encodeByte(((SetTimeMethodStateCommand) request).getEnabled() ? 1 : 0);

                        break;

                    case setFlushTimeLimitInSeconds:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        // Encoded with encodeByte, while the second-valued delays above and below
                        // use encodeShort.
                        valueBytes = ByteUtils.encodeByte(((SetFlushTimeLimitInSecondsCommand) request).getValue());

                        break;

                    case setDpType:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        valueBytes = ByteUtils.encodeByte(((SetDpTypeCommand) request).getValue());

                        break;

                    case setDpAlarmHighThreshold:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        valueBytes = ByteUtils.encodeShort(((SetDpAlarmHighThresholdCommand) request).getValue());

                        break;

                    case setDpFaultHighThreshold:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        valueBytes = ByteUtils.encodeShort(((SetDpFaultHighThresholdCommand) request).getValue());

                        break;

                    case setDpHighTimeBeforeFaultInMinutes:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        valueBytes = ByteUtils.encodeByte(((SetDpHighTimeBeforeFaultInMinutesCommand) request).getValue());

                        break;

                    case setMinimumFlushTime:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        valueBytes = ByteUtils.encodeByte(((SetMinimumFlushTimeCommand) request).getValue());

                        break;

                    case setMinimumDownstreamPressure:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        valueBytes = ByteUtils.encodeShort(((SetMinimumDownstreamPressureCommand) request).getValue());

                        break;

                    case setMaximumUpstreamPressure:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        valueBytes = ByteUtils.encodeShort(((SetMaximumUpstreamPressureCommand) request).getValue());

                        break;

                    case setEndOfCyclePulseWidthInSeconds:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        valueBytes = ByteUtils.encodeByte(((SetEndOfCyclePulseWidthInSecondsCommand) request).getValue());

                        break;

                    case setConsecutiveCyclesNumber:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        valueBytes = ByteUtils.encodeByte(((SetConsecutiveCyclesNumberCommand) request).getValue());

                        break;

                    case setContinuousMinimumIntervalInMinutes:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        valueBytes = ByteUtils.encodeByte(((SetContinuousMinimumIntervalInMinutesCommand) request).getValue());

                        break;

                    case setActionInContinuous:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        valueBytes = ByteUtils.encodeByte(((SetActionInContinuousCommand) request).getValue());

                        break;

                    case setSolenoidPulseLength:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        valueBytes = ByteUtils.encodeShort(((SetSolenoidPulseLengthCommand) request).getValue());

                        break;

                    case setRelayOutputState:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        valueBytes = ByteUtils.encodeByte(((SetRelayOutputStateCommand) request).getValue());

                        break;

                    case setDwellTime:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        valueBytes = ByteUtils.encodeByte(((SetDwellTimeCommand) request).getValue());

                        break;

                    case setValveMode:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        valueBytes = ByteUtils.encodeByte(((SetValveModeCommand) request).getValue());

                        break;

                    case setDownstreamValveDelayBeforeFlush:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        valueBytes = ByteUtils.encodeShort(((SetDownstreamValveDelayBeforeFlushCommand) request).getValue());

                        break;

                    case setDownstreamValveDelayAfterFlush:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        valueBytes = ByteUtils.encodeShort(((SetDownstreamValveDelayAfterFlushCommand) request).getValue());

                        break;

                    case setAntifreezeFlushState:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        valueBytes =
                                ByteUtils.encodeByte(((SetAntifreezeFlushStateCommand) request).getEnabled() ? 1 : 0);

                        break;

                    case setAntifreezeFlushTemperatureThreshold:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        valueBytes = ByteUtils.encodeShort(((SetAntifreezeFlushTemperatureThresholdCommand) request).getValue());
                        break;

                    case setAntifreezeFlushIntervalSeconds:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        // Read once into a local because its width depends on the controller kind:
                        // encodeShort when AdiController.isAdiM() is true and encodeByte
                        // otherwise, so one interval gives payloads of different lengths on the
                        // two kinds.
                        final int timeInFreeze = ((SetAntifreezeFlushIntervalSecondsCommand) request).getValue();

                        if (AdiController.isAdiM()) {

                            valueBytes = ByteUtils.encodeShort(timeInFreeze);

                        } else {

                            valueBytes = ByteUtils.encodeByte(timeInFreeze);

                        }

                        break;

                    case setWaterMeterState:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        // getValue() here is a boolean, turned into 1 or 0 like the enabled flags.
                        valueBytes = ByteUtils.encodeByte((((WaterMeterStateCommand) request).getValue() ? 1 : 0));

                        break;

                    case setWaterMeterPulseVolume:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        valueBytes = ByteUtils.encodeShort(((WaterMeterPulseVolumeCommand) request).getValue());

                        break;

                    case setWaterMeterSampleIntervalInSec:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        // The three water meter sampling settings use three widths: the interval
                        // encodeInt, the sample time encodeShort and the dp threshold encodeByte.
                        valueBytes = ByteUtils.encodeInt(((WaterMeterSampleIntervalWriteSetting) request).getValue());

                        break;

                    case setWaterMeterSampleTimeInSec:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        valueBytes = ByteUtils.encodeShort(((WaterMeterSampleTimeWriteSetting) request).getValue());

                        break;

                    case setWaterMeterSampleDpThreshold:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        valueBytes = ByteUtils.encodeByte(((WaterMeterSampleDpThresholdWriteSetting) request).getValue());

                        break;

                    case setWaterMeterFlushVolumeThreshold:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        valueBytes = ByteUtils.encodeInt(((WaterMeterFlushVolumeThresholdWriteSetting) request).getValue());

                        break;

                    case setDeviceDisconnectEvent:

                        if (!(request instanceof SettingRequest)) {
                            return null;
                        }

                        // The payload is always the constant 1 through encodeInt; nothing from the
                        // request is read beyond the type check.
                        valueBytes = ByteUtils.encodeInt(1);

                        break;

                    // The three sensor role parameters share one command class and one byte
                    // encoding, told apart only by the index written above; here the cast runs
                    // with no instanceof check first, so a request of another class fails with
                    // ClassCastException instead of yielding null.
                    case setPressureSensor1Role:
                    case setPressureSensor3Role:
                    case setPressureSensorPistonRole:

                        valueBytes = ByteUtils.encodeByte(((SetPressureSensorRoleCommand) request).getValue());
                        break;

                    // The four coefficient slots check for FlushCoefficientSetting itself, the
                    // same class they cast to, so the cast after the check cannot fail; each
                    // coefficient is sent through encodeInt.
                    case setFlushTimePolynomialCoefficient_0:
                    case setFlushTimePolynomialCoefficient_1:
                    case setFlushTimePolynomialCoefficient_2:
                    case setFlushTimePolynomialCoefficient_3:

                        if (!(request instanceof FlushCoefficientSetting)) {
                            return null;
                        }

                        valueBytes = ByteUtils.encodeInt(((FlushCoefficientSetting) request).getValue());
                        break;

                    case setFlushTimePolynomialState:

                        if (!(request instanceof FlushPolynomialStateSetting)) {
                            return null;
                        }

                        // Read into a local and sent as 1 when enabled, 0 when disabled.
                        final boolean state = ((FlushPolynomialStateSetting) request).isEnabled();

                        valueBytes = ByteUtils.encodeByte(state ? 1 : 0);
                        break;

                    // Both pressure flush thresholds share IntSetting for the check and the cast,
                    // and a short-width payload.
                    case setPressureFlushThreshold:
                    case setPressureFlushTimeThreshold:

                        if (!(request instanceof IntSetting)) {
                            return null;
                        }

                        valueBytes = ByteUtils.encodeShort(((IntSetting) request).getValue());
                        break;


                    // Unlike GET, which still appends a value request without a payload, this path
                    // adds no value request at all.
                    default:
                        // Unhandled parameters only send the config index
                        return new RequestBatch(gattRequests, identifier);
                }

                // Leaves the outer switch for the step that appends the value request.
                break;

            // Reached for any access besides GET and SET.
            default:
                return new RequestBatch(gattRequests, identifier);
        }

        // A non-null payload gives a value request carrying those bytes; null, as set by the GET
        // branch, gives a value request without data.
        if (valueBytes != null) {

            gattRequests.add(new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid(),
                    valueBytes));

        } else {

            gattRequests.add(new GattRequest(GattCharacteristic.configValueCharacteristicUUID.toGattUuid()));

        }

        // A batch returned from here always holds exactly two requests: the index first and the
        // value second.
        return new RequestBatch(gattRequests, identifier);
    }

    // :: - Request handler

    @Override
    public RequestBatch apply(ControllerRequest request) {

        // Logs the type before dispatch; a null request fails at getType() with
        // NullPointerException.
        Logger.logErrorMessage(">>> RequestParser >>> " + request.getType());

        // Assigned only by the set cases; the get cases build their requests without it.
        byte[] bytes = null;

        // Every case with work returns at once, so none falls through; types without a case reach
        // the default and end with null.
        switch (request.getType()) {

            // Read cases build one GattRequest without a payload on a fixed characteristic and
            // wrap it in Collections.singletonList, an immutable single-element list, so nothing
            // can be appended to these batches.
            case getControllerId:

                CharacteristicIdentifier getIdIdentifier = new CharacteristicIdentifier(
                        GattCharacteristic.controllerIdCharacteristicUUID.toGattUuid());

                return new RequestBatch(Collections.singletonList(new GattRequest(getIdIdentifier.getUuid())),
                        getIdIdentifier);

            case setControllerId:

                // Write cases check the request class before casting and return null on a
                // mismatch, so this type arriving on another class gives no batch.
                if (!(request instanceof ControllerIdRequest)) {
                    return null;
                }

                CharacteristicIdentifier setIdIdentifier = new CharacteristicIdentifier(
                        GattCharacteristic.controllerIdCharacteristicUUID.toGattUuid());
                // The id is encoded with encodeInt and written to the same characteristic that
                // getControllerId reads.
                bytes = ByteUtils.encodeInt(((ControllerIdRequest) request).getControllerId());


                return new RequestBatch(Collections.singletonList(new GattRequest(setIdIdentifier.getUuid(),
                        bytes)), setIdIdentifier);

            case getControllerTime:

                CharacteristicIdentifier getTimeIdentifier = new CharacteristicIdentifier(
                        GattCharacteristic.controllerTimeCharacteristicUUID.toGattUuid());
                return new RequestBatch(Collections.singletonList(new GattRequest(getTimeIdentifier.getUuid())),
                        getTimeIdentifier);

            case setControllerTime:

                // Same class check as setControllerId, against ControllerTimeRequest.
                if (!(request instanceof ControllerTimeRequest)) {
                    return null;
                }

                CharacteristicIdentifier setTimeIdentifier = new CharacteristicIdentifier(
                        GattCharacteristic.controllerTimeCharacteristicUUID.toGattUuid());
                // Time is the only value in this method sent with encodeLong; the read and write
                // cases share the controller time characteristic.
                bytes = ByteUtils.encodeLong(((ControllerTimeRequest) request).getTime());
                return new RequestBatch(Collections.singletonList(new GattRequest(setTimeIdentifier.getUuid(),
                        bytes)), setTimeIdentifier);

            // Status, counters and versions have read cases only; apply builds no write for them.
            case getControllerStatus:

                CharacteristicIdentifier getStatusIdentifier = new CharacteristicIdentifier(
                        GattCharacteristic.controllerStatusCharacteristicUUID.toGattUuid());
                return new RequestBatch(Collections.singletonList(new GattRequest(getStatusIdentifier.getUuid())),
                        getStatusIdentifier);

            case getControllerCounters:

                CharacteristicIdentifier getCountersIdentifier = new CharacteristicIdentifier(
                        GattCharacteristic.controllerCountersCharacteristicUUID.toGattUuid());
                return new RequestBatch(Collections.singletonList(new GattRequest(getCountersIdentifier.getUuid())),
                        getCountersIdentifier);

            case getControllerVersions:

                CharacteristicIdentifier getVersionsIdentifier = new CharacteristicIdentifier(
                        GattCharacteristic.controllerVersionsCharacteristicUUID.toGattUuid());
                return new RequestBatch(Collections.singletonList(new GattRequest(getVersionsIdentifier.getUuid())),
                        getVersionsIdentifier);

            case setCommand:

                // The command payload comes from a ControllerState2, so any other class with this
                // type gives null.
                if (!(request instanceof ControllerState2)) {
                    return null;
                }

                CharacteristicIdentifier setCommandIdentifier = new CharacteristicIdentifier(
                        GattCharacteristic.commandCharacteristicUUID.toGattUuid());

                // The opcode goes out as its enum ordinal through encodeByte, so reordering the
                // opcode enum's constants, or inserting one among them, changes the value sent for
                // every constant after that point.
                bytes = ByteUtils.encodeByte(((ControllerState2) request).getOpCode().ordinal());
                return new RequestBatch(Collections.singletonList(new GattRequest(setCommandIdentifier.getUuid(),
                        bytes)), setCommandIdentifier);

            // The only type that can give a two-request batch; parseConfig may also return null
            // for a request that is not a BaseProperty or fails a case's check.
            case config:
                return parseConfig(request);

            // Breaks out to the final null return.
            default:
                break;

        }

        // Reached only through the default branch, for request types with no case above.
        return null;
    }
}
