/*
 * Settings screen for the active site's controller. On create it reads the controller settings
 * over BLE and fills each row from SiteManager parameter values. Row taps open editor screens with
 * request codes, and onActivityResult decides whether the rows are rebuilt on the next onResume.
 * Factory reset, restore defaults and delete site go through confirmation dialogs and
 * BleController callbacks, and every callback is posted with runOnUiThread before it touches
 * views. The parametersLoaded flag records whether a full read has succeeded, so a reconnect only
 * re-reads settings when none has.
 */
package com.garraro.adi.ui.activities.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.base.ControllerStatusActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garraro.adi.R;
import com.garraro.adi.dialogs.AdiAlertsPopupDialog;
import com.garraro.adi.dialogs.AdiSingleActionDialog;
import com.garraro.adi.dialogs.AdiTwoActionDialog;
import com.garraro.adi.enums.BatteryLevel;
import com.garraro.adi.enums.ControllerState;
import com.garraro.adi.enums.DialogActionDetails;
import com.garraro.adi.enums.SingleActionDialogDetails;
import com.garraro.adi.enums.alert_popups.AlertPopup;
import com.garraro.adi.logic.controllers.models.ScheduleModel;
import com.garraro.adi.logic.parameters.AdiXParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.ParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.enums.FilterModel;
import com.garraro.adi.logic.parameters.enums.ValveMode;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.units.PressureUnit;
import com.garraro.adi.logic.units.UnitConversionPressureResult;
import com.garraro.adi.logic.units.UnitsConverter;
import com.garraro.adi.ui.activities.settings.inners.AboutActivity;
import com.garraro.adi.ui.activities.settings.inners.ControllerBatteryStatusActivity;
import com.garraro.adi.ui.activities.settings.inners.SetControllerStateActivity;
import com.garraro.adi.ui.activities.settings.inners.SetDpPointActivity;
import com.garraro.adi.ui.activities.settings.inners.SetDwellTimeActivity;
import com.garraro.adi.ui.activities.settings.inners.SetFlushTimeActivity;
import com.garraro.adi.ui.activities.settings.inners.SetIntervalActivity;
import com.garraro.adi.ui.activities.settings.inners.SetPresetFlushActivity;
import com.garraro.adi.ui.activities.settings.technician.TechPasswordActivity;
import com.garraro.adi.ui.activities.system.id.SiteConfigStep1Activity;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.TypeFaceButton;
import com.garraro.adi.views.controls.ControllerStatusBarControl;
import com.garraro.adi.views.controls.SettingsRowItemControl;

import androidx.fragment.app.DialogFragment;

import app.ble2.AdiController;
import app.bluetooth.BluetoothState;
import app.bluetooth.ConnectionEvent;
import app.callbacks.MessageSender;
import app.commands.ControllerOpCode;
import app.config2.AppConstants;
import app.events.bluetooth.SettingsHolder;
import app.export.ExportManager;
import app.log.Logger;
import adip.model.BleController;
import events.DashboardUpdateEvent;

import java.io.IOException;

import org.greenrobot.eventbus.Subscribe;

public class MainSettingsActivity extends ControllerStatusActivity {

