/*
 * Answers controller requests from an in-memory Simulator instead of real hardware. The
 * constructor wires the base CommunicationManager to two adapters from the AdiController singleton
 * and a MockCommunication stack, and onResponse turns each incoming response into a reply message.
 * When a response arrives, onResponse finds the entry in the inherited inFlight list whose device
 * equals the response's device, removes it, and builds a Message2 from that request's command by
 * reading or writing simulator fields. Only the response's device is used; its payload plays no
 * part in the reply. The reply goes to the inherited responseCallback, and sendNext is called only
 * after that callback returns.
 */
package communication;

import android.util.Pair;

import app.ble2.AdiController;
import app.commands.ConfigProperty;
import app.commands.ControllerCommand;
import app.commands.ControllerOpCode;
import app.device.BleResult;
import app.device.RequestBatch;
import app.log.Logger;
import app.settings.ActionInContinuousSetting;
import app.settings.AdiPInstallationDateSetting;
import app.settings.ConsecutiveCyclesNumberSetting;
import app.settings.ContinuousMinimumIntervalInMinutesSetting;
import app.settings.ControllerFilterTypeSetting;
import app.settings.ControllerStateSetting;
import app.settings.DpAlarmHighThresholdAltSetting;
import app.settings.DpAlarmHighThresholdSetting;
import app.settings.DpDelayInSecondsSetting;
import app.settings.DpFaultHighThresholdSetting;
import app.settings.DpMethodStateSetting;
import app.settings.DpSetPointSetting;
import app.settings.EnumValueSetting;
import app.settings.FlushTimeLimitInSecondsSetting;
import app.settings.IgnoredTimeAfterFlushInSecondsSetting;
import app.settings.IntervalInMinutesSetting;
import app.settings.MaximumUpstreamPressureSetting;
import app.settings.MinimumDownstreamPressureSetting;
import app.settings.OperationModeAltSetting;
import app.settings.OperationModeSetting;
import app.settings.OperationModeThresholdTimeSetting;
import app.settings.OperationModeThresholdTimeStateSetting;
import app.settings.RelayOutputStateSetting;
import app.settings.SchedulerSetting;
import app.settings.SolenoidOutput2Setting;
import app.settings.SolenoidPulseLengthSetting;
import app.settings.TimeMethodStateSetting;
import app.settings.ValveModeSetting;
import com.garraro.adip_logic.framework.CommunicationManager;
import com.garraro.adip_logic.framework.DeviceInfo;
import com.garraro.adip_logic.framework.DeviceResponse;
import device.message.Message2;
import device.message.CountersMessage;
import device.message.IdMessage;
import device.message.StatusMessage;
import device.message.TypedMessage;
import device.message.VersionsMessage;
import device.message.WmStatusMessage;
import app.request.ControllerState2;
import app.request.ControllerRequest;
import app.properties.BaseProperty;
import protocol.frame.Alarm;
import settings2.SetActionInContinuousCommand;
import settings2.SetAdipInstallationDateCommand;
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
import settings2.SetEndOfCyclePulseWidthInSecondsCommand;
import settings2.SetFlushTimeLimitInSecondsCommand;
import settings2.SetIgnoredTimeAfterFlushInSecondsCommand;
import settings2.SetIntervalInMinutesCommand;
import settings2.SetMaximumUpstreamPressureCommand;
import settings2.SetMinimumDownstreamPressureCommand;
import settings2.SetOperationModeCommand;
import settings2.SetOperationModeThresholdTimeCommand;
import settings2.SetOperationModeThresholdTimeStateCommand;
import settings2.SetRelayOutputStateCommand;
import settings2.SetSchedulerCommand;
import settings2.SetSolenoidOutput2Command;
import settings2.SetSolenoidPulseLengthCommand;
import settings2.SetTimeMethodStateCommand;
import simulator.Simulator;
import app.base.Device;
import app.identity.Identifier;

/**
 * Data manager that answers requests from a simulator and passes the
 * responses to the registered callback.
 */
public class ControllerDataManager extends CommunicationManager<ControllerRequest, Message2, RequestBatch, BleResult, byte[]> {

    // this is storage db of simulator (for demonstration).
    private final Simulator simulator;

