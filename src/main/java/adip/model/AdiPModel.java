/*
 * Turns parameter edits and status requests into controller operations and queues each one on a
 * BLEOperationManager bound to the attached CommunicationManager. A parameter commit takes two
 * passes. onBeforeCommit maps each changed parameter type to one or more write requests and queues
 * them as one SetParametersOperation. onAfterCommit maps the same types to read requests, and
 * handleGetParametersResult copies the replies back into the transaction's parameters or into
 * shared group models. Each load method queues one read; on completion the decoded message goes
 * into SiteManager's active controller, and success or failure is reported to an AlertsCallback.
 * The load and set methods do nothing until attachConnection has supplied a connection, and a
 * disconnect event or disconnect() stops the operation queue.
 */
package adip.model;

import android.util.Log;

import app.base.DataManager;
import app.base.OperationState;

import com.garraro.adi.MyApp;
import com.garraro.adi.logic.BLEOperationManager;
import com.garraro.adi.logic.controllers.dtos.CountersDTO;
import com.garraro.adi.logic.controllers.dtos.DashboardDTO;
import com.garraro.adi.logic.controllers.dtos.StatusDTO;
import com.garraro.adi.logic.controllers.dtos.WMStatusDTO;
import com.garraro.adi.logic.controllers.models.FlushPolyModel;
import com.garraro.adi.logic.controllers.models.PressureFlushModel;
import com.garraro.adi.logic.controllers.models.PressureRoleModel;
import com.garraro.adi.logic.controllers.models.ScheduleEntry;
import com.garraro.adi.logic.controllers.models.ScheduleModel;
import com.garraro.adi.logic.controllers.models.VersionModel;
import com.garraro.adi.logic.controllers.models.adix.AntiFreezeModel;
import com.garraro.adi.logic.controllers.models.adix.analogs.AnalogInputModel;
import com.garraro.adi.logic.controllers.models.adix.analogs.GeneralAnalogInputModel;
import com.garraro.adi.logic.controllers.models.adix.water_meters.WaterMeterLogSettingsModel;
import com.garraro.adi.logic.controllers.models.adix.water_meters.WaterMeterModel;
import com.garraro.adi.logic.operations.GetControllerCountersOperation;
import com.garraro.adi.logic.operations.GetControllerICCIDOperation;
import com.garraro.adi.logic.operations.GetControllerIdOperation;
import com.garraro.adi.logic.operations.GetControllerStatusOperation;
import com.garraro.adi.logic.operations.GetControllerWMStatusOperation;
import com.garraro.adi.logic.operations.GetDashboardOperation;
import com.garraro.adi.logic.operations.GetFilterTypeOperation;
import com.garraro.adi.logic.operations.GetParametersOperation;
import com.garraro.adi.logic.operations.SetParametersOperation;
import com.garraro.adi.logic.operations.results.BaseDataResult;
import com.garraro.adi.logic.operations.results.DataResultType;
import com.garraro.adi.logic.parameters.AdiXParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.ConstraintUtils;
import com.garraro.adi.logic.parameters.ParameterType;
import com.garraro.adi.logic.parameters.ParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.UpdateParameter;
import com.garraro.adi.logic.parameters.enums.FilterModel;
import com.garraro.adi.logic.parameters.enums.PressureAuxRole;
import com.garraro.adi.logic.parameters.impl.ParameterTransactionImpl;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.tasks.OperationAsyncTask;
import com.garraro.adi.logic.units.VolumeUnit;
import com.garraro.adip_logic.framework.CommunicationManager;
import com.garraro.adip_logic.framework.DeviceInfo;
import com.garraro.adip_logic.framework.Operation;
import com.garraro.adip_logic.parameters.framework.ParameterDefinition;
import com.garraro.adip_logic.parameters.framework.ParameterTransaction;

import app.callbacks.AlertsCallback;

import analogreads.AnalogInputMaxValueProperty;
import analogreads.AnalogInputMinValueProperty;
import analogreads.AnalogInputModeProperty;
import analogreads.AnalogInputSamplingIntervalProperty;
import analogreads.AnalogInputSensorTypeProperty;
import analogreads.AnalogInputStabilizationTimeProperty;
import analogreads.AnalogInputStateProperty;
import analogreads.AnalogInputTypeProperty;

import parameter.ParameterCallback;

import app.command.AlarmRelayStateCommand;
import app.command.AnalogInputMaxValueCommand;
import app.command.AnalogInputMinValueCommand;
import app.command.SystemUnitsCommand;
import app.command.AnalogInputSamplingIntervalCommand;
import app.command.AnalogInputSensorTypeCommand;
import app.command.AnalogInputStabilizationTimeCommand;
import app.command.AnalogInputStateCommand;
import app.command.AnalogInputTypeCommand;
import app.command.CommunicationMethodCommand;
import app.command.CommunicationTimeCommand;
import app.command.DownStreamValveAddressCommand;
import app.command.DownstreamValveStateCommand;
import app.command.DpSamplingIntervalCommand;
import app.command.ExternalDpAddressCommand;
import app.command.FlushMethodScheduleStateCommand;
import app.command.FlushSequenceCommand;
import app.command.NumberOfFiltrationUnitsCommand;
import app.command.NumberOfSlavesCommand;
import app.command.PulseMaximumDeltaCommand;
import app.command.RemoteLoggingStateCommand;
import app.command.RtuAddressCommand;
import app.command.SystemDpDeviceAddressCommand;
import app.command.WaterMeterFlushMethodFlowStateCommand;
import app.command.WaterMeterFlushMethodFlowThresholdCommand;
import app.command.WaterMeterIrrigationLogDpThresholdCommand;
import app.command.WaterMeterPulseVolumeCommand;
import app.command.WaterMeterRoleCommand;
import app.command.WaterMeterSamplingIntervalCommand;
import app.command.WaterMeterStateCommand;
import app.command.WaterMeterUnitCommand;
import app.command.XRelayOutputStateCommand;

import app.config2.AppConstants;

import app.logging.MainThreadLogger;

import app.events.scan.DpSetPoint;
import events.DpType;

import flushreads.FlushCoefficientProperty;
import flushreads.FlushPolynomialStateProperty;
import flushreads.PressureFlushThresholdProperty;
import flushreads.PressureFlushTimeThresholdProperty;

import flushsettings.FlushCoefficientRead;
import flushsettings.FlushPolynomialStateRead;
import flushsettings.PressureFlushThresholdRead;
import flushsettings.PressureFlushTimeThresholdRead;

import app.flush.FlushCoefficientSetting;
import app.flush.FlushPolynomialStateSetting;
import app.flush.PressureFlushThresholdSetting;
import app.flush.PressureFlushTimeThresholdSetting;

import app.controller.ControllerHandlerFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import listeners.ConnectionListener;
import app.events.NotificationSender;

import device.message.CountersMessage;
import device.message.IccidMessage;
import device.message.IdMessage;
import device.message.Message2;
import device.message.StatusMessage;
import device.message.WmStatusMessage;

import app.settings.meter.FlushMethodFlowStateRead;
import app.settings.meter.FlushThresholdRead;
import app.settings.meter.IrrigationLogDpThresholdRead;
import app.settings.meter.MeterRoleRead;
import app.settings.meter.MeterStateRead;
import app.settings.meter.MeterUnitRead;
import app.settings.meter.PulseVolumeRead;
import app.settings.meter.SamplingIntervalRead;

import metersettings.WaterMeterFlushVolumeThresholdSetting;
import metersettings.WaterMeterSampleDpThresholdSetting;
import metersettings.WaterMeterSampleIntervalSetting;
import metersettings.WaterMeterSampleTimeSetting;

import meterwrites.WaterMeterFlushVolumeThresholdWriteSetting;
import meterwrites.WaterMeterSampleDpThresholdWriteSetting;
import meterwrites.WaterMeterSampleIntervalWriteSetting;
import meterwrites.WaterMeterSampleTimeWriteSetting;

import app.device.GattUuid;
import app.device.NotificationEvent;

import operation.OperationProgressCallback;

import controllerproperties.ActionInContinuousProperty;
import controllerproperties.AdiPInstallationDateProperty;
import controllerproperties.AntifreezeFlushIntervalSecondsProperty;
import controllerproperties.AntifreezeFlushStateProperty;
import controllerproperties.AntifreezeFlushTemperatureThresholdProperty;
import controllerproperties.ConsecutiveCyclesNumberProperty;
import controllerproperties.ContinuousMinimumIntervalProperty;
import controllerproperties.ControllerFilterTypeProperty;
import controllerproperties.ControllerStateProperty;
import controllerproperties.DownstreamValveDelayAfterFlushProperty;
import controllerproperties.DownstreamValveDelayBeforeFlushProperty;
import controllerproperties.DpAlarmHighThresholdProperty;
import controllerproperties.DpDelayInSecondsProperty;
import controllerproperties.DpFaultHighThresholdProperty;
import controllerproperties.DpHighTimeBeforeFaultProperty;
import controllerproperties.DpMethodStateProperty;
import controllerproperties.DpSetPointProperty;
import controllerproperties.DwellTimeProperty;
import controllerproperties.EndOfCyclePulseWidthInSecondsProperty;
import controllerproperties.FlushTimeLimitInSecondsProperty;
import controllerproperties.IgnoredTimeAfterFlushInSecondsProperty;
import controllerproperties.IntervalInMinutesProperty;
import controllerproperties.MaximumUpstreamPressureProperty;
import controllerproperties.MinimumDownstreamPressureProperty;
import controllerproperties.MinimumFlushTimeProperty;
import controllerproperties.OperationModeProperty;
import controllerproperties.OperationModeThresholdTimeProperty;
import controllerproperties.OperationModeThresholdTimeStateProperty;
import controllerproperties.PressureSensorRoleProperty;
import controllerproperties.RelayCycleRoleProperty;
import controllerproperties.RelayOutputStateProperty;
import controllerproperties.RemoteLoggingStateProperty;
import controllerproperties.SchedulerIdProperty;
import controllerproperties.SolenoidOutput2Property;
import controllerproperties.SolenoidPulseLengthProperty;
import controllerproperties.TimeMethodStateProperty;
import controllerproperties.ValveModeProperty;

import app.request.ControllerRequest;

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
import app.settings.DpAlarmHighThresholdAltSetting;
import app.settings.DpAlarmHighThresholdSetting;
import app.settings.DpDelayInSecondsSetting;
import app.settings.DpFaultHighThresholdSetting;
import app.settings.DpMethodStateSetting;
import app.settings.DpSetPointSetting;
import app.settings.DwellTimeSetting;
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

import app.bluetooth.ConnectionEvent;

import parameters.transaction.ParametersSetCallback;
import parameters.transaction.TransactionListener;

import app.log.Logger;
import utils.MessageUtils;

import wmreads.WaterMeterFlushVolumeThresholdProperty;
import wmreads.WaterMeterPulseVolumeProperty;
import wmreads.WaterMeterSampleDpThresholdProperty;
import wmreads.WaterMeterSampleIntervalProperty;
import wmreads.WaterMeterSampleTimeProperty;
import wmreads.WaterMeterStateProperty;

import settings2.SetActionInContinuousCommand;
import settings2.SetAntifreezeFlushIntervalSecondsCommand;
import settings2.SetAntifreezeFlushStateCommand;
import settings2.SetAntifreezeFlushTemperatureThresholdCommand;
import settings2.SetConsecutiveCyclesNumberCommand;
import settings2.SetContinuousMinimumIntervalInMinutesCommand;
import settings2.SetControllerStateCommand;
import settings2.SetAdipInstallationDateCommand;
import settings2.SetDownstreamValveDelayAfterFlushCommand;
import settings2.SetDownstreamValveDelayBeforeFlushCommand;
import settings2.SetDpDelayInSecondsCommand;
import settings2.SetDpMethodStateCommand;
import settings2.SetDpSetPointCommand;
import settings2.SetDwellTimeCommand;
import settings2.SetEndOfCyclePulseWidthInSecondsCommand;
import settings2.SetControllerFilterTypeCommand;
import settings2.SetFlushTimeLimitInSecondsCommand;
import settings2.SetDpAlarmHighThresholdCommand;
import settings2.SetDpFaultHighThresholdCommand;
import settings2.SetIgnoredTimeAfterFlushInSecondsCommand;
import settings2.SetIntervalInMinutesCommand;
import settings2.SetMaximumUpstreamPressureCommand;
import settings2.SetMinimumDownstreamPressureCommand;
import settings2.SetMinimumFlushTimeCommand;
import settings2.SetOperationModeCommand;
import settings2.SetPressureSensorRoleCommand;
import settings2.SetRelayCycleRoleCommand;
import settings2.SetRelayOutputStateCommand;
import settings2.SetSchedulerCommand;
import settings2.SetSolenoidOutput2Command;
import settings2.SetSolenoidPulseLengthCommand;
import settings2.SetDpHighTimeBeforeFaultInMinutesCommand;
import settings2.SetTimeMethodStateCommand;
import settings2.SetOperationModeThresholdTimeStateCommand;
import settings2.SetOperationModeThresholdTimeCommand;
import settings2.SetValveModeCommand;

import app.commands2.GetAlarmRelayStateCommand;
import app.commands2.GetCommunicationMethodCommand;
import app.commands2.GetCommunicationTimeCommand;
import app.commands2.GetDownStreamValveAddressCommand;
import app.commands2.GetDownstreamValveStateCommand;
import app.commands2.GetDpSamplingIntervalCommand;
import app.commands2.GetExternalDpAddressCommand;
import app.commands2.GetFlushMethodScheduleStateCommand;
import app.commands2.GetFlushSequenceCommand;
import app.commands2.GetNumberOfFiltrationUnitsCommand;
import app.commands2.GetNumberOfSlavesCommand;
import app.commands2.GetRTUAddressCommand;
import app.commands2.GetSystemDpDeviceAddressCommand;
import app.commands2.GetXRelayOutputStateCommand;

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

