/*
 * Shows the active controller's inlet pressure and battery voltage and keeps them current while
 * the screen is in front. pollTask asks the controller for its site state. Each finished read
 * refreshes the views on the UI thread and re-posts the task 5 seconds later, forming one
 * self-rescheduling loop on handler. The paused flag is shared by that loop and the lifecycle and
 * connection callbacks: onPause and a disconnect set it and clear the handler, while onResume with
 * a ready link and onReconnected clear it and post the task again. Dashboard update events and
 * sensor alert events also refresh the views between polls.
 */
package com.garraro.adi.ui.activities.settings.technician.adim;

import android.os.Bundle;
import android.os.Handler;

import app.base.ControllerStatusActivity;
import app.bluetooth.ConnectionEvent;
import app.commands.ControllerOpCode;
import app.log.Logger;

import butterknife.BindView;
import butterknife.ButterKnife;

import adip.model.AlertsManager;
import adip.model.BleController;

import com.garraro.adi.R;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.sites.models.SiteModel;
import com.garraro.adi.logic.units.PressureUnit;
import com.garraro.adi.logic.units.UnitConversionPressureResult;
import com.garraro.adi.logic.units.UnitsConverter;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.ValuePickerControl;

import events.DashboardUpdateEvent;
import events.SensorAlertEvent;

import org.greenrobot.eventbus.Subscribe;

public class TechAdiMIOSettingsActivity extends ControllerStatusActivity {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.v_value_picker_inlet)
    ValuePickerControl vValuePickerInlet;
    @BindView(R.id.v_value_picker_battery)
    ValuePickerControl vValuePickerBattery;

    /**
     * Stops pollTask from rescheduling itself. pausePolling sets it; showing the screen with the
     * link ready, or onReconnected, clears it.
     */
    private boolean paused = false;
    /**
     * Alert count seen by the previous refresh; because it starts at 0, the first positive count
     * read always triggers an alerts-log request.
     */
    private int lastAlertCount = 0;

    /**
     * Built with the no-argument constructor, so posted work runs on the looper of the thread that
     * creates the activity, the main thread.
     */
    Handler handler = new Handler();

    // Re-reads the site state every 5 seconds until polling is paused.
    Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            if (paused) return;

            BleController.getInstance().readSiteState(success -> { onSiteStateRead(success);
            });

        }

        // Runs inside the read callback; the view update goes through runOnUiThread because it
        // touches views, while rescheduling is done here directly.
        private void onSiteStateRead(boolean success) {
            runOnUiThread(() -> {
                refreshIfSucceeded(success);
            });

            // Checked again because pausePolling may have run while the read was pending; without
            // this check a finished read would restart the loop after a pause.
            if (paused) return;
            // A round already queued (a restart while this read was pending) is replaced: one loop.
            handler.removeCallbacks(pollTask);
            handler.postDelayed(pollTask, 5000);
        }

        private void refreshIfSucceeded(boolean success) {
            if (success) {
                refreshValues();
            }
        }
    };
    private static void onAlertsLogged(boolean ignore) {
    }
    /**
     * Takes the values from the active site's dashboard fields rather than requesting them, so it
     * shows the last data received; with no active site nothing on screen changes.
     */
    private void refreshValues() {
        SiteModel site_model =SiteManager.getInstance().getActiveSite();
        if(site_model==null)
            return;
        int current_alerts=site_model.getController().dashboard.newAlertExist;
        AlertsManager.getInstance().checkPopups(current_alerts);
        Logger.logWarn("__Compare__ \n>> lastNewAlertExist: "+lastAlertCount+"\n>> currentNewAlertExist: "+current_alerts);
        // Request the alerts log only when the alert count has changed.
        if(current_alerts>0&&lastAlertCount!=current_alerts){
            BleController.getInstance().sendCommandWithCallback(ControllerOpCode.get_alerts_log, TechAdiMIOSettingsActivity::onAlertsLogged);
        }
        // Stored even when zero, so a drop to 0 followed by a rise counts as a change; for
        // example, counts 0, 2, 2, 3 send requests at 2 and at 3 only.
        lastAlertCount =current_alerts;
        // The raw inlet value is divided by 100 and taken as bar before conversion to the display
        // unit, e.g. 250 becomes 2.5 bar.
        UnitConversionPressureResult result = UnitsConverter.convertFromSource(PressureUnit.BAR, SiteManager.getInstance().getActiveController().dashboard.pressureInlet / 100.0F, false);
        vValuePickerInlet.setLeftTopValue(result.value);
        vValuePickerInlet.setLeftBottomUnit(result.units.getTitle(this));
        vValuePickerBattery.setLeftTopValue(SiteManager.getInstance().getActiveController().dashboard.getBatteryVoltageValue());
        // Battery voltage is shown as given, with a fixed millivolt unit and no conversion.
        vValuePickerBattery.setLeftBottomUnit(R.string.battery_voltage_millivolt_unit);
    }

    /**
     * Sets the flag first so a read still in flight does not re-post;
     * removeCallbacksAndMessages(null) then drops everything queued on this handler, not only
     * pollTask.
     */
    private void pausePolling() {
        this.paused = true;
        handler.removeCallbacks(pollTask);
        handler.removeCallbacksAndMessages(null);
    }
    @Override
    public void onUiStatusChanged(ConnectionEvent connectionEvent) {
        super.onUiStatusChanged(connectionEvent);
        // On disconnect polling pauses. onReconnected clears the flag and posts pollTask again.
        if(connectionEvent.equals(ConnectionEvent.disconnected)){
            pausePolling();
        }
    }

    @Override
    protected void  onReconnected() {
        super.onReconnected();
        this.paused = false;
        handler.post(pollTask);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tech_adim_io_settings);
        ButterKnife.bind(this);

        setupToolbar(R.string.tech_settings_title, toolbar);
        toolbar.setLeftIcon(R.drawable.ic_round_cancel);

        // Fills the views once from the stored values before the first poll runs.
        refreshValues();
    }
    @Subscribe
    public void onDashBoardUpdated(DashboardUpdateEvent event) {
        if (!event.isSuccess()) return;
       // Failed updates are ignored; the refresh is moved to the UI thread because it sets views.
       runOnUiThread(this::refreshValues);
    }
    @Subscribe
    public void onHandleSensorAlert(SensorAlertEvent sensorAlertEvent) {
        // Only the inlet read-failure alert matters here: while it is active the inlet shows as
        // not available, and when it clears the stored pressure is converted and shown again as in
        // refreshValues.
        if(sensorAlertEvent.getAlertType().isInletReadFailed()){
            if(sensorAlertEvent.isActive()){
                vValuePickerInlet.setLeftNotAvailable();
            }
            else{
                UnitConversionPressureResult result = UnitsConverter.convertFromSource(PressureUnit.BAR, SiteManager.getInstance().getActiveController().dashboard.pressureInlet / 100.0F, false);
                vValuePickerInlet.setLeftTopValue(result.value);
                vValuePickerInlet.setLeftBottomUnit(result.units.getTitleRes());
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausePolling();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Polling starts when the screen shows with the link kept; after a drop, onReconnected
        // starts it once the link is back.
        if (BleController.getInstance().isLinkReady()) this.paused = false;
        // Posted in both cases; while paused is still set, the task returns at once without
        // reading.
        handler.post(pollTask);
        // Re-checks popups with the last stored count. No new read is made for them.
        AlertsManager.getInstance().checkPopups(lastAlertCount);
    }

    @Override
    public void pause() {

    }
}
