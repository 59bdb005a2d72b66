/*
 * Manages one Bluetooth LE link to a controller through a single shared instance. It owns a
 * BleDeviceSession that takes connection modes and connect requests, a ConnectionParams client
 * created with this object as its listener that runs the scanning session, and an AdiPModel that
 * does characteristic subscriptions, reads, writes and notification handling. Client callbacks
 * pass events to whichever MessageSender was stored last through setCallback, so each connect and
 * disconnect entry point replaces that listener before it acts. Higher-level reads and writes
 * chain asynchronous steps through completion lambdas, and a static busy flag is raised around
 * parameter work. Simulation helpers push made-up alert and history bytes into the helper as if
 * they were notifications.
 */
package adip.model;

import android.os.Handler;
import android.os.Looper;

import com.garraro.adi.MyApp;
import com.garraro.adi.enums.FlushReason;
import com.garraro.adi.logic.controllers.ControllerManager;
import com.garraro.adi.logic.controllers.models.ControllerModel;
import com.garraro.adi.logic.parameters.AdiXParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.ParameterType;
import com.garraro.adi.logic.parameters.ParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.builder.ParametersBuilder;
import com.garraro.adi.logic.parameters.enums.FilterModel;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adip_logic.framework.CommunicationManager;
import com.garraro.adip_logic.framework.ConnectionParams;
import com.garraro.adip_logic.framework.ConnectionTester;
import com.garraro.adip_logic.framework.DeviceInfo;
import com.garraro.adip_logic.parameters.framework.ParameterUpdateValue2;

import app.log.DateUtils;
import app.log.Logger;

import app.ble2.AdiController;
import app.ble2.BleLibraryFactory;
import app.bluetooth.BluetoothState;
import app.bluetooth.ConnectionAction;
import app.bluetooth.ConnectionEvent;
import app.callbacks.AlertsCallback;
import app.callbacks.MessageSender;
import app.callbacks.ResultListener;
import app.commands.ControllerOpCode;
import app.controller.ControllerHandlerFactory;
import app.device.BleDeviceSession;
import app.device.GattCharacteristic;
import app.device.GattUuid;
import app.device.NotificationEvent;
import app.events.bluetooth.DualModeConfig;
import app.events.bluetooth.SettingsHolder;
import app.events.scan.DpSetPoint;
import app.listeners.AntifreezeFlushTemperatureThreshold;
import app.connection.ConnectionListener;
import app.events.ConnectionHandler;
import app.logging.MainThreadLogger;
import app.request.ControllerState2;
import app.request.ControllerTimeRequest;
import settings2.SetDeviceDisconnectEventCommand;
import app.scanner.DpAlarmHighThreshold;
import app.scanner.ScanError;
import app.util.ByteUtils;
import ui.base.BaseActivity;
import ui.base.DpType;
import parameters.transaction.ParametersSetCallback;

import simulator.Simulator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Core BLE service controller.
 */

public class BleController implements ConnectionHandler, ConnectionListener, AntifreezeFlushTemperatureThreshold {

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static BleController instance;

    /**
     * Set only through setControllerConnected or setConnectedFlag. It is passed to the session in
     * startSession and returned by isConnected, and it is kept apart from the live link state that
     * isLinkReady reports.
     */
    private boolean connected;

    /**
     * Both identifiers are copied from the active controller in setControllerConnected, or set to
     * empty strings when none is given. They stay null until that first call and are read by
     * isDfuDevice and startSession.
     */
    private String serialNumber;
    private String dfuIdentifier;

    /**
     * Takes the connection mode set by setConnectionState, receives connect requests with the
     * stored connection details, and is stopped during teardown.
     */
    private BleDeviceSession bleManager;
    /**
     * Created by BleLibraryFactory with this object as listener, so scan and connection callbacks
     * such as onDeviceFound and onConnected arrive here.
     */
    private ConnectionParams session;
    /**
     * Built with this object, it does the characteristic work: applyFlags, loads, parameter
     * writes, notifications and disconnect.
     */
    private AdiPModel connectionHelper;

    /**
     * Both the timer and its task are created lazily by scheduleDisconnectTimer and set back to
     * null by cancelDisconnectTimer, so the next schedule builds fresh ones.
     */
    public Timer disconnectTimer;
    private TimerTask disconnectTask;
    /**
     * Checked at the start of the timer task, so a cancel that lands after scheduling still stops
     * the delayed teardown.
     */
    private boolean timerCancelled;

    /**
     * Static and shared by all parameter operations. The read and write entry points raise it, and
     * the static completion helpers clear it.
     */
    public static boolean busy;
    /**
     * Bound to the main looper, so the 500 ms delay in connectAndLoadSite runs its follow-up on
     * the UI thread.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Replaced by each setCallback call. The client callbacks dereference it with no null check,
     * so one must be stored before link events arrive.
     */
    private MessageSender connectionListener;
    /**
     * Set only by startSession and read by onDeviceFound for each device the scan reports.
     */
    private ResultListener statusListener;

    public enum AppState {FOREGROUND, BACKGROUND}

    private AppState appState;
    /**
     * Epoch seconds of the last switch to BACKGROUND, or 0 while in the foreground.
     */
    private long backgroundSince;

    /**
     * Counters and handlers used only by the two simulation methods below.
     */
    private int alertsCount = 0;
    private Handler alertsHandler;
    private int historyCount = 0;
    private Handler historyHandler;

    /**
     * The helper and device session are built first because both receive this instance. The client
     * then gets the application context, and the object starts in DISCONNECT mode and in the
     * foreground.
     */
    public BleController() {

        connectionHelper = new AdiPModel(this);
        bleManager = new BleDeviceSession(this);
        session = BleLibraryFactory.getInstance().createClient(MyApp.getAppContext(), this);

        setConnectionState(ConnectionAction.DISCONNECT);
        appState = AppState.FOREGROUND;
        backgroundSince = 0;
    }

