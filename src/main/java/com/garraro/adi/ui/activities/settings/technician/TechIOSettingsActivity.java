/*
 * Shows a controller's live I/O for technicians: digital inputs, three pressures, battery voltage,
 * a water total, and relay and solenoid switches. A poll loop on the activity's handler asks
 * BleController for the site state about every 5 seconds and redraws from the active controller's
 * dashboard; successful dashboard events also redraw. The paused flag is set by stopPolling on
 * pause or disconnect and ends the loop. onResume (when the link is ready) and onReconnected clear
 * it and post a new round. A switch tap flips the switch at once, sends the matching open or close
 * opcode, and flips it back if the controller does not acknowledge.
 */
package com.garraro.adi.ui.activities.settings.technician;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.sites.models.SiteModel;
import com.garraro.adi.logic.units.PressureUnit;
import com.garraro.adi.logic.units.UnitConversionPressureResult;
import com.garraro.adi.logic.units.UnitConversionVolumeResult;
import com.garraro.adi.logic.units.UnitsConverter;
import com.garraro.adi.logic.units.VolumeUnit;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.AnimSwitchControl;
import com.garraro.adi.views.controls.ValuePickerControl;

import app.base.ControllerStatusActivity;
import app.bluetooth.ConnectionEvent;
import app.callbacks.AlertsCallback;
import app.commands.ControllerOpCode;
import app.config2.AppConstants;
import app.log.Logger;
import adip.model.AlertsManager;
import adip.model.BleController;

import java.util.HashMap;
import java.util.Map;

import events.DashboardUpdateEvent;
import events.SensorAlertEvent;

import org.greenrobot.eventbus.Subscribe;

public class TechIOSettingsActivity extends ControllerStatusActivity {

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

    @BindView(R.id.v_value_picker_water_total)
    ValuePickerControl vValuePickerTotalWater;

    @BindView(R.id.v_switch_relay_output)
    AnimSwitchControl vSwitchRelayOutput;
    @BindView(R.id.v_switch_solenoid)
    AnimSwitchControl vSwitchSolenoid;
    @BindView(R.id.v_switch_solenoid_2)
    AnimSwitchControl vSwitchSolenoid2;

    @BindView(R.id.v_value_picker_battery)
    ValuePickerControl vValuePickerBattery;

    /**
     * Open opcodes keyed by the n that sendSwitchCommand receives: 1 is the first solenoid, 2 the
     * relay output and 3 the second solenoid. This map is used when a switch is on after its tap.
     */
    Map<Integer, ControllerOpCode> openCommands = new HashMap<Integer, ControllerOpCode>() {
        {
            put(1, ControllerOpCode.open_solenoid_1);
            put(2, ControllerOpCode.open_relay);
            put(3, ControllerOpCode.open_solenoid_2);
        }
    };

    /**
     * Close opcodes under the same keys as openCommands, used when a switch is off after its tap.
     */
    Map<Integer, ControllerOpCode> closeCommands = new HashMap<Integer, ControllerOpCode>() {
        {
            put(1, ControllerOpCode.close_solenoid_1);
            put(2, ControllerOpCode.close_relay);
            put(3, ControllerOpCode.close_solenoid_2);
        }
    };

    /**
     * Set by stopPolling; cleared when the screen shows with the link ready and in onReconnected.
     * The poll loop checks it both before and after each read.
     */
    private boolean paused = false;
    /**
     * Holds the newAlertExist value from the previous refresh and starts at 0. Only a positive
     * value that differs from it fetches the alert log: 0 then 3 fetches, 3 then 3 does not, and 3
     * then 0 does not fetch but stores 0, so a later 3 fetches again.
     */
    private int lastNewAlertExist = 0;

