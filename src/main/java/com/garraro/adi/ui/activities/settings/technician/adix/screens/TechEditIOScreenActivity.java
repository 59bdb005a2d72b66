/*
 * Shows a read-only live view of the active controller's inputs: two digital inputs, inlet, outlet
 * and piston pressures, and battery voltage, all taken from the controller's dashboard.
 * updateValues does the refresh and also drives alert popups, fetching the alerts log when the
 * new-alert count changes. It runs on create, on each changed DashboardUpdateEvent, and after each
 * successful poll. SensorAlertEvent overrides a single pressure with "NA" while a read failure is
 * active. Once running, pollTask re-posts itself until stopPolling sets isDestroyed on pause or
 * disconnect, and onReconnected clears that flag again.
 */
package com.garraro.adi.ui.activities.settings.technician.adix.screens;

import android.os.Bundle;
import android.os.Handler;

import app.base.ControllerStatusActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.logic.parameters.ParameterType;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.sites.models.SiteModel;
import com.garraro.adi.logic.units.PressureUnit;
import com.garraro.adi.logic.units.UnitConversionPressureResult;
import com.garraro.adi.logic.units.UnitsConverter;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.ValuePickerControl;

import adip.model.AlertsManager;
import adip.model.BleController;

import app.bluetooth.ConnectionEvent;
import app.callbacks.AlertsCallback;
import app.commands.ControllerOpCode;
import app.log.Logger;

import java.util.HashMap;
import java.util.Map;

import events.DashboardUpdateEvent;
import events.SensorAlertEvent;

import org.greenrobot.eventbus.Subscribe;