    /**
     * The null check and assignment are not synchronized, so the first call is expected from a
     * single thread.
     */
    public static BleController getInstance() {
        if (instance == null)
            instance = new BleController();
        return instance;
    }


    /**
     * Checks only strings with at least three dot-separated parts. For example "1.2.3" splits into
     * 3 and is compared, while "1.2" splits into 2 and returns false. It returns true only when an
     * active controller exists and SiteManager says the version is not the latest. Any exception
     * is logged and gives false.
     */
    public static boolean isFirmwareOutdated(String firmwareVersion, int controllerType) {
        try {
            if (firmwareVersion != null && !firmwareVersion.isEmpty() && firmwareVersion.split("\\.").length >= 3) {
                return (SiteManager.getInstance().getActiveController() != null) && !SiteManager.getInstance().isLatestVersion(firmwareVersion, controllerType);
            }
        } catch (Exception ex) {
            Logger.logError("FW version ERROR: " + ex);
        }
        return false;
    }


    /**
     * The cast assumes the current activity is a BaseActivity. onConnected checks this and runs
     * the call on the UI thread.
     */
    private static void showConnectedMessage() {
        ((BaseActivity) MyApp.getCurrentActivity()).showShortToastText("-- CONNECTED --");
    }

    /**
     * Compares the full name in lower case. Any name ending in "-dfu" matches with no further
     * checks; for example "Unit-DFU" becomes "unit-dfu" and returns true. A name starting with one
     * of the three listed prefixes matches only when its address2 equals the stored dfuIdentifier
     * or its short name equals the stored serial number.
     */
    public boolean isDfuDevice(DeviceInfo device) {
        return device.getFullName().toLowerCase().endsWith("-dfu") ||
                (
                        (
                                device.getFullName().toLowerCase().startsWith("adfu") ||
                                        device.getFullName().toLowerCase().startsWith("adxfu") ||
                                        device.getFullName().toLowerCase().startsWith("admfu")
                        ) &&
                                (device.getAddress2().equals(this.dfuIdentifier) || device.getShortName().equals(this.serialNumber))
                );
    }

    /**
     * Passes straight to the client's readiness flag.
     */
    public boolean isSessionActive() {
        return session.isReady();
    }

    /**
     * Any running session is stopped first, so a second call restarts the session instead of
     * stacking. The listeners are stored before start so that early scan callbacks find them. Call
     * setControllerConnected beforehand so the session gets the intended connected flag and
     * identifiers.
     */
    public void startSession(MessageSender connectionListener, ResultListener statusListener) {
        stopSession();

        this.setCallback(connectionListener);
        this.setStatusListener(statusListener);

        this.session.setParams(this.connected, this.serialNumber, this.dfuIdentifier);
        this.session.start();
    }

    public void stopSession() {
        this.session.stop();
    }


    /****************************************************************************************************************************/
    public boolean shouldReconnect() {
        // True only when the app is in the background, the link is ready, no permission request is
        // pending and the connected flag is false.
        return !this.isForeground() && isLinkReady() && !MyApp.isPermissionRequested() && !this.isConnected();
    }

    /**
     * Differs from shouldReconnect by requiring that the link is not ready, that stored connection
     * details exist, and that the activity is not a DpType.
     */
    public boolean canReconnect(BaseActivity baseActivity) {
        return !this.isForeground() && !isLinkReady() && ControllerManager.instance().getBleConnectionDetails() != null && !(baseActivity instanceof DpType) && !this.isConnected();
    }

    /**
     * When no connection details are stored, nothing happens and loadCallback is never called.
     */
    public void reconnectIfPossible(final AlertsCallback loadCallback) {

        if (ControllerManager.instance().getBleConnectionDetails() != null) {
            Logger.logWarn("@@@@@@@@@@@@@ RECONNECT STARTED @@@@@@@@@@@@@");
            // connectWithCallback stores this lambda as the listener, so every later link event
            // until the next replacement goes to onConnectionStateChanged.
            this.connectWithCallback(events -> onConnectionStateChanged(loadCallback, events));
        }
    }

    /**
     * Looks only at the first event. Events other than connected, connectionFailed and
     * disconnected, such as discoveringTimeout, leave loadCallback uncalled.
     */
    private void onConnectionStateChanged(final AlertsCallback loadCallback, final ConnectionEvent[] events) {
        if (events[0].equals(ConnectionEvent.connected)) {
            this.setConnectionState(ConnectionAction.CONNECT);
            // Passes true for the five controller characteristics; disconnectAndUnsubscribe passes
            // false for the same five.
            this.connectionHelper.applyFlags(true,
                    GattCharacteristic.controllerStatusCharacteristicUUID.toGattUuid(),
                    GattCharacteristic.controllerCountersCharacteristicUUID.toGattUuid(),
                    GattCharacteristic.controllerAlertsCharacteristicUUID.toGattUuid(),
                    GattCharacteristic.controllerHistoryCharacteristicUUID.toGattUuid(),
                    GattCharacteristic.controllerWaterMeterLogCharacteristicUUID.toGattUuid());
            loadCallback.onComplete(true);
        } else if (events[0].equals(ConnectionEvent.connectionFailed) || events[0].equals(ConnectionEvent.disconnected)) {
            this.setConnectionState(ConnectionAction.DISCONNECT);
            loadCallback.onComplete(false);
        }
    }