    /**
     * Does nothing on this screen; polling is stopped through onPause and stopPolling instead.
     */
    @Override
    public void pause() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tech_io_settings);
        ButterKnife.bind(this);
        setupToolbarWithTitle(R.string.tech_settings_title, toolbar);
        toolbar.setLeftTextWithColor(R.string.settings_back, R.color.primary_bright);

        // The water total picker is only made visible in the water_meter flavor; in other flavors
        // it keeps its layout visibility, but refreshDashboard still fills it.
        if (MyApp.isFlavor("water_meter")) {
            vValuePickerTotalWater.setVisibility(View.VISIBLE);
        }

        vSwitchRelayOutput.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                sendSwitchCommand(2, vSwitchRelayOutput);
            }
        });

        vSwitchSolenoid.setOnClickListener(this::onSolenoidClick);

        // The second solenoid switch shows only when AppConstants.IS_DEBUG is set; its listener is
        // attached either way.
        vSwitchSolenoid2.setVisibility(AppConstants.IS_DEBUG ? View.VISIBLE : View.GONE);
        vSwitchSolenoid2.setOnClickListener(this::onSolenoid2Click);

        // The first draw animates the switches into place; every later redraw passes false.
        refreshDashboard(true);
    }

    private void onSolenoidClick(View view) {
        sendSwitchCommand(1, vSwitchSolenoid);
    }

    private void onSolenoid2Click(View view) {
        sendSwitchCommand(3, vSwitchSolenoid2);
    }

    /**
     * Unlike onResume, this clears paused without checking isLinkReady and posts a round at once.
     */
    @Override
    protected void onReconnected() {
        super.onReconnected();
        paused = false;
        handler.post(pollRunnable);
    }

    @Override
    public void onUiStatusChanged(ConnectionEvent connectionEvent) {
        super.onUiStatusChanged(connectionEvent);
        // Only a disconnected event stops polling here; other non-connected events leave the loop
        // running.
        if (!connectionEvent.equals(ConnectionEvent.connected)) {
            if (connectionEvent.equals(ConnectionEvent.disconnected)) {
                stopPolling();
            }
        }
    }

    /**
     * Flips the switch first so that isChecked already shows the requested state, and that state
     * picks the map. For example, tapping the solenoid while it is off turns it on and sends
     * open_solenoid_1. n must be a key of both maps (1 to 3); any other value gives a null
     * command, and name() throws. When the controller is disconnected, nothing toggles and nothing
     * is sent.
     */
    private void sendSwitchCommand(int n, AnimSwitchControl vSwitchControl) {
        if (checkControllerDisconnected()) return;
        vSwitchControl.toggle();
        Map<Integer, ControllerOpCode> map = vSwitchControl.isChecked() ? openCommands : closeCommands;
        ControllerOpCode command = map.get(n);

        Logger.logWarn("IO-Screen switch Command >> " + command.name() + " / " + command.ordinal());

        BleController.getInstance().sendCommandWithCallback(command, new AlertsCallback() {
            @Override
            public void onResult(boolean ackSuccess) {
                // The acknowledgment is handled on the UI thread, where the switch is flipped back
                // if ackSuccess is false.
                runOnUiThread(() -> syncSwitchState(ackSuccess, vSwitchControl));
            }
        });
    }

    // Reverts the optimistic toggle when the controller did not acknowledge the command.
    private static void syncSwitchState(boolean ackSuccess, AnimSwitchControl vSwitchControl) {
        if (!ackSuccess) {
            vSwitchControl.toggle();
        }
    }

    /**
     * Redraws every reading and switch from the active controller's dashboard. When there is no
     * active site, it returns at once and changes nothing. Raw pressures are hundredths of a bar:
     * 250 becomes 2.5 bar before UnitsConverter turns it into the display value and unit title.
     * The water counter is passed in as liters.
     */
    private void refreshDashboard(boolean showAnimations) {
        SiteModel activeSite = SiteManager.getInstance().getActiveSite();
        if (activeSite == null) return;

        int currentNewAlertExist = activeSite.getController().dashboard.newAlertExist;

        // Popups are checked with the current alert count on every refresh, before the comparison
        // below.
        AlertsManager.getInstance().checkPopups(currentNewAlertExist);

        Logger.logWarn("__Compare__ \n>> lastNewAlertExist: " + lastNewAlertExist + "\n>> currentNewAlertExist: " + currentNewAlertExist);

        if (currentNewAlertExist > 0 && lastNewAlertExist != currentNewAlertExist) {
            // The request's result is ignored; this call only triggers the fetch.
            BleController.getInstance().sendCommandWithCallback(ControllerOpCode.get_alerts_log, new AlertsCallback() {
                @Override
                public void onResult(boolean success) {
                }
            });
        }

        // Stored after the comparison, so the next refresh compares against this value.
        lastNewAlertExist = currentNewAlertExist;

        vValuePickerDigital1.setLeftTopValue(SiteManager.getInstance().getActiveController().dashboard.digitalInput1 ? "1" : "0");
        vValuePickerDigital3.setLeftTopValue(SiteManager.getInstance().getActiveController().dashboard.digitalInput3 ? "1" : "0");

        UnitConversionPressureResult unitResult1 = UnitsConverter.convertFromSource(PressureUnit.BAR, SiteManager.getInstance().getActiveController().dashboard.pressureInlet / 100f, false);
        vValuePickerInlet.setLeftTopValue(unitResult1.value);
        vValuePickerInlet.setLeftBottomUnit(unitResult1.units.getTitle(this));

        UnitConversionPressureResult unitResult2 = UnitsConverter.convertFromSource(PressureUnit.BAR, SiteManager.getInstance().getActiveController().dashboard.pressureOutlet / 100f, false);
        vValuePickerOutlet.setLeftTopValue(unitResult2.value);
        vValuePickerOutlet.setLeftBottomUnit(unitResult2.units.getTitle(this));

        UnitConversionPressureResult unitResult3 = UnitsConverter.convertFromSource(PressureUnit.BAR, SiteManager.getInstance().getActiveController().dashboard.pressurePiston / 100f, false);
        vValuePickerPiston.setLeftTopValue(unitResult3.value);
        vValuePickerPiston.setLeftBottomUnit(unitResult3.units.getTitle(this));

        // The battery value comes from the dashboard's getBatteryVoltageValue and is labelled with
        // the millivolt unit string.
        vValuePickerBattery.setLeftTopValue(SiteManager.getInstance().getActiveController().dashboard.getBatteryVoltageValue());
        vValuePickerBattery.setLeftBottomUnit(R.string.battery_voltage_millivolt_unit);

        UnitConversionVolumeResult unitResult4 = UnitsConverter.convertFromSource(VolumeUnit.LITER, SiteManager.getInstance().getActiveController().dashboard.counterTotalWater, false);
        vValuePickerTotalWater.setLeftTopValue(unitResult4.value);
        vValuePickerTotalWater.setLeftBottomUnit(unitResult4.units.getTitleRes());

        // Setting the switches from the dashboard also replaces any optimistic toggle from
        // sendSwitchCommand with the state the controller reports.
        vSwitchRelayOutput.setStateAnimated(SiteManager.getInstance().getActiveController().dashboard.relayState, showAnimations);

        vSwitchSolenoid.setStateAnimated(SiteManager.getInstance().getActiveController().dashboard.solenoidState, showAnimations);

        vSwitchSolenoid2.setStateAnimated(SiteManager.getInstance().getActiveController().dashboard.solenoid2State, showAnimations);
    }

    @Subscribe
    public void onDashBoardUpdated(DashboardUpdateEvent dashboardUpdateEvent) {
        // Failed updates are dropped; successful ones redraw on the UI thread without animations.
        if (!dashboardUpdateEvent.isSuccess()) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshDashboard(false);
            }
        });
    }

    @Subscribe
    public void onHandleSensorAlert(SensorAlertEvent sensorAlertEvent) {
        UnitConversionPressureResult unitResult1;
        if (sensorAlertEvent.getAlert().isInletReadFailed()) {
            if (sensorAlertEvent.isActive()) {
                vValuePickerInlet.setLeftNotAvailable();
            } else {
                unitResult1 = UnitsConverter.convertFromSource(PressureUnit.BAR, SiteManager.getInstance().getActiveController().dashboard.pressureInlet / 100f, false);
                vValuePickerInlet.setLeftTopValue(unitResult1.value);
                vValuePickerInlet.setLeftBottomUnit(unitResult1.units.getTitleRes());
            }
        } else if (sensorAlertEvent.getAlert().isOutletReadFailed()) {
            if (sensorAlertEvent.isActive()) {
                vValuePickerOutlet.setLeftNotAvailable();
            } else {
                unitResult1 = UnitsConverter.convertFromSource(PressureUnit.BAR, SiteManager.getInstance().getActiveController().dashboard.pressureOutlet / 100f, false);
                vValuePickerOutlet.setLeftTopValue(unitResult1.value);
                vValuePickerOutlet.setLeftBottomUnit(unitResult1.units.getTitleRes());
            }
        } else if (sensorAlertEvent.getAlert().isPistonReadFailed()) {
            if (sensorAlertEvent.isActive()) {
                vValuePickerPiston.setLeftNotAvailable();
            } else {
                unitResult1 = UnitsConverter.convertFromSource(PressureUnit.BAR, SiteManager.getInstance().getActiveController().dashboard.pressurePiston / 100f, false);
                vValuePickerPiston.setLeftTopValue(unitResult1.value);
                vValuePickerPiston.setLeftBottomUnit(unitResult1.units.getTitleRes());
            }
        }
    }

    /**
     * Created with the no-argument constructor, so its posts run on the looper of the thread that
     * creates the activity; stopPolling clears everything queued on it.
     */
    Handler handler = new Handler();
    // Reads the site state and re-schedules itself every 5 seconds until polling is stopped.
    Runnable pollRunnable = new Runnable() {
        @Override
        public void run() {
            if (paused) return;
            // b is the read result; the redraw is posted to the UI thread and happens only when b
            // is true.
            BleController.getInstance().readSiteState(b -> {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshIfActive(b);
                    }
                });

                // Checked again because stopPolling may have run while the read was pending;
                // without this check, a stopped loop would schedule itself again.
                if (paused) return;

                // The 5000 ms delay counts from the read result, not from the previous poll. A round
                // already queued (a restart while this read was pending) is replaced: one loop only.
                handler.removeCallbacks(pollRunnable);
                handler.postDelayed(pollRunnable, 5000);
            });
        }

        private void refreshIfActive(boolean b) {
            if (b) refreshDashboard(false);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Polling stops whenever the screen leaves the foreground. paused stays true until the
        // screen shows again with the link ready, or onReconnected.
        stopPolling();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling starts when the screen shows with the link kept; after a drop, onReconnected
        // starts it once the link is back.
        if (BleController.getInstance().isLinkReady()) paused = false;
        // Posting while paused is still true is harmless: the round returns at once, and
        // onReconnected starts the loop later.
        handler.post(pollRunnable);
        // Popups are rechecked with the count stored by the last refresh.
        AlertsManager.getInstance().checkPopups(lastNewAlertExist);
    }

    /**
     * Sets paused before clearing the queue, so a read already in flight does not reschedule
     * itself. removeCallbacksAndMessages(null) clears every post and message on this handler,
     * including pollRunnable.
     */
    private void stopPolling() {
        paused = true;
        handler.removeCallbacks(pollRunnable);
        handler.removeCallbacksAndMessages(null);
    }
}