    @BindView(R.id.sr_action_device_on_off)
    SettingsRowItemControl srActionDeviceOnOff;
    @BindView(R.id.sr_action_set_dwell_time)
    SettingsRowItemControl srActionSetDwellTime;
    @BindView(R.id.sr_action_set_daily_preset)
    SettingsRowItemControl srActionSetDailyPreset;
    @BindView(R.id.sr_action_dp_set_point)
    SettingsRowItemControl srActionDpSetPoint;
    @BindView(R.id.sr_action_set_interval)
    SettingsRowItemControl srActionSetInterval;
    @BindView(R.id.sr_action_set_flush_time)
    SettingsRowItemControl srActionSetFlushTime;
    @BindView(R.id.sr_action_battery_status)
    SettingsRowItemControl srActionBatteryStatus;
    @BindView(R.id.sr_action_tech_settings)
    SettingsRowItemControl srActionTechSettings;
    @BindView(R.id.bt_settings_reset_factory)
    TypeFaceButton resetFactory;
    @BindView(R.id.bt_settings_reset_defaults)
    TypeFaceButton resetDefaults;
    @BindView(R.id.bt_settings_delete_site)
    TypeFaceButton deleteSite;
    @BindView(R.id.bt_settings_export_data)
    TypeFaceButton exportData;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.ctrl_status_bar_control)
    ControllerStatusBarControl ctrlStatusBarControl;


    /**
     * Set by onActivityResult and read in onResume, which rebuilds the rows once and then clears
     * it.
     */
    boolean refreshOnResume = false;
    /**
     * Becomes true only after a successful settings read in onParametersLoaded. Nothing in this
     * class sets it back to false, so later reconnects skip the re-read.
     */
    private boolean parametersLoaded;

    @Override
    public void resume() {
        super.resume();
        sendCommand(8);
    }

    @Override
    public void onUiStatusChanged(ConnectionEvent status) {
        super.onUiStatusChanged(status);
        updateDeleteSiteText();
    }

    @Override
    protected void onReconnectFailed() {
        super.onReconnectFailed();
    }

    @Override
    protected void onReconnected() {
        super.onReconnected();
        // The title is always shown with ONLINE on reconnect, whatever the base class reports.
        ctrlStatusBarControl.setSiteStatusBarTitle(SiteManager.getInstance().getActiveSite().name, ControllerState.ONLINE);

        // Re-reads settings only when no read has succeeded yet, for example when the read from
        // onCreate found no connection.
        if (!this.parametersLoaded) {
            fetchParameters();
        }
    }

    @Override
    protected void applyStatusBarState(ControllerState controllerState) {
        super.applyStatusBarState(controllerState);
        ctrlStatusBarControl.setSiteStatusBarTitle(SiteManager.getInstance().getActiveSite().name, controllerState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The technician screen always triggers a refresh; the editors only when they returned data
        refreshOnResume = requestCode == 8 || data != null &&
            (requestCode == 2 || requestCode == 4 || requestCode == 7 ||
                requestCode == 3 || requestCode == 5 || requestCode == 6);
    }

    @Override
    public void onBackPressed() {
        resume();
    }

    @Subscribe
    public void onBluetoothStateChanged(SettingsHolder settingsHolder) {
        // Only STATE_OFF is handled and other Bluetooth states are ignored. The controller is
        // disconnected and reset before the enabled check runs.
        if (settingsHolder.getSettings().equals(BluetoothState.STATE_OFF)) {
            dismissProgressDialog();
            BleController.getInstance().disconnectAndReset();

            checkBluetoothEnabled();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_settings);
        ButterKnife.bind(this);

        setupToolbarWithTitle(R.string.ble_error_settings_button_title, this.toolbar);

        // Shows a spinner. If there is no connection the spinner is dismissed at once and
        // parametersLoaded stays false.
        fetchParameters();
        updateDeleteSiteText();
    }

    @Subscribe
    public void onDashBoardUpdated(DashboardUpdateEvent event) {
        // Events that report no update leave the rows as they are.
        if (!event.isUpdated()) {
            return;
        }

        // With the default EventBus posting mode the handler runs on the poster's thread, so row
        // updates are moved to the UI thread.
        runOnUiThread(() -> refreshSettingsRows());
    }

    @Override
    protected void onResume() {
        // Registers this activity as the BleController callback on every resume, before the base
        // onResume runs.
        BleController.getInstance().setCallback(this);

        super.onResume();

        checkConnection();
        // The dwell-time row is updated on every resume, even when refreshOnResume is false.
        updateDwellTimeRow();

        if (refreshOnResume) {
            refreshSettingsRows();
            refreshOnResume = false;
        }
    }

    /**
     * Dialog cases break out of the switch and share the show call at the bottom. All other cases
     * act and return directly.
     */
    @OnClick()
    public void onViewClicked(View view) {
        DialogFragment dialog;
        switch (view.getId()) {
            case R.id.bt_settings_reset_factory:
                // Returns without showing a dialog when the controller is disconnected. The same
                // guard protects restore defaults and the technician screen.
                if (checkControllerDisconnected()) {
                    return;
                }
                dialog = AdiTwoActionDialog.newInstanceWithListener(DialogActionDetails.RESTORE_SETTINGS, this::onResetFactoryConfirmed);
                break;
            case R.id.bt_settings_reset_defaults:
                if (checkControllerDisconnected()) {
                    return;
                }
                FilterModel filterModel = (FilterModel) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.filterType);
                // A missing filter type, or the none model, shows an alert instead of the
                // restore-defaults confirmation.
                if (filterModel == null || filterModel.equals(FilterModel.none)) {
                    AdiAlertsPopupDialog.newInstance(AlertPopup.IMPOSSIBLE_TO_RESTORE_FILTER_TYPE.getValue()).show(getSupportFragmentManager(), "AdiAlertsPopupDialog");
                    return;
                }

                dialog = AdiTwoActionDialog.newInstanceWithListener(DialogActionDetails.RESTORE_DEFAULT, this::onRestoreDefaultsConfirmed);
                break;
            case R.id.bt_settings_delete_site:
                // On confirm the active site is deleted and the controller disconnected with a
                // callback. When that reports disconnected, a dialog with the site name appears.
                // Confirming that dialog clears SiteManager and finishes every activity in the
                // task.
                dialog = AdiTwoActionDialog.newInstanceWithSiteName(DialogActionDetails.DELETE_SITE, SiteManager.getInstance().getActiveSite().name,
                    new View.OnClickListener() {

                        private void deleteAndDisconnect(MessageSender messageSender) {
                            SiteManager.getInstance().deleteSite(SiteManager.getInstance().getActiveSite());
                            BleController.getInstance().disconnectWithCallback(messageSender);
                        }

                        private void clearAndFinish(View view) {
                            SiteManager.getInstance().clear();
                            finishAffinity();
                        }

                        private void showSiteDeletedDialog() {
                            AdiSingleActionDialog.newInstanceWithNameAndListener(SingleActionDialogDetails.SITE_DELETED, SiteManager.getInstance().getActiveSite().name, this::clearAndFinish)
                                .show(getSupportFragmentManager(), "AdiSingleActionDialog");
                        }

                        private void onDisconnectedAfterDelete(ConnectionEvent[] states) {
                            // Only the first reported event is checked, and any event other than
                            // disconnected is ignored.
                            if (states[0].equals(ConnectionEvent.disconnected)) {
                                runOnUiThread(this::showSiteDeletedDialog);
                            }
                        }

                        @Override
                        public void onClick(View v) {
                            deleteAndDisconnect((states) -> onDisconnectedAfterDelete(states));
                        }
                    });
                break;
            case R.id.bt_settings_export_data:
                try {
                    // Without storage permission the export stops here; onStoragePermissionGranted
                    // runs the same export once permission is granted. An IOException is only
                    // printed.
                    if (!checkStoragePermission()) {
                        return;
                    }
                    ExportManager.getInstance().writeCsvFiles().sendEmail(this);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return;
            // Each editor's request code is matched in onActivityResult, where it triggers a
            // refresh only if the editor returns data.
            case R.id.sr_action_set_interval:
                startActivityForResultOf(SetIntervalActivity.class, 3);
                return;
            case R.id.sr_action_set_dwell_time:
                startActivityForResultOf(SetDwellTimeActivity.class, 7);
                return;
            case R.id.sr_action_set_flush_time:
                startActivityForResultOf(SetFlushTimeActivity.class, 4);
                return;
            case R.id.sr_action_set_daily_preset:
                startActivityForResultOf(SetPresetFlushActivity.class, 6);
                return;
            case R.id.sr_action_dp_set_point:
                startActivityForResultOf(SetDpPointActivity.class, 2);
                return;
            case R.id.sr_action_device_on_off:
                startActivityForResultOf(SetControllerStateActivity.class, 5);
                return;
            case R.id.sr_action_battery_status:
                Intent startForIntent = new Intent(this, ControllerBatteryStatusActivity.class);
                // The row's data is the battery voltage stored by refreshSettingsRows. It is
                // attached only once set, so before the first refresh the screen opens without it.
                if (srActionBatteryStatus.getData() != null) {
                    ((BatteryLevel) srActionBatteryStatus.getData()).attachTo(startForIntent);
                }
                startActivity(startForIntent);
                return;
            case R.id.sr_action_about:
                startActivityOf(AboutActivity.class);
                return;
            case R.id.sr_action_id:
                // Opens site configuration for the active controller's BLE identifier, with the
                // second extra set to true.
                startForIntent = new Intent(this, SiteConfigStep1Activity.class)
                    .putExtra("activity_data_extra", SiteManager.getInstance().getActiveController().bleIdentifier)
                    .putExtra("activity_data_extra_2", true);
                startActivity(startForIntent);
                return;
            case R.id.sr_action_tech_settings:
                if (checkControllerDisconnected()) {
                    return;
                }
                // Request code 8 makes onActivityResult refresh the rows even when no data comes
                // back.
                startActivityForResultOf(TechPasswordActivity.class, 8);
                return;
            default:
                return;
        }
        // Reached only by the reset factory, reset defaults and delete site cases.
        dialog.show(getSupportFragmentManager(), "AdiTwoActionDialog");
    }

    /**
     * On success, confirming the dialog calls listenForDisconnect, which clears the site data and
     * closes the app's activities once the controller disconnects. On failure only a toast is
     * shown.
     */
    private void showFactoryResetResult(boolean result) {
        dismissProgressDialog();
        if (result) {
            AdiSingleActionDialog.newInstanceWithNameAndListener(SingleActionDialogDetails.ALL_SETTINGS_RESTORED, "", this::onRestoredDialogConfirmed)
                .show(MainSettingsActivity.this.getSupportFragmentManager(), "AdiSingleActionDialog");
            return;
        }
        showShortToastText("Reset to factory failed");
    }

    /**
     * Asks the controller to reset filter parameters, then rebuilds the rows through
     * onResetParametersReceived.
     */
    private void onRestoreDefaultsConfirmed(View view) {
        requestParameterReload();
    }

    private void onResetFactoryConfirmed(View view) {
        showSpinnerDialog();
        // The result callback is forwarded to the UI thread by onFactoryResetCompleted before any
        // dialog is shown.
        BleController.getInstance().sendCommandWithCallback(ControllerOpCode.reset_config_to_factory, (result) -> onFactoryResetCompleted(result));
    }

    private void onConnectionStateForReset(ConnectionEvent[] responses) {
        // SiteManager is cleared and all activities finished only on a disconnected event; other
        // events leave the screen open.
        if (responses[0].equals(ConnectionEvent.disconnected)) {
            SiteManager.getInstance().clear();
            finishAffinity();
        }
    }

    private void onFactoryResetCompleted(boolean resetFactorySucceeded) {
        runOnUiThread(() -> showFactoryResetResult(resetFactorySucceeded));
    }

    private void listenForDisconnect() {
        BleController.getInstance().disconnectWithCallback((response) -> onConnectionStateForReset(response));
    }

    private void updateDeleteSiteText() {
        // With no active site the status and the delete-site label are left unchanged.
        if (SiteManager.getInstance().getActiveSite() == null) {
            return;
        }

        updateControllerStatus();
        // The active site's name is substituted into the delete-button text resource.
        deleteSite.setText(String.format(getString(R.string.settings_delete), SiteManager.getInstance().getActiveSite().name));
    }

    private void refreshSettingsRows() {
        Object value = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.controllerEnabled);
        // The unboxing casts throw NullPointerException when a parameter is missing and
        // ClassCastException when it has another type. This holds for every parameter read in this
        // method.
        srActionDeviceOnOff.setState((boolean) (Boolean) value);
        srActionDeviceOnOff.setRightValue(srActionDeviceOnOff.getState().getLabel(this));

        updateControllerStatus();

        boolean dpMethodEnabled = ((Boolean) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.dpMethodEnabled));
        value = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.dpSetPoint);
        // dpSetPoint is stored in hundredths of a bar, so 50 becomes 0.5f. It is passed as a BAR
        // value, and the result's unit title and value fill the row.
        UnitConversionPressureResult convertToBarResult = UnitsConverter.convertFromSource(PressureUnit.BAR, ((Integer) value) / 100f);
        String[] strggg = {getString(convertToBarResult.units.getTitleRes()), String.valueOf(convertToBarResult.value)};
        // The first flag is true for any controller that is not an AdiM.
        srActionDpSetPoint.updateRightValues(!AdiController.isAdiM(), dpMethodEnabled, strggg);
        boolean timeMethodEnabled = (((Boolean) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.timeMethodEnabled)));
        value = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.interval);
        SettingsRowItemControl settingsRowItemControl = srActionSetInterval;
        String[] strs = new String[1];
        String string = getString(R.string.last_flush_time_format);
        Object[] objArr = new Object[2];
        // The interval is split by 60 into two numbers for the format string, so 135 gives 2 and
        // 15.
        objArr[0] = ((Integer) value) / 60;
        objArr[1] = ((Integer) value) % 60;
        strs[0] = String.format(string, objArr);
        // When the time method is disabled the row may show an off state instead of the formatted
        // value, depending on updateRightValuesOrOff.
        settingsRowItemControl.updateRightValuesOrOff(timeMethodEnabled, strs);


        value = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.flushTimeLimit);
        srActionSetFlushTime.setRightValues(getString(R.string.settings_seconds_unit), String.valueOf(value));


        // P and M controllers show the earliest scheduler entry. Other controllers show only the X
        // schedule's on or off state.
        if (AdiController.isAdiPOrM()) {
            ScheduleModel scheduleModel = (ScheduleModel) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.scheduler);
            srActionSetDailyPreset.setRightValues(scheduleModel.getEarlierEntry());
        } else {
            value = SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_flushMethodScheduleState);
            srActionSetDailyPreset.setOnOffState((boolean) (Boolean) value);
        }

        // Keeps the battery voltage on the row so the battery tap can pass it to the status
        // screen.
        srActionBatteryStatus.setData(SiteManager.getInstance().getActiveController().dashboard.batteryVoltage);

        updateDwellTimeRow();
    }


    private void updateDwellTimeRow() {
        // All row changes happen only when IS_DEBUG is true. Otherwise the dwell-time row keeps
        // whatever visibility and value it already has.
        if (AppConstants.IS_DEBUG) {
            Object dwellTime;
            if (!AdiController.isAdiPOrM()) {
                Object o = SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_numberOfFiltrationUnits);
                // X controllers show the row only with more than one filtration unit: 2 shows it
                // and 1 hides it.
                srActionSetDwellTime.setVisibility(((Integer) o) > 1 ? View.VISIBLE : View.GONE);
            } else {
                dwellTime = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.valveMode);
                srActionSetDwellTime.setVisibility(ValveMode.isPrime((Integer) dwellTime) ? View.VISIBLE : View.GONE);
            }
            // The dwell time is read only when the row is visible, so a hidden row never needs the
            // parameter.
            if (srActionSetDwellTime.getVisibility() == View.VISIBLE) {
                dwellTime = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.dwellTime);
                srActionSetDwellTime.setRightValues(getString(R.string.settings_seconds_unit), String.valueOf(((Integer) dwellTime).intValue()));
            }
        }
    }


    private void fetchParameters() {
        showSpinnerDialog();
        // checkConnection decides whether a read starts. Its result arrives through
        // onParametersLoadedAsync, which moves it to the UI thread.
        if (checkConnection()) {
            BleController.getInstance().readControllerSettings((defaultsReset) -> onParametersLoadedAsync(defaultsReset));
        } else {
            dismissProgressDialog();
        }
    }

    private void requestParameterReload() {
        showSpinnerDialog();
        // The reset result comes back through onResetParametersReceived, which moves it to the UI
        // thread.
        BleController.getInstance().resetFilterParameters((defaultsReset) -> onResetParametersReceived(defaultsReset));
    }

    private void onParametersLoaded(boolean paramsLoaded) {
        // Clears BleController.busy before closing the spinner. A failed read leaves the rows and
        // parametersLoaded unchanged.
        BleController.busy = false;
        dismissProgressDialog();
        if (paramsLoaded) {
            this.parametersLoaded = true;

            Logger.logErrorMessage(" >> Settings Load Parameters >> Success");

            refreshSettingsRows();
        }
    }

    private void onParametersLoadedAsync(final boolean paramsLoaded) {
        runOnUiThread(() -> onParametersLoaded(paramsLoaded));
    }

    /**
     * Unlike onParametersLoaded, this path leaves BleController.busy and parametersLoaded
     * unchanged.
     */
    private void onResetParametersLoaded(boolean paramsReset) {
        dismissProgressDialog();
        if (paramsReset) {
            Logger.logErrorMessage(" >> *** Reset *** Settings Load Parameters >> Success");
            refreshSettingsRows();
        }
    }

    private void onResetParametersReceived(final boolean paramsReset) {
        runOnUiThread(() -> onResetParametersLoaded(paramsReset));
    }

    private void onRestoredDialogConfirmed(View view) {
        listenForDisconnect();
    }

    @Override
    protected void onStoragePermissionGranted() {
        super.onStoragePermissionGranted();
        try {
            ExportManager.getInstance().writeCsvFiles().sendEmail(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