    /****************************************************************************************************************************/
    public void connectAndLoadSite(final AlertsCallback loadCallback) {

        // Flow: on connected, switch to CONNECT, attach the helper to the active controller, wait
        // 500 ms, then load the site through a handler for the controller type. A load failure
        // disconnects and reports false. A failed or dropped connection tears down at once. Any
        // other first event is ignored.
        BleController.this.connectWithCallback(new MessageSender() {
            @Override
            public void send(ConnectionEvent... events) {
                if (events[0].equals(ConnectionEvent.connected)) {
                    Logger.logErrorMessage("Success >> Connection");
                    BleController.this.setConnectionState(ConnectionAction.CONNECT);

                    // Needs an active controller; getActiveController is dereferenced with no null
                    // check.
                    SiteManager.getInstance().getActiveController().setExecutorCallback(BleController.this.connectionHelper);

                    // The delay is posted on the main looper, so createHandlerAndLoad runs on the
                    // UI thread about 500 ms after the connected event.
                    mainHandler.postDelayed(() -> createHandlerAndLoad(loadCallback), 500);
                } else if (events[0].equals(ConnectionEvent.connectionFailed) || events[0].equals(ConnectionEvent.disconnected)) {
                    Logger.logWarn("Failure >> Connection");
                    BleController.this.setConnectionState(ConnectionAction.DISCONNECT);
                    // Also cancels any pending disconnect timer before stopping the manager and
                    // the helper.
                    BleController.this.disconnectFully();
                    loadCallback.onComplete(false);
                }
            }

            private void createHandlerAndLoad(final AlertsCallback loadCallback) {
                // The handler kind is chosen from the active controller's controllerType and uses
                // the same helper that was attached as executor callback.
                ControllerHandlerFactory.createHandler(SiteManager.getInstance().getActiveController().controllerType, BleController.this.connectionHelper)
                        .loadSite(success -> onLoadSiteResult(loadCallback, success));
            }

            private void onLoadSiteResult(AlertsCallback loadCallback, boolean result) {
                if (result) {
                    Logger.logWarn("Success >> Load Site");
                    loadCallback.onComplete(true);
                } else {
                    Logger.logWarn("Failure >> Load Site");
                    // disconnectWithCallback replaces the stored listener, so from here on link
                    // events go to onDisconnectDuringLoad instead of this anonymous sender.
                    BleController.this.disconnectWithCallback(events -> onDisconnectDuringLoad(loadCallback, events));
                }
            }

            private void onDisconnectDuringLoad(AlertsCallback loadCallback, ConnectionEvent[] events) {
                // Only a disconnected first event finishes the flow; other events leave
                // loadCallback pending.
                if (events[0].equals(ConnectionEvent.disconnected)) {
                    BleController.this.setConnectionState(ConnectionAction.DISCONNECT);
                    BleController.this.disconnectFully();
                    // Detaches the helper from the active controller so it no longer serves as its
                    // executor after the failed load.
                    SiteManager.getInstance().getActiveController().setExecutorCallback(null);
                    loadCallback.onComplete(false);
                }
            }
        });
    }


    /****************************************************************************************************************************/
    public void setControllerConnected(boolean connected, ControllerModel activeController) {
        // With a null controller both identifiers become empty strings. The helper's paused state
        // then follows the new connected flag.
        this.connected = connected;

        this.serialNumber = activeController == null ? "" : activeController.extractSerial();
        this.dfuIdentifier = activeController != null ? activeController.dfuBleIdentifier : "";

        this.connectionHelper.setPaused(this.connected);
    }


    /****************************************************************************************************************************/
    public boolean isLinkReady() {
        // Needs both an active device session and a helper that does not report itself
        // disconnected.
        return bleManager.isActive() && !connectionHelper.isDisconnected();
    }

    public boolean isConnected() {
        return connected;
    }

    public ConnectionEvent getConnectionState() {
        return connectionHelper.getConnectionState();
    }

    /**
     * Returns the helper's getFilterType value; isFilterNone maps this number through
     * FilterModel.get.
     */
    public int getConnectionRetries() {
        return connectionHelper.getFilterType();
    }

    public AppState getAppState() {
        return this.appState;
    }

    public boolean isForeground() {
        return getAppState().equals(AppState.FOREGROUND);
    }

    public boolean isFilterNone() {
        return FilterModel.none == FilterModel.get(getConnectionRetries());
    }

    /**
     * Reads the helper's link state, while getConnectionState above reads its separate connection
     * state.
     */
    public ConnectionEvent getCurrentConnectionState() {
        return connectionHelper.getLinkState();
    }


    /****************************************************************************************************************************/
    public void setAppState(AppState appState) {
        // The background time is in whole seconds. For example, a switch at 1,700,000,000,123 ms
        // stores 1,700,000,000, and a switch back to FOREGROUND stores 0.
        this.appState = appState;

        // Set the background time.
        this.setBackgroundSince(appState.equals(AppState.BACKGROUND) ? System.currentTimeMillis() / 1000L : 0);
    }

    public void setBackgroundSince(long since) {
        this.backgroundSince = since;
    }

    /**
     * Stops the helper's operations only; the connection mode and listeners are left as they are.
     */
    public void resetController() {
        this.connectionHelper.stopOperations();
    }

    /**
     * Tears down without the characteristic update that disconnectAndUnsubscribe performs and
     * without replacing the listener.
     */
    public void disconnectAndReset() {
        setConnectionState(ConnectionAction.DISCONNECT);
        this.disconnectFully();
    }