    /**
     * Each manager builds its own Simulator, so settings written through one instance are not seen
     * by another; a new instance starts from whatever state a fresh Simulator holds.
     */
    public ControllerDataManager() {
        // The super call must come first in a Java constructor, so the adapters and the
        // MockCommunication are handed to the base class before the simulator field is assigned.
        super(
                // primary and secondary adapters
                AdiController.getInstance().createPrimaryAdapter(),
                AdiController.getInstance().createSecondaryAdapter(),
                // mock communication stack for emulation
                new MockCommunication()
        );
        // simulator "storage" data (all params of controller is stored)
        simulator = new Simulator();
    }

    /**
     * Synchronized so that the search in inFlight and the removal of the matched entry happen as
     * one step; two responses for the same device cannot both claim one pending entry. The request
     * parameter is not read; the match relies only on communicationResult.getDevice().
     */
    @Override
    public synchronized void onResponse(Device request, DeviceResponse communicationResult) {
        // Stays null for any command without a case in the outer switch below, and that null is
        // then passed to the callback unchanged.
        Message2 result = null;
        // Sentinel meaning no match; any real index is zero or greater.
        int searchResultPosition = -1;

        // Find the pending request that matches the response's device id.
        for (int i = 0; i < inFlight.size(); i++) {
            // Compares with equals, so two device objects that are equal but distinct still match.
            if (inFlight.get(i).second.getDevice().equals(communicationResult.getDevice())) {
                // we find a corresponding device true response.
                searchResultPosition = i;
                // Stopping at the first hit means that, with several pending requests for the same
                // device, the oldest (lowest index) is answered first.
                break;
            }
        }

        // When nothing matches (e.g. the request was cleared by clear()), the response is dropped
        // before any callback or sendNext call, so no reply is dispatched.
        if (searchResultPosition == -1) {
            // no request matches the response
            return;
        }
        // if we find matching we need to remove request from list.
        Pair lastSearchKey = inFlight.remove(searchResultPosition);

        // Builds the response from the simulator state for the request's command.
        switch (((ControllerRequest) lastSearchKey.first).getCommand()) {
            // Read-only cases such as this one wrap current simulator data in a message and leave
            // the simulator unchanged.
            case getControllerCounters:
                result = new CountersMessage(simulator.storage.header);
                break;
            case getControllerStatus:
                result = new StatusMessage(simulator.sensors.packet);
                break;
            // The pending request must be a ControllerState2 here; any other request type carrying
            // this command fails the cast below with a ClassCastException.
            case setCommand:
                ControllerOpCode opCode = ((ControllerState2) lastSearchKey.first).getOpCode();
                // A manual flush advances the sequence with false and then stamps the sensor time;
                // reset_counters advances it with true and does not touch the sensors. Any other
                // opcode changes nothing and is still acknowledged.
                if (opCode.equals(ControllerOpCode.start_manual_flush)) {
                    simulator.storage.advanceSequence(false);
                    simulator.sensors.stampTime();
                } else if (opCode.equals(ControllerOpCode.reset_counters)) {
                    simulator.storage.advanceSequence(true);
                }
                // The acknowledgement carries only the command type, not the opcode or any result
                // of the action.
                result = new TypedMessage(ControllerCommand.setCommand);
                break;
            // For config requests the pending request must be a BaseProperty; each set case also
            // casts it to its own Set...Command class, so a mismatched request type throws at that
            // cast.
            case config:
                ConfigProperty configProperty = ((BaseProperty) lastSearchKey.first).getProperty();
                switch (configProperty) {
                    // All eight scheduler slots share one branch; the slot is taken from the
                    // property index rather than from the case label.
                    case setSchedulerId_0:
                    case setSchedulerId_1:
                    case setSchedulerId_2:
                    case setSchedulerId_3:
                    case setSchedulerId_4:
                    case setSchedulerId_5:
                    case setSchedulerId_6:
                    case setSchedulerId_7:
                        SetSchedulerCommand schedulerRequest = (SetSchedulerCommand)lastSearchKey.first;
                        // The alarm is built from the start hour and minute, a flag that is true
                        // only when the end hour is above zero, and the property index minus one,
                        // so index 1 becomes slot 0. It replaces the single batteryInfo value, so
                        // each write overwrites the previous one whatever the slot.
                        simulator.setBatteryInfo(Alarm.fromHourMinute(schedulerRequest.getStartHour(),
                                schedulerRequest.getStartMinute(), schedulerRequest.getEndHour() > 0,
                                schedulerRequest.getProperty().getIndex()-1));

                        // Set cases answer with an EnumValueSetting carrying only the property,
                        // which acts as an acknowledgement without echoing the stored value.
                        result = new EnumValueSetting(configProperty);
                        break;

                    // Every get slot returns the same stored batteryInfo, so reading any slot
                    // gives whatever the last scheduler write of any slot stored.
                    case getSchedulerId_0:
                    case getSchedulerId_1:
                    case getSchedulerId_2:
                    case getSchedulerId_3:
                    case getSchedulerId_4:
                    case getSchedulerId_5:
                    case getSchedulerId_6:
                    case getSchedulerId_7:
                        Alarm alarm = simulator.batteryInfo;
                        // If no scheduler write has happened yet, this uses whatever batteryInfo
                        // the Simulator was built with; a null there would throw here.
                        result = new SchedulerSetting(alarm.timeMillis, alarm.enabled, alarm.repeatFlags, alarm.valid);
                        break;

                    // From here each property has a get case that wraps one simulator getter in
                    // its Setting class and a set case that passes the command's value to the
                    // matching simulator setter, e.g. setDpDelayInSeconds with 30 calls
                    // setScanCount(30) and a later getDpDelayInSeconds wraps getScanCount().
                    case getDpDelayInSeconds:
                        result = new DpDelayInSecondsSetting(simulator.getScanCount());
                        break;
                    case setDpDelayInSeconds:
                        simulator.setScanCount(((SetDpDelayInSecondsCommand) lastSearchKey.first).getValue());
                        result = new EnumValueSetting(configProperty);
                        break;
                    case getIgnoredTimeAfterFlushInSeconds:
                        result = new IgnoredTimeAfterFlushInSecondsSetting(simulator.getPollInterval());
                        break;
                    case setIgnoredTimeAfterFlushInSeconds:
                        simulator.setPollInterval(((SetIgnoredTimeAfterFlushInSecondsCommand) lastSearchKey.first).getValue());
                        result = new EnumValueSetting(configProperty);
                        break;
                    case getControllerFilterType:
                        result = new ControllerFilterTypeSetting(simulator.getRangeLimit());
                        break;
                    case setControllerFilterType:
                        simulator.setRangeLimit(((SetControllerFilterTypeCommand) lastSearchKey.first).getValue());
                        result = new EnumValueSetting(configProperty);
                        break;
                    case getOperationMode:
                        result = new OperationModeSetting(simulator.getLevelCount());
                        break;
                    case setOperationMode:
                        simulator.setLevelCount(((SetOperationModeCommand) lastSearchKey.first).getValue());
                        result = new EnumValueSetting(configProperty);
                        break;
                    case getAdiPInstallationDate:
                        result = new AdiPInstallationDateSetting(simulator.getUpdateRate());
                        break;
                    case setAdiPInstallationDate:
                        simulator.setUpdateRate(((SetAdipInstallationDateCommand) lastSearchKey.first).getValue());
                        result = new EnumValueSetting(configProperty);
                        break;
                    case getOperationModeThresholdTime:
                        result = new OperationModeThresholdTimeSetting(simulator.getFilterSize());
                        break;
                    case setOperationModeThresholdTime:
                        simulator.setFilterSize(((SetOperationModeThresholdTimeCommand) lastSearchKey.first).getValue());
                        result = new EnumValueSetting(configProperty);
                        break;
                    // Boolean properties follow the same pattern but read getEnabled() from the
                    // command and is.../set... on the simulator.
                    case getOperationModeThresholdTimeState:
                        result = new OperationModeThresholdTimeStateSetting(simulator.isPaused());
                        break;
                    case setOperationModeThresholdTimeState:
                        simulator.setPaused(((SetOperationModeThresholdTimeStateCommand) lastSearchKey.first).getEnabled());
                        result = new EnumValueSetting(configProperty);
                        break;
                    case getDpSetPoint:
                        result = new DpSetPointSetting(simulator.getThreshold());
                        break;
                    case setDpSetPoint:
                        simulator.setThreshold(((SetDpSetPointCommand) lastSearchKey.first).getValue());
                        result = new EnumValueSetting(configProperty);
                        break;
                    case getDpMethodState:
                        result = new DpMethodStateSetting(simulator.isEnabled());
                        break;
                    case setDpMethodState:
                        simulator.setEnabled(((SetDpMethodStateCommand) lastSearchKey.first).getEnabled());
                        result = new EnumValueSetting(configProperty);
                        break;
                    case getIntervalInMinutes:
                        result = new IntervalInMinutesSetting(simulator.getPacketSize());
                        break;
                    case setIntervalInMinutes:
                        simulator.setPacketSize(((SetIntervalInMinutesCommand) lastSearchKey.first).getValue());
                        result = new EnumValueSetting(configProperty);
                        break;
                    case getTimeMethodState:
                        result = new TimeMethodStateSetting(simulator.isActive());
                        break;
                    case setTimeMethodState:
                        simulator.setActive(((SetTimeMethodStateCommand) lastSearchKey.first).getEnabled());
                        result = new EnumValueSetting(configProperty);
                        break;
                    case getFlushTimeLimitInSeconds:
                        result = new FlushTimeLimitInSecondsSetting(simulator.getRetryCount());
                        break;
                    case setFlushTimeLimitInSeconds:
                        simulator.setRetryCount(((SetFlushTimeLimitInSecondsCommand) lastSearchKey.first).getValue());
                        result = new EnumValueSetting(configProperty);
                        break;
                    case getDpAlarmHighThreshold:
                        result = new DpAlarmHighThresholdSetting(simulator.getChannelCount());
                        break;
                    case setDpAlarmHighThreshold:
                        simulator.setChannelCount(((SetDpAlarmHighThresholdCommand) lastSearchKey.first).getValue());
                        result = new EnumValueSetting(configProperty);
                        break;
                    case getDpFaultHighThreshold:
                        result = new DpAlarmHighThresholdAltSetting(simulator.getWindowSize());
                        break;
                    case setDpFaultHighThreshold:
                        simulator.setWindowSize(((SetDpFaultHighThresholdCommand) lastSearchKey.first).getValue());
                        result = new EnumValueSetting(configProperty);
                        break;
                    // As elsewhere, the Setting class built in a get case is the one this code
                    // picks for that property, and it is not always named after it; the pairing
                    // between get, set and simulator accessor is what keeps read and write
                    // consistent.
                    case getDpHighTimeBeforeFaultInMinutes:
                        result = new DpFaultHighThresholdSetting(simulator.getDelay());
                        break;
                    case setDpHighTimeBeforeFaultInMinutes:
                        simulator.setDelay(((SetDpHighTimeBeforeFaultInMinutesCommand) lastSearchKey.first).getValue());
                        result = new EnumValueSetting(configProperty);
                        break;
                    case getMinimumDownstreamPressure:
                        result = new MinimumDownstreamPressureSetting(simulator.getIntervalMs());
                        break;
                    case setMinimumDownstreamPressure:
                        simulator.setIntervalMs(((SetMinimumDownstreamPressureCommand) lastSearchKey.first).getValue());
                        result = new EnumValueSetting(configProperty);
                        break;
                    case getMaximumUpstreamPressure:
                        result = new MaximumUpstreamPressureSetting(simulator.getTimeoutMs());
                        break;
                    case setMaximumUpstreamPressure:
                        simulator.setTimeoutMs(((SetMaximumUpstreamPressureCommand) lastSearchKey.first).getValue());
                        result = new EnumValueSetting(configProperty);
                        break;
                    case getSolenoidOutput_2:
                        result = new SolenoidOutput2Setting(simulator.isVerbose());
                        break;
                    case setSolenoidOutput_2:
                        simulator.setVerbose(((SetSolenoidOutput2Command) lastSearchKey.first).getEnabled());
                        result = new EnumValueSetting(configProperty);
                        break;
                    case getEndOfCyclePulseWidthInSeconds:
                        result = new OperationModeAltSetting(simulator.getSamples());
                        break;
                    case setEndOfCyclePulseWidthInSeconds:
                        simulator.setSamples(((SetEndOfCyclePulseWidthInSecondsCommand) lastSearchKey.first).getValue());
                        result = new EnumValueSetting(configProperty);
                        break;
                    case getConsecutiveCyclesNumber:
                        result = new ConsecutiveCyclesNumberSetting(simulator.getGain());
                        break;
                    case setConsecutiveCyclesNumber:
                        simulator.setGain(((SetConsecutiveCyclesNumberCommand) lastSearchKey.first).getValue());
                        result = new EnumValueSetting(configProperty);
                        break;
                    case getContinuousMinimumIntervalInMinutes:
                        result = new ContinuousMinimumIntervalInMinutesSetting(simulator.getOffset());
                        break;
                    case setContinuousMinimumIntervalInMinutes:
                        simulator.setOffset(((SetContinuousMinimumIntervalInMinutesCommand) lastSearchKey.first).getValue());
                        result = new EnumValueSetting(configProperty);
                        break;
                    case getActionInContinuous:
                        result = new ActionInContinuousSetting(simulator.getBaseValue());
                        break;
                    case setActionInContinuous:
                        simulator.setBaseValue(((SetActionInContinuousCommand) lastSearchKey.first).getValue());
                        result = new EnumValueSetting(configProperty);
                        break;
                    case getSolenoidPulseLength:
                        result = new SolenoidPulseLengthSetting(simulator.getCapacity());
                        break;
                    case setSolenoidPulseLength:
                        simulator.setCapacity(((SetSolenoidPulseLengthCommand) lastSearchKey.first).getValue());
                        result = new EnumValueSetting(configProperty);
                        break;
                    case getRelayOutputState:
                        result = new RelayOutputStateSetting(simulator.getPriority());
                        break;
                    case setRelayOutputState:
                        simulator.setPriority(((SetRelayOutputStateCommand) lastSearchKey.first).getValue());
                        result = new EnumValueSetting(configProperty);
                        break;

                    // getControllerState and setControllerState share the simulator's connected
                    // flag; getValveMode has no set case here, so its value can only be read.
                    case getControllerState:
                        result = new ControllerStateSetting(simulator.isConnected());
                        break;

                    case getValveMode:
                        result = new ValveModeSetting(simulator.getVersion());
                        break;

                    case setControllerState:
                        simulator.setConnected(((SetControllerStateCommand) lastSearchKey.first).getEnabled());
                        result = new EnumValueSetting(configProperty);
                        break;

                    // Any config property without its own case, including set properties for
                    // fields not stored here, is acknowledged without changing the simulator.
                    default:
                        result = new EnumValueSetting(configProperty);
                        break;
                }
                // Ends the outer config case; without it control would fall through to
                // getControllerId and overwrite the result.
                break;

            // The id, versions and WM status replies are built straight from simulator fields on
            // each call, so they reflect the simulator state at the moment the response is
            // handled.
            case getControllerId:
                result = new IdMessage(simulator.getAddress());
                break;

            case getControllerVersions:
                result = new VersionsMessage(simulator.timer.payload);
                break;

            case getControllerWMStatus:
                result = new WmStatusMessage(simulator.controls.payload);
                break;

            // Setting the time is only acknowledged; the simulator's clock or timer data is not
            // changed here.
            case setControllerTime:
                result = new TypedMessage(ControllerCommand.setControllerTime);
                break;
        }

        // Runs for every matched response, including those where result stayed null; the text
        // names only the callback's class, not the result.
        String logMessage = ">>> communicationResponseReceived RESULT After Parse: " + responseCallback.getClass().getSimpleName();
        Logger.logErrorMessage(logMessage);

        // Pass the response to the callback.
        responseCallback.dataManagerResponseReceived(this, result);

        // Now when the request receives an answer, the next queued request can be sent.
        sendNext();
    }

    /**
     * Adds nothing to the base behaviour and only delegates to it.
     */
    @Override
    public void onDeviceInfo(DeviceInfo controllerInfo) {
        super.onDeviceInfo(controllerInfo);
    }

    /**
     * Overridden only to delegate; onResponse relies on it being called after the callback so the
     * reply for the current request is delivered before the next send begins.
     */
    @Override
    protected void sendNext() {
        super.sendNext();
    }

    /**
     * Request failures are ignored.
     */
    @Override
    public void onRequestFailed(Device request, Identifier deviceId) {
    }
}
