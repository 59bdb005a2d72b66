/*
 * Edits one technician setting of the active AdiX controller, picked by the parcelable settings
 * model passed in the launch intent. The current device value is read from SiteManager into either
 * a value picker control or a switch. A click opens the keyboard, a value picker dialog or the
 * data source picker activity, and the picked value comes back through EventBus events or
 * onActivityResult. The overridden showProgressDialog turns the shown value into the device's
 * stored units and writes it. The write result reaches finishWithResult on the UI thread. A filter
 * type change first needs user confirmation, then a write and a filter parameter reset.
 */
package com.garraro.adi.ui.activities.settings.technician.adix;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import app.base.ControllerStatusActivity;

import adip.model.BleController;

import app.log.Logger;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.dialogs.AdiErrorPopupDialog;
import com.garraro.adi.dialogs.AdiTwoActionDialog;
import com.garraro.adi.dialogs.AdiValuePickerDialog;
import com.garraro.adi.enums.DataSourceType;
import com.garraro.adi.enums.DialogActionDetails;
import com.garraro.adi.enums.SingleErrorDialogDetails;
import com.garraro.adi.enums.ValuePickerType;
import com.garraro.adi.enums.tech.TechAdiXItemType;
import com.garraro.adi.logic.parameters.AdiXParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.ParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.ParameterUpdateValue;
import com.garraro.adi.logic.parameters.enums.ActionInContinuous;
import com.garraro.adi.logic.parameters.enums.AddressType;
import com.garraro.adi.logic.parameters.enums.FilterModel;
import com.garraro.adi.logic.parameters.enums.FlushSequenceType;
import com.garraro.adi.logic.parameters.enums.LCDDisplayUnit;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.units.PressureUnit;
import com.garraro.adi.logic.units.UnitConversionPressureResult;
import com.garraro.adi.logic.units.UnitsConverter;
import com.garraro.adi.models.tech.TechAdiXSettingsModel;
import com.garraro.adi.ui.activities.DataSourcePickerActivity;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.AnimSwitchControl;
import com.garraro.adi.views.controls.ValuePickerControl;

import java.util.Locale;

import app.events.ItemSelectedEvent;
import events.SetTimeEvent;

import app.callbacks.ActivityCallbacks;

import org.greenrobot.eventbus.Subscribe;

/**
 * Holds the one settings model for the screen's lifetime. Every read, display and write path
 * switches on its tech item type.
 */
public class TechAdiXEditSettingsActivity extends ControllerStatusActivity implements ActivityCallbacks
{