    /**
     * The flag is set first so that a task already dequeued by the timer thread returns early.
     * cancel followed by purge drops queued tasks, and nulling both fields lets
     * scheduleDisconnectTimer build new ones.
     */
    public void cancelDisconnectTimer() {

        this.timerCancelled = true;

        if (this.disconnectTimer != null) {
            Logger.logErrorMessage(">>>>> --- CANCEL --- DISCONNECT_TIMER ---- <<<<<<");
            this.disconnectTimer.cancel();
            this.disconnectTimer.purge();
            this.disconnectTimer = null;
        }
        if (this.disconnectTask != null) {
            Logger.logErrorMessage(">>>>> --- CANCEL-2 --- DISCONNECT_TIMER_TASK ---- <<<<<<");
            this.disconnectTask.cancel();
            this.disconnectTask = null;
        }
    }

    public void setConnectionState(ConnectionAction connectionAction) {
        this.bleManager.setConnectionMode(connectionAction);
    }


    /****************************************************************************************************************************/
    public void setCallback(MessageSender connectionListener) {
        this.connectionListener = connectionListener;
    }

    /**
     * Same as setCallback.
     */
    public void setListener(MessageSender connectionListener) {
        setCallback(connectionListener);
    }

    private void setStatusListener(ResultListener statusListener) {
        this.statusListener = statusListener;
    }


    /****************************************************************************************************************************/
    public void disconnectWithCallback(MessageSender disconnectCallback) {
        // The listener is replaced before teardown so the disconnect events caused by this call
        // reach disconnectCallback.
        this.setCallback(disconnectCallback);
        this.disconnectAndUnsubscribe();
    }

    /**
     * Order matters: the mode goes to DISCONNECT, then the characteristic update runs while the
     * manager and helper are still up, and only then does disconnectFully stop them.
     */
    public void disconnectAndUnsubscribe() {
        setConnectionState(ConnectionAction.DISCONNECT);
        this.unsubscribeCharacteristics(false,
                GattCharacteristic.controllerStatusCharacteristicUUID.toGattUuid(),
                GattCharacteristic.controllerCountersCharacteristicUUID.toGattUuid(),
                GattCharacteristic.controllerAlertsCharacteristicUUID.toGattUuid(),
                GattCharacteristic.controllerHistoryCharacteristicUUID.toGattUuid(),
                GattCharacteristic.controllerWaterMeterLogCharacteristicUUID.toGattUuid());
        this.disconnectFully();
    }

    /**
     * Cancels the timer first so that a pending delayed teardown does not run again after this
     * one.
     */
    public void disconnectFully() {
        cancelDisconnectTimer();
        bleManager.stop();                      // Stop The BLE manager task.
        connectionHelper.disconnect();
    }


    /****************************************************************************************************************************/
    public void unsubscribeCharacteristics(boolean unsubscribe, GattUuid... characteristicsIds) {
        // Returns quietly with no callback or error when the link is not ready.
        if (!this.isLinkReady()) return;

        this.connectionHelper.applyFlags(unsubscribe, characteristicsIds);
    }


    /****************************************************************************************************************************/
    public void sendCommand(ControllerOpCode controllerOpCode) {
        // Passes a null callback, so the result of the write is not reported.
        this.sendCommandWithCallback(controllerOpCode, null);
    }

    public void sendCommandWithCallback(ControllerOpCode controllerOpCode, AlertsCallback loadCallback) {
        // -1 is the placeholder argument when none applies.
        this.sendCommandWithArg(controllerOpCode, -1, loadCallback);
    }

    public void sendCommandWithArg(ControllerOpCode opCode, int arg, AlertsCallback loadCallback) {
        // The argument is only logged; the request is built from the op code alone.
        Logger.logWarn("__sendCommand__ >> " + opCode.name() + " with args: [" + arg + "]");
        this.connectionHelper.setParameters(ControllerState2.fromOpCode(opCode), loadCallback);
    }


    /****************************************************************************************************************************/
    public void setConnectedFlag(boolean connected) {
        // A null controller means serial number and dfuIdentifier are reset to empty strings along
        // with setting the flag.
        this.setControllerConnected(connected, null);
    }

    /**
     * The listener is stored before the request so that the first event of this attempt reaches
     * it. The stored connection details are passed on without any check.
     */
    public void connectWithCallback(MessageSender connectionListener) {
        this.setCallback(connectionListener);
        bleManager.requestConnect(ControllerManager.instance().getBleConnectionDetails());
    }

    /****************************************************************************************************************************/

    @Override
    public void onConnectionAttempt(ConnectionTester tester) {
    }

    @Override
    public void onConnectionEnded(ConnectionTester tester) {
        // Only a failed attempt is reported; a successful end is signalled separately by
        // onConnected.
        if (tester.hasFailed()) {
            this.connectionListener.send(ConnectionEvent.connectionFailed);
            MainThreadLogger.getInstance().logError(new DualModeConfig(ConnectionEvent.connectionFailed));
        }
    }

    @Override
    public void onLinkStateChanged(CommunicationManager communicationManager, ConnectionEvent connectionEvent) {
        // Every link state change goes both to the current listener and to the main-thread logger
        // as a DualModeConfig.
        this.connectionListener.send(connectionEvent);
        MainThreadLogger.getInstance().logError(new DualModeConfig(connectionEvent));
    }

    @Override
    public void onBluetoothStateChanged(ConnectionParams client, boolean enabled) {
        // Maps the flag to ENABLED or STATE_OFF and posts it as a SettingsHolder.
        BluetoothState state = enabled ? BluetoothState.ENABLED : BluetoothState.STATE_OFF;
        MainThreadLogger.getInstance().logError(new SettingsHolder(state));
    }

