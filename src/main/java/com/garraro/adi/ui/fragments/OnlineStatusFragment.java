/*
 * Dashboard screen for the active controller: pressures, last flush details, indicator icons and a
 * manual flush button. updateStatusViews reads the active controller's dashboard and parameters
 * from SiteManager and repaints the controls; it runs on create, on connection changes and on each
 * updated DashboardUpdateEvent. Sensor alert events mark inlet, outlet and differential pressure
 * unavailable or redraw them, and a started PlayManualFlushingEvent refreshes the flush details.
 * Manual flushing is gated by resolveControllerState, which blocks it with a dialog when the
 * controller is offline, disabled or paused. Otherwise start_manual_flush is sent and its result
 * is shown on the UI thread.
 */
package com.garraro.adi.ui.fragments;

import org.greenrobot.eventbus.Subscribe;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.dialogs.AdiErrorPopupDialog;
import com.garraro.adi.dialogs.AdiSingleActionDialog;
import com.garraro.adi.enums.ControllerState;
import com.garraro.adi.enums.SingleActionDialogDetails;
import com.garraro.adi.enums.SingleErrorDialogDetails;
import com.garraro.adi.logic.controllers.ControllerManager;
import com.garraro.adi.logic.parameters.ParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.enums.FilterModel;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.units.PressureUnit;
import com.garraro.adi.logic.units.UnitConversionPressureResult;
import com.garraro.adi.logic.units.UnitsConverter;
import com.garraro.adi.views.controls.FlushStatusInfoControl;
import com.garraro.adi.views.controls.ManualFlushingButtonControl;
import com.garraro.adi.views.controls.PressuresTableControl;

import adip.model.AlertsManager;
import adip.model.BleController;

import app.ble2.BitList;
import app.bluetooth.ConnectionEvent;
import app.commands.ControllerOpCode;
import app.log.Logger;
import app.logging.MainThreadLogger;

import simulator.Simulator;

import java.util.List;

import events.DashboardUpdateEvent;
import events.PlayManualFlushingEvent;
import events.SensorAlertEvent;

import ui.base.BaseFragment;

public class OnlineStatusFragment extends BaseFragment {