public class TechEditIOScreenActivity extends ControllerStatusActivity {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.v_value_picker_digital_1)
    ValuePickerControl vValuePickerDigital1;
    @BindView(R.id.v_value_picker_digital_3)
    ValuePickerControl vValuePickerDigital3;
    @BindView(R.id.v_value_picker_inlet)
    ValuePickerControl vValuePickerInlet;
    @BindView(R.id.v_value_picker_outlet)
    ValuePickerControl vValuePickerOutlet;
    @BindView(R.id.v_value_picker_piston)
    ValuePickerControl vValuePickerPiston;
    @BindView(R.id.v_value_picker_battery)
    ValuePickerControl vValuePickerBattery;

    /**
     * Maps an output number to its open command: 1 is solenoid 1, 2 is the relay, 3 is solenoid 2.
     * closeCommands below uses the same numbering.
     */
    Map<Integer, ControllerOpCode> openCommands = new HashMap<Integer, ControllerOpCode>() {{
        put(1, ControllerOpCode.open_solenoid_1);
        put(2, ControllerOpCode.open_relay);
        put(3, ControllerOpCode.open_solenoid_2);
    }};

    Map<Integer, ControllerOpCode> closeCommands = new HashMap<Integer, ControllerOpCode>() {{
        put(1, ControllerOpCode.close_solenoid_1);
        put(2, ControllerOpCode.close_relay);
        put(3, ControllerOpCode.close_solenoid_2);
    }};

    /**
     * Stop flag shared by pollTask and the lifecycle methods. It is checked both before a read
     * starts and before the next read is scheduled.
     */
    private boolean isDestroyed = false;
    /**
     * Holds the newAlertExist count seen on the previous refresh. Because it starts at 0, a
     * positive count on the first refresh always triggers an alerts-log fetch.
     */
    private int lastNewAlertExist = 0;

    Handler handler = new Handler();

    Runnable pollTask = new Runnable() {

        private void updateOnUi(boolean isSuccess) {
            if (isSuccess) {
                updateValues(false);
            }
        }

        // The UI update is posted before the flag check, so a read that completes after pause
        // still refreshes the screen once, but schedules nothing further.
        private void onPollResult(boolean isSuccess) {
            runOnUiThread(() -> updateOnUi(isSuccess));
            if (isDestroyed) return;
            // The next read is scheduled 5000 ms after this result arrives rather than at a fixed
            // rate, so a slow read stretches the cycle.
            handler.postDelayed(pollTask, 5000);
        }

        @Override
        public void run() {
            if (isDestroyed) return;
            // The callback receives only a success flag. The displayed values are read afterwards
            // from the dashboard in updateValues.
            BleController.getInstance().readParameters(this::onPollResult,
                    ParameterType.minimumDownstreamPressure,
                    ParameterType.maximumUpstreamPressure,
                    ParameterType.solenoidOutput,
                    ParameterType.relayOutputEnabled);
        }
    };

    /**
     * Returns early when there is no active site, leaving the controls showing their previous
     * values.
     */
    private void updateValues(boolean forceNewAlert) {
        SiteModel activeSite = SiteManager.getInstance().getActiveSite();
        if (activeSite == null) return;

        int newAlertExist = activeSite.getController().dashboard.newAlertExist;

        // update alerts pop ups
        AlertsManager.getInstance().checkPopups(newAlertExist);

        Logger.logWarn("__Compare__ " +
                "\n>> lastNewAlertExist: " + lastNewAlertExist +
                "\n>> currentNewAlertExist: " + newAlertExist
        );

        // get alerts if exist a new alert
        if (newAlertExist > 0 && lastNewAlertExist != newAlertExist)
            BleController.getInstance().sendCommandWithCallback(ControllerOpCode.get_alerts_log, new AlertsCallback() {
                        @Override
                        public void onResult(boolean success) {

                        }
                    }
            );
        // The count is saved after the comparison so the next call compares against it. For
        // example, counts 0, 2, 2 fetch once, at the change to 2. A drop to 0 fetches nothing but
        // resets the count, so a later 2 fetches again.
        lastNewAlertExist = newAlertExist;

        // update digital 1 value
        vValuePickerDigital1.setLeftTopValue(SiteManager.getInstance().getActiveController().dashboard.digitalInput1 ? "1" : "0");
        // update digital 3 value
        vValuePickerDigital3.setLeftTopValue(SiteManager.getInstance().getActiveController().dashboard.digitalInput3 ? "1" : "0");

        // update inlet value
        UnitConversionPressureResult inletResult = UnitsConverter.convertFromSource(PressureUnit.BAR, SiteManager.getInstance().getActiveController().dashboard.pressureInlet / 100f, false);
        // Raw dashboard pressures are divided by 100 and treated as bar. For example, 250 becomes
        // 2.5 bar before conversion to the display unit, whose title is shown as the bottom label.
        vValuePickerInlet.setLeftTopValue(inletResult.value);
        vValuePickerInlet.setLeftBottomUnit(inletResult.units.getTitle(this));

        // update outlet value
        UnitConversionPressureResult outletResult = UnitsConverter.convertFromSource(PressureUnit.BAR, SiteManager.getInstance().getActiveController().dashboard.pressureOutlet / 100f, false);
        vValuePickerOutlet.setLeftTopValue(outletResult.value);
        vValuePickerOutlet.setLeftBottomUnit(outletResult.units.getTitle(this));

        // update piston value
        UnitConversionPressureResult pistonResult = UnitsConverter.convertFromSource(PressureUnit.BAR, SiteManager.getInstance().getActiveController().dashboard.pressurePiston / 100f, false);
        vValuePickerPiston.setLeftTopValue(pistonResult.value);
        vValuePickerPiston.setLeftBottomUnit(pistonResult.units.getTitle(this));

        // update battery voltage
        vValuePickerBattery.setLeftTopValue(SiteManager.getInstance().getActiveController().dashboard.getBatteryVoltageValue());
        // Battery voltage is shown as the dashboard supplies it, always labelled with the
        // millivolt unit string.
        vValuePickerBattery.setLeftBottomUnit(R.string.battery_voltage_millivolt_unit);
    }

    /**
     * The flag is set first so a run already queued or in flight stops itself.
     * removeCallbacksAndMessages(null) also clears anything else posted to this handler.
     */
    private void stopPolling() {
        isDestroyed = true;
        handler.removeCallbacks(pollTask);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onUiStatusChanged(final ConnectionEvent connectionStatus) {
        super.onUiStatusChanged(connectionStatus);
        // Only a disconnect acts here. Clearing the stop flag after reconnecting is left to
        // onReconnected.
        if (connectionStatus.equals(ConnectionEvent.connected)) {
            // ignore
        } else if (connectionStatus.equals(ConnectionEvent.disconnected)) {
            stopPolling();
        }
    }

    @Override
    protected void onReconnected() {
        super.onReconnected();
        // This only re-enables polling. It does not post pollTask itself.
        isDestroyed = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_tech_edit_ioscreen);
        ButterKnife.bind(this);

        setupToolbarWithTitle(R.string.tech_settings_title, toolbar);
        toolbar.setLeftTextWithColor(R.string.settings_back, R.color.primary_bright);

        // load current values
        updateValues(true);
    }

    @Subscribe
    public void onDashBoardUpdated(final DashboardUpdateEvent event) {
        // Events flagged as not updated cause no refresh.
        if (!event.isUpdated()) return;
        // The refresh is posted to the UI thread because updateValues writes to views.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateValues(false);
            }
        });
    }

    @Subscribe
    public void onHandleSensorAlert(final SensorAlertEvent event) {
        // Each event affects at most one pressure, checked in the order inlet, outlet, piston.
        // While the alert is active the value becomes "NA" with "--" as the unit, and clearing it
        // restores the converted dashboard value. Any later updateValues call also replaces "NA"
        // with the dashboard value. Unlike the dashboard handler, this writes views without
        // runOnUiThread.
        if (event.getAlert().isInletReadFailed()) {
            if (event.isActive()) {
                vValuePickerInlet.setLeftTopValue("NA");
                vValuePickerInlet.setLeftBottomUnit("--");
            } else {
                UnitConversionPressureResult inletResult = UnitsConverter.convertFromSource(PressureUnit.BAR, SiteManager.getInstance().getActiveController().dashboard.pressureInlet / 100f, false);
                vValuePickerInlet.setLeftTopValue(inletResult.value);
                vValuePickerInlet.setLeftBottomUnit(inletResult.units.getTitle(this));
            }
        } else if (event.getAlert().isOutletReadFailed()) {
            if (event.isActive()) {
                vValuePickerOutlet.setLeftTopValue("NA");
                vValuePickerOutlet.setLeftBottomUnit("--");
            } else {
                UnitConversionPressureResult outletResult = UnitsConverter.convertFromSource(PressureUnit.BAR, SiteManager.getInstance().getActiveController().dashboard.pressureOutlet / 100f, false);
                vValuePickerOutlet.setLeftTopValue(outletResult.value);
                vValuePickerOutlet.setLeftBottomUnit(outletResult.units.getTitle(this));
            }
        } else if (event.getAlert().isPistonReadFailed()) {
            if (event.isActive()) {
                vValuePickerPiston.setLeftTopValue("NA");
                vValuePickerPiston.setLeftBottomUnit("--");
            } else {
                UnitConversionPressureResult pistonResult = UnitsConverter.convertFromSource(PressureUnit.BAR, SiteManager.getInstance().getActiveController().dashboard.pressurePiston / 100f, false);
                vValuePickerPiston.setLeftTopValue(pistonResult.value);
                vValuePickerPiston.setLeftBottomUnit(pistonResult.units.getTitle(this));
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Polling stops on every pause, and onResume does not restart it.
        stopPolling();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-shows popups from the last seen count without reading the dashboard again.
        AlertsManager.getInstance().checkPopups(lastNewAlertExist);
    }

    @Override
    public void pause() {

    }

}