    @Override
    public void onConnected(ConnectionTester tester, DeviceInfo device, CommunicationManager manager) {

        // A null device is ignored, with no stop and no event.
        if (device == null) return;
        // Scanning stops once a device is connected, before the helper takes over the manager.
        this.session.stop();

        this.connectionHelper.attachConnection(manager, device);
        // The toast is shown only when the current activity is a BaseActivity, which is what
        // showConnectedMessage casts to.
        if (MyApp.getCurrentActivity() != null && MyApp.getCurrentActivity() instanceof BaseActivity) {
            MyApp.getCurrentActivity().runOnUiThread(BleController::showConnectedMessage);
        }
        // Sends connected followed by unknown; the listeners in this class look only at events[0].
        this.connectionListener.send(ConnectionEvent.connected, ConnectionEvent.unknown);
        MainThreadLogger.getInstance().logError(new DualModeConfig(ConnectionEvent.connected, ConnectionEvent.unknown));
    }

    @Override
    public void onDeviceFound(ConnectionParams client, DeviceInfo device) {
        if (device == null) return;
        // Each found device goes to the listener given to startSession, which must be set by then.
        this.statusListener.accept(device);
    }

    @Override
    public void onScanTimeout(ConnectionParams client) {
        Logger.logErrorMessage("AdiP Manager >>> Finish with Timeout");
        // Besides the listener event, a DpSetPoint(false) is posted through the main-thread
        // logger.
        this.connectionListener.send(ConnectionEvent.discoveringTimeout);
        MainThreadLogger.getInstance().logError(new DualModeConfig(ConnectionEvent.discoveringTimeout));
        MainThreadLogger.getInstance().logError(new DpSetPoint(false));
    }

    @Override
    public void onScanError(ConnectionParams client, ScanError error) {
        Logger.logErrorMessage("AdiP Manager >>> Finish with Timeout & NetError >> " + error.name());
        // Only the Scanner error gets handled; the failure handler is skipped when the simulator
        // debug flag is set, and exceptions from it are logged.
        if (error.equals(ScanError.Scanner)) {
            try {
                if (!Simulator.debugEnabled)
                    DpAlarmHighThreshold.handleFailure(MyApp.getAppContext());
            } catch (Exception e) {
                Logger.logError(e.getMessage());
            }
        }
    }

    /**
     * Sets the given mode, tears down, saves a disconnect-event command through the helper, and
     * then arms a 3-second timer that runs disconnectAndUnsubscribe.
     */
    public void onDisconnectEvent(ConnectionAction toState) {
        Logger.logErrorMessage("Perform 'disconnectEvent' with toState " + toState);
        this.setConnectionState(toState);
        this.disconnectFully();
        this.connectionHelper.saveParameters(new SetDeviceDisconnectEventCommand());
        this.scheduleDisconnectTimer();
    }

    public void scheduleDisconnectTimer() {
        Logger.logErrorMessage(">>>>> ***** +++ START +++ DISCONNECT_TIMER_TASK ***** <<<<<<");

        // Because disconnectFully just cancelled and nulled the timer, this branch builds a new
        // timer and task when called from onDisconnectEvent.
        if (this.disconnectTimer == null) {
            this.disconnectTimer = new Timer();

            this.disconnectTask = new TimerTask() {
                @Override
                public void run() {
                    // A cancel that arrives after scheduling makes the task return here instead of
                    // tearing down.
                    if (BleController.this.timerCancelled)
                        return;

                    Logger.logErrorMessage(">>>>> ***** +++ PERFORM +++ DISCONNECT_TIMER_TASK ***** <<<<<<");
                    BleController.this.disconnectAndUnsubscribe();
                }
            };
        }

        // Cleared just before scheduling, since an earlier cancelDisconnectTimer call left it set.
        this.timerCancelled = false;
        // One-shot run 3000 ms after scheduling.
        this.disconnectTimer.schedule(this.disconnectTask, 3000L);
    }


    /****************************************************************************************************************************/
    public void startAlertsSimulation() {
        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // a looper thread. The worker thread only posts, and the runnable runs on that looper.
        this.alertsCount = 0;

        this.alertsHandler = new Handler();

        new Thread() {
            public void run() {
                BleController.this.alertsHandler.postDelayed(new Runnable() {
                    public void run() {

                        // Each of the four records gets its own random timestamp from the last
                        // zero to five days.
                        byte[] firstDate = BleController.this.randomRecentTimestamp();
                        byte[] secondDate = BleController.this.randomRecentTimestamp();
                        byte[] thirdDate = BleController.this.randomRecentTimestamp();
                        byte[] fourthDate = BleController.this.randomRecentTimestamp();

                        // Four 10-byte records, 40 bytes in total. Each holds the four timestamp
                        // bytes reversed from ByteUtils.intToBytes order, a value in 0..12, a
                        // value in 0..8, a 0, a value in 0..8, a 10 and a 0.
                        byte[] alertsBytes = new byte[]{
                                firstDate[3], firstDate[2], firstDate[1], firstDate[0],
                                (byte) (new Random().nextInt(13)),
                                (byte) (new Random().nextInt(9)),
                                0,
                                (byte) (new Random().nextInt(9)),
                                10,
                                0,
                                secondDate[3], secondDate[2], secondDate[1], secondDate[0],
                                (byte) (new Random().nextInt(13)),
                                (byte) (new Random().nextInt(9)),
                                0,
                                (byte) (new Random().nextInt(9)),
                                10,
                                0,
                                thirdDate[3], thirdDate[2], thirdDate[1], thirdDate[0],
                                (byte) (new Random().nextInt(13)),
                                (byte) (new Random().nextInt(9)),
                                0,
                                (byte) (new Random().nextInt(9)),
                                10,
                                0,
                                fourthDate[3], fourthDate[2], fourthDate[1], fourthDate[0],
                                (byte) (new Random().nextInt(13)),
                                (byte) (new Random().nextInt(9)),
                                0,
                                (byte) (new Random().nextInt(9)),
                                10,
                                0
                        };

                        BleController.this.alertsCount += 1;

                        NotificationEvent event = new NotificationEvent(new GattUuid(GattCharacteristic.controllerAlertsCharacteristicUUID.getUuid()), alertsBytes);
                        // Injected with a null manager, as if the alerts characteristic had sent
                        // these bytes.
                        BleController.this.connectionHelper.onNotification(null, event);

                        Logger.logError("__alertsCountForDebug__ >> " + BleController.this.alertsCount);

                        // Reposts while the count is at most 1. The first run makes the count 1
                        // and reposts after 2000 ms; the second makes it 2 and stops, so exactly
                        // two batches are sent.
                        if (BleController.this.alertsCount <= 1)
                            BleController.this.alertsHandler.postDelayed(this, 2000);
                    }
                }, 0);
            }
        }.start();
    }