    @BindView(R.id.v_pressures_table_control)
    PressuresTableControl vPressuresTableControl;
    @BindView(R.id.v_flush_status_info_control)
    FlushStatusInfoControl vFlushStatusInfoControl;
    @BindView(R.id.v_manual_flush_control)
    ManualFlushingButtonControl vManualFlushControl;
    @BindView(R.id.iv_aux_reverse_indicator)
    AppCompatImageView ivAuxReverseIndicator;
    @BindView(R.id.iv_default_filter_model_indicator)
    AppCompatImageView ivDefaultFilterModelIndicator;
    @BindView(R.id.main_content_container)
    LinearLayout mainContentContainer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_online_status, container, false);
        ButterKnife.bind(this, view);

        // Wires the flush button: start checks the controller state before sending a command,
        // while stop sends stop_flush directly.
        this.vManualFlushControl.setFlushingActionListener(new ManualFlushingButtonControl.FlushingActionListener() {

            @Override
            public void onStartFlushing() {

                boolean shouldBlockFlush;
                // A non-null state means flushing is not allowed. The dialog names that state, for
                // example OFFLINE, and the command is not sent.
                ControllerState controllerState = resolveControllerState();

                if (controllerState == null) {
                    shouldBlockFlush = false;
                }
                else {
                    AdiSingleActionDialog.newInstanceWithName(SingleActionDialogDetails.CONTROLLER_UNAVAILABLE, controllerState.getValue(getContext())).show(getFragmentManager(), "AdiSingleActionDialog");
                    shouldBlockFlush = true;
                }

                if (!shouldBlockFlush) {

                    // The result goes to handleFlushCommandResult, which moves to the UI thread
                    // before showing anything.
                    BleController.getInstance().sendCommandWithCallback(ControllerOpCode.start_manual_flush, this::handleFlushCommandResult);
                }
            }

            @Override
            public void onStopFlushing() {
                BleController.getInstance().sendCommand(ControllerOpCode.stop_flush);
            }

            // On failure the button is stopped and an error popup is shown; on success a dialog
            // confirms that the command was sent.
            private void showFlushCommandResult(boolean success) {

                if (!success) {

                    OnlineStatusFragment.this.vManualFlushControl.stop();
                    AdiErrorPopupDialog.newInstance(SingleErrorDialogDetails.ERROR_FLUSH_COMMAND).show(getFragmentManager(), "AdiErrorPopupDialog");
                    return;
                }

                AdiSingleActionDialog.newInstance(SingleActionDialogDetails.FLUSH_COMMAND_SENT).show(getFragmentManager(), "AdiSingleActionDialog");
            }

            private void handleFlushCommandResult(boolean success) {

                // In simulator debug mode the result is not shown; a PlayManualFlushingEvent is
                // passed to MainThreadLogger instead, so no dialog appears.
                if (Simulator.debugEnabled) {
                    MainThreadLogger.getInstance().logError(new PlayManualFlushingEvent());
                    return;
                }

                // The fragment may have lost its activity by the time the command returns, so
                // there is an activity check here and an isAdded check on the UI thread before any
                // dialog is shown.
                Activity activity = getActivity();
                if (activity == null) return;
                activity.runOnUiThread(() -> {
                    if (isAdded()) showFlushCommandResult(success);
                });
            }
        });

        // The first paint passes playEntryAnimation as true, so a flush already running uses
        // startWhenLaidOut instead of start.
        updateStatusViews(true);

        return view;
    }

    /**
     * The checks run in a fixed order and the first match wins: a controller that is both offline
     * and paused reports OFFLINE. Null means flushing may proceed.
     */
    private ControllerState resolveControllerState() {

        if (isControllerOffline()) {
            Logger.logWarn("ControllerState >> OFFLINE");
            return ControllerState.OFFLINE;
        }
        if (isControllerDisabled()) {
            Logger.logWarn("ControllerState >> DISABLED");
            return ControllerState.DISABLED;
        }
        if (isPaused()) {
            Logger.logWarn("ControllerState >> PAUSED");
            return ControllerState.PAUSED;
        }
        return null;
    }

    private boolean isControllerDisabled() {
        // A missing parameter counts as disabled, because both null and false make this return
        // true.
        Boolean enabled = (Boolean) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.controllerEnabled);
        return !(enabled != null && enabled);
    }

    private boolean isControllerOffline() {
        return SiteManager.getInstance().getActiveController().state.equals(ControllerState.OFFLINE);
    }

    /**
     * paused when digital input 3 is on or when bit 1 of the newAlertExist flags is set
     */
    private boolean isPaused() {

        boolean isDigitalInput3On = SiteManager.getInstance().getActiveController().dashboard.digitalInput3;

        int newAlertExist = SiteManager.getInstance().getActiveController().dashboard.newAlertExist;
        BitList bitList = new BitList(newAlertExist);
        List<Integer> newAlertExistList = bitList.getBits();

        // Lists with two or fewer entries never count as paused, whatever their values; otherwise
        // the element at index 1 must be positive.
        boolean isNewAlertExistPausedOn = (!newAlertExistList.isEmpty())
                && (newAlertExistList.size() > 2)
                && (newAlertExistList.get(1) > 0);  // Checking on existence of the "pause" alert

        return isNewAlertExistPausedOn || isDigitalInput3On;
    }

    /**
     * Shows DP as unavailable when the read failed. Otherwise the dashboard's DP value is divided
     * by 100 and converted as bar, so a raw 125 becomes 1.25 bar.
     */
    private void updatePressureDisplay(boolean isPressureReadFailed) {

        if (isPressureReadFailed) {
            vPressuresTableControl.setDpPressureUnavailable();
        }
        else {
            float valueFloat = SiteManager.getInstance().getActiveController().dashboard.pressureDp / 100f;
            UnitConversionPressureResult pressureResult = UnitsConverter.convertFromSource(PressureUnit.BAR, valueFloat, false);
            vPressuresTableControl.setDpPressure(pressureResult);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume the alert popups are re-checked against the dashboard's current
        // newAlertExist flags.
        AlertsManager.getInstance().checkPopups(SiteManager.getInstance().getActiveController().dashboard.newAlertExist);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The null check covers the case where the flush control field is no longer set at this
        // point.
        if (vManualFlushControl != null) {
            vManualFlushControl.reset();
        }
    }

    @Override
    public void onConnectionStateChanged(ConnectionEvent... events) {

        if (!isAdded()) return;

        // Repaints without the entry animation; the controller's ONLINE state decides which
        // controls are enabled.
        updateStatusViews(false);
    }

    // region ---------------------------------------------------------------------------------------------EVENTS

    @Subscribe
    public void onDashBoardUpdated(DashboardUpdateEvent event) {

        if (!isAdded()) return;

        // Only events flagged as updated trigger a repaint. The isAdded check above ensures
        // getActivity is not null here.
        if (!event.isUpdated()) return;

        // runOnUiThread keeps the view changes on the main thread, whatever thread posted the
        // event.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateStatusViews(false);
            }
        });

    }

    @Subscribe
    public void onPlayManualFlushing(PlayManualFlushingEvent event) {

        boolean started = event.isStarted();

        // Only started events matter: they refresh the last flush time and cause from the
        // dashboard and stop the flush button.
        if (!started) return;
        vFlushStatusInfoControl.setLastFlushTime(SiteManager.getInstance().getActiveController().dashboard.timeLastFlushInSeconds);
        vFlushStatusInfoControl.setLastFlushCause(SiteManager.getInstance().getActiveController().dashboard.lastFlushCause);
        vManualFlushControl.stop();
    }

    @Subscribe
    public void onHandleSensorAlert(SensorAlertEvent event) {

        // Inlet and outlet read failures are handled in separate branches, and an alert for
        // neither skips both. An active alert blanks the value, while a cleared one redraws it
        // from the dashboard.
        if (event.getAlert().isInletReadFailed()) {
            boolean isInletReadFailed = event.isActive();
            if (isInletReadFailed) {
                vPressuresTableControl.setInletPressureUnavailable();
            }
            else {
                float valueFloat = SiteManager.getInstance().getActiveController().dashboard.pressureInlet / 100f;
                UnitConversionPressureResult pressureResult = UnitsConverter.convertFromSource(PressureUnit.BAR, valueFloat, false);
                vPressuresTableControl.setInletPressure(pressureResult);
            }
        }
        else if (event.getAlert().isOutletReadFailed()) {
            boolean isOutletReadFailed = event.isActive();
            if (isOutletReadFailed) {
                vPressuresTableControl.setOutletPressureUnavailable();
            }
            else {
                float valueFloat = SiteManager.getInstance().getActiveController().dashboard.pressureOutlet / 100f;
                UnitConversionPressureResult pressureResult = UnitsConverter.convertFromSource(PressureUnit.BAR, valueFloat, false);
                vPressuresTableControl.setOutletPressure(pressureResult);
            }
        }

        // DP is then recomputed from the table's state: if the control reports a pressure as
        // unavailable, DP is shown as unavailable too; otherwise it is redrawn from the dashboard.
        updatePressureDisplay(vPressuresTableControl.isPressureUnavailable());
    }

    // endregion ---------------------------------------------------------------------------------------------EVENTS

    private void updateStatusViews(boolean playEntryAnimation) {

        // region ------------------------------- Controller Data ------------------------------------

        boolean controllerActive = SiteManager.getInstance().getActiveController().state.equals(ControllerState.ONLINE);

        /*
         * special handling for ADI-M - change layout gravity for the main content container.
         */
        if (ControllerManager.instance().getConnectedController().controllerType.isAdiM()) {

            // Only ADI-M controllers get new full-width, wrap-content FrameLayout params with top
            // gravity; other types keep the layout's own params.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.TOP;
            this.mainContentContainer.setLayoutParams(lp);
        }

        // ============================ toggle indicators ====================================
        FilterModel filterModel = (FilterModel) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.filterType);
        // The default-filter indicator shows only when the filter type parameter is
        // FilterModel.none.
        this.ivDefaultFilterModelIndicator.setVisibility(filterModel == FilterModel.none ? View.VISIBLE : View.GONE);

        // A role value of 1 shows the aux-reverse indicator and any other value hides it; the icon
        // is enabled only while the controller is ONLINE.
        int pressureSensor1RoleIntValue = (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.pressureSensor1Role);
        this.ivAuxReverseIndicator.setVisibility(pressureSensor1RoleIntValue == 1 ? View.VISIBLE : View.GONE);
        this.ivAuxReverseIndicator.setEnabled(controllerActive);

        // ============================ update main fields ====================================
        this.vManualFlushControl.setEnabled(controllerActive);
        // The flush button and the pressure table are disabled unless the active controller's
        // state is ONLINE.
        this.vPressuresTableControl.setEnabled(controllerActive);

        int timeLastFlushInSeconds = SiteManager.getInstance().getActiveController().dashboard.timeLastFlushInSeconds;

        this.vFlushStatusInfoControl.setLastFlushTime(timeLastFlushInSeconds);
        this.vFlushStatusInfoControl.setLastFlushCause(SiteManager.getInstance().getActiveController().dashboard.lastFlushCause);

        // Each raw pressure is divided by 100 and passed to UnitsConverter as a bar value, so a
        // raw inlet reading of 320 becomes 3.2 bar.
        float valueFloat = SiteManager.getInstance().getActiveController().dashboard.pressureInlet / 100f;
        UnitConversionPressureResult pressureResult = UnitsConverter.convertFromSource(PressureUnit.BAR, valueFloat, false);
        this.vPressuresTableControl.setInletPressure(pressureResult);

        valueFloat = SiteManager.getInstance().getActiveController().dashboard.pressureOutlet / 100f;
        pressureResult = UnitsConverter.convertFromSource(PressureUnit.BAR, valueFloat, false);
        this.vPressuresTableControl.setOutletPressure(pressureResult);

        valueFloat = SiteManager.getInstance().getActiveController().dashboard.pressureDp / 100f;
        pressureResult = UnitsConverter.convertFromSource(PressureUnit.BAR, valueFloat, false);
        this.vPressuresTableControl.setDpPressure(pressureResult);

        int flushStatus = SiteManager.getInstance().getActiveController().dashboard.flushStatus;

        // Status 0 or 2 stops the button and 1 starts it; other values leave it unchanged. On the
        // first paint startWhenLaidOut is used instead of start.
        switch (flushStatus) {
            case 0:
            case 2:
                this.vManualFlushControl.stop();
                break;
            case 1:
                if (playEntryAnimation) {
                    this.vManualFlushControl.startWhenLaidOut();
                }
                else {
                    this.vManualFlushControl.start();
                }
                break;
            default:
                break;
        }
        // endregion ------------------------------- Controller Data ------------------------------------
    }

}