public class AdiPModel
        implements OperationProgressCallback<Operation, String>, ConnectionListener,
        NotificationSender<DataManager, NotificationEvent>,
        TransactionListener<ParameterCallback, ParameterTransaction> {

    /*--------------------------------------------------
        Data Members
    --------------------------------------------------*/

    // Connection to the controller
    private CommunicationManager connection;

    // Operation manager for adi-p controller
    private BLEOperationManager operationManager;

    /**
     * Filter type code, with -1 meaning no accepted type. It is -1 at start, after a negative
     * controller reply, or when setFilterType rejects a type for the "netafim" flavor.
     */
    private int filterType = -1;

    private VersionModel version = new VersionModel();

    /**
     * When non-null and paused, loadStatusTask skips its refresh. When non-null, a completed
     * dashboard refresh calls notifyTask on it after the dashboard has been updated.
     */
    private OperationAsyncTask statusTask;

    /**
     * Receives every connection state change, after this model has reacted to it in
     * onConnectionStateChanged.
     */
    private ConnectionListener listener;

    /*--------------------------------------------------
        Constructor
    --------------------------------------------------*/

    public AdiPModel(ConnectionListener listener) {
        // The listener is held for the model's lifetime; onConnectionStateChanged dereferences it
        // on every event, so it must not be null.
        this.listener = listener;
        // The operation manager is created before any connection exists, so it outlives successive
        // attachConnection calls on the same model.
        operationManager = new BLEOperationManager(this);
    }

    /**
     * Results are handled by the lambda each operation is built with at enqueue time, so this
     * progress-interface completion hook does nothing.
     */
    @Override
    public void operationFinished(Operation operation) {}

    /**
     * Progress text from running operations is discarded.
     */
    @Override
    public void onProgress(Operation operation, String s) {}

    /**
     * Builds controller write requests for every parameter in the transaction, in transaction
     * order, and queues them all as one SetParametersOperation whose outcome
     * handleSetParametersResult reports to callback. Most types yield one request built from the
     * parameter's own value. Schedule, polynomial, pressure flush, pressure role and group types
     * yield several. Group types take their member values from SiteManager's stored parameter
     * values, not from the parameter itself.
     */
    @Override
    public void onBeforeCommit(ParameterCallback manager,
                               ParameterTransaction transaction,
                               ParametersSetCallback callback) {
        // Build write messages from transaction

        List<ControllerRequest> messages = new ArrayList<>();

        // The cast assumes the transaction is a ParameterTransactionImpl, whose parameters list is
        // read directly. Another implementation would fail here with a ClassCastException.
        for (UpdateParameter parameter : ((ParameterTransactionImpl) transaction).parameters) {

            // A null slot in the transaction is skipped, and the remaining parameters are still
            // written.
            if (parameter == null) {
                continue;
            }

            // The parameter type alone selects the case below; the value is then read through the
            // accessor that matches the chosen command's argument.
            ParameterType type = parameter.getParameterType();

            // Skip parameters hidden for prime
            if (!AppConstants.IS_DEBUG && type.hideForPrime()) {
                // In non-debug builds a type flagged hideForPrime gets no write at all; debug
                // builds send it like any other type.
                continue;
            }

            if (!(parameter.getValue() instanceof ParameterValueObj)) {
                return;
            }

            // Holds the single request for this type. Cases needing several requests add the
            // earlier ones to messages directly and leave the last one here, so the shared append
            // after the switch keeps their order.
            ControllerRequest message = null;
            switch (type) {
                case controllerEnabled:
                    // Boolean-valued types use getBooleanValue and numeric ones getIntValue; each
                    // case pairs the accessor with what its command constructor takes.
                    message = new SetControllerStateCommand(parameter.getBooleanValue());
                    break;

                case dpDelay:
                    message = new SetDpDelayInSecondsCommand(parameter.getIntValue());
                    break;

                case x_dpSamplingInterval:
                    // Some types use commands from the app.command package and others from
                    // settings2; the type alone decides which, and both are added to the same
                    // request list.
                    message = new DpSamplingIntervalCommand(parameter.getIntValue());
                    break;

                case operationMode:
                    message = new SetOperationModeCommand(parameter.getIntValue());
                    break;

                case timeOperationModeThreshold:
                    message = new SetOperationModeThresholdTimeCommand(parameter.getIntValue());
                    break;

                case timeOperationModeThresholdEnabled:
                    message = new SetOperationModeThresholdTimeStateCommand(parameter.getBooleanValue());
                    break;

                case interval:
                    // Values are passed to the command unchanged; the units they carry, such as
                    // minutes or seconds, are whatever the command classes expect.
                    message = new SetIntervalInMinutesCommand(parameter.getIntValue());
                    break;

                case dpMethodEnabled:
                    message = new SetDpMethodStateCommand(parameter.getBooleanValue());
                    break;

                case timeMethodEnabled:
                    message = new SetTimeMethodStateCommand(parameter.getBooleanValue());
                    break;

                case dpSetPoint:
                    message = new SetDpSetPointCommand(parameter.getIntValue());
                    break;

                case schedule:

                    // Each list index i becomes the scheduler slot number. An enabled entry sends
                    // its time of day and a daily flag; a disabled entry sends only its slot,
                    // through the one-argument constructor.
                    ScheduleModel model = parameter.getScheduleValue();
                    for (int i = 0; i < model.entries.size(); i++) {
                        ScheduleEntry entry = model.entries.get(i);
                        if (entry.enabled) {
                            // entry.time is epoch milliseconds. Calendar.getInstance uses the
                            // device's default time zone, so hour and minute are local wall-clock
                            // values; a time falling at 06:30 local gives hour 6 and minute 30.
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTimeInMillis(entry.time);

                            int hour = calendar.get(Calendar.HOUR_OF_DAY);
                            int minute = calendar.get(Calendar.MINUTE);

                            // The fourth argument is 1 for a daily entry and 0 otherwise, so a
                            // one-time entry at 06:30 in slot 2 becomes (2, 6, 30, 0).
                            message = new SetSchedulerCommand(
                                    i,
                                    hour,
                                    minute,
                                    entry.daily ? 1 : 0
                            );
                        } else {
                            message = new SetSchedulerCommand(i);
                        }

                        // Each slot's request is appended inside the loop, so a model with three
                        // entries yields three scheduler writes, for slots 0, 1 and 2.
                        messages.add(message);
                    }
                    // continue skips the shared append after the switch, which would otherwise add
                    // the last slot's command a second time.
                    continue;

                case filterType:
                    // The value is unwrapped from its ParameterValueObj to a FilterModel, and the
                    // model's integer value is what the controller receives. The read side maps
                    // the integer back with FilterModel.get.
                    FilterModel filterModel = (FilterModel) ((ParameterValueObj) parameter.getValue()).getValue();
                    message = new SetControllerFilterTypeCommand(filterModel.getValue());
                    break;

                case highDPAlarmThreshold:
                    message = new SetDpAlarmHighThresholdCommand(parameter.getIntValue());
                    break;

                case timeHighDPBeforeFault:
                    message = new SetDpHighTimeBeforeFaultInMinutesCommand(parameter.getIntValue());
                    break;

                case highDPFaultThreshold:
                    message = new SetDpFaultHighThresholdCommand(parameter.getIntValue());
                    break;

                case flushTimeLimit:
                    message = new SetFlushTimeLimitInSecondsCommand(parameter.getIntValue());
                    break;

                case minimumDownstreamPressure:
                    message = new SetMinimumDownstreamPressureCommand(parameter.getIntValue());
                    break;

                case minimumFlushTime:
                    message = new SetMinimumFlushTimeCommand(parameter.getIntValue());
                    break;

                case solenoidOutput:
                    message = new SetSolenoidOutput2Command(parameter.getBooleanValue());
                    break;

                case endCyclePulseWidth:
                    message = new SetEndOfCyclePulseWidthInSecondsCommand(parameter.getIntValue());
                    break;

                case maximumUpstreamPressure:
                    message = new SetMaximumUpstreamPressureCommand(parameter.getIntValue());
                    break;

                case x_remoteLogging:
                    message = new RemoteLoggingStateCommand(parameter.getBooleanValue());
                    break;

                case consecutiveCycles:
                    message = new SetConsecutiveCyclesNumberCommand(parameter.getIntValue());
                    break;

                case continuousMinimumInterval:
                    message = new SetContinuousMinimumIntervalInMinutesCommand(parameter.getIntValue());
                    break;

                case actionInContinuous:
                    message = new SetActionInContinuousCommand(parameter.getIntValue());
                    break;

                case solenoidPulseLength:
                    message = new SetSolenoidPulseLengthCommand(parameter.getIntValue());
                    break;

                case relayOutputEnabled:
                    // relayOutputEnabled is written with getIntValue, not getBooleanValue; its
                    // read-back stores whatever value RelayOutputStateSetting returns.
                    message = new SetRelayOutputStateCommand(parameter.getIntValue());
                    break;

                case dwellTime:
                    message = new SetDwellTimeCommand(parameter.getIntValue());
                    break;

                case controllerInstallationDate:
                    // The installation date travels as a plain int from getIntValue; nothing here
                    // converts it to or from a calendar date.
                    message = new SetAdipInstallationDateCommand(parameter.getIntValue());
                    break;

                case valveMode:
                    message = new SetValveModeCommand(parameter.getIntValue());
                    break;

                case downstreamValveDelayBeforeFlush:
                    message = new SetDownstreamValveDelayBeforeFlushCommand(parameter.getIntValue());
                    break;

                case downstreamValveDelayAfterFlush:
                    message = new SetDownstreamValveDelayAfterFlushCommand(parameter.getIntValue());
                    break;

                case ignoreTimeAfterFlush:
                    message = new SetIgnoredTimeAfterFlushInSecondsCommand(parameter.getIntValue());
                    break;

                case x_pulseMaximumDelta:
                    message = new PulseMaximumDeltaCommand(parameter.getIntValue());
                    break;

                case antiFreezeFlushState:
                    message = new SetAntifreezeFlushStateCommand(parameter.getBooleanValue());
                    break;

                case antiFreezeFlushTempThreshold:
                    message = new SetAntifreezeFlushTemperatureThresholdCommand(parameter.getIntValue());
                    break;

                case antiFreezeFlushInterval:
                    message = new SetAntifreezeFlushIntervalSecondsCommand(parameter.getIntValue());
                    break;

                case waterMeterState:
                    // The unnumbered water meter types use the single-argument command forms,
                    // while the x_waterMeter1 and x_waterMeter2 types below pass a meter number.
                    message = new WaterMeterStateCommand(parameter.getBooleanValue());
                    break;

                case waterMeterSampleInterval:
                    // The parameter holds minutes and the controller value is seconds, so 5
                    // becomes 300. handleGetParametersResult divides by 60 on the way back.
                    message = new WaterMeterSampleIntervalWriteSetting(parameter.getIntValue() * 60);
                    break;

                case waterMeterSampleTime:
                    message = new WaterMeterSampleTimeWriteSetting(parameter.getIntValue());
                    break;

                case waterMeterSampleDpThreshold:
                    message = new WaterMeterSampleDpThresholdWriteSetting(parameter.getIntValue());
                    break;

                case waterMeterFlushVolumeThreshold:
                    message = new WaterMeterFlushVolumeThresholdWriteSetting(parameter.getIntValue());
                    break;

                case waterMeterPulseVolume:
                    message = new WaterMeterPulseVolumeCommand(parameter.getIntValue());
                    break;

                case x_communicationMethod:
                    message = new CommunicationMethodCommand(parameter.getIntValue());
                    break;

                case x_communicationMethodTime:
                    message = new CommunicationTimeCommand(parameter.getIntValue());
                    break;

                case x_numberOfFiltrationUnits:
                    message = new NumberOfFiltrationUnitsCommand(parameter.getIntValue());
                    break;

                case x_numberOfSlaves:
                    message = new NumberOfSlavesCommand(parameter.getIntValue());
                    break;

                case x_RTUAddress:
                    message = new RtuAddressCommand(parameter.getIntValue());
                    break;

                case x_systemDpDeviceAddress:
                    message = new SystemDpDeviceAddressCommand(parameter.getIntValue());
                    break;

                case x_downstreamValveAddress:
                    message = new DownStreamValveAddressCommand(parameter.getIntValue());
                    break;

                case x_flushMethodScheduleState:
                    message = new FlushMethodScheduleStateCommand(parameter.getBooleanValue());
                    break;

                case x_externalDpAddress:
                    message = new ExternalDpAddressCommand(parameter.getIntValue());
                    break;

                case x_flushSequence:
                    message = new FlushSequenceCommand(parameter.getIntValue());
                    break;

                case x_relayOutputState:
                    message = new XRelayOutputStateCommand(parameter.getBooleanValue());
                    break;

                case x_relayAlarm:
                    message = new AlarmRelayStateCommand(parameter.getBooleanValue());
                    break;

                case x_downstreamValveState:
                    message = new DownstreamValveStateCommand(parameter.getBooleanValue());
                    break;

                case x_waterMeter1State:
                    // Numbered meter cases pass the meter number, 1 or 2, as the first argument,
                    // so one command class serves both meters.
                    message = new WaterMeterStateCommand(1, (parameter.getBooleanValue()));
                    break;

                case x_waterMeter1PulseVolume:
                    message = new WaterMeterPulseVolumeCommand(1, (parameter.getIntValue()));
                    break;

                case x_waterMeter1Role:
                    message = new WaterMeterRoleCommand(1, (parameter.getIntValue()));
                    break;

                case x_waterMeter1Unit:
                    // The unit goes out as the VolumeUnit ordinal from getVolumeUnitOrdinal. The
                    // read side turns the controller's number back with VolumeUnit.get.
                    message = new WaterMeterUnitCommand(1, (parameter.getVolumeUnitOrdinal()));
                    break;

                case x_waterMeter2State:
                    message = new WaterMeterStateCommand(2, (parameter.getBooleanValue()));
                    break;

                case x_waterMeter2PulseVolume:
                    message = new WaterMeterPulseVolumeCommand(2, (parameter.getIntValue()));
                    break;

                case x_waterMeter2Role:
                    message = new WaterMeterRoleCommand(2, (parameter.getIntValue()));
                    break;

                case x_waterMeter2Unit:
                    message = new WaterMeterUnitCommand(2, (parameter.getVolumeUnitOrdinal()));
                    break;

                case x_waterMeterSamplingInterval:
                    message = new WaterMeterSamplingIntervalCommand((parameter.getIntValue()));
                    break;

                case x_irrigationLogDp:
                    message = new WaterMeterIrrigationLogDpThresholdCommand(parameter.getIntValue());
                    break;

                case x_flushWaterFlowState:
                    message = new WaterMeterFlushMethodFlowStateCommand(parameter.getBooleanValue());
                    break;

                case x_flushWaterFlowThreshold:
                    message = new WaterMeterFlushMethodFlowThresholdCommand(parameter.getIntValue());
                    break;

                case x_analogInputMode:
                    // x_analogInputMode is written with the same SystemUnitsCommand as
                    // x_systemUnits, and both read back through SystemUnitsSetting.
                    message = new SystemUnitsCommand(parameter.getIntValue());
                    break;

                case x_analogInput1State:
                    // Analog input cases pass the input number, 1 or 2, as the first argument,
                    // mirroring the numbered water meter commands.
                    message = new AnalogInputStateCommand(1, (parameter.getBooleanValue()));
                    break;

                case x_analogInput1Type:
                    message = new AnalogInputTypeCommand(1, (parameter.getIntValue()));
                    break;

                case x_analogInput1MinValue:
                    message = new AnalogInputMinValueCommand(1, (parameter.getIntValue()));
                    break;

                case x_analogInput1MaxValue:
                    message = new AnalogInputMaxValueCommand(1, (parameter.getIntValue()));
                    break;

                case x_analogInput1SensorType:
                    message = new AnalogInputSensorTypeCommand(1, (parameter.getIntValue()));
                    break;

                case x_analogInput2State:
                    message = new AnalogInputStateCommand(2, (parameter.getBooleanValue()));
                    break;

                case x_analogInput2Type:
                    message = new AnalogInputTypeCommand(2, (parameter.getIntValue()));
                    break;

                case x_analogInput2MinValue:
                    message = new AnalogInputMinValueCommand(2, (parameter.getIntValue()));
                    break;

                case x_analogInput2MaxValue:
                    message = new AnalogInputMaxValueCommand(2, (parameter.getIntValue()));
                    break;

                case x_analogInput2SensorType:
                    message = new AnalogInputSensorTypeCommand(2, (parameter.getIntValue()));
                    break;

                case x_analogInputSamplingInterval:
                    // The sampling interval and stabilization time are shared by both analog
                    // inputs, so their commands take no input number.
                    message = new AnalogInputSamplingIntervalCommand(parameter.getIntValue());
                    break;

                case x_analogInputStabilizationTime:
                    message = new AnalogInputStabilizationTimeCommand(parameter.getIntValue());
                    break;

                case group_GeneralAnalogInput:
                    // Group cases ignore the parameter's own value and rebuild every member write
                    // from SiteManager's stored values, so whatever SiteManager holds at commit
                    // time is sent. This group sends mode, then sampling interval, then
                    // stabilization time. The casts to int assume those stored values are boxed
                    // Integers.
                    messages.add(new SystemUnitsCommand((int) SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_analogInputMode)));
                    messages.add(new AnalogInputSamplingIntervalCommand((int) SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_analogInputSamplingInterval)));

                    // The last request of a group stays in message, so the shared append after the
                    // switch adds it after the ones added directly.
                    message = new AnalogInputStabilizationTimeCommand((int) SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_analogInputStabilizationTime));
                    break;

                case group_AnalogInput1:
                    // Members are looked up through ConstraintUtils.get with input number 1. The
                    // order sent is state, type, sensor type, minimum, then maximum.
                    messages.add(new AnalogInputStateCommand(1, (boolean) SiteManager.getInstance().getParameterValue(ConstraintUtils.get(ParameterType.x_analogInput1State, 1))));
                    messages.add(new AnalogInputTypeCommand(1, (int) SiteManager.getInstance().getParameterValue(ConstraintUtils.get(ParameterType.x_analogInput1Type, 1))));
                    messages.add(new AnalogInputSensorTypeCommand(1, (int) SiteManager.getInstance().getParameterValue(ConstraintUtils.get(ParameterType.x_analogInput1SensorType, 1))));
                    messages.add(new AnalogInputMinValueCommand(1, (int) SiteManager.getInstance().getParameterValue(ConstraintUtils.get(ParameterType.x_analogInput1MinValue, 1))));

                    message = new AnalogInputMaxValueCommand(1, (int) SiteManager.getInstance().getParameterValue(ConstraintUtils.get(ParameterType.x_analogInput1MaxValue, 1)));
                    break;

                case group_AnalogInput2:
                    // Same sequence as group_AnalogInput1, with 2 passed both to
                    // ConstraintUtils.get and to each command.
                    messages.add(new AnalogInputStateCommand(2, (boolean) SiteManager.getInstance().getParameterValue(ConstraintUtils.get(ParameterType.x_analogInput1State, 2))));
                    messages.add(new AnalogInputTypeCommand(2, (int) SiteManager.getInstance().getParameterValue(ConstraintUtils.get(ParameterType.x_analogInput1Type, 2))));
                    messages.add(new AnalogInputSensorTypeCommand(2, (int) SiteManager.getInstance().getParameterValue(ConstraintUtils.get(ParameterType.x_analogInput1SensorType, 2))));
                    messages.add(new AnalogInputMinValueCommand(2, (int) SiteManager.getInstance().getParameterValue(ConstraintUtils.get(ParameterType.x_analogInput1MinValue, 2))));

                    message = new AnalogInputMaxValueCommand(2, (int) SiteManager.getInstance().getParameterValue(ConstraintUtils.get(ParameterType.x_analogInput1MaxValue, 2)));

                    break;

                case group_AntiFreeze:
                    // State, temperature threshold and interval are sent in that order from
                    // SiteManager's stored antifreeze values; the state is cast to boolean and the
                    // others to int.
                    messages.add(new SetAntifreezeFlushStateCommand((boolean) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.antiFreezeFlushState)));
                    messages.add(new SetAntifreezeFlushTemperatureThresholdCommand((int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.antiFreezeTemperatureThreshold)));

                    message = new SetAntifreezeFlushIntervalSecondsCommand((int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.antiFreezeInterval));
                    break;

                case group_WaterMeterLogSettings:
                    // Four log settings are sent in order: sampling interval, irrigation log dp
                    // threshold, flush flow state, then flush flow threshold.
                    messages.add(new WaterMeterSamplingIntervalCommand((int) SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_waterMeterSamplingInterval)));
                    messages.add(new WaterMeterIrrigationLogDpThresholdCommand((int) SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_irrigationLogDp)));
                    messages.add(new WaterMeterFlushMethodFlowStateCommand((boolean) SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_flushWaterFlowState)));

                    message = new WaterMeterFlushMethodFlowThresholdCommand((int) SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_flushWaterFlowThreshold));
                    break;

                case group_WaterMeter1:
                    // State, pulse volume and role are always sent for meter 1, whatever the
                    // controller's reported version.
                    messages.add(new WaterMeterStateCommand(1, (boolean) SiteManager.getInstance().getParameterValue(ConstraintUtils.get(ParameterType.x_waterMeter1State, 1))));
                    messages.add(new WaterMeterPulseVolumeCommand(1, (int) SiteManager.getInstance().getParameterValue(ConstraintUtils.get(ParameterType.x_waterMeter1PulseVolume, 1))));
                    messages.add(new WaterMeterRoleCommand(1, (int) SiteManager.getInstance().getParameterValue(ConstraintUtils.get(ParameterType.x_waterMeter1Role, 1))));

                    // The unit write is added only when SiteManager.isLatestVersion("1.16.0") is
                    // true; otherwise message stays null and the group sends three requests
                    // instead of four. The stored unit is a ParameterValueObj wrapping a
                    // VolumeUnit and is sent as its ordinal.
                    if (SiteManager.getInstance().isLatestVersion("1.16.0")) {
                        message = new WaterMeterUnitCommand(1, ((VolumeUnit) ((ParameterValueObj) SiteManager.getInstance().getParameterValue(ConstraintUtils.get(ParameterType.x_waterMeter1Unit, 1))).getValue()).ordinal());
                    }

                    break;

                case group_WaterMeter2:
                    // Same as group_WaterMeter1, with 2 passed to ConstraintUtils.get and to each
                    // command.
                    messages.add(new WaterMeterStateCommand(2, (boolean) SiteManager.getInstance().getParameterValue(ConstraintUtils.get(ParameterType.x_waterMeter1State, 2))));
                    messages.add(new WaterMeterPulseVolumeCommand(2, (int) SiteManager.getInstance().getParameterValue(ConstraintUtils.get(ParameterType.x_waterMeter1PulseVolume, 2))));
                    messages.add(new WaterMeterRoleCommand(2, (int) SiteManager.getInstance().getParameterValue(ConstraintUtils.get(ParameterType.x_waterMeter1Role, 2))));

                    // The same version gate as meter 1 decides whether meter 2's unit write is
                    // sent.
                    if (SiteManager.getInstance().isLatestVersion("1.16.0")) {
                        message = new WaterMeterUnitCommand(2, ((VolumeUnit) ((ParameterValueObj) SiteManager.getInstance().getParameterValue(ConstraintUtils.get(ParameterType.x_waterMeter1Unit, 2))).getValue()).ordinal());
                    }

                    break;

                case x_systemUnits:
                    message = new SystemUnitsCommand(parameter.getIntValue());
                    break;

                case x_relayCycleRole:
                    // After this relay cycle role write, PressureAuxRole.getAuxType is called with
                    // x_relayCycleRole as the type, so that case sends two requests.
                    messages.add(new SetRelayCycleRoleCommand(parameter.getIntValue()));
                    // no break: a pressure aux role write follows as well

                case pressureSensor3Role:
                case pressureSensor1Role:
                case pressureSensorPistonRole:
                    // The aux role type is derived from the parameter type, and the request is
                    // added directly, so message stays null and nothing more is appended below.
                    messages.add(new SetPressureSensorRoleCommand(PressureAuxRole.getAuxType(type), parameter.getIntValue()));
                    break;

                case flushTimePolynomial:
                    // The flush polynomial arrives as one FlushPolyModel holding an enabled flag
                    // and four coefficients.
                    FlushPolyModel flushPolyModel = parameter.getFlushPolyValue();

                    // Five writes go out in order: the enabled state, then coefficients 0 through
                    // 3, each tagged with its index.
                    messages.add(new FlushPolynomialStateSetting(flushPolyModel.enabled));

                    messages.add(new FlushCoefficientSetting(flushPolyModel.coefficient0, 0));
                    messages.add(new FlushCoefficientSetting(flushPolyModel.coefficient1, 1));
                    messages.add(new FlushCoefficientSetting(flushPolyModel.coefficient2, 2));

                    message = new FlushCoefficientSetting(flushPolyModel.coefficient3, 3);
                    break;

                case pressureFlush:
                    PressureFlushModel pressureFlushModel = parameter.getPressureFlushValue();

                    // Threshold first, time threshold second, both from the same
                    // PressureFlushModel.
                    messages.add(new PressureFlushThresholdSetting(pressureFlushModel.threshold));

                    message = new PressureFlushTimeThresholdSetting(pressureFlushModel.timeThreshold);
                    break;

                default:
                    // Types with no write mapping produce no request; continue also bypasses the
                    // append below.
                    continue;
            }

            // message is null here when a case added all its requests itself, as the pressure role
            // cases do, or skipped its last one, as the water meter groups do when
            // isLatestVersion("1.16.0") is false.
            if (message != null) {
                messages.add(message);
            }
        }

        // All requests go out as one operation in the order they were collected. An empty list is
        // still queued, for example when every parameter was hidden or unmapped, so callback is
        // still answered.
        SetParametersOperation operation = new SetParametersOperation(connection, messages, finishedOperation ->
                handleSetParametersResult(callback, finishedOperation)
        );

        // The callback fires from handleSetParametersResult once the operation ends;
        // onBeforeCommit returns as soon as the operation is queued.
        operationManager.enqueueOperation(operation);
    }

    /**
     * Builds read requests for every parameter in the transaction and queues them as one
     * GetParametersOperation. When the operation completes, handleGetParametersResult overwrites
     * the parameters with what the controller reports. Each type maps to the read of the same
     * setting the write pass sends. Replies are later matched to parameters by class and, for
     * numbered meters and inputs, by index.
     */
    @Override
    public void onAfterCommit(ParameterCallback manager,
                              ParameterTransaction transaction,
                              ParametersSetCallback callback) {
        // Build read requests from transaction

        List<ControllerRequest> messages = new ArrayList<>();

        // Each item is cast to ParameterDefinition to get its type; this pass has no hideForPrime
        // filter, so hidden types still get a read.
        for (Object item : ((ParameterTransactionImpl) transaction).parameters) {
            // The type is cast from the definition's generic return value to this model's
            // ParameterType enum before the switch.
            ParameterType type = (ParameterType) ((ParameterDefinition) item).getParameterType();

            ControllerRequest message = null;
            switch (type) {
                case controllerEnabled:
                    // Read requests are the Property, Read or Get classes paired with the write
                    // commands above; the reply class each produces is what
                    // handleGetParametersResult looks for.
                    message = new ControllerStateProperty();
                    break;

                case dpDelay:
                    message = new DpDelayInSecondsProperty();
                    break;

                case x_dpSamplingInterval:
                    message = new GetDpSamplingIntervalCommand();
                    break;

                case operationMode:
                    message = new OperationModeProperty();
                    break;

                case timeOperationModeThreshold:
                    message = new OperationModeThresholdTimeProperty();
                    break;

                case timeOperationModeThresholdEnabled:
                    message = new OperationModeThresholdTimeStateProperty();
                    break;

                case interval:
                    message = new IntervalInMinutesProperty();
                    break;

                case dpMethodEnabled:
                    message = new DpMethodStateProperty();
                    break;

                case timeMethodEnabled:
                    message = new TimeMethodStateProperty();
                    break;

                case dpSetPoint:
                    message = new DpSetPointProperty();
                    break;

                case schedule:
                    // All 8 scheduler slots, 0 through 7, are read whatever the model's entry
                    // count. The result handler updates the model by the scheduler index each
                    // reply carries.
                    for (int i = 0; i < 8; i++) {
                        messages.add(new SchedulerIdProperty(i));
                    }
                    // The reads are added inside the loop and message stays null, so break adds
                    // nothing further.
                    break;

                case filterType:
                    message = new ControllerFilterTypeProperty();
                    break;

                case highDPAlarmThreshold:
                    message = new DpAlarmHighThresholdProperty();
                    break;

                case timeHighDPBeforeFault:
                    message = new DpHighTimeBeforeFaultProperty();
                    break;

                case highDPFaultThreshold:
                    message = new DpFaultHighThresholdProperty();
                    break;

                case flushTimeLimit:
                    message = new FlushTimeLimitInSecondsProperty();
                    break;

                case minimumDownstreamPressure:
                    message = new MinimumDownstreamPressureProperty();
                    break;

                case minimumFlushTime:
                    message = new MinimumFlushTimeProperty();
                    break;

                case solenoidOutput:
                    message = new SolenoidOutput2Property();
                    break;

                case endCyclePulseWidth:
                    message = new EndOfCyclePulseWidthInSecondsProperty();
                    break;

                case maximumUpstreamPressure:
                    message = new MaximumUpstreamPressureProperty();
                    break;

                case consecutiveCycles:
                    message = new ConsecutiveCyclesNumberProperty();
                    break;

                case continuousMinimumInterval:
                    message = new ContinuousMinimumIntervalProperty();
                    break;

                case actionInContinuous:
                    message = new ActionInContinuousProperty();
                    break;

                case solenoidPulseLength:
                    message = new SolenoidPulseLengthProperty();
                    break;

                case relayOutputEnabled:
                    message = new RelayOutputStateProperty();
                    break;

                case dwellTime:
                    message = new DwellTimeProperty();
                    break;

                case controllerInstallationDate:
                    message = new AdiPInstallationDateProperty();
                    break;

                case valveMode:
                    message = new ValveModeProperty();
                    break;

                case downstreamValveDelayBeforeFlush:
                    message = new DownstreamValveDelayBeforeFlushProperty();
                    break;

                case downstreamValveDelayAfterFlush:
                    message = new DownstreamValveDelayAfterFlushProperty();
                    break;

                case ignoreTimeAfterFlush:
                    message = new IgnoredTimeAfterFlushInSecondsProperty();
                    break;

                case antiFreezeFlushState:
                    message = new AntifreezeFlushStateProperty();
                    break;

                case antiFreezeFlushTempThreshold:
                    message = new AntifreezeFlushTemperatureThresholdProperty();
                    break;

                case antiFreezeFlushInterval:
                    message = new AntifreezeFlushIntervalSecondsProperty();
                    break;

                case waterMeterState:
                    message = new WaterMeterStateProperty();
                    break;

                case waterMeterSampleInterval:
                    message = new WaterMeterSampleIntervalProperty();
                    break;

                case waterMeterSampleTime:
                    message = new WaterMeterSampleTimeProperty();
                    break;

                case waterMeterSampleDpThreshold:
                    message = new WaterMeterSampleDpThresholdProperty();
                    break;

                case waterMeterFlushVolumeThreshold:
                    message = new WaterMeterFlushVolumeThresholdProperty();
                    break;

                case waterMeterPulseVolume:
                    message = new WaterMeterPulseVolumeProperty();
                    break;

                case x_communicationMethod:
                    message = new GetCommunicationMethodCommand();
                    break;

                case x_communicationMethodTime:
                    message = new GetCommunicationTimeCommand();
                    break;

                case x_numberOfFiltrationUnits:
                    message = new GetNumberOfFiltrationUnitsCommand();
                    break;

                case x_numberOfSlaves:
                    message = new GetNumberOfSlavesCommand();
                    break;

                case x_RTUAddress:
                    message = new GetRTUAddressCommand();
                    break;

                case x_systemDpDeviceAddress:
                    message = new GetSystemDpDeviceAddressCommand();
                    break;

                case x_downstreamValveAddress:
                    message = new GetDownStreamValveAddressCommand();
                    break;

                case x_flushMethodScheduleState:
                    message = new GetFlushMethodScheduleStateCommand();
                    break;

                case x_externalDpAddress:
                    message = new GetExternalDpAddressCommand();
                    break;

                case x_flushSequence:
                    message = new GetFlushSequenceCommand();
                    break;

                case x_relayOutputState:
                    message = new GetXRelayOutputStateCommand();
                    break;

                case x_relayAlarm:
                    message = new GetAlarmRelayStateCommand();
                    break;

                case x_downstreamValveState:
                    message = new GetDownstreamValveStateCommand();
                    break;

                case x_waterMeter1State:
                    // Meter reads carry the meter number, so findByIndex can tell replies of the
                    // same class apart later.
                    message = new MeterStateRead(1);
                    break;

                case x_waterMeter1PulseVolume:
                    message = new PulseVolumeRead(1);
                    break;

                case x_waterMeter1Role:
                    message = new MeterRoleRead(1);
                    break;

                case x_waterMeter1Unit:
                    message = new MeterUnitRead(1);
                    break;

                case x_waterMeter2State:
                    message = new MeterStateRead(2);
                    break;

                case x_waterMeter2PulseVolume:
                    message = new PulseVolumeRead(2);
                    break;

                case x_waterMeter2Role:
                    message = new MeterRoleRead(2);
                    break;

                case x_waterMeter2Unit:
                    message = new MeterUnitRead(2);
                    break;

                case x_waterMeterSamplingInterval:
                    message = new SamplingIntervalRead();
                    break;

                case x_irrigationLogDp:
                    message = new IrrigationLogDpThresholdRead();
                    break;

                case x_flushWaterFlowState:
                    message = new FlushMethodFlowStateRead();
                    break;

                case x_flushWaterFlowThreshold:
                    message = new FlushThresholdRead();
                    break;

                case group_WaterMeter1:
                    // The group reads its members one by one for meter 1, in the same order the
                    // write pass sends them.
                    messages.add(new MeterStateRead(1));
                    messages.add(new PulseVolumeRead(1));
                    messages.add(new MeterRoleRead(1));

                    // The same isLatestVersion("1.16.0") gate as the write side, so the unit is
                    // read only where it would be written.
                    if (SiteManager.getInstance().isLatestVersion("1.16.0")) {
                        message = new MeterUnitRead(1);
                    }
                    break;

                case group_WaterMeter2:
                    messages.add(new MeterStateRead(2));
                    messages.add(new PulseVolumeRead(2));
                    messages.add(new MeterRoleRead(2));

                    if (SiteManager.getInstance().isLatestVersion("1.16.0")) {
                        message = new MeterUnitRead(2);
                    }

                    break;

                case group_WaterMeterLogSettings:
                    // Reads the four log settings in the order the write pass sends them; replies
                    // are gathered by class, not matched to this order.
                    messages.add(new SamplingIntervalRead());
                    messages.add(new IrrigationLogDpThresholdRead());
                    messages.add(new FlushMethodFlowStateRead());

                    message = new FlushThresholdRead();
                    break;

                case x_analogInputSamplingInterval:
                    message = new AnalogInputSamplingIntervalProperty();
                    break;

                case x_analogInputStabilizationTime:
                    message = new AnalogInputStabilizationTimeProperty();
                    break;

                case x_analogInputMode:
                    // x_analogInputMode and x_systemUnits are both read with
                    // AnalogInputModeProperty, and the reply is matched as SystemUnitsSetting in
                    // both cases.
                    message = new AnalogInputModeProperty();
                    break;

                case x_analogInput1State:
                    message = new AnalogInputStateProperty(1);
                    break;

                case x_analogInput1Type:
                    message = new AnalogInputTypeProperty(1);
                    break;

                case x_analogInput1MinValue:
                    message = new AnalogInputMinValueProperty(1);
                    break;

                case x_analogInput1MaxValue:
                    message = new AnalogInputMaxValueProperty(1);
                    break;

                case x_analogInput1SensorType:
                    message = new AnalogInputSensorTypeProperty(1);
                    break;

                case x_analogInput2State:
                    message = new AnalogInputStateProperty(2);
                    break;

                case x_analogInput2Type:
                    message = new AnalogInputTypeProperty(2);
                    break;

                case x_analogInput2MinValue:
                    message = new AnalogInputMinValueProperty(2);
                    break;

                case x_analogInput2MaxValue:
                    message = new AnalogInputMaxValueProperty(2);
                    break;

                case x_analogInput2SensorType:
                    message = new AnalogInputSensorTypeProperty(2);
                    break;

                case group_GeneralAnalogInput:
                    // Reads only sampling interval and stabilization time. The group write also
                    // sends the mode, but no mode read is requested here.
                    messages.add(new AnalogInputSamplingIntervalProperty());
                    message = new AnalogInputStabilizationTimeProperty();
                    break;

                case group_AnalogInput1:
                    // Reads input 1's five settings in the order the write pass sends them.
                    messages.add(new AnalogInputStateProperty(1));
                    messages.add(new AnalogInputTypeProperty(1));
                    messages.add(new AnalogInputSensorTypeProperty(1));
                    messages.add(new AnalogInputMinValueProperty(1));
                    message = new AnalogInputMaxValueProperty(1);
                    break;

                case group_AnalogInput2:
                    messages.add(new AnalogInputStateProperty(2));
                    messages.add(new AnalogInputTypeProperty(2));
                    messages.add(new AnalogInputSensorTypeProperty(2));
                    messages.add(new AnalogInputMinValueProperty(2));
                    message = new AnalogInputMaxValueProperty(2);
                    break;

                case x_systemUnits:
                    message = new AnalogInputModeProperty();
                    break;

                case x_relayCycleRole:
                    message = new RelayCycleRoleProperty();
                    break;

                case pressureSensor1Role:
                    // Read only when isLatestVersion("1.14.0") is true; otherwise no request is
                    // made and the parameter keeps its value. pressureSensor3Role and
                    // pressureSensorPistonRole have no case here and fall to default.
                    if (SiteManager.getInstance().isLatestVersion("1.14.0")) {
                        message = new PressureSensorRoleProperty(1);
                    }
                    break;

                case group_PressureAuxRole:
                    // Reads sensors 1, 2 and 3 in that order; handleGetParametersResult passes the
                    // replies to PressureRoleModel.update.
                    messages.add(new PressureSensorRoleProperty(1));
                    messages.add(new PressureSensorRoleProperty(2));

                    message = new PressureSensorRoleProperty(3);
                    break;

                case group_AntiFreeze:
                    messages.add(new AntifreezeFlushStateProperty());
                    messages.add(new AntifreezeFlushTemperatureThresholdProperty());

                    message = new AntifreezeFlushIntervalSecondsProperty();
                    break;

                case x_remoteLogging:
                    message = new RemoteLoggingStateProperty();
                    break;

                case flushTimePolynomial:
                    // Five reads mirror the five polynomial writes: state, then coefficients 0 to
                    // 3.
                    messages.add(new FlushPolynomialStateProperty());
                    messages.add(new FlushCoefficientProperty(0));
                    messages.add(new FlushCoefficientProperty(1));
                    messages.add(new FlushCoefficientProperty(2));

                    message = new FlushCoefficientProperty(3);
                    break;

                case pressureFlush:
                    messages.add(new PressureFlushThresholdProperty());

                    message = new PressureFlushTimeThresholdProperty();
                    break;

                // Types with no read mapping get no request, and the result handler leaves their
                // current value as it is.
                default:
                    continue;
            }

            if (message != null) {
                messages.add(message);
            }
        }

        // DpSetPoint(true) is logged before the operation is queued; handleGetParametersResult
        // logs DpSetPoint(false) once it ends, whatever the outcome.
        MainThreadLogger.getInstance().logError(new DpSetPoint(true));

        // The transaction is captured in the lambda so the handler writes the replies into the
        // same parameter objects this method iterated.
        operationManager.enqueueOperation(new GetParametersOperation(connection, messages, finishedOperation ->
                handleGetParametersResult(callback, transaction, finishedOperation)
        ));
    }

    /**
     * Reacts to link changes before forwarding them, so the rest of the app hears of an event only
     * after the queue has been dealt with.
     */
    @Override
    public void onConnectionStateChanged(CommunicationManager communicationManager, ConnectionEvent event) {
        // Only disconnected stops the queue. Other states, disconnecting included, leave queued
        // operations running.
        if (event.equals(ConnectionEvent.disconnected)) {
            stopOperations();
        }

        // Every event, including disconnected, is forwarded unchanged to the listener given at
        // construction.
        listener.onConnectionStateChanged(communicationManager, event);
    }

    @Override
    public void onNotification(DataManager dataManager, NotificationEvent notifyEvent) {
        // A new handler is created for each notification from the active controller's type, with
        // this model passed in. Its boolean outcome is discarded through ignoreResult.
        ControllerHandlerFactory.createHandler(SiteManager.getInstance().getActiveController().controllerType, this)
                .onNotification(notifyEvent, result -> ignoreResult(result));
    }

    /**
     * Receives the notification handler's result, which nothing here acts on.
     */
    private static void ignoreResult(boolean result) {
        // ignored
    }

    /**
     * Synchronized on this model. Only dashboardResult triggers work, a status refresh through
     * loadStatusTask; every other type is ignored.
     */
    public synchronized void onDataResult(DataResultType datatype) {
        switch (datatype) {
            case dashboardResult:
                loadStatusTask();
                break;
            default:
                break;
        }
    }

    /**
     * A null connection counts as disconnected, and so does a connection already disconnecting.
     * Any other state, connecting included, counts as not disconnected.
     */
    public boolean isDisconnected() {
        return connection == null || connection.getCurrentState().equals(ConnectionEvent.disconnected)
                || connection.getCurrentState().equals(ConnectionEvent.disconnecting);

    }

    /**
     * Returns unknown while no connection is attached, otherwise the connection's current state.
     */
    public ConnectionEvent getConnectionState() {
        if (connection == null) {
            return ConnectionEvent.unknown;
        }
        return connection.getCurrentState();
    }

    /**
     * Returns the connection's previous state rather than its current one, with unknown while no
     * connection is attached.
     */
    public ConnectionEvent getLinkState() {
        if (connection == null) {
            return ConnectionEvent.unknown;
        }
        return connection.getPreviousState();
    }

    /**
     * Connecting counts as connected here. For a state outside connected, connecting, disconnected
     * and disconnecting, both isConnected and isDisconnected return false.
     */
    public boolean isConnected() {
        return connection != null && (connection.getCurrentState().equals(ConnectionEvent.connected)
                || connection.getCurrentState().equals(ConnectionEvent.connecting));
    }

    /**
     * Returns the last stored code, or -1 when none has been accepted; see setFilterType.
     */
    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType) {
        // In the "netafim" flavor, a code that FilterModel does not mark as a Netafim type is
        // stored as -1. In other flavors, or for a Netafim type, the code is stored as given.
        if (MyApp.isFlavor("netafim") && !FilterModel.get(filterType).isNetafimType()) {
            this.filterType = -1;
        } else {
            this.filterType = filterType;
        }
    }

    /*--------------------------------------------------
        Public Functions
    --------------------------------------------------*/

    public void applyFlags(boolean enabled, GattUuid... types) {
        // With no connection the request is dropped without any report.
        if (connection == null) {
            return;
        }

        // The same enabled flag is applied to every GattUuid passed, so enabling one set and
        // disabling another takes two calls.
        connection.setNotification(enabled, types);
    }

    /**
     * Replaces any earlier connection reference and registers this model on the new connection as
     * both callback and sender.
     */
    public void attachConnection(CommunicationManager connection, DeviceInfo info) {
        this.connection = connection;

        connection.setCallback(this);
        this.connection.setSender(this);
    }

    public void disconnect() {
        // Queued operations are stopped before the link is torn down, so none start on a
        // connection that is closing.
        stopOperations();

        if (connection != null) {
            // connection.disconnect() is called only while connected or connecting. The state is
            // then set to disconnecting in every case, so isDisconnected returns true right
            // afterwards.
            if (isConnected()) {
                connection.disconnect();
            }

            connection.setState(ConnectionEvent.disconnecting);
        }
    }

    public void setPaused(boolean paused) {
        if (connection == null) {
            return;
        }

        // The paused flag is passed to setKeepAlive unchanged.
        connection.setKeepAlive(paused);
    }

    public void stopOperations() {
        operationManager.stop();
    }

    /**
     * With no connection it returns without calling callback. Otherwise handleStatusResult decodes
     * the StatusMessage into the active controller's dashboard and reports the outcome.
     */
    public void loadControllerStatus(AlertsCallback callback) {
        if (connection == null) {
            return;
        }

        // The load methods log at INFO before queuing, and nothing is logged when they return
        // early for lack of a connection.
        Logger.logWithLevel(">>> AdiPModel >>> LOAD CONTROLLER STATUS", Log.INFO);

        GetControllerStatusOperation operation = new GetControllerStatusOperation(connection,
                finishedOperation -> {
                    handleStatusResult(callback, finishedOperation);
                }
        );

        operationManager.enqueueOperation(operation);
    }

    /**
     * With no connection it returns without calling callback. Otherwise handleCountersResult
     * merges the counters into the active controller's dashboard.
     */
    public void loadCounters(AlertsCallback callback) {
        if (connection == null) {
            return;
        }

        Logger.logWithLevel(">>> AdiPModel >>> LOAD CONTROLLER COUNTERS", Log.INFO);

        GetControllerCountersOperation operation = new GetControllerCountersOperation(connection,
                finishedOperation -> {
                    handleCountersResult(callback, finishedOperation);
                }
        );

        operationManager.enqueueOperation(operation);
    }

    /**
     * With no connection it returns without calling callback. Otherwise handleIdResult stores the
     * controller id on the active controller.
     */
    public void loadId(AlertsCallback callback) {
        if (connection == null) {
            return;
        }

        Logger.logWithLevel(">>> AdiPModel >>> LOAD CONTROLLER ID", Log.INFO);

        GetControllerIdOperation operation = new GetControllerIdOperation(connection,
                finishedOperation -> {
                    handleIdResult(callback, finishedOperation);
                }
        );

        operationManager.enqueueOperation(operation);
    }

    /**
     * Unlike the other loaders, this one always answers callback. It reports false with no
     * connection, true without sending anything when isLatestVersion("1.18.3") is false, and
     * otherwise the outcome of handleIccidResult.
     */
    public void loadIccid(AlertsCallback callback) {
        if (connection == null) {
            callback.onResult(false);
            return;
        }

        Logger.logWithLevel(">>> AdiPModel >>> LOAD CONTROLLER ICCID", Log.INFO);

        if (!SiteManager.getInstance().isLatestVersion("1.18.3")) {
            callback.onResult(true);
            return;
        }

        GetControllerICCIDOperation operation = new GetControllerICCIDOperation(connection,
                finishedOperation -> {
                    handleIccidResult(callback, finishedOperation);
                }
        );

        operationManager.enqueueOperation(operation);
    }

    /**
     * With no connection it returns without calling callback. Otherwise handleWmStatusResult puts
     * the water meter status into the active controller's dashboard.
     */
    public void loadWmStatus(AlertsCallback callback) {
        if (connection == null) {
            return;
        }

        Logger.logWithLevel(">>> AdiPModel >>> LOAD CONTROLLER WM STATUS", Log.INFO);

        GetControllerWMStatusOperation operation = new GetControllerWMStatusOperation(connection,
                finishedOperation -> {
                    handleWmStatusResult(callback, finishedOperation);
                }
        );

        operationManager.enqueueOperation(operation);
    }

    /**
     * Queues the same GetDashboardOperation as loadStatusTask, but reports through callback and
     * ignores the status task's pause state.
     */
    public void loadDashboard(AlertsCallback callback) {
        if (connection == null) {
            return;
        }

        Logger.logWithLevel(">>> AdiPModel >>> LOAD CONTROLLER DASHBOARD", Log.INFO);

        GetDashboardOperation operation = new GetDashboardOperation(connection,
                finishedOperation -> {
                    handleDashboardResult(callback, finishedOperation);
                }
        );

        operationManager.enqueueOperation(operation);
    }

    /**
     * With no connection it returns without calling callback. Otherwise handleFilterTypeResult
     * stores the reply through setFilterType.
     */
    public void loadFilterModel(AlertsCallback callback) {
        if (connection == null) {
            return;
        }

        Logger.logWithLevel(">>> AdiPModel >>> getFilterModel", Log.INFO);

        GetFilterTypeOperation operation = new GetFilterTypeOperation(connection,
                finishedOperation -> {
                    handleFilterTypeResult(callback, finishedOperation);
                }
        );

        operationManager.enqueueOperation(operation);
    }

    /**
     * Background dashboard refresh with no callback, whose result goes to handleLoadStatusResult.
     * onDataResult also calls it on every dashboardResult.
     */
    public void loadStatusTask() {
        if (connection == null) {
            return;
        }

        // A paused status task suppresses the refresh entirely; a null task does not.
        if (statusTask != null && statusTask.isPause()) {
            return;
        }

        Logger.logWithLevel(">>> AdiPModel >>> LOAD STATUS TASK", Log.INFO);

        GetDashboardOperation operation = new GetDashboardOperation(connection,
                finishedOperation -> {
                    handleLoadStatusResult(finishedOperation);
                }
        );

        operationManager.enqueueOperation(operation);
    }

    /**
     * Same as setParameters with a null callback, so the outcome is reported through
     * postParametersResult.
     */
    public void saveParameters(ControllerRequest request) {
        setParameters(request, null);
    }

    /**
     * Sends one prepared request as a SetParametersOperation. The outcome goes to callback when it
     * is non-null, otherwise to postParametersResult; with no connection, neither is called.
     */
    public void setParameters(ControllerRequest request, final AlertsCallback callback) {
        if (connection == null) {
            return;
        }

        Logger.logWithLevel(">>> AdiPModel >>> SET PARAMETERS", Log.INFO);

        // Logs DpSetPoint(true) before queuing; handleSetParametersUiResult logs DpSetPoint(false)
        // when the operation ends.
        MainThreadLogger.getInstance().logError(new DpSetPoint(true));

        SetParametersOperation operation = new SetParametersOperation(connection,
                request, finishedOperation -> {
            handleSetParametersUiResult(callback, finishedOperation);
        });

        operationManager.enqueueOperation(operation);
    }

    /*--------------------------------------------------
        Private Functions
    --------------------------------------------------*/

    private void handleLoadStatusResult(Operation operation) {
        // Any state other than completed is ignored, with no report and no task wake-up, since no
        // caller is waiting on this refresh.
        if (operation.getState() == OperationState.completed) {
            if (!(operation instanceof GetDashboardOperation)) {
                return;
            }

            BaseDataResult result = ((GetDashboardOperation) operation).getResult();
            // The dashboard result updates SiteManager's active controller, the same sink the
            // callback-based handlers use.
            SiteManager.getInstance().getActiveController().updateDashboard((DashboardDTO) result);

            if (statusTask != null) {
                // notifyTask runs only after the update, so a waiting status task resumes with the
                // dashboard already refreshed.
                statusTask.notifyTask();
            }
        }
    }

    /**
     * Reports false when the operation did not complete, is not a counters operation, or returned
     * something other than a CountersMessage. callback must be non-null, since every path calls
     * it.
     */
    private static void handleCountersResult(final AlertsCallback callback, Operation operation) {
        if (operation.getState() != OperationState.completed) {
            callback.onResult(false);
            return;
        }

        if (!(operation instanceof GetControllerCountersOperation)) {
            callback.onResult(false);
            return;
        }

        GetControllerCountersOperation wrapper = (GetControllerCountersOperation) operation;
        if (!(wrapper.getResponse() instanceof CountersMessage)) {
            callback.onResult(false);
            return;
        }

        CountersMessage message = (CountersMessage) wrapper.getResponse();

        // The counters are wrapped in a CountersDTO and merged into the active controller's
        // dashboard.
        SiteManager.getInstance().getActiveController().updateDashboard(
                CountersDTO.create().setCounters(message)
        );

        callback.onResult(true);
    }

    /**
     * Applies the same three checks as the counters handler, ending with an IdMessage response.
     */
    private static void handleIdResult(final AlertsCallback callback, Operation operation) {
        if (operation.getState() != OperationState.completed) {
            callback.onResult(false);
            return;
        }

        if (!(operation instanceof GetControllerIdOperation)) {
            callback.onResult(false);
            return;
        }

        GetControllerIdOperation wrapper = (GetControllerIdOperation) operation;
        if (!(wrapper.getResponse() instanceof IdMessage)) {
            callback.onResult(false);
            return;
        }

        IdMessage message = (IdMessage) wrapper.getResponse();

        // The decoded id is stored on the active controller, and true is reported only after that.
        SiteManager.getInstance().getActiveController().setControllerId(message.getId());

        callback.onResult(true);
    }

    /**
     * Applies the same three checks, ending with an IccidMessage response.
     */
    private static void handleIccidResult(final AlertsCallback callback, Operation operation) {
        if (operation.getState() != OperationState.completed) {
            callback.onResult(false);
            return;
        }

        if (!(operation instanceof GetControllerICCIDOperation)) {
            callback.onResult(false);
            return;
        }

        GetControllerICCIDOperation wrapper = (GetControllerICCIDOperation) operation;
        if (!(wrapper.getResponse() instanceof IccidMessage)) {
            callback.onResult(false);
            return;
        }

        IccidMessage message = (IccidMessage) wrapper.getResponse();

        // The ICCID is stored on the active controller before success is reported.
        SiteManager.getInstance().getActiveController().setControllerICCID(message.getIccid());

        callback.onResult(true);
    }

    /**
     * Applies the same three checks, ending with a StatusMessage response.
     */
    private static void handleStatusResult(final AlertsCallback callback, Operation operation) {
        if (operation.getState() != OperationState.completed) {
            callback.onResult(false);
            return;
        }

        if (!(operation instanceof GetControllerStatusOperation)) {
            callback.onResult(false);
            return;
        }

        GetControllerStatusOperation wrapper = (GetControllerStatusOperation) operation;
        if (!(wrapper.getResponse() instanceof StatusMessage)) {
            callback.onResult(false);
            return;
        }

        StatusMessage message = (StatusMessage) wrapper.getResponse();

        // The status message becomes a StatusDTO merged into the active controller's dashboard.
        SiteManager.getInstance().getActiveController().updateDashboard(StatusDTO.create(message));

        callback.onResult(true);
    }

    /**
     * Applies the same three checks, ending with a WmStatusMessage response.
     */
    private static void handleWmStatusResult(final AlertsCallback callback, Operation operation) {
        if (operation.getState() != OperationState.completed) {
            callback.onResult(false);
            return;
        }

        if (!(operation instanceof GetControllerWMStatusOperation)) {
            callback.onResult(false);
            return;
        }

        GetControllerWMStatusOperation wrapper = (GetControllerWMStatusOperation) operation;
        if (!(wrapper.getResponse() instanceof WmStatusMessage)) {
            callback.onResult(false);
            return;
        }

        WmStatusMessage message = (WmStatusMessage) wrapper.getResponse();

        // The water meter status becomes a WMStatusDTO merged into the active controller's
        // dashboard.
        SiteManager.getInstance().getActiveController().updateDashboard(WMStatusDTO.create(message));

        callback.onResult(true);
    }

    private static void handleDashboardResult(final AlertsCallback callback, Operation operation) {
        if (operation.getState() != OperationState.completed) {
            callback.onResult(false);
            return;
        }

        if (!(operation instanceof GetDashboardOperation)) {
            callback.onResult(false);
            return;
        }

        GetDashboardOperation wrapper = (GetDashboardOperation) operation;
        // Dashboard operations expose their data through getResult, not getResponse, and it must
        // be a DashboardDTO for success to be reported.
        if (!(wrapper.getResult() instanceof DashboardDTO)) {
            callback.onResult(false);
            return;
        }

        SiteManager.getInstance().getActiveController().updateDashboard((DashboardDTO) wrapper.getResult());

        callback.onResult(true);
    }

    /**
     * Not static because it writes the filterType field through setFilterType.
     */
    private void handleFilterTypeResult(final AlertsCallback callback, Operation operation) {
        if (operation.getState() != OperationState.completed) {
            callback.onResult(false);
            return;
        }

        if (!(operation instanceof GetFilterTypeOperation)) {
            callback.onResult(false);
            return;
        }

        GetFilterTypeOperation wrapper = (GetFilterTypeOperation) operation;
        // The controller reply must be a ControllerFilterTypeSetting; any other reply reports
        // false and leaves filterType unchanged.
        if (!(wrapper.getResponse() instanceof ControllerFilterTypeSetting)) {
            callback.onResult(false);
            return;
        }

        ControllerFilterTypeSetting message = (ControllerFilterTypeSetting) wrapper.getResponse();
        // Negative replies become -1, so -3 stores -1. A reply of 4 is passed to setFilterType as
        // is, which may still store -1 under the "netafim" flavor.
        setFilterType(message.getValue() < 0 ? -1 : message.getValue());

        callback.onResult(true);
    }

    /**
     * Writes each read-back value into its transaction parameter. A parameter whose reply is
     * absent or of another class keeps its current value. After all parameters are visited, true
     * is reported to callback when given, otherwise through postParametersResult.
     */
    private void handleGetParametersResult(final ParametersSetCallback callback,
                                           final ParameterTransaction transaction,
                                           Operation operation) {
        // Logs DpSetPoint(false) first, on every path, closing the DpSetPoint(true) logged in
        // onAfterCommit.
        MainThreadLogger.getInstance().logError(new DpSetPoint(false));

        // A read that did not complete reports false and leaves every parameter unchanged.
        if (operation.getState() != OperationState.completed) {
            if (callback == null) {
                postParametersResult(false);
            } else {
                callback.onResult(false);
            }
            return;
        }

        if (!(operation instanceof GetParametersOperation)) {
            return;
        }

        GetParametersOperation wrapper = (GetParametersOperation) operation;
        // Iterates the transaction captured in onAfterCommit, so the types that produced requests
        // are the ones matched here.
        for (UpdateParameter parameter : ((ParameterTransactionImpl) transaction).parameters) {

            ParameterType type = parameter.getParameterType();
            ParameterValueObj valueObj;

            Message2 message;
            List messages;

            switch (type) {

                case controllerEnabled:
                    // findFirstOfClass looks up the first reply of the given class. The instanceof
                    // check is also false for null, so an absent reply leaves the parameter alone.
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), ControllerStateSetting.class);
                    if (message instanceof ControllerStateSetting) {
                        ControllerStateSetting setting = (ControllerStateSetting) message;
                        // Each match replaces the parameter's value with a new ParameterValueObj
                        // rather than changing the old one.
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case dpDelay:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), DpDelayInSecondsSetting.class);
                    if (message instanceof DpDelayInSecondsSetting) {
                        DpDelayInSecondsSetting setting = (DpDelayInSecondsSetting) message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case x_dpSamplingInterval:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), DpSamplingIntervalSetting.class);
                    if (message instanceof DpSamplingIntervalSetting) {
                        DpSamplingIntervalSetting setting = (DpSamplingIntervalSetting) message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case operationMode:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), OperationModeSetting.class);
                    if (message != null && message instanceof OperationModeSetting) {
                        OperationModeSetting setting = (OperationModeSetting) message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case timeOperationModeThreshold:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), OperationModeThresholdTimeSetting.class);
                    if (message != null && message instanceof OperationModeThresholdTimeSetting) {
                        OperationModeThresholdTimeSetting setting = (OperationModeThresholdTimeSetting) message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case timeOperationModeThresholdEnabled:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), OperationModeThresholdTimeStateSetting.class);
                    if (message != null && message instanceof OperationModeThresholdTimeStateSetting) {
                        OperationModeThresholdTimeStateSetting setting = (OperationModeThresholdTimeStateSetting)
                                message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case interval:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), IntervalInMinutesSetting.class);
                    if (message != null && message instanceof IntervalInMinutesSetting) {
                        IntervalInMinutesSetting setting = (IntervalInMinutesSetting) message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case dpMethodEnabled:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), DpMethodStateSetting.class);
                    if (message != null && message instanceof DpMethodStateSetting) {
                        DpMethodStateSetting setting = (DpMethodStateSetting) message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case dpSetPoint:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), DpSetPointSetting.class);
                    if (message != null && message instanceof DpSetPointSetting) {
                        DpSetPointSetting setting = (DpSetPointSetting) message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case timeMethodEnabled:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), TimeMethodStateSetting.class);
                    if (message != null && message instanceof TimeMethodStateSetting) {
                        TimeMethodStateSetting setting = (TimeMethodStateSetting) message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case schedule:
                    // All scheduler replies are gathered. If there are none, the schedule keeps
                    // its current entries and the next parameter is handled.
                    messages = MessageUtils.filterByClass(wrapper.getResponses(), SchedulerSetting.class);
                    if (messages == null || messages.isEmpty()) {
                        continue;
                    }

                    if (messages.get(0) instanceof SchedulerSetting) {
                        for (Message2 m : (List<Message2>) messages) {
                            if (!(m instanceof SchedulerSetting)) {
                                return;
                            }

                            SchedulerSetting setting = (SchedulerSetting) m;
                            valueObj = (ParameterValueObj) parameter.getValue();
                            // Unlike the scalar cases, the schedule is changed in place inside the
                            // parameter's existing ParameterValueObj, so its value object is not
                            // replaced.
                            ScheduleModel model = (ScheduleModel) valueObj.getValue();

                            // Each reply names its own slot, so replies may come in any order; a
                            // reply for slot 3 sets entry 3's timestamp and its active and
                            // scheduled flags.
                            model.updateTime(setting.getSchedulerIndex(), setting.getTimestamp(),
                                    setting.isActive(), setting.isScheduled());
                        }
                    }

                    continue;

                case highDPAlarmThreshold:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), DpAlarmHighThresholdSetting.class);
                    if (message != null && message instanceof DpAlarmHighThresholdSetting) {
                        DpAlarmHighThresholdSetting setting = (DpAlarmHighThresholdSetting) message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case filterType:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), ControllerFilterTypeSetting.class);
                    if (message != null && message instanceof ControllerFilterTypeSetting) {
                        ControllerFilterTypeSetting setting = (ControllerFilterTypeSetting) message;
                        // The integer code is turned back into a FilterModel, the same type the
                        // write pass unwrapped.
                        valueObj = new ParameterValueObj(FilterModel.get(setting.getValue()));
                        parameter.setValue(valueObj);
                    }
                    continue;

                case flushTimeLimit:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), FlushTimeLimitInSecondsSetting.class);
                    if (message != null && message instanceof FlushTimeLimitInSecondsSetting) {
                        FlushTimeLimitInSecondsSetting setting = (FlushTimeLimitInSecondsSetting) message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case highDPFaultThreshold:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), DpAlarmHighThresholdAltSetting.class);
                    if (message != null && message instanceof DpAlarmHighThresholdAltSetting) {
                        DpAlarmHighThresholdAltSetting setting = (DpAlarmHighThresholdAltSetting) message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case timeHighDPBeforeFault:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), DpFaultHighThresholdSetting.class);
                    if (message != null && message instanceof DpFaultHighThresholdSetting) {
                        DpFaultHighThresholdSetting setting = (DpFaultHighThresholdSetting) message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case minimumDownstreamPressure:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), MinimumDownstreamPressureSetting.class);
                    if (message != null && message instanceof MinimumDownstreamPressureSetting) {
                        MinimumDownstreamPressureSetting setting = (MinimumDownstreamPressureSetting) message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case minimumFlushTime:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), MinimumFlushTimeSetting.class);
                    if (message != null && message instanceof MinimumFlushTimeSetting) {
                        MinimumFlushTimeSetting setting = (MinimumFlushTimeSetting) message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case solenoidOutput:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), SolenoidOutput2Setting.class);
                    if (message != null && message instanceof SolenoidOutput2Setting) {
                        SolenoidOutput2Setting setting = (SolenoidOutput2Setting) message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case endCyclePulseWidth:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), OperationModeAltSetting.class);
                    if (message != null && message instanceof OperationModeAltSetting) {
                        OperationModeAltSetting setting = (OperationModeAltSetting) message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case maximumUpstreamPressure:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), MaximumUpstreamPressureSetting.class);
                    if (message != null && message instanceof MaximumUpstreamPressureSetting) {
                        MaximumUpstreamPressureSetting setting = (MaximumUpstreamPressureSetting) message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case solenoidPulseLength:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), SolenoidPulseLengthSetting.class);
                    if (message != null && message instanceof SolenoidPulseLengthSetting) {
                        SolenoidPulseLengthSetting setting = (SolenoidPulseLengthSetting) message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case relayOutputEnabled:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), RelayOutputStateSetting.class);
                    if (message != null && message instanceof RelayOutputStateSetting) {
                        RelayOutputStateSetting setting = (RelayOutputStateSetting) message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case consecutiveCycles:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), ConsecutiveCyclesNumberSetting.class);
                    if (message != null && message instanceof ConsecutiveCyclesNumberSetting) {
                        ConsecutiveCyclesNumberSetting setting = (ConsecutiveCyclesNumberSetting) message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case continuousMinimumInterval:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), ContinuousMinimumIntervalInMinutesSetting.class);
                    if (message != null && message instanceof ContinuousMinimumIntervalInMinutesSetting) {
                        ContinuousMinimumIntervalInMinutesSetting setting = (ContinuousMinimumIntervalInMinutesSetting)
                                message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case actionInContinuous:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), ActionInContinuousSetting.class);
                    if (message != null && message instanceof ActionInContinuousSetting) {
                        ActionInContinuousSetting setting = (ActionInContinuousSetting) message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case controllerInstallationDate:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), AdiPInstallationDateSetting.class);
                    if (message != null && message instanceof AdiPInstallationDateSetting) {
                        AdiPInstallationDateSetting setting = (AdiPInstallationDateSetting) message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case valveMode:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), ValveModeSetting.class);
                    if (message != null && message instanceof ValveModeSetting) {
                        ValveModeSetting setting = (ValveModeSetting) message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case dwellTime:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), DwellTimeSetting.class);
                    if (message != null && message instanceof DwellTimeSetting) {
                        DwellTimeSetting setting = (DwellTimeSetting) message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case ignoreTimeAfterFlush:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), IgnoredTimeAfterFlushInSecondsSetting.class);
                    if (message != null && message instanceof IgnoredTimeAfterFlushInSecondsSetting) {
                        IgnoredTimeAfterFlushInSecondsSetting setting = (IgnoredTimeAfterFlushInSecondsSetting)
                                message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case downstreamValveDelayBeforeFlush:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), DownstreamValveDelayBeforeFlushSetting.class);
                    if (message != null && message instanceof DownstreamValveDelayBeforeFlushSetting) {
                        DownstreamValveDelayBeforeFlushSetting setting = (DownstreamValveDelayBeforeFlushSetting)
                                message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case downstreamValveDelayAfterFlush:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), DownstreamValveDelayAfterFlushSetting.class);
                    if (message != null && message instanceof DownstreamValveDelayAfterFlushSetting) {
                        DownstreamValveDelayAfterFlushSetting setting = (DownstreamValveDelayAfterFlushSetting)
                                message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case antiFreezeFlushState:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), AntifreezeFlushStateSetting.class);
                    if (message != null && message instanceof AntifreezeFlushStateSetting) {
                        AntifreezeFlushStateSetting setting = (AntifreezeFlushStateSetting)
                                message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case antiFreezeFlushTempThreshold:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), AntifreezeFlushTemperatureThresholdSetting.class);
                    if (message != null && message instanceof AntifreezeFlushTemperatureThresholdSetting) {
                        AntifreezeFlushTemperatureThresholdSetting setting = (AntifreezeFlushTemperatureThresholdSetting)
                                message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case antiFreezeFlushInterval:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), AntifreezeFlushIntervalSecondsSetting.class);
                    if (message instanceof AntifreezeFlushIntervalSecondsSetting) {
                        AntifreezeFlushIntervalSecondsSetting setting = (AntifreezeFlushIntervalSecondsSetting)
                                message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case waterMeterState:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), WaterMeterStateSetting.class);
                    if (message instanceof WaterMeterStateSetting) {
                        WaterMeterStateSetting setting = (WaterMeterStateSetting) message;
                        // Water meter state comes from getState rather than getValue.
                        valueObj = new ParameterValueObj(setting.getState());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case waterMeterSampleInterval:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), WaterMeterSampleIntervalSetting.class);
                    if (message instanceof WaterMeterSampleIntervalSetting) {
                        WaterMeterSampleIntervalSetting setting = (WaterMeterSampleIntervalSetting) message;
                        // Controller seconds become minutes by integer division: 300 becomes 5,
                        // and 330 also becomes 5, dropping the remainder.
                        valueObj = new ParameterValueObj(setting.getValue() / 60);
                        parameter.setValue(valueObj);
                    }
                    continue;

                case waterMeterSampleTime:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), WaterMeterSampleTimeSetting.class);
                    if (message instanceof WaterMeterSampleTimeSetting) {
                        WaterMeterSampleTimeSetting setting = (WaterMeterSampleTimeSetting) message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case waterMeterSampleDpThreshold:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), WaterMeterSampleDpThresholdSetting.class);
                    if (message instanceof WaterMeterSampleDpThresholdSetting) {
                        WaterMeterSampleDpThresholdSetting setting = (WaterMeterSampleDpThresholdSetting) message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case waterMeterFlushVolumeThreshold:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), WaterMeterFlushVolumeThresholdSetting.class);
                    if (message instanceof WaterMeterFlushVolumeThresholdSetting) {
                        WaterMeterFlushVolumeThresholdSetting setting = (WaterMeterFlushVolumeThresholdSetting)
                                message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case waterMeterPulseVolume:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), WaterMeterPulseVolumeSetting.class);
                    if (message instanceof WaterMeterPulseVolumeSetting) {
                        WaterMeterPulseVolumeSetting setting = (WaterMeterPulseVolumeSetting) message;
                        // Pulse volume comes from getPulseVolume.
                        valueObj = new ParameterValueObj(setting.getPulseVolume());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case x_communicationMethod:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), CommunicationMethodSetting.class);
                    if (message instanceof CommunicationMethodSetting) {
                        CommunicationMethodSetting setting = (CommunicationMethodSetting) message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case x_communicationMethodTime:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), CommunicationTimeSetting.class);
                    if (message instanceof CommunicationTimeSetting) {
                        CommunicationTimeSetting setting = (CommunicationTimeSetting) message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case x_numberOfFiltrationUnits:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), NumberOfFiltrationUnitsSetting.class);
                    if (message instanceof NumberOfFiltrationUnitsSetting) {
                        NumberOfFiltrationUnitsSetting setting = (NumberOfFiltrationUnitsSetting) message;
                        // These cases wrap the reply in a local v rather than valueObj; the effect
                        // on the parameter is the same.
                        ParameterValueObj v = new ParameterValueObj(setting.getValue());
                        parameter.setValue(v);
                    }
                    continue;

                case x_numberOfSlaves:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), NumberOfSlavesSetting.class);
                    if (message instanceof NumberOfSlavesSetting) {
                        NumberOfSlavesSetting setting = (NumberOfSlavesSetting) message;
                        ParameterValueObj v = new ParameterValueObj(setting.getValue());
                        parameter.setValue(v);
                    }
                    continue;

                case x_RTUAddress:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), RtuAddressSetting.class);
                    if (message instanceof RtuAddressSetting) {
                        RtuAddressSetting setting = (RtuAddressSetting) message;
                        ParameterValueObj v = new ParameterValueObj(setting.getValue());
                        parameter.setValue(v);
                    }
                    continue;

                case x_systemDpDeviceAddress:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), SystemDpDeviceAddressSetting.class);
                    if (message instanceof SystemDpDeviceAddressSetting) {
                        SystemDpDeviceAddressSetting setting = (SystemDpDeviceAddressSetting) message;
                        ParameterValueObj v = new ParameterValueObj(setting.getValue());
                        parameter.setValue(v);
                    }
                    continue;

                case x_flushMethodScheduleState:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), FlushScheduleStateSetting.class);
                    if (message instanceof FlushScheduleStateSetting) {
                        FlushScheduleStateSetting setting = (FlushScheduleStateSetting) message;
                        ParameterValueObj v = new ParameterValueObj(setting.getValue());
                        parameter.setValue(v);
                    }
                    continue;

                case x_downstreamValveAddress:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), DownstreamValveAddressSetting.class);
                    if (message instanceof DownstreamValveAddressSetting) {
                        DownstreamValveAddressSetting setting = (DownstreamValveAddressSetting) message;
                        ParameterValueObj v = new ParameterValueObj(setting.getValue());
                        parameter.setValue(v);
                    }
                    continue;

                case x_externalDpAddress:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), ExternalDpAddressSetting.class);
                    if (message instanceof ExternalDpAddressSetting) {
                        ExternalDpAddressSetting setting = (ExternalDpAddressSetting) message;
                        ParameterValueObj v = new ParameterValueObj(setting.getValue());
                        parameter.setValue(v);
                    }
                    continue;

                case x_flushSequence:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), FlushSequenceSetting.class);
                    if (message instanceof FlushSequenceSetting) {
                        FlushSequenceSetting setting = (FlushSequenceSetting) message;
                        ParameterValueObj v = new ParameterValueObj(setting.getValue());
                        parameter.setValue(v);
                    }
                    continue;

                case x_waterMeterSamplingInterval:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), WaterMeterSamplingIntervalSetting.class);
                    if (message instanceof WaterMeterSamplingIntervalSetting) {
                        WaterMeterSamplingIntervalSetting setting = (WaterMeterSamplingIntervalSetting) message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case x_relayOutputState:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), XRelayOutputStateSetting.class);
                    if (message instanceof XRelayOutputStateSetting) {
                        XRelayOutputStateSetting setting = (XRelayOutputStateSetting) message;
                        // Relay and downstream valve states use their own on/off getters, each
                        // wrapped as the parameter's new value.
                        ParameterValueObj v = new ParameterValueObj(setting.getXRelayOutputOn());
                        parameter.setValue(v);
                    }
                    continue;

                case x_relayAlarm:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), AlarmRelaySetting.class);
                    if (message instanceof AlarmRelaySetting) {
                        AlarmRelaySetting setting = (AlarmRelaySetting) message;
                        ParameterValueObj v = new ParameterValueObj(setting.getAlarmRelayOn());
                        parameter.setValue(v);
                    }
                    continue;

                case x_downstreamValveState:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), DownstreamValveStateSetting.class);
                    if (message instanceof DownstreamValveStateSetting) {
                        DownstreamValveStateSetting setting = (DownstreamValveStateSetting) message;
                        ParameterValueObj v = new ParameterValueObj(setting.getDownstreamValveOn());
                        parameter.setValue(v);
                    }
                    continue;

                case x_waterMeter1State:
                    // Meters 1 and 2 reply with the same class, so findByIndex picks the reply
                    // whose index is 1.
                    message = MessageUtils.findByIndex(wrapper.getResponses(), WaterMeterStateSetting.class, 1);
                    if (message instanceof WaterMeterStateSetting) {
                        WaterMeterStateSetting setting = (WaterMeterStateSetting) message;
                        valueObj = new ParameterValueObj(setting.getState());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case x_waterMeter1PulseVolume:
                    message = MessageUtils.findByIndex(wrapper.getResponses(), WaterMeterPulseVolumeSetting.class, 1);
                    if (message instanceof WaterMeterPulseVolumeSetting) {
                        WaterMeterPulseVolumeSetting setting = (WaterMeterPulseVolumeSetting) message;
                        valueObj = new ParameterValueObj(setting.getPulseVolume());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case x_waterMeter1Role:
                    message = MessageUtils.findByIndex(wrapper.getResponses(), WaterMeterRoleSetting.class, 1);
                    if (message instanceof WaterMeterRoleSetting) {
                        WaterMeterRoleSetting setting = (WaterMeterRoleSetting) message;
                        valueObj = new ParameterValueObj(setting.getRole());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case x_waterMeter2State:
                    // Index 2 selects meter 2's reply among replies of the same class.
                    message = MessageUtils.findByIndex(wrapper.getResponses(), WaterMeterStateSetting.class, 2);
                    if (message instanceof WaterMeterStateSetting) {
                        WaterMeterStateSetting setting = (WaterMeterStateSetting) message;
                        valueObj = new ParameterValueObj(setting.getState());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case x_waterMeter2PulseVolume:
                    message = MessageUtils.findByIndex(wrapper.getResponses(), WaterMeterPulseVolumeSetting.class, 2);
                    if (message instanceof WaterMeterPulseVolumeSetting) {
                        WaterMeterPulseVolumeSetting setting = (WaterMeterPulseVolumeSetting) message;
                        valueObj = new ParameterValueObj(setting.getPulseVolume());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case x_waterMeter2Role:
                    message = MessageUtils.findByIndex(wrapper.getResponses(), WaterMeterRoleSetting.class, 2);
                    if (message instanceof WaterMeterRoleSetting) {
                        WaterMeterRoleSetting setting = (WaterMeterRoleSetting) message;
                        valueObj = new ParameterValueObj(setting.getRole());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case group_WaterMeter1:
                    // Replies of the four meter classes are gathered and handed as a list to
                    // WaterMeterModel.update. The parameter's own value is not touched, and an
                    // empty list skips the update.
                    messages = MessageUtils.filterByClasses(wrapper.getResponses(), WaterMeterStateSetting.class,
                            WaterMeterPulseVolumeSetting.class, WaterMeterRoleSetting.class,
                            WaterMeterUnitSetting.class);

                    if (!messages.isEmpty()) {
                        WaterMeterModel.update(messages);
                    }

                    continue;

                case group_WaterMeter2:
                    // Uses the same class filter as group_WaterMeter1, without an index, and hands
                    // the list to the same static update.
                    messages = MessageUtils.filterByClasses(wrapper.getResponses(), WaterMeterStateSetting.class,
                            WaterMeterPulseVolumeSetting.class, WaterMeterRoleSetting.class,
                            WaterMeterUnitSetting.class);

                    if (!messages.isEmpty()) {
                        WaterMeterModel.update(messages);
                    }

                    continue;

                case group_WaterMeterLogSettings:
                    messages = MessageUtils.filterByClasses(wrapper.getResponses(), WaterMeterSamplingIntervalSetting.class,
                            WaterMeterFlushFlowStateSetting.class, WaterMeterIrrigationLogDpThresholdSetting.class,
                            WaterMeterFlushFlowThresholdSetting.class);

                    if (messages != null && !messages.isEmpty()) {
                        // The log setting replies go to WaterMeterLogSettingsModel.update only
                        // when at least one matched.
                        WaterMeterLogSettingsModel.update(messages);
                    }

                    continue;

                case x_waterMeter2Unit:
                    message = MessageUtils.findByIndex(wrapper.getResponses(), WaterMeterUnitSetting.class, 2);
                    if (message instanceof WaterMeterUnitSetting) {
                        WaterMeterUnitSetting setting = (WaterMeterUnitSetting) message;
                        // The controller's unit number is mapped back to a VolumeUnit with
                        // VolumeUnit.get, the inverse of the ordinal the write pass sends.
                        valueObj = new ParameterValueObj(VolumeUnit.get(setting.getUnit()));
                        parameter.setValue(valueObj);
                    }
                    continue;

                case x_waterMeter1Unit:
                    message = MessageUtils.findByIndex(wrapper.getResponses(), WaterMeterUnitSetting.class, 1);
                    if (message instanceof WaterMeterUnitSetting) {
                        WaterMeterUnitSetting setting = (WaterMeterUnitSetting) message;
                        valueObj = new ParameterValueObj(VolumeUnit.get(setting.getUnit()));
                        parameter.setValue(valueObj);
                    }
                    continue;

                case group_AnalogInput1:
                    // The five analog setting classes are gathered and handed to
                    // AnalogInputModel.update instead of being set on the parameter.
                    messages = MessageUtils.filterByClasses(wrapper.getResponses(), AnalogInputStateSetting.class,
                            AnalogInputTypeSetting.class, AnalogInputSensorTypeSetting.class,
                            AnalogInputMinValueSetting.class, AnalogInputMaxValueSetting.class);

                    if (messages != null && !messages.isEmpty()) {
                        AnalogInputModel.update(messages);
                    }

                    continue;

                case group_AnalogInput2:
                    // Uses the same class filter as group_AnalogInput1, without an index, and
                    // hands the list to the same static update.
                    messages = MessageUtils.filterByClasses(wrapper.getResponses(), AnalogInputStateSetting.class,
                            AnalogInputTypeSetting.class, AnalogInputSensorTypeSetting.class,
                            AnalogInputMinValueSetting.class, AnalogInputMaxValueSetting.class);

                    if (messages != null && !messages.isEmpty()) {
                        AnalogInputModel.update(messages);
                    }
                    continue;

                case x_systemUnits:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), SystemUnitsSetting.class);
                    if (message instanceof SystemUnitsSetting) {
                        SystemUnitsSetting setting = (SystemUnitsSetting) message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case x_analogInput1State:
                    // Analog input replies share classes between inputs 1 and 2, so findByIndex
                    // selects by input number.
                    message = MessageUtils.findByIndex(wrapper.getResponses(), AnalogInputStateSetting.class, 1);
                    if (message instanceof AnalogInputStateSetting) {
                        AnalogInputStateSetting setting = (AnalogInputStateSetting) message;
                        valueObj = new ParameterValueObj(setting.getAnalogInputState());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case x_analogInput1Type:
                    message = MessageUtils.findByIndex(wrapper.getResponses(), AnalogInputTypeSetting.class, 1);
                    if (message instanceof AnalogInputTypeSetting) {
                        AnalogInputTypeSetting setting = (AnalogInputTypeSetting) message;
                        valueObj = new ParameterValueObj(setting.getInputType());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case x_analogInput1MinValue:
                    message = MessageUtils.findByIndex(wrapper.getResponses(), AnalogInputMinValueSetting.class, 1);
                    if (message instanceof AnalogInputMinValueSetting) {
                        AnalogInputMinValueSetting setting = (AnalogInputMinValueSetting) message;
                        valueObj = new ParameterValueObj(setting.getMinValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case x_analogInput1MaxValue:
                    message = MessageUtils.findByIndex(wrapper.getResponses(), AnalogInputMaxValueSetting.class, 1);
                    if (message instanceof AnalogInputMaxValueSetting) {
                        AnalogInputMaxValueSetting setting = (AnalogInputMaxValueSetting) message;
                        valueObj = new ParameterValueObj(setting.getMaxValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case x_analogInput1SensorType:
                    message = MessageUtils.findByIndex(wrapper.getResponses(), AnalogInputSensorTypeSetting.class, 1);
                    if (message instanceof AnalogInputSensorTypeSetting) {
                        AnalogInputSensorTypeSetting setting = (AnalogInputSensorTypeSetting) message;
                        valueObj = new ParameterValueObj(setting.getSensorType());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case x_analogInput2State:
                    message = MessageUtils.findByIndex(wrapper.getResponses(), AnalogInputStateSetting.class, 2);
                    if (message instanceof AnalogInputStateSetting) {
                        AnalogInputStateSetting setting = (AnalogInputStateSetting) message;
                        valueObj = new ParameterValueObj(setting.getAnalogInputState());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case x_analogInput2Type:
                    message = MessageUtils.findByIndex(wrapper.getResponses(), AnalogInputTypeSetting.class, 2);
                    if (message instanceof AnalogInputTypeSetting) {
                        AnalogInputTypeSetting setting = (AnalogInputTypeSetting) message;
                        valueObj = new ParameterValueObj(setting.getInputType());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case x_analogInput2MinValue:
                    message = MessageUtils.findByIndex(wrapper.getResponses(), AnalogInputMinValueSetting.class, 2);
                    if (message instanceof AnalogInputMinValueSetting) {
                        AnalogInputMinValueSetting setting = (AnalogInputMinValueSetting) message;
                        valueObj = new ParameterValueObj(setting.getMinValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case x_analogInput2MaxValue:
                    message = MessageUtils.findByIndex(wrapper.getResponses(), AnalogInputMaxValueSetting.class, 2);
                    if (message instanceof AnalogInputMaxValueSetting) {
                        AnalogInputMaxValueSetting setting = (AnalogInputMaxValueSetting) message;
                        valueObj = new ParameterValueObj(setting.getMaxValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case x_analogInput2SensorType:
                    message = MessageUtils.findByIndex(wrapper.getResponses(), AnalogInputSensorTypeSetting.class, 2);
                    if (message instanceof AnalogInputSensorTypeSetting) {
                        AnalogInputSensorTypeSetting setting = (AnalogInputSensorTypeSetting) message;
                        valueObj = new ParameterValueObj(setting.getSensorType());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case x_analogInputSamplingInterval:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), AnalogInputSamplingIntervalSetting.class);
                    if (message instanceof AnalogInputSamplingIntervalSetting) {
                        AnalogInputSamplingIntervalSetting setting = (AnalogInputSamplingIntervalSetting) message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case x_analogInputMode:
                    // x_analogInputMode is matched against SystemUnitsSetting, the same reply
                    // class as x_systemUnits.
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), SystemUnitsSetting.class);
                    if (message instanceof SystemUnitsSetting) {
                        SystemUnitsSetting setting = (SystemUnitsSetting) message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case x_analogInputStabilizationTime:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), AnalogInputStabilizationTimeSetting.class);
                    if (message instanceof AnalogInputStabilizationTimeSetting) {
                        AnalogInputStabilizationTimeSetting setting = (AnalogInputStabilizationTimeSetting) message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case group_GeneralAnalogInput:
                    // Only sampling interval and stabilization time replies are gathered for
                    // GeneralAnalogInputModel.update.
                    messages = MessageUtils.filterByClasses(wrapper.getResponses(), AnalogInputSamplingIntervalSetting.class,
                            AnalogInputStabilizationTimeSetting.class);

                    if (messages != null && !messages.isEmpty()) {
                        GeneralAnalogInputModel.update(messages);
                    }

                    continue;

                case group_AntiFreeze:
                    // Replies of the three antifreeze classes go to AntiFreezeModel.update when at
                    // least one matched.
                    messages = MessageUtils.filterByClasses(wrapper.getResponses(), AntifreezeFlushStateSetting.class,
                            AntifreezeFlushTemperatureThresholdSetting.class, AntifreezeFlushIntervalSecondsSetting.class);

                    if (messages != null && !messages.isEmpty()) {
                        AntiFreezeModel.update(messages);
                    }
                    continue;

                case x_irrigationLogDp:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), WaterMeterIrrigationLogDpThresholdSetting.class);
                    if (message instanceof WaterMeterIrrigationLogDpThresholdSetting) {
                        WaterMeterIrrigationLogDpThresholdSetting setting = (WaterMeterIrrigationLogDpThresholdSetting) message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case x_flushWaterFlowState:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), WaterMeterFlushFlowStateSetting.class);
                    if (message instanceof WaterMeterFlushFlowStateSetting) {
                        WaterMeterFlushFlowStateSetting setting = (WaterMeterFlushFlowStateSetting) message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case x_flushWaterFlowThreshold:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), WaterMeterFlushFlowThresholdSetting.class);
                    if (message instanceof WaterMeterFlushFlowThresholdSetting) {
                        WaterMeterFlushFlowThresholdSetting setting = (WaterMeterFlushFlowThresholdSetting) message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case x_relayCycleRole:
                    // The relay cycle role reply sets only this parameter; the pressure role
                    // written alongside it is not read back for this type.
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), RelayCycleRoleSetting.class);
                    if (message instanceof RelayCycleRoleSetting) {
                        RelayCycleRoleSetting setting = (RelayCycleRoleSetting) message;
                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case pressureSensor1Role:
                    // Only pressure sensor 1 has a single-parameter read-back; the other role
                    // types keep their values.
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), PressureSensor1RoleSetting.class);
                    if (message instanceof PressureSensor1RoleSetting) {
                        PressureSensor1RoleSetting setting = (PressureSensor1RoleSetting) message;

                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case group_PressureAuxRole:
                    // The three role reply classes are gathered and handed to
                    // PressureRoleModel.update when any matched.
                    messages = MessageUtils.filterByClasses(wrapper.getResponses(),
                            PressureSensor1RoleSetting.class, PressureSensor3RoleSetting.class,
                            PressureSensorPistonRoleSetting.class);

                    if (!messages.isEmpty()) {
                        PressureRoleModel.update(messages);
                    }
                    continue;

                case x_remoteLogging:
                    message = MessageUtils.findFirstOfClass(wrapper.getResponses(), RemoteLoggingStateSetting.class);
                    if (message instanceof RemoteLoggingStateSetting) {
                        RemoteLoggingStateSetting setting = (RemoteLoggingStateSetting) message;

                        valueObj = new ParameterValueObj(setting.getValue());
                        parameter.setValue(valueObj);
                    }
                    continue;

                case flushTimePolynomial:
                    messages = MessageUtils.filterByClasses(wrapper.getResponses(),
                            FlushPolynomialStateRead.class, FlushCoefficientRead.class);

                    // Applied only when the first filtered reply is the state read. The state
                    // reply and each coefficient reply then update the existing FlushPolyModel in
                    // place, with coefficients going through updateCoefficient.
                    if (!messages.isEmpty() && ((Message2) messages.get(0)).isOfClass(FlushPolynomialStateRead.class)) {
                        // The value object is fetched once and changed in place, so
                        // parameter.setValue is never called for the polynomial.
                        valueObj = (ParameterValueObj) parameter.getValue();
                        for (Message2 m : (List<Message2>) messages) {
                            if (m.isOfClass(FlushPolynomialStateRead.class)) {
                                FlushPolynomialStateRead r = (FlushPolynomialStateRead) m;
                                ((FlushPolyModel) valueObj.getValue()).enabled = r.getEnabled();
                            } else if (m.isOfClass(FlushCoefficientRead.class)) {
                                FlushCoefficientRead r = (FlushCoefficientRead) m;
                                ((FlushPolyModel) valueObj.getValue()).updateCoefficient(r);
                            }
                        }
                    }

                    continue;

                case pressureFlush:
                    messages = MessageUtils.filterByClasses(wrapper.getResponses(),
                            PressureFlushThresholdRead.class, PressureFlushTimeThresholdRead.class);

                    // Applied only when the first filtered reply is the threshold read. Both
                    // replies then update the existing PressureFlushModel's fields in place.
                    if (!messages.isEmpty() && ((Message2) messages.get(0)).isOfClass(PressureFlushThresholdRead.class)) {
                        valueObj = (ParameterValueObj) parameter.getValue();
                        for (Message2 m : (List<Message2>) messages) {
                            if (m.isOfClass(PressureFlushThresholdRead.class)) {
                                PressureFlushThresholdRead r = (PressureFlushThresholdRead) m;
                                ((PressureFlushModel) valueObj.getValue()).threshold = r.getThreshold();
                            } else if (m.isOfClass(PressureFlushTimeThresholdRead.class)) {
                                PressureFlushTimeThresholdRead r = (PressureFlushTimeThresholdRead) m;
                                ((PressureFlushModel) valueObj.getValue()).timeThreshold = r.getTimeThreshold();
                            }
                        }
                    }

                    continue;

                default:
                    // Types with no read-back case keep their current value and do not change the
                    // final report.
                    continue;
            }
        }

        // Success is reported once every parameter has been visited, even if some replies were
        // absent.
        if (callback == null) {
            postParametersResult(true);
        } else {
            callback.onResult(true);
        }
    }

    /**
     * Reports only whether the write operation completed. Nothing is read back here; onAfterCommit
     * handles that.
     */
    private void handleSetParametersResult(final ParametersSetCallback callback, Operation operation) {
        // Logs DpSetPoint(false) on every path, including for batches built by onBeforeCommit.
        MainThreadLogger.getInstance().logError(new DpSetPoint(false));

        if (operation.getState() != OperationState.completed) {
            if (callback == null) {
                postParametersResult(false);
            } else {
                callback.onResult(false);
            }
            return;
        }

        // A null callback falls back to postParametersResult, so a completed write is always
        // reported one way or the other.
        if (callback == null) {
            postParametersResult(true);
        } else {
            callback.onResult(true);
        }
    }

    /**
     * Follows the same outcome rules as handleSetParametersResult, but for the AlertsCallback that
     * setParameters and saveParameters supply.
     */
    private void handleSetParametersUiResult(final AlertsCallback callback, Operation operation) {
        MainThreadLogger.getInstance().logError(new DpSetPoint(false));

        if (operation.getState() != OperationState.completed) {
            if (callback == null) {
                postParametersResult(false);
            } else {
                callback.onResult(false);
            }

            return;
        }

        // saveParameters always takes the postParametersResult path, because it passes a null
        // callback.
        if (callback == null) {
            postParametersResult(true);
        } else {
            callback.onResult(true);
        }
    }

    /**
     * Fallback report for callers that passed no callback: the outcome is logged as a DpType
     * through MainThreadLogger.
     */
    private void postParametersResult(boolean result) {
        MainThreadLogger.getInstance().logError(new DpType(result));
    }
}