    /**
     * Unlike the alerts simulation this runs once and does not repost. The same looper requirement
     * applies to the Handler created here.
     */
    public void startHistorySimulation() {
        this.historyCount = 0;

        this.historyHandler = new Handler();

        new Thread() {
            public void run() {

                // Filled with 12 timestamps: indices 0–2 for day 2, 3–5 for day 4, 6–7 for day 5,
                // 8–9 for day 6 and 10–11 for day 7, all at 10:00.
                final List<byte[]> timeStamps = new ArrayList<>();

                BleController.this.historyHandler.postDelayed(new Runnable() {
                    public void run() {

                        // The day 1 timestamp is computed and discarded; it adds no record.
                        BleController.this.getScheduledTimestamp(1, FlushReason.UNDEFINED);

                        for (int i = 0; i < 3; i++) {
                            byte[] siteMessage = BleController.this.getScheduledTimestamp(2, FlushReason.DP);
                            timeStamps.add(siteMessage);
                        }

                        // Kept outside the list and used once, for the record whose fifth byte is
                        // 3.
                        byte[] siteManual = BleController.this.getScheduledTimestamp(3, FlushReason.MANUAL);

                        for (int i = 0; i < 3; i++) {
                            byte[] siteMessage = BleController.this.getScheduledTimestamp(4, FlushReason.DP);
                            timeStamps.add(siteMessage);
                        }

                        for (int i = 0; i < 2; i++) {
                            byte[] siteMessage = BleController.this.getScheduledTimestamp(5, FlushReason.DP);
                            timeStamps.add(siteMessage);
                        }

                        for (int i = 0; i < 2; i++) {
                            byte[] siteMessage = BleController.this.getScheduledTimestamp(6, FlushReason.DP);
                            timeStamps.add(siteMessage);
                        }

                        for (int i = 0; i < 2; i++) {
                            byte[] siteMessage = BleController.this.getScheduledTimestamp(7, FlushReason.DP);
                            timeStamps.add(siteMessage);
                        }

                        // Ten-byte records: timestamp bytes in reverse order, then the record fields
                        byte[] historyBytes = new byte[]{
                                timeStamps.get(0)[3], timeStamps.get(0)[2], timeStamps.get(0)[1], timeStamps.get(0)[0],
                                (byte) 1,
                                (byte) (new Random().nextInt(9)),
                                0,
                                (byte) (new Random().nextInt(9)),
                                10,
                                0,
                                timeStamps.get(1)[3], timeStamps.get(1)[2], timeStamps.get(1)[1], timeStamps.get(1)[0],
                                (byte) 1,
                                (byte) (new Random().nextInt(9)),
                                0,
                                (byte) (new Random().nextInt(9)),
                                10,
                                0,
                                timeStamps.get(2)[3], timeStamps.get(2)[2], timeStamps.get(2)[1], timeStamps.get(2)[0],
                                (byte) 1,
                                (byte) (new Random().nextInt(9)),
                                0,
                                (byte) (new Random().nextInt(9)),
                                10,
                                0,
                                timeStamps.get(0)[3], timeStamps.get(0)[2], timeStamps.get(0)[1], timeStamps.get(0)[0],
                                (byte) 4,
                                (byte) (new Random().nextInt(9)),
                                0,
                                (byte) (new Random().nextInt(9)),
                                10,
                                0,
                                siteManual[3], siteManual[2], siteManual[1], siteManual[0],
                                (byte) 3,
                                (byte) (new Random().nextInt(9)),
                                0,
                                (byte) (new Random().nextInt(9)),
                                10,
                                0,
                                timeStamps.get(3)[3], timeStamps.get(3)[2], timeStamps.get(3)[1], timeStamps.get(3)[0],
                                (byte) 1,
                                (byte) (new Random().nextInt(9)),
                                0,
                                (byte) (new Random().nextInt(9)),
                                10,
                                0,
                                timeStamps.get(4)[3], timeStamps.get(4)[2], timeStamps.get(4)[1], timeStamps.get(4)[0],
                                (byte) 1,
                                (byte) (new Random().nextInt(9)),
                                0,
                                (byte) (new Random().nextInt(9)),
                                10,
                                0,
                                timeStamps.get(5)[3], timeStamps.get(5)[2], timeStamps.get(5)[1], timeStamps.get(5)[0],
                                (byte) 1,
                                (byte) (new Random().nextInt(9)),
                                0,
                                (byte) (new Random().nextInt(9)),
                                10,
                                0,
                                timeStamps.get(6)[3], timeStamps.get(6)[2], timeStamps.get(6)[1], timeStamps.get(6)[0],
                                (byte) 0,
                                (byte) (new Random().nextInt(9)),
                                0,
                                (byte) (new Random().nextInt(9)),
                                10,
                                0,
                                timeStamps.get(7)[3], timeStamps.get(7)[2], timeStamps.get(7)[1], timeStamps.get(7)[0],
                                (byte) 0,
                                (byte) (new Random().nextInt(9)),
                                0,
                                (byte) (new Random().nextInt(9)),
                                10,
                                0,
                                timeStamps.get(6)[3], timeStamps.get(6)[2], timeStamps.get(6)[1], timeStamps.get(6)[0],
                                (byte) 3,
                                (byte) (new Random().nextInt(9)),
                                0,
                                (byte) (new Random().nextInt(9)),
                                10,
                                0,
                                timeStamps.get(8)[3], timeStamps.get(8)[2], timeStamps.get(8)[1], timeStamps.get(8)[0],
                                (byte) 1,
                                (byte) (new Random().nextInt(9)),
                                0,
                                (byte) (new Random().nextInt(9)),
                                10,
                                0,
                                timeStamps.get(8)[3], timeStamps.get(8)[2], timeStamps.get(8)[1], timeStamps.get(8)[0],
                                0,
                                (byte) (new Random().nextInt(9)),
                                0,
                                (byte) (new Random().nextInt(9)),
                                10,
                                0,
                                timeStamps.get(9)[3], timeStamps.get(9)[2], timeStamps.get(9)[1], timeStamps.get(9)[0],
                                0,
                                (byte) (new Random().nextInt(9)),
                                0,
                                (byte) (new Random().nextInt(9)),
                                10,
                                0,
                                timeStamps.get(10)[3], timeStamps.get(10)[2], timeStamps.get(10)[1], timeStamps.get(10)[0],
                                (byte) 1,
                                (byte) (new Random().nextInt(9)),
                                0,
                                (byte) (new Random().nextInt(9)),
                                10,
                                0,
                                timeStamps.get(11)[3], timeStamps.get(11)[2], timeStamps.get(11)[1], timeStamps.get(11)[0],
                                (byte) 1,
                                (byte) (new Random().nextInt(9)),
                                0,
                                (byte) (new Random().nextInt(9)),
                                10,
                                0,
                        };

                        // Sixteen records, 160 bytes. Timestamps 0, 6 and 8 each appear twice, and
                        // the fifth bytes run 1,1,1,4,3,1,1,1,0,0,3,1,0,0,1,1.
                        NotificationEvent event = new NotificationEvent(new GattUuid(GattCharacteristic.controllerHistoryCharacteristicUUID.getUuid()), historyBytes);
                        BleController.this.connectionHelper.onNotification(null, event);

                        // Counts runs only; unlike the alerts count, it does not control
                        // reposting.
                        BleController.this.historyCount += 1;
                    }
                }, 0);
            }
        }.start();
    }