    /**
     * These views are injected by ButterKnife.bind in onCreate and are null before that call.
     */
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.v_value_picker_control)
    ValuePickerControl vValuePickerControl;
    @BindView(R.id.v_switch_control)
    AnimSwitchControl vSwitchControl;
    @BindView(R.id.tv_icon)
    ImageView ivScreenIcon;

    /**
     * Taken from the "settings_model_instance" extra. Its stored value is replaced as the user
     * picks new values.
     */
    private TechAdiXSettingsModel settingsModel;
    /**
     * Kept only so that an ItemSelectedEvent can close the open picker dialog. It is cleared to
     * null once that is done.
     */
    private AdiValuePickerDialog valuePickerDialog;
    /**
     * The filter model read from the device when the screen opened. It is the "old" side of the
     * change comparison and the title restored if the change is cancelled. It is set only for
     * FILTER_TYPE and cast back to FilterModel when used.
     */
    private Object pendingFilterModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_tech_edit_settings);
        ButterKnife.bind(this);

        // Without extras or a parcelable model there is no item to edit, so the activity closes
        // before any control is touched.
        Bundle extras = this.getIntent().getExtras();
        if (extras == null) {
            this.finish();
            return;
        }

        this.settingsModel = extras.getParcelable("settings_model_instance");
        if (this.settingsModel == null) {
            this.finish();
            return;
        }

        // The checkmark and cancel icons frame the screen as an edit that is either confirmed or
        // dropped.
        this.setupToolbarWithTitle(this.settingsModel.getTechItemType().getTitle_Res(), this.toolbar);
        this.toolbar.setRightIcon(R.drawable.ic_round_checkmark);
        this.toolbar.setLeftIcon(R.drawable.ic_round_cancel);

        this.ivScreenIcon.setVisibility(View.VISIBLE);
        this.ivScreenIcon.setImageResource(this.settingsModel.getTechItemType().getScreen_icon_res());



        // Switch items show the toggle and hide the value picker. The picker's title and listener
        // below are still set, but it stays hidden.
        if (this.settingsModel.getMethodType().isSwitch()) {
            this.vSwitchControl.setOnClickListener(this::onSwitchClicked);
            this.vSwitchControl.setSwitchTitle(this.settingsModel.getTechItemType().getTitle_Res());
            this.vSwitchControl.setVisibility(View.VISIBLE);
            this.vValuePickerControl.setVisibility(View.GONE);
        }
        this.vValuePickerControl.setControlTitle(this.settingsModel.getTechItemType().getTitle_Res());
        this.vValuePickerControl.setViewsOnClickListener(this::onValueClicked);
        // Filling the controls must come after the visibility choice and listeners above, so the
        // first shown value is the device's current one.
        this.populateValueControls();
    }

    //region Util methods

    private void finishWithResult(boolean success) {
        // The progress dialog is dismissed first on both branches so no spinner stays over the
        // error popup or the next screen.
        dismissProgressDialog();
        // On failure the activity stays open with an error popup that names the setting. No result
        // is set, so the user can retry or cancel.
        if (!success) {
            AdiErrorPopupDialog.newInstanceWithPayload(SingleErrorDialogDetails.ERROR_SET_PARAMETER, this.settingsModel.getTechItemType().getTitle_Str(this))
                    .show(this.getSupportFragmentManager(), "AdiErrorPopupDialog");
            return;
        }

        // After a successful filter type write, the active controller's cached filter model is
        // updated from the shown title. The rest of the app then sees the new type without reading
        // it again.
        if (this.settingsModel.getTechItemType().equals(TechAdiXItemType.FILTER_TYPE)) {
            SiteManager.getInstance().getActiveController().filterModel = FilterModel.get(this.vValuePickerControl.getLeftTopValue());
        }

        // Only RESULT_OK matters to the caller. The extras bundle is empty.
        Bundle bundle = new Bundle();
        Intent resultIntent = new Intent();
        resultIntent.putExtras(bundle);
        this.setResult(RESULT_OK, resultIntent);
        Log.i("TechSettingEditActivity", " finishWithResult");
        this.finishWithSlideOut();
    }

    //endregion

    //region UI Actions

    private void onSwitchClicked(View v) {
        // Only the on-screen state flips here. The device is written later from isChecked() when
        // the progress dialog path runs.
        this.vSwitchControl.toggle();
    }

    private void onValueClicked(View v) {
        Logger.logInfo("TechSettingsModel " + this.settingsModel.getValue());
        // The editing style comes from the item type. Typed values open the keyboard on the left
        // field, pickers open a dialog, and SELECT launches the list activity. Any other method
        // type does nothing on click.
        switch (this.settingsModel.getTechItemType().getTechMethodType()) {
            case VALUE:
                this.vValuePickerControl.setLeftInputVisibility(true);
                this.showKeyboard(this.vValuePickerControl.getLeftInputField());
                break;
            case VAL_PICKER:
            case TIME_PICKER:
                this.showValuePicker(this.settingsModel.getValue());
                break;
            case SELECT:
                this.showDataSourcePicker();
                break;
            default:
                break;
        }
    }

    /**
     * Displays a value picker according to the current technician settings item model
     */
    private void showValuePicker(String currentValue) {
        // TimePicker is the fallback for any item type not listed below.
        ValuePickerType type = ValuePickerType.TimePicker;
        switch (this.settingsModel.getTechItemType()) {
            case DP_DELAY:
                type = ValuePickerType.TimePickerDpDelay;
                break;
            case CONSECUTIVE_CYCLES:
                type = ValuePickerType.NumberOfConsecutiveCyclesPickerAdix;
                break;
            case MINIMUM_INTERVAL:
                type = ValuePickerType.MinimumIntervalForContinuousPicker;
                break;
            case IGNORE_DP_AFTER_FLUSH:
                type = ValuePickerType.TimePickerIgnoreDpAfterFlush;
                break;
            case DOWNSTREAM_VALVE:
                type = ValuePickerType.TimePickerDownstreamValveDelay;
                break;
            case DP_SAMPLING_INTERVAL:
                type = ValuePickerType.XTimeSamplingInterval;
                break;
            case DP_ALARM:
                type = ValuePickerType.HighDpAlarmPicker;
                break;
            case SOLENOID_PULSE_LENGTH:
                type = ValuePickerType.SolenoidPulseLengthPickerAdix;
                break;
            case FILTRATION_UNITS:
                type = ValuePickerType.FiltrationUnits;
                break;
        }

        // The dialog starts from the two values the control now shows, not from the passed-in
        // model value. This keeps earlier unsaved picks.
        this.valuePickerDialog = AdiValuePickerDialog.newInstance(type, this.vValuePickerControl.getLeftTopValue(), this.vValuePickerControl.getRightTopValue());

        this.valuePickerDialog.show(this.getSupportFragmentManager(), "AdiValuePickerDialog");
    }

    private void showDataSourcePicker() {
        // Item types with no list mapping leave this null, and the early return below then opens
        // nothing.
        DataSourceType dataSourceType = null;
        switch (this.settingsModel.getTechItemType()) {
            case FILTER_TYPE:
                dataSourceType = DataSourceType.FILTER_MODEL;
                // This static flag is process-wide and stays false after this screen until other
                // code sets it again.
                FilterModel.addPredefinedItem = false;
                break;
            case ACTION_IN_CONTINUES:
                dataSourceType = DataSourceType.ACTION_IN_CONTINUES;
                break;
            case OPERATION_MODE:
                dataSourceType = DataSourceType.OPERATION_MODE;
                break;
            case DP_ADDRESS:
                dataSourceType = DataSourceType.DP_ADDRESS;
                break;
            case DOWNSTREAM_VALVE_ADDRESS:
                dataSourceType = DataSourceType.DOWNSTREAM_VALVE_ADDRESS;
                break;
            case EXTERNAL_DP_ADDRESS:
                dataSourceType = DataSourceType.EXTERNAL_DP_ADDRESS;
                break;
            case FLUSH_SEQUENCE:
                dataSourceType = DataSourceType.FLUSH_SEQUENCE;
                break;
            case DOWNSTREAM_VALVE:
                dataSourceType = DataSourceType.DOWNSTREAM_VALVE;
                break;
            case RELAY_OUTPUT:
                dataSourceType = DataSourceType.RELAY_OUTPUT;
                break;
            case LCD_DISPLAY_UNIT:
                dataSourceType = DataSourceType.SYSTEM_UNITS;
                break;
        }

        if (dataSourceType == null) {
            return;
        }

        Intent spinnerActivityIntnet = new Intent(this, DataSourcePickerActivity.class);
        dataSourceType.attachTo(spinnerActivityIntnet);
        // The current display text goes along under the same key the picker returns. Request code
        // 1 is the one onActivityResult checks.
        spinnerActivityIntnet.putExtra("activity_data_extra", this.vValuePickerControl.getLeftTopValue());
        this.startActivityForResult(spinnerActivityIntnet, 1);
        this.overridePendingTransition(R.anim.in_from_bottom, R.anim.fade_out);
    }

    //endregion

    //region Actions after data source select

    private void saveParameters() {
        // Called only after the filter type write succeeds. The filter parameters are then reset
        // on the controller, and the outcome goes to postSetResult.
        BleController.getInstance().resetFilterParameters(this::postSetResult);
    }

    /**
     * True chains into the filter parameter reset. False only dismisses the spinner, so the screen
     * stays open with the new title still shown.
     */
    private void onParameterSaved(boolean result) {
        if (result) {
            this.saveParameters();
        } else {
            this.dismissProgressDialog();
        }
    }

    private void onFilterChangeConfirmed(FilterModel oldFilterModel, FilterModel newFilterModel, boolean answer) {
        if (!answer) {//user had choose to cancel filter type change - undo changes
            this.vValuePickerControl.setLeftTopValue(oldFilterModel.getTitle());
            this.dismissProgressDialog();
            return;
        }
        // A fresh spinner covers the write, because the progress dialog was already dismissed in
        // showProgressDialog before the confirmation dialog opened.
        this.showSpinnerDialog();
        //user selected to change filter type - set filter type parameter
        ParameterUpdateValue updateValue = new ParameterUpdateValue(new ParameterValueObj<>(newFilterModel), ParameterTypeValueConstraints.filterType);
        //if the result == false inside onParameterSaved then dismiss progress dialog, otherwise call saveParameters()
        SiteManager.getInstance().setParameterValue(result -> this.onParameterSaved(result), updateValue);
    }

    private void confirmFilterTypeChange() {
        // Old and new are both FilterModel values. The new one is looked up from the title the
        // control shows.
        FilterModel oldFilterModel = (FilterModel) this.pendingFilterModel;
        FilterModel newFilterModel = FilterModel.get(this.vValuePickerControl.getLeftTopValue());

        // An unchanged filter type writes nothing and does not finish the activity. It only clears
        // the spinner.
        boolean changeRequired = newFilterModel.compareTo(oldFilterModel) != 0;

        if (!changeRequired) {
            this.dismissProgressDialog();
            return;
        }

        //check if user wants to change filter type
        AdiTwoActionDialog.newInstanceWithCallback(DialogActionDetails.CHANGE_FILTER_TYPE, result -> {
            this.onFilterChangeConfirmed(oldFilterModel, newFilterModel, result);
        }).show(this.getSupportFragmentManager(), "AdiTwoActionDialog");
    }

    //endregion

    /**
     * Handle value selected in the data source picker activity
     *
     * @param requestCode request code sent on call, 1 for the data source picker
     * @param resultCode  result returned by the activity
     * @param intent      intent sent back from the data source picker activity
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, Intent intent) {
        // Only request code 1, the data source picker, is handled. The result code is not checked,
        // so a returned intent is applied whatever its code.
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1) {
            // A null intent leaves both the model and the control unchanged.
            if (intent == null)
                return;
            String value = intent.getStringExtra("activity_data_extra");
            // The hidden int is the option's code, which showProgressDialog writes for the
            // address, flush, action and LCD unit items. If the extra is missing, -1 is stored.
            int hiddenValue = intent.getIntExtra("activity_data_extra_2", -1);
            this.settingsModel.setValue(value);
            this.vValuePickerControl.setLeftTopValueWithHidden(value, hiddenValue);
        }
    }

    /**
     * The controller callback is moved to the UI thread, whichever thread it runs on, because
     * finishWithResult shows dialogs and finishes the activity.
     */
    private void postSetResult(boolean result) {
        runOnUiThread(() -> this.onUiSetResult(result));
    }

    private void onUiSetResult(boolean result) {
        this.finishWithResult(result);
    }

    /**
     * Besides showing the spinner, this builds the device write for the current item. Values are
     * turned back into the stored units: seconds, whole counts, hundredths of a bar, or option
     * codes.
     */
    @Override
    protected void showProgressDialog() {
        super.showProgressDialog();
        //create parameter value update object by the selected item type
        ParameterUpdateValue updateValue = null;
        // Item types with no case here leave updateValue null, so nothing is written and
        // finishWithResult is not called from this method.
        switch (this.settingsModel.getTechItemType()) {
            // The device holds the alarm threshold as hundredths of a bar. The typed value is
            // converted back to bar and scaled, so 1.5 bar is written as 150. The result is
            // rounded to the nearest step, so 1.499 bar becomes 150.
            case DP_ALARM:
                //get the displayed value and convert to selected pressure unit to default unit in bar
                float dpAlarm = this.vValuePickerControl.getFloatLeftTopValue();
                //convert dpAlarm to integer value for setting, pressure x 100
                int dpAlarmInt = (int) Math.round(UnitsConverter.convertToOutput(PressureUnit.BAR, dpAlarm).value * 100.0);
                // The integer is wrapped with the high DP alarm threshold constraints, so the
                // device gets the scaled hundredths value.
                updateValue = new ParameterUpdateValue(new ParameterValueObj<>(dpAlarmInt), ParameterTypeValueConstraints.highDPAlarmThreshold);
                break;
            case ACTION_IN_CONTINUES:
                // Select items write the hidden option code set with setLeftTopValueWithHidden,
                // not the localized text shown to the user.
                updateValue = new ParameterUpdateValue(new ParameterValueObj<>(this.vValuePickerControl.getLeftTopHiddenValue()), ParameterTypeValueConstraints.actionInContinuous);
                break;
            case DP_ADDRESS:
                updateValue = new ParameterUpdateValue(new ParameterValueObj<>(this.vValuePickerControl.getLeftTopHiddenValue()), AdiXParameterTypeValueConstraints.x_systemDpDeviceAddress);
                break;
            case DOWNSTREAM_VALVE_ADDRESS:
                //get hidden value as the value in the control represents the selected option
                int downstreamHiddenValue = this.vValuePickerControl.getLeftTopHiddenValue();
                updateValue = new ParameterUpdateValue(new ParameterValueObj<>(downstreamHiddenValue), AdiXParameterTypeValueConstraints.x_downstreamValveAddress);
                break;
            case EXTERNAL_DP_ADDRESS:
                //get hidden value as the value in the control represents the selected option
                int dpHiddenValue = this.vValuePickerControl.getLeftTopHiddenValue();
                updateValue = new ParameterUpdateValue(new ParameterValueObj<>(dpHiddenValue), AdiXParameterTypeValueConstraints.x_externalDpAddress);
                break;
            case FLUSH_SEQUENCE:
                //get hidden value as the value in the control represents the selected option
                int flushHidden = this.vValuePickerControl.getLeftTopHiddenValue();
                updateValue = new ParameterUpdateValue(new ParameterValueObj<>(flushHidden), AdiXParameterTypeValueConstraints.x_flushSequence);
                break;
            case MINIMUM_INTERVAL:
                // The control shows minutes and the device stores seconds. A shown 5 is written as
                // 300.
                int controlMinimumValue = this.vValuePickerControl.getIntLeftTopValue();
                controlMinimumValue *= 60;
                updateValue = new ParameterUpdateValue(new ParameterValueObj<>(controlMinimumValue), ParameterTypeValueConstraints.continuousMinimumInterval);
                break;
            case CONSECUTIVE_CYCLES:
                int controlCyclesValue = this.vValuePickerControl.getIntLeftTopValue();
                updateValue = new ParameterUpdateValue<>(new ParameterValueObj<>(controlCyclesValue), ParameterTypeValueConstraints.consecutiveCycles);
                break;
            case DP_SAMPLING_INTERVAL:
                // The left field holds hours and the right minutes. Hours times 60 plus minutes
                // gives total minutes, and the next line turns that into seconds. For example, 01
                // and 30 give 90 minutes, written as 5400.
                int dpSamplingInterval = this.vValuePickerControl.getIntLeftTopValue() * 60 + this.vValuePickerControl.getIntRightTopValue();
                dpSamplingInterval *= 60;
                updateValue = new ParameterUpdateValue<>(new ParameterValueObj<>(dpSamplingInterval), AdiXParameterTypeValueConstraints.x_dpSamplingInterval);
                break;
            case DP_DELAY:
                // Minutes and seconds are joined into total seconds. For example, 02 and 05 give
                // 125.
                int dpDelayValue = this.vValuePickerControl.getIntLeftTopValue() * 60 + this.vValuePickerControl.getIntRightTopValue();
                updateValue = new ParameterUpdateValue<>(new ParameterValueObj<>(dpDelayValue), ParameterTypeValueConstraints.dpDelay);
                break;
            case IGNORE_DP_AFTER_FLUSH:
                int ignoreDpAfterFlush = this.vValuePickerControl.getIntLeftTopValue() * 60 + this.vValuePickerControl.getIntRightTopValue();
                updateValue = new ParameterUpdateValue<>(new ParameterValueObj<>(ignoreDpAfterFlush), ParameterTypeValueConstraints.ignoreTimeAfterFlush);
                break;
            case FILTER_TYPE:
                // The generic write below does not run for this item. The spinner is dropped here,
                // and the confirmation flow shows its own spinner only if the user accepts.
                this.dismissProgressDialog();
                FilterModel filterModel = FilterModel.get(this.vValuePickerControl.getLeftTopValue());
                if (filterModel == FilterModel.none) {//none is not selectable
                    AdiErrorPopupDialog.newInstanceWithPayload(SingleErrorDialogDetails.ERROR_SET_PARAMETER, this.settingsModel.getTechItemType().getTitle_Str(this))
                            .show(this.getSupportFragmentManager(), "AdiErrorPopupDialog");
                    return;
                }

                // updateValue stays null for this case. The write, reset and finish all happen
                // inside the confirmation chain.
                this.confirmFilterTypeChange();
                break;
            case SOLENOID_PULSE_LENGTH:
                int solenoidPulseLength = this.vValuePickerControl.getIntLeftTopValue();
                updateValue = new ParameterUpdateValue<>(new ParameterValueObj<>(solenoidPulseLength), ParameterTypeValueConstraints.solenoidPulseLength);
                break;
            case FILTRATION_UNITS:
                int numberOfFiltrationUnits = this.vValuePickerControl.getIntLeftTopValue();
                updateValue = new ParameterUpdateValue<>(new ParameterValueObj<>(numberOfFiltrationUnits), AdiXParameterTypeValueConstraints.x_numberOfFiltrationUnits);
                break;
            case ALARM_RELAY:
                // Switch items send the toggle state as a boolean parameter.
                boolean relayAlarm = this.vSwitchControl.isChecked();
                updateValue = new ParameterUpdateValue<>(new ParameterValueObj<>(relayAlarm), AdiXParameterTypeValueConstraints.x_relayAlarm);
                break;
            case LCD_DISPLAY_UNIT:
                int lcDisplayUnit = this.vValuePickerControl.getLeftTopHiddenValue();
                updateValue = new ParameterUpdateValue<>(new ParameterValueObj<>(lcDisplayUnit), AdiXParameterTypeValueConstraints.x_systemUnits);
                break;
            case REMOTE_LOGGING:
                boolean remoteLoggingState = this.vSwitchControl.isChecked();
                updateValue = new ParameterUpdateValue<>(new ParameterValueObj<>(remoteLoggingState), AdiXParameterTypeValueConstraints.x_remoteLoggingState);
                break;
        }

        if (updateValue != null) {
            // The result goes to finishWithResult on the UI thread, which either shows the error
            // popup or returns RESULT_OK and closes the screen.
            SiteManager.getInstance().getActiveController().parametersManager.setValues(result -> TechAdiXEditSettingsActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    TechAdiXEditSettingsActivity.this.finishWithResult(result);
                }
            }), updateValue);
        }

    }

    @Subscribe
    public void onListItemSelected(ItemSelectedEvent event) {
        // Events carrying a value that is not a String are ignored, so the model and control keep
        // their values.
        if (!(event.getValue() instanceof String)) {
            return;
        }
        String value = (String) event.getValue();
        this.settingsModel.setValue(value);
        this.vValuePickerControl.setLeftTopValue(value);
        // If no picker dialog is held, the value is still applied and there is nothing to dismiss.
        if (this.valuePickerDialog != null) {
            this.valuePickerDialog.dismiss();
            this.valuePickerDialog = null;
        }
    }

    @Subscribe
    public void OnSetTimeEvent(SetTimeEvent event) {
        // Only picker types listed here change the control. A SetTimeEvent of any other type is
        // ignored.
        switch (event.type) {
            case XTimeSamplingInterval:
            case TimePickerDpDelay:
            case TimePickerPressureInterval1:
            case TimePickerPressureInterval2:
            case TimePickerDownstreamValveDelay:
            case TimePickerIgnoreDpAfterFlush:
            case AntiFreezeFlushIntervalPicker_AdiX:
                // These pickers have two fields, such as minutes and seconds or hours and minutes,
                // so both sides of the control are updated.
                this.vValuePickerControl.setLeftTopValue(event.getLeftValue());
                this.vValuePickerControl.setRightTopValue(event.getRightValue());
                break;
            case TimeOperationModeThresholdPicker:
            case HighDpFaultPicker:
            case TimeHHDPBeforeFaultPicker:
            case EndOfCyclePicker:
            case NumberOfConsecutiveCyclesPickerAdix:
            case MinDownstreamPressurePicker:
            case MaxUpstreamPressurePicker:
            case MinimumIntervalForContinuousPicker:
            case HighDpAlarmPicker:
            case SolenoidPulseLengthPickerAdix:
            case AntiFreezeTempThresholdPicker:
            case AntiFreezeTempThresholdPickerImperial:
            case FiltrationUnits:
                // Single-value pickers fill only the left field. The right field keeps whatever it
                // showed before.
                this.vValuePickerControl.setLeftTopValue(event.getLeftValue());
                break;
        }
    }

    /**
     * Reads the stored device value for the item from SiteManager and shows it in the units and
     * format the save path in showProgressDialog expects back. Item types with no case here leave
     * the controls empty.
     */
    private void populateValueControls() {
        int value;
        boolean boolValue;
        FilterModel storedFilterModel;
        switch (this.settingsModel.getTechItemType()) {
            case FILTER_TYPE:
                // The stored value is cast straight to the expected type for each case, such as
                // FilterModel, int or boolean.
                storedFilterModel = (FilterModel) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.filterType);
                this.pendingFilterModel = storedFilterModel;//store current filter model before user change
                this.vValuePickerControl.setLeftTopValue(storedFilterModel.getTitle());
                break;
            case DP_DELAY:
                value = (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.dpDelay);
                // Stored seconds are split into zero-padded minutes and seconds. For example, 125
                // shows as "02" and "05".
                int dpDelayMinutes = value / 60;
                int dpDelaySeconds = value % 60;
                this.vValuePickerControl.setLeftTopValue(String.format(Locale.getDefault(), "%02d", dpDelayMinutes));
                this.vValuePickerControl.setRightTopValue(String.format(Locale.getDefault(), "%02d", dpDelaySeconds));
                this.vValuePickerControl.setLeftBottomUnit(R.string.settings_minutes_unit);
                this.vValuePickerControl.setRightBottomUnit(R.string.settings_seconds_unit);
                break;
            case CONSECUTIVE_CYCLES:
                value = (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.consecutiveCycles);
                this.vValuePickerControl.setLeftTopValue(value);
                break;
            case MINIMUM_INTERVAL:
                value = (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.continuousMinimumInterval);
                // Stored seconds are shown as whole minutes by integer division. For example, 300
                // shows as 5.
                value = value / 60;
                this.vValuePickerControl.setLeftTopValue(value);
                this.vValuePickerControl.setLeftBottomUnit(this.settingsModel.getTechItemType().getUnit_Res());
                break;
            case ACTION_IN_CONTINUES:
                value = (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.actionInContinuous);
                // The localized label is shown, and the raw code is kept as the hidden value so a
                // save without a new pick writes back the same code.
                this.vValuePickerControl.setLeftTopValueWithHidden(ActionInContinuous.display(this, value), value);
                break;
            case IGNORE_DP_AFTER_FLUSH:
                value = (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.ignoreTimeAfterFlush);
                int ignoreDpAfterFlushMinutes = value / 60;
                int ignoreDpAfterFlushSeconds = value % 60;
                this.vValuePickerControl.setLeftTopValue(String.format(Locale.getDefault(), "%02d", ignoreDpAfterFlushMinutes));
                this.vValuePickerControl.setRightTopValue(String.format(Locale.getDefault(), "%02d", ignoreDpAfterFlushSeconds));
                this.vValuePickerControl.setLeftBottomUnit(R.string.settings_minutes_unit);
                this.vValuePickerControl.setRightBottomUnit(R.string.settings_seconds_unit);
                break;
            case DP_SAMPLING_INTERVAL:
                value = (int) SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_dpSamplingInterval);
                // Stored seconds become total minutes. The remainder by 60 is the minutes field
                // and the quotient by 60 is the hours field. For example, 5400 gives 90 minutes,
                // shown as "01" and "30", with hour and minute unit labels.
                int dpIntervalMinutes = value / 60;
                int dpIntervalSeconds = dpIntervalMinutes % 60;
                dpIntervalMinutes = dpIntervalMinutes / 60;
                this.vValuePickerControl.setLeftTopValue(String.format(Locale.getDefault(), "%02d", dpIntervalMinutes));
                this.vValuePickerControl.setRightTopValue(String.format(Locale.getDefault(), "%02d", dpIntervalSeconds));
                this.vValuePickerControl.setLeftBottomUnit(R.string.settings_hour_unit);
                this.vValuePickerControl.setRightBottomUnit(R.string.settings_minutes_unit);
                break;
            case DP_ALARM:
                value = (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.highDPAlarmThreshold);
                // The device stores hundredths of a bar. This value is in bar before being
                // converted into the user's chosen pressure unit, and the unit label comes from
                // that same current unit.
                float dpAlarmValue = value / 100.f;
                //convert stored bar value to user selected pressure unit
                UnitConversionPressureResult convertToUserUnit = UnitsConverter.convertFromSource(PressureUnit.BAR, dpAlarmValue);
                this.vValuePickerControl.setLeftTopValue(convertToUserUnit.value);
                this.vValuePickerControl.setLeftBottomUnit(PressureUnit.current().getTitleRes());
                break;
            case SOLENOID_PULSE_LENGTH:
                value = (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.solenoidPulseLength);
                this.vValuePickerControl.setLeftTopValue(value);
                this.vValuePickerControl.setLeftBottomUnit(this.settingsModel.getTechItemType().getUnit_Res());
                break;
            case DP_ADDRESS:
                value = (int) SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_systemDpDeviceAddress);
                this.vValuePickerControl.setLeftTopValueWithHidden(AddressType.display(value, this), value);
                break;
            case DOWNSTREAM_VALVE_ADDRESS:
                value = (int) SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_downstreamValveAddress);
                this.vValuePickerControl.setLeftTopValueWithHidden(AddressType.display(value, this), value);
                break;
            case EXTERNAL_DP_ADDRESS:
                value = (int) SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_externalDpAddress);
                this.vValuePickerControl.setLeftTopValueWithHidden(AddressType.display(value, this), value);
                break;
            case FLUSH_SEQUENCE:
                value = (int) SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_flushSequence);
                this.vValuePickerControl.setLeftTopValueWithHidden(FlushSequenceType.display(value, this), value);
                break;
            case ALARM_RELAY:
                // Boolean items set the switch state directly. The value picker stays hidden for
                // switch method types.
                boolValue = (boolean) SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_relayAlarm);
                this.vSwitchControl.setState(boolValue);
                break;
            case FILTRATION_UNITS:
                value = (int) SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_numberOfFiltrationUnits);
                this.vValuePickerControl.setLeftTopValue(value);
                break;
            case LCD_DISPLAY_UNIT:
                value = (int) SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_systemUnits);
                this.vValuePickerControl.setLeftTopValueWithHidden(LCDDisplayUnit.display(value, this), value);
                break;
            case REMOTE_LOGGING:
                boolValue = (boolean) SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_remoteLoggingState);
                this.vSwitchControl.setState(boolValue);
                break;
        }
    }

    /**
     * Nothing is added to the base class pause behavior.
     */
    @Override
    public void pause() {
        super.pause();
    }


}