    // Timestamp of the current time, moved back by zero to five days
    private byte[] randomRecentTimestamp() {
        Calendar prevDate = Calendar.getInstance();
        int daysToExtract = new Random().nextInt(6);
        // Negative add on DAY_OF_WEEK moves the date back by whole days, crossing week and month
        // bounds as needed.
        prevDate.add(Calendar.DAY_OF_WEEK, -daysToExtract);

        // Milliseconds become epoch seconds as an int, then a 4-byte array through ByteUtils.
        int timeStampSeconds = (int) (prevDate.getTimeInMillis() / 1000);
        return ByteUtils.intToBytes(timeStampSeconds);
    }

    /**
     * Returns epoch seconds as 4 bytes for the given weekday in the current calendar week, with
     * Calendar weekday numbers 1 to 7 from Sunday to Saturday. For example 2 with DP gives Monday
     * at 10:00 and a random second. MANUAL gives 08:00, and any other reason keeps the current
     * hour and minute.
     */
    private byte[] getScheduledTimestamp(int siteType, FlushReason reason) {

        Calendar asciiDate = Calendar.getInstance();
        asciiDate.set(Calendar.DAY_OF_WEEK, siteType);
        // Only the seconds are random, 0–59; the current milliseconds are kept.
        asciiDate.set(Calendar.SECOND, new Random().nextInt(60));

        switch (reason) {
            case DP:
                asciiDate.set(Calendar.HOUR_OF_DAY, 10);
                asciiDate.set(Calendar.MINUTE, 0);
                break;
            case MANUAL:
                asciiDate.set(Calendar.HOUR_OF_DAY, 8);
                asciiDate.set(Calendar.MINUTE, 0);
                break;
            default:
                break;
        }

        int timeStampSeconds = (int) (asciiDate.getTimeInMillis() / 1000);
        return ByteUtils.intToBytes(timeStampSeconds);
    }

    /************************************************************************************************/

    public boolean isWaterMeterActive() {
        // Always false for controllers that are not AdiX. Otherwise true when either of the two
        // water meter state parameters is true.
        if (!AdiController.isAdiX())
            return false;

        boolean wm1IsActive = (boolean) SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_waterMeter1State);
        boolean wm2IsActive = (boolean) SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_waterMeter2State);

        return (wm1IsActive || wm2IsActive);
    }


    /************************************************************************************************/

    public void loadFilterModel(AlertsCallback alertsCallback) {
        connectionHelper.loadFilterModel(alertsCallback);
    }

    /**
     * Same as loadFilterModel.
     */
    public void getFilterType(AlertsCallback alertsCallback) {
        loadFilterModel(alertsCallback);
    }

    public void readSiteState(AlertsCallback loadCallback) {
        // Reads counters, then controller status, then four pressure and output parameters; the
        // first failure ends the chain with false.
        this.connectionHelper.loadCounters(success -> readSiteParameters(loadCallback, success));
    }

    public void readParameters(AlertsCallback loadCallback, ParameterType... opXTypes) {

        // Status is loaded first. Only on success are the requested types read through
        // SiteManager, whose result goes straight to loadCallback.
        this.connectionHelper.loadControllerStatus(success -> {
            if (success)
                SiteManager.getInstance().getParameters(loadCallback::onComplete, opXTypes);
            else
                loadCallback.onComplete(false);
        });
    }

    private void readSiteParameters(AlertsCallback loadCallback, boolean result) {
        if (!result) {
            loadCallback.onComplete(false);
            return;
        }

        // These four types are read after the counters in readSiteState.
        this.readParameters(loadCallback, ParameterType.minimumDownstreamPressure, ParameterType.maximumUpstreamPressure,
                ParameterType.solenoidOutput, ParameterType.relayOutputEnabled);
    }

    /**
     * Reads ten parameter types either way: eight shared ones plus two that depend on whether the
     * controller is AdiP or M.
     */
    public void readControllerSettings(AlertsCallback loadCallback) {
        List<ParameterType> parameterTypes = new ArrayList<>();
        parameterTypes.add(ParameterType.controllerEnabled);
        parameterTypes.add(ParameterType.dpSetPoint);
        parameterTypes.add(ParameterType.dpMethodEnabled);
        parameterTypes.add(ParameterType.interval);
        parameterTypes.add(ParameterType.timeMethodEnabled);
        parameterTypes.add(ParameterType.schedule);
        parameterTypes.add(ParameterType.flushTimeLimit);
        parameterTypes.add(ParameterType.dwellTime);

        if (AdiController.isAdiPOrM()) {
            parameterTypes.add(ParameterType.valveMode);
            parameterTypes.add(ParameterType.controllerInstallationDate);
        } else {
            parameterTypes.add(ParameterType.x_numberOfFiltrationUnits);
            parameterTypes.add(ParameterType.x_flushMethodScheduleState);
        }

        // busy is raised before the read and is not cleared in this method.
        busy = true;
        this.readParameters(loadCallback, parameterTypes.toArray(new ParameterType[0]));
    }

    public void readSettingsParameters(AlertsCallback loadCallback) {
        // Order: counters, then controller status; the status result is the final result.
        this.connectionHelper.loadCounters(success -> readAfterFlush(loadCallback, success));
    }

    public void readSessionData(AlertsCallback loadCallback) {
        // Writes the local time in seconds first, then reads status, then counters.
        this.connectionHelper.setParameters(new ControllerTimeRequest(DateUtils.getLocalTimeInSeconds()), success -> readAfterFlushResult(loadCallback, success));
    }

    private void readAfterFlushResult(AlertsCallback loadCallback, boolean result) {
        if (!result) {
            loadCallback.onComplete(false);
            return;
        }

        // Runs only after the time write has succeeded.
        this.connectionHelper.loadControllerStatus(success ->
                BleController.this.readAfterFlushResult2(loadCallback, success));
    }

    private void readAfterFlushResult2(AlertsCallback loadCallback, boolean result) {
        if (!result) {
            loadCallback.onComplete(false);
            return;
        }

        // loadCallback is passed straight in, so the counters result becomes the final result.
        this.connectionHelper.loadCounters(loadCallback);
    }

    private void readAfterFlush(AlertsCallback loadCallback, boolean result) {
        if (!result) {
            loadCallback.onComplete(false);
            return;
        }

        // The final status result is forwarded unchanged through callbackWithResult.
        this.connectionHelper.loadControllerStatus(success -> BleController.callbackWithResult(loadCallback, success));
    }

    private static void callbackWithResult(AlertsCallback loadCallback, boolean result) {

        loadCallback.onComplete(result);
    }


    /************************************************************************************************/

    public void resetFilterParameters(AlertsCallback loadCallback) {
        busy = true;

        // A missing or none filter type falls back to the active controller's filterModel.
        FilterModel filterType = (FilterModel) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.filterType);
        if (filterType == null || filterType.equals(FilterModel.none)) {
            filterType = SiteManager.getInstance().getActiveController().filterModel;
        }

        // An undefined type ends with false and writes nothing, but still clears busy through
        // onParameterSetDone.
        if (filterType.isUndefined()) {
            onParameterSetDone(loadCallback, false);
            return;
        }

        // Base templates are chosen by controller type and filter type, then written in one
        // SiteManager call.
        List<? extends ParameterUpdateValue2> parameterValues = ParametersBuilder.loadBaseTemplatesForReset(SiteManager.getInstance().getActiveController().controllerType, filterType);
        SiteManager.getInstance().setParameterValue(success -> onParameterSetDone(loadCallback, success), parameterValues.toArray(new ParameterUpdateValue2[parameterValues.size()]));
    }

    /**
     * Clears busy before reporting, so the callback sees the flag already down.
     */
    private static void onParametersSet(ParametersSetCallback loadCallback, boolean result) {
        busy = false;
        loadCallback.onResult(result);
    }

    /**
     * Requests the given types through SiteManager.getParameters and reports the outcome through
     * onParametersSet.
     */
    public void setParametersAndWait(ParametersSetCallback loadCallback, ParameterType... parameters) {

        busy = true;
        SiteManager.getInstance().getParameters(success -> onParametersSet(loadCallback, success), parameters);
    }


    public void setParameterValues(ParametersSetCallback parameterSetCallback, ParameterUpdateValue2... parameterValues) {
        busy = true;
        SiteManager.getInstance().setParameterValue(success -> onParameterSetDoneL2(parameterSetCallback, success), parameterValues);
    }

    /**
     * Clears busy before reporting, as onParametersSet does.
     */
    private static void onParameterSetDoneL2(ParametersSetCallback parameterSetCallback, boolean result) {
        busy = false;
        parameterSetCallback.onResult(result);
    }

    /**
     * Reports first and clears busy afterwards, so the callback still sees busy set.
     */
    private static void onParameterSetDone(AlertsCallback parameterSetCallback, boolean result) {
        parameterSetCallback.onComplete(result);
        busy = false;
    }
}
