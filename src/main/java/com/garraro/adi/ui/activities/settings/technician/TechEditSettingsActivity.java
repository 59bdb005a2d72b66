/*
 * Edits one technician setting of the active site, chosen by the TechSettingsModel passed in the
 * launching intent. onCreate picks a switch or a value-picker control by the item's method type,
 * then populateControls reads the current parameter from SiteManager and renders it, scaling raw
 * integers into display units. Taps open a list picker activity, a value picker dialog or an
 * inline text field, and their results come back through onActivityResult or the two event-bus
 * handlers, which only update the control. saveChanges converts what the control shows back into
 * raw units and writes it through SiteManager, and the asynchronous result is posted to the UI
 * thread and ends in finishWithResult. A filter type change takes a longer path: confirmation
 * dialog, parameter write, then a controller filter reset before finishing.
 */
package com.garraro.adi.ui.activities.settings.technician;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.base.ControllerStatusActivity;
import app.callbacks.ActivityCallbacks;
import app.log.Logger;

import com.garraro.adi.R;
import com.garraro.adi.dialogs.AdiErrorPopupDialog;
import com.garraro.adi.dialogs.AdiTwoActionDialog;
import com.garraro.adi.dialogs.AdiValuePickerDialog;
import com.garraro.adi.enums.DataSourceType;
import com.garraro.adi.enums.DialogActionDetails;
import com.garraro.adi.enums.SingleErrorDialogDetails;
import com.garraro.adi.enums.ValuePickerType;
import com.garraro.adi.enums.tech.TechItemType;
import com.garraro.adi.enums.tech.TechMethodType;
import com.garraro.adi.logic.controllers.enums.ControllerType;
import com.garraro.adi.logic.parameters.ParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.ParameterUpdateValue;
import com.garraro.adi.logic.parameters.enums.ActionInContinuous;
import com.garraro.adi.logic.parameters.enums.FilterModel;
import com.garraro.adi.logic.parameters.enums.OperationMode;
import com.garraro.adi.logic.parameters.enums.RelayOutputMode;
import com.garraro.adi.logic.parameters.enums.ValveMode;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.units.PressureUnit;
import com.garraro.adi.logic.units.TemperatureUnit;
import com.garraro.adi.logic.units.UnitConversionPressureResult;
import com.garraro.adi.logic.units.UnitConversionTemperatureResult;
import com.garraro.adi.logic.units.UnitsConverter;
import com.garraro.adi.models.tech.TechSettingsModel;
import com.garraro.adi.ui.activities.DataSourcePickerActivity;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.AnimSwitchControl;
import com.garraro.adi.views.controls.ValuePickerControl;

import java.util.Locale;

import adip.model.BleController;

import app.events.ItemSelectedEvent;
import events.SetTimeEvent;

import org.greenrobot.eventbus.Subscribe;

public class TechEditSettingsActivity
   extends ControllerStatusActivity
   implements ActivityCallbacks {
    private static final String TAG = "TechSettingEditActivity";
    @BindView(R.id.toolbar)
    CustomToolbar          toolbar;

    @BindView(R.id.vSwitchControl)
    AnimSwitchControl vSwitchControl;
    @BindView(R.id.vValuePickerControl)
    ValuePickerControl vValuePickerControl;
    @BindView(R.id.iv_icon)
    AppCompatImageView iv_icon;


    /**
     * Filter model read in populateControls and kept so changeFilterType can compare the filter
     * the screen opened with against the one picked since. Only the FILTER_TYPE branch sets it, so
     * it stays null for every other item.
     */
    private Object                     currentValue;

    private TechSettingsModel          settingsModel;
    /**
     * Dialog opened by showValuePicker, held so a list selection can dismiss it and clear the
     * reference.
     */
    private AdiValuePickerDialog valuePickerDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tech_edit_settings);
        ButterKnife.bind(this);
        setupToolbar(R.string.tech_settings_title, toolbar);
        toolbar.setRightIcon(R.drawable.ic_round_checkmark);
        toolbar.setLeftIcon(R.drawable.ic_round_cancel);

        // Without extras or a parcelable model there is nothing to edit, so the screen closes
        // before populateControls, which dereferences settingsModel in every branch.
        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }
        settingsModel     = extras.getParcelable("settings_model_instance");
        if (settingsModel == null) {
            finish();
            return;
        }

        // Switch items show the switch and hide the picker control; other items leave visibility
        // as the layout sets it. The picker title and click listener below are set in both cases.
        if (settingsModel.getTechItemType().getTechMethodType().equals(TechMethodType.SWITCH)) {

            vSwitchControl.setOnClickListener(this::onSwitchClicked);
            vSwitchControl.setSwitchTitle(settingsModel.getTechItemType().getTechTitleRes());
            vSwitchControl.setVisibility(View.VISIBLE);
            vValuePickerControl.setVisibility(View.GONE);
        }

        vValuePickerControl.setControlTitle(settingsModel.getTechItemType().getTechTitleRes());
        vValuePickerControl.setViewsOnClickListener(this::onItemClicked);

        // Must run after binding and titling, since each branch writes into the bound controls.
        populateControls();
    }

    @Override
    public void pause() {
        super.pause();
    }

    /**
     * Back calls the base resume() instead of super.onBackPressed(), so the default back handling
     * does not run on this screen.
     */
    @Override
    public void onBackPressed() {
        resume();
    }

    /**
     * Reads the item's current value from SiteManager and renders it in the matching control. Raw
     * values are device units: pressures in hundredths of a bar, temperature in tenths of a degree
     * Celsius, delays in seconds split into minutes and seconds. Items without a case leave the
     * controls as laid out.
     */
    private void populateControls() {


       iv_icon.setImageResource(settingsModel.getTechItemType().getIcon_res());


        switch (settingsModel.getTechItemType()) {

            // The title is shown here, and saveChanges later resolves the filter back from that
            // same text.
            case FILTER_TYPE: {
                FilterModel filterModel = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.filterType);
                currentValue = filterModel;
                vValuePickerControl.setLeftTopValue(filterModel.getTitle());
            }
            break;
            case OPERATION_MODE: {
                int operationModeHiddenValue = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.operationMode);
                // The label is shown, and the raw integer is kept as the hidden value that
                // saveChanges deserializes.
                vValuePickerControl.setLeftTopValueWithHidden(OperationMode.display(this, operationModeHiddenValue), operationModeHiddenValue);
            }
            break;
            case TIME_OPERATION_THRESHOLD: {

                int value = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.timeOperationModeThreshold);
                // Stored as hundredths of a bar, so 150 becomes 1.5 bar before UnitsConverter
                // converts it; the unit label comes from the unit the result reports.
                UnitConversionPressureResult outputResult = UnitsConverter.convertFromSource(PressureUnit.BAR, value / 100.0f);
                vValuePickerControl.setLeftTopValue(outputResult.value);
                vValuePickerControl.setLeftBottomUnit(outputResult.units.getTitle(this));
            }
            break;
            case TIME_OPERATION_THRESHOLD_D_E: {

                // Switch items set only the switch state; the hidden picker control is left
                // untouched.
                boolean enabled = SiteManager.getInstance().getParameterValue(
                        ParameterTypeValueConstraints.timeOperationModeThresholdEnabled);
                vSwitchControl.setState(enabled);
            }
            break;

            case DP_DELAY: {

                int value = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.dpDelay);

                // Stored in seconds and shown as two zero-padded fields: 125 gives minutes "02"
                // and seconds "05". saveChanges recombines them as minutes * 60 + seconds.
                vValuePickerControl.setLeftTopValue(String.format(Locale.getDefault(), "%02d", value / 60));
                vValuePickerControl.setRightTopValue(String.format(Locale.getDefault(), "%02d", value % 60));
                vValuePickerControl.setLeftBottomUnit(R.string.settings_minutes_unit);
                vValuePickerControl.setRightBottomUnit(R.string.settings_seconds_unit);
            }
            break;
            case DP_ALARM: {

                int value = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.highDPAlarmThreshold);
                // Same hundredths-of-a-bar scaling as TIME_OPERATION_THRESHOLD.
                UnitConversionPressureResult outputResult = UnitsConverter.convertFromSource(PressureUnit.BAR, value / 100.0f);
                vValuePickerControl.setLeftTopValue(outputResult.value);
                vValuePickerControl.setLeftBottomUnit(outputResult.units.getTitle(this));
            }
            break;
            case DP_FAULT: {

                int value = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.highDPFaultThreshold);
                UnitConversionPressureResult outputResult = UnitsConverter.convertFromSource(PressureUnit.BAR, value / 100.0f);
                vValuePickerControl.setLeftTopValue(outputResult.value);
                vValuePickerControl.setLeftBottomUnit(outputResult.units.getTitle(this));
            }
            break;
            case TIME_BEFORE_FAULT: {

                int value = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.timeHighDPBeforeFault);
                // Shown as the raw integer, with the unit label taken from the item type rather
                // than from a converter.
                vValuePickerControl.setLeftTopValue(value);
                vValuePickerControl.setLeftBottomUnit(settingsModel.getTechItemType().getUnit_Res());
            }
            break;
            case RELAY_PULSE_LENGTH: {
                int value = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.endCyclePulseWidth);
                vValuePickerControl.setLeftTopValue(value);
                vValuePickerControl.setLeftBottomUnit(settingsModel.getTechItemType().getUnit_Res());
            }
            break;

            case CONSECUTIVE_CYCLES: {
                int value = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.consecutiveCycles);
                // A plain count, so no unit label is set.
                vValuePickerControl.setLeftTopValue(value);
            }
            break;

            case MINIMUM_INTERVAL: {

                int value = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.continuousMinimumInterval);
                vValuePickerControl.setLeftTopValue(value);
                vValuePickerControl.setLeftBottomUnit(settingsModel.getTechItemType().getUnit_Res());
            }
            break;
            case IGNORE_DP_AFTER_FLUSH: {

                int value = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.ignoreTimeAfterFlush);

                // Same minutes and seconds split as DP_DELAY.
                vValuePickerControl.setLeftTopValue(String.format(Locale.getDefault(), "%02d", value / 60));
                vValuePickerControl.setRightTopValue(String.format(Locale.getDefault(), "%02d", value % 60));
                vValuePickerControl.setLeftBottomUnit(R.string.settings_minutes_unit);
                vValuePickerControl.setRightBottomUnit(R.string.settings_seconds_unit);
            }
            break;
            case ACTION_IN_CONTINUES: {

                int actionInContinuous = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.actionInContinuous);
                // Same pairing of label and hidden raw integer as OPERATION_MODE.
                vValuePickerControl.setLeftTopValueWithHidden(
                        ActionInContinuous.display(this, actionInContinuous),
                        actionInContinuous);
            }
            break;
            case RELAY_OUTPUT: {

                int relayOutputMode = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.relayOutputMode);
                vValuePickerControl.setLeftTopValueWithHidden(
                        RelayOutputMode.display(this, relayOutputMode),
                        relayOutputMode);
            }
            break;
            case VALVE_MODE: {

                int mode = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.valveMode);
                vValuePickerControl.setLeftTopValueWithHidden(ValveMode.display(this, mode), mode);
            }
            break;

            case DOWNSTREAM_VALVE_DELAY_BEFORE_FLUSH: {


                int value = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.downstreamValveDelayBeforeFlush);

                // Same minutes and seconds split as DP_DELAY.
                vValuePickerControl.setLeftTopValue(String.format(Locale.getDefault(), "%02d", value / 60));
                vValuePickerControl.setRightTopValue(String.format(Locale.getDefault(), "%02d", value % 60));
                vValuePickerControl.setLeftBottomUnit(R.string.settings_minutes_unit);
                vValuePickerControl.setRightBottomUnit(R.string.settings_seconds_unit);
            }
            break;
            case DOWNSTREAM_VALVE_DELAY_AFTER_FLUSH: {

                int value = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.downstreamValveDelayAfterFlush);

                vValuePickerControl.setLeftTopValue(String.format(Locale.getDefault(), "%02d", value / 60));
                vValuePickerControl.setRightTopValue(String.format(Locale.getDefault(), "%02d", value % 60));
                vValuePickerControl.setLeftBottomUnit(R.string.settings_minutes_unit);
                vValuePickerControl.setRightBottomUnit(R.string.settings_seconds_unit);
            }
            break;
            case SOLENOID_PULSE_LENGTH: {

                int value = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.solenoidPulseLength);
                vValuePickerControl.setLeftTopValue(value);
                vValuePickerControl.setLeftBottomUnit(settingsModel.getTechItemType().getUnit_Res());
            }
            break;

            case ANTI_FREEZE_STATE: {

                boolean enabled = SiteManager.getInstance().getParameterValue(
                        ParameterTypeValueConstraints.antiFreezeFlushState);
                vSwitchControl.setState(enabled);
            }
            break;

            case ANTI_FREEZE_TEMP_THRESHOLD: {
                int value = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.antiFreezeTemperatureThreshold);
                // Stored in tenths of a degree Celsius: -25 becomes -2.5 °C before conversion to
                // the display unit.
                UnitConversionTemperatureResult outputResult = UnitsConverter.convertFromSource(TemperatureUnit.C, value / 10.0f);
                vValuePickerControl.setLeftTopValue(outputResult.value);
                vValuePickerControl.setLeftBottomUnit(outputResult.units.getTitle());
            }
            break;

            case ANTI_FREEZE_INTERVAL: {

                int value = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.antiFreezeInterval);
                vValuePickerControl.setLeftTopValue(value);
                vValuePickerControl.setLeftBottomUnit(settingsModel.getTechItemType().getUnit_Res());
            }
            break;
        }
    }

    /**
     * Changes only the visual state; saveChanges reads it through isChecked(), so nothing is
     * written until then.
     */
    private void onSwitchClicked(View view) {

        vSwitchControl.toggle();
    }

    /**
     * Routes a tap by the item's method type: SELECT opens the list picker activity, VAL_PICKER
     * and TIME_PICKER open the picker dialog, and VALUE reveals the left input field and raises
     * the keyboard for direct typing. Other method types do nothing.
     */
    private void onItemClicked(View view) {

        Logger.logInfo("techSettingsModel " + settingsModel.getValue());

        switch (settingsModel.getTechItemType().getTechMethodType()) {
            case SELECT:
                openDataSourcePicker();
                break;

            case VAL_PICKER:
            case TIME_PICKER:
                showValuePicker(settingsModel.getValue());
                break;

            case VALUE:
                vValuePickerControl.setLeftInputVisibility(true);
                showKeyboard(vValuePickerControl.getLeftInputField());
                break;
        }
    }

    /**
     * Maps the item to a picker dialog type, falling back to TimePicker for any item without a
     * case, and seeds the dialog with the left and right values currently shown, so for the delay
     * items it opens at the displayed minutes and seconds.
     */
    private void showValuePicker(String value) {

        ValuePickerType vType = ValuePickerType.TimePicker;
        switch (settingsModel.getTechItemType()) {
            case TIME_OPERATION_THRESHOLD:
                vType = ValuePickerType.TimeOperationModeThresholdPicker;
                break;
            case DP_DELAY:
                vType = ValuePickerType.TimePickerDpDelay;
                break;
            case DP_ALARM:
                vType = ValuePickerType.HighDpAlarmPicker;
                break;
            case DP_FAULT:
                vType = ValuePickerType.HighDpFaultPicker;
                break;
            case TIME_BEFORE_FAULT:
                vType = ValuePickerType.TimeHHDPBeforeFaultPicker;
                break;
            case RELAY_PULSE_LENGTH:
                vType = ValuePickerType.EndOfCyclePicker;
                break;
            case CONSECUTIVE_CYCLES:
                vType = ValuePickerType.NumberOfConsecutiveCyclesPicker;
                break;
            case MINIMUM_INTERVAL:
                vType = ValuePickerType.MinimumIntervalForContinuousPicker;
                break;
            case IGNORE_DP_AFTER_FLUSH:
                vType = ValuePickerType.TimePickerIgnoreDpAfterFlush;
                break;
            case DOWNSTREAM_VALVE_DELAY_BEFORE_FLUSH:
            case DOWNSTREAM_VALVE_DELAY_AFTER_FLUSH:
                vType = ValuePickerType.TimePickerDownstreamValveDelay;
                break;
            case SOLENOID_PULSE_LENGTH:
                vType = ValuePickerType.SolenoidPulseLengthPicker;
                break;
            case ANTI_FREEZE_TEMP_THRESHOLD:
                vType = ValuePickerType.AntiFreezeTempThresholdPicker;
                break;
            case ANTI_FREEZE_INTERVAL:
                vType = ValuePickerType.AntiFreezeFlushIntervalPicker;
                break;
        }


        // OnSetTimeEvent handles events carrying these same picker types; the reference is kept so
        // onListItemSelected can dismiss the dialog.
        valuePickerDialog = AdiValuePickerDialog.newInstance(vType, vValuePickerControl.getLeftTopValue(), vValuePickerControl.getRightTopValue());
        valuePickerDialog.show(getSupportFragmentManager(), "AdiValuePickerDialog");
    }

    /**
     * Event-bus handler for list selections. Non-string items are ignored; a string updates both
     * the model and the left value, and an open picker dialog is dismissed and its reference
     * cleared so a later event does not dismiss it again.
     */
    @Subscribe
    public void onListItemSelected(ItemSelectedEvent event) {

        if (!(event.getItem() instanceof String)) return;
        String value = (String) event.getItem();

        settingsModel.setValue(value);
        vValuePickerControl.setLeftTopValue(value);

        if (valuePickerDialog != null) {
            valuePickerDialog.dismiss();
            valuePickerDialog = null;
        }
    }

    /**
     * Builds the list-picker intent for the enum-backed items; any other item returns before an
     * intent is made. The shown label is sent as the current selection, and request code 1 ties
     * the reply to onActivityResult.
     */
    private void openDataSourcePicker() {

        DataSourceType dataSourceType = null;
        switch (settingsModel.getTechItemType()) {
            case FILTER_TYPE:
                // This static flag is set to false before the filter list is opened and nothing
                // here sets it back.
                FilterModel.addPredefinedItem = false;
                dataSourceType = DataSourceType.FILTER_MODEL;
                break;
            case OPERATION_MODE:
                dataSourceType = DataSourceType.OPERATION_MODE;
                break;
            case ACTION_IN_CONTINUES:
                dataSourceType = DataSourceType.ACTION_IN_CONTINUES;
                break;
            case RELAY_OUTPUT:
                dataSourceType = DataSourceType.RELAY_OUTPUT;
                break;
            case VALVE_MODE:
                dataSourceType = DataSourceType.VALVE_MODE;
                break;
        }

        if (dataSourceType == null) return;

        Intent intent = new Intent(this, DataSourcePickerActivity.class);
        dataSourceType.attachTo(intent);
        ControllerType.AdiP.attachTo(intent);

        // The label, not the hidden integer, is what the picker receives as the current selection.
        intent.putExtra(
                "activity_data_extra",
                vValuePickerControl.getLeftTopValue());

        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.fade_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1, the list picker, is handled; a reply with no data keeps the current
        // value. A reply without the second extra stores -1 as the hidden value.
        if (requestCode == 1) {
            if (data == null) return;

            String value = data.getStringExtra("activity_data_extra");
            int hiddenValue = data.getIntExtra("activity_data_extra_2", -1);
            settingsModel.setValue(value);
            vValuePickerControl.setLeftTopValueWithHidden(value, hiddenValue);
        }
    }

    /**
     * Second half of the filter save. A compareTo result of zero counts as unchanged and only
     * clears loading, leaving the screen open; a change asks for confirmation and passes the
     * answer, with both filters captured, to onFilterTypeConfirmed.
     */
    private void changeFilterType() {

        FilterModel from = (FilterModel) currentValue;
        FilterModel to = FilterModel.get(vValuePickerControl.getLeftTopValue());

        boolean significantChange = to.compareTo(from) != 0;

        if (!significantChange) {
            hideLoading();
            return;
        }

        AdiTwoActionDialog.newInstanceWithCallback(
                DialogActionDetails.CHANGE_FILTER_TYPE,
                enabled -> onFilterTypeConfirmed(from, to, enabled)).show(getSupportFragmentManager(), "AdiTwoActionDialog");

    }

    /**
     * Last step of a filter change: asks the BLE controller to reset its filter parameters, and
     * the result comes back through onControllerUpdateResult.
     */
    private void applyToController() {
        BleController.getInstance().resetFilterParameters(
                (success) -> onControllerUpdateResult(success));
    }

    private void finishFromControllerUpdate(boolean success) {

        finishWithResult(success);
    }

    /**
     * Event-bus handler for picker results. Pickers with minutes and seconds fill both fields;
     * single-value pickers fill only the left one. Values are only displayed here and nothing is
     * written until saveChanges; picker types without a case are ignored.
     */
    @Subscribe
    public void OnSetTimeEvent(SetTimeEvent event) {

        switch (event.pickerType) {
            case TimePickerDpDelay:
            case TimePickerPressureInterval1:
            case TimePickerPressureInterval2:
            case TimePickerIgnoreDpAfterFlush:
            case TimePickerDownstreamValveDelay:
                vValuePickerControl.setLeftTopValue(event.getLeftValue());
                vValuePickerControl.setRightTopValue(event.getRightValue());
                break;
            case TimeOperationModeThresholdPicker:
            case HighDpAlarmPicker:
            case HighDpFaultPicker:
            case TimeHHDPBeforeFaultPicker:
            case EndOfCyclePicker:
            case NumberOfConsecutiveCyclesPicker:
            case MinDownstreamPressurePicker:
            case MaxUpstreamPressurePicker:
            case MinimumIntervalForContinuousPicker:
            case SolenoidPulseLengthPicker:
            case AntiFreezeTempThresholdPicker:
            case AntiFreezeTempThresholdPickerImperial:
            case AntiFreezeFlushIntervalPicker:
                vValuePickerControl.setLeftTopValue(event.getLeftValue());
                break;
        }
    }

    /**
     * Converts what the control shows back into the raw integer, boolean or enum the parameter
     * stores, wraps it with its constraint key and writes it through SiteManager. Writes report
     * through onSetParameterResult, except the filter type, which follows its own confirmation
     * path. Items with no case leave value null, so nothing is written.
     */
    @Override
    protected void saveChanges() {

        super.saveChanges();

        ParameterUpdateValue value = null;

        switch (settingsModel.getTechItemType()) {
            case FILTER_TYPE:

                // Resolved from the displayed title, the same text populateControls and
                // onActivityResult put there.
                FilterModel filter = FilterModel.get(vValuePickerControl.getLeftTopValue());

                // a filter model of none is rejected
                if (filter == FilterModel.none) {
                    AdiErrorPopupDialog.newInstanceWithPayload(
                            SingleErrorDialogDetails.ERROR_SET_PARAMETER,
                            settingsModel.getTechItemType().getTitle_Str(this))
                            .show(getSupportFragmentManager(), "AdiErrorPopupDialog");
                    return;
                }

                // Returns before the shared write at the end; completion comes from the dialog and
                // controller callbacks.
                changeFilterType();

                return;

            case TIME_OPERATION_THRESHOLD: {
                // This inverts the read scaling: the shown value goes back to bar and is
                // multiplied by 100, e.g. 1.5 bar becomes 150. The result is rounded to the
                // nearest integer.
                int pressureKPAValue = (int) Math.round(UnitsConverter.convertToOutput(PressureUnit.BAR, vValuePickerControl.getFloatLeftTopValue()).value * 100.0);
                value = new ParameterUpdateValue<>((new ParameterValueObj<>(pressureKPAValue)), ParameterTypeValueConstraints.timeOperationModeThreshold);
            }
            break;
            case TIME_OPERATION_THRESHOLD_D_E: {
                // Boolean items write the switch state, not anything from the picker control.
                value = new ParameterUpdateValue<>((new ParameterValueObj<>(vSwitchControl.isChecked())), ParameterTypeValueConstraints.timeOperationModeThresholdEnabled);
            }
            break;
            case DP_DELAY: {
                // Inverse of the split in populateControls: 2 minutes and 5 seconds give 2 * 60 +
                // 5 = 125.
                int secondsDelay = vValuePickerControl.getIntLeftTopValue() * 60 + vValuePickerControl.getIntRightTopValue();
                value = new ParameterUpdateValue<>((new ParameterValueObj<>(secondsDelay)), ParameterTypeValueConstraints.dpDelay);
            }
            break;
            case OPERATION_MODE:
                // The hidden integer placed by populateControls or onActivityResult is
                // deserialized, so the label text is never parsed here.
                value = new ParameterUpdateValue<>(new ParameterValueObj<>(OperationMode.deserialize(vValuePickerControl.getLeftTopHiddenValue())), ParameterTypeValueConstraints.operationMode);

                // modes 1 and 2 also write 1 to a dependent parameter
                if (1 == vValuePickerControl.getLeftTopHiddenValue()) {
                    // Both updates go in one setParameterValue call with a single result callback,
                    // and the return skips the single-value write at the end of the method.
                    ParameterUpdateValue value2 = new ParameterUpdateValue<>(new ParameterValueObj<>(1),
                            ParameterTypeValueConstraints.relayOutputMode);

                    SiteManager.getInstance().setParameterValue(
                            (success) -> onSetParameterResult(success), value, value2);
                    return;
                } else if (2 == vValuePickerControl.getLeftTopHiddenValue()) {
                    // For mode 2 the dependent parameter is dpDelay rather than relayOutputMode.
                    ParameterUpdateValue value2 = new ParameterUpdateValue<>(new ParameterValueObj<>(1),
                            ParameterTypeValueConstraints.dpDelay);

                    SiteManager.getInstance().setParameterValue(
                            (success) -> onSetParameterResult(success), value, value2);
                    return;
                }
                break;
            case DP_ALARM: {
                int pressureKPAValue = (int) Math.round(UnitsConverter.convertToOutput(PressureUnit.BAR, vValuePickerControl.getFloatLeftTopValue()).value * 100.0);
                value = new ParameterUpdateValue<>((new ParameterValueObj<>(pressureKPAValue)), ParameterTypeValueConstraints.highDPAlarmThreshold);
            }
            break;
            case DP_FAULT: {
                int pressureKPAValue = (int) Math.round(UnitsConverter.convertToOutput(PressureUnit.BAR, vValuePickerControl.getFloatLeftTopValue()).value * 100.0);
                value = new ParameterUpdateValue<>((new ParameterValueObj<>(pressureKPAValue)), ParameterTypeValueConstraints.highDPFaultThreshold);
            }
            break;
            case TIME_BEFORE_FAULT: {
                // Read as an integer straight from the field, matching the unscaled value
                // populateControls shows.
                int secondsValue = vValuePickerControl.getIntLeftTopValue();
                value = new ParameterUpdateValue<>((new ParameterValueObj<>(secondsValue)), ParameterTypeValueConstraints.timeHighDPBeforeFault);
            }
            break;
            case RELAY_PULSE_LENGTH: {
                int secondsValue = vValuePickerControl.getIntLeftTopValue();
                value = new ParameterUpdateValue<>((new ParameterValueObj<>(secondsValue)), ParameterTypeValueConstraints.endCyclePulseWidth);
            }
            break;
            case CONSECUTIVE_CYCLES: {
                int cycles = vValuePickerControl.getIntLeftTopValue();
                value = new ParameterUpdateValue<>((new ParameterValueObj<>(cycles)), ParameterTypeValueConstraints.consecutiveCycles);
            }
            break;

            case MINIMUM_INTERVAL: {
                int minutes = vValuePickerControl.getIntLeftTopValue();
                value = new ParameterUpdateValue<>((new ParameterValueObj<>(minutes)), ParameterTypeValueConstraints.continuousMinimumInterval);
            }
            break;
            case IGNORE_DP_AFTER_FLUSH:
                // Same minutes * 60 + seconds sum as DP_DELAY.
                int secondsDelay = vValuePickerControl.getIntLeftTopValue() * 60 + vValuePickerControl.getIntRightTopValue();
                value = new ParameterUpdateValue<>((new ParameterValueObj<>(secondsDelay)), ParameterTypeValueConstraints.ignoreTimeAfterFlush);
                break;
            case ACTION_IN_CONTINUES:
                value = new ParameterUpdateValue<>(new ParameterValueObj<>(ActionInContinuous.deserialize(vValuePickerControl.getLeftTopHiddenValue())), ParameterTypeValueConstraints.actionInContinuous);
                break;
            case RELAY_OUTPUT:
                value = new ParameterUpdateValue<>(new ParameterValueObj<>(RelayOutputMode.deserialize(vValuePickerControl.getLeftTopHiddenValue())), ParameterTypeValueConstraints.relayOutputMode);
                break;
            case VALVE_MODE:
                value = new ParameterUpdateValue<>(new ParameterValueObj<>(ValveMode.deserialize(vValuePickerControl.getLeftTopHiddenValue())), ParameterTypeValueConstraints.valveMode);
                break;
            case DOWNSTREAM_VALVE_DELAY_BEFORE_FLUSH: {
                int seconds = vValuePickerControl.getIntLeftTopValue() * 60 + vValuePickerControl.getIntRightTopValue();
                value = new ParameterUpdateValue<>((new ParameterValueObj<>(seconds)), ParameterTypeValueConstraints.downstreamValveDelayBeforeFlush);
            }
            break;
            case DOWNSTREAM_VALVE_DELAY_AFTER_FLUSH: {
                int seconds = vValuePickerControl.getIntLeftTopValue() * 60 + vValuePickerControl.getIntRightTopValue();
                value = new ParameterUpdateValue<>((new ParameterValueObj<>(seconds)), ParameterTypeValueConstraints.downstreamValveDelayAfterFlush);
            }
            break;
            case SOLENOID_PULSE_LENGTH: {
                int secondsValue = vValuePickerControl.getIntLeftTopValue();
                value = new ParameterUpdateValue<>((new ParameterValueObj<>(secondsValue)), ParameterTypeValueConstraints.solenoidPulseLength);
            }
            break;
            case ANTI_FREEZE_STATE: {
                value = new ParameterUpdateValue<>((new ParameterValueObj<>(vSwitchControl.isChecked())), ParameterTypeValueConstraints.antiFreezeFlushState);
            }
            break;
            case ANTI_FREEZE_TEMP_THRESHOLD: {
                // Converted back to Celsius and scaled to tenths; the int cast truncates toward
                // zero, so 3.46 °C becomes 34 and -2.57 °C becomes -25.
                int temperatureValue = (int) (UnitsConverter.convertToOutput(TemperatureUnit.C, vValuePickerControl.getFloatLeftTopValue()).value * 10.0);
                value = new ParameterUpdateValue<>((new ParameterValueObj<>(temperatureValue)), ParameterTypeValueConstraints.antiFreezeTemperatureThreshold);
            }
            break;
            case ANTI_FREEZE_INTERVAL:
                int secondsValue = vValuePickerControl.getIntLeftTopValue();
                value = new ParameterUpdateValue<>((new ParameterValueObj<>(secondsValue)), ParameterTypeValueConstraints.antiFreezeInterval);
                break;
        }

        // Null when the item had no case above.
        if (value != null)
            SiteManager.getInstance().setParameterValue(
                    (success) -> onSetParameterResult(success), value);
    }

    /**
     * runOnUiThread makes the finish run on the UI thread whatever thread delivers the SiteManager
     * callback, since it touches views and dialogs.
     */
    private void onSetParameterResult(boolean success) {

        runOnUiThread(() -> finishFromSetParameter(success));
    }

    private void finishFromSetParameter(boolean success) {

        finishWithResult(success);
    }

    /**
     * Receives the confirmation answer. Yes writes the new filter parameter and continues in
     * onFilterParameterSet; no puts the old filter's title back and clears loading, leaving the
     * screen open.
     */
    private void onFilterTypeConfirmed(FilterModel from, FilterModel to, boolean success) {

        if (success) {
            ParameterUpdateValue value =
                    new ParameterUpdateValue<>(
                            new ParameterValueObj<>(to),
                            ParameterTypeValueConstraints.filterType);
            SiteManager.getInstance().setParameterValue(
                    (success2) -> onFilterParameterSet(success2),
                    value);
        } else {
            vValuePickerControl.setLeftTopValue(from.getTitle());
            hideLoading();
        }
    }

    /**
     * Only a successful parameter write goes on to the controller reset; a failure just clears
     * loading, with no error dialog, and the screen stays open.
     */
    private void onFilterParameterSet(boolean success) {

        if (success) {
            applyToController();
        } else hideLoading();
    }

    /**
     * Shared end of the save paths. On failure an error naming the item is shown and the screen
     * stays open for another try. On success a filter change is also copied to the active
     * controller, then the screen returns RESULT_OK with an empty bundle and slides out.
     */
    private void finishWithResult(boolean success) {

        hideLoading();

        if (!success) {
            AdiErrorPopupDialog.newInstanceWithPayload(
                    SingleErrorDialogDetails.ERROR_SET_PARAMETER,
                    settingsModel.getTechItemType().getTitle_Str(this))
                    .show(getSupportFragmentManager(), "AdiErrorPopupDialog");
            return;
        }

        if(settingsModel.getTechItemType().equals(TechItemType.FILTER_TYPE)){
            // Resolved again from the displayed title, which here holds the confirmed filter.
            SiteManager.getInstance().getActiveController().filterModel = FilterModel.get(vValuePickerControl.getLeftTopValue());
        }

        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        intent.putExtras(bundle);
        setResult(Activity.RESULT_OK, intent);
        Log.i(TAG, " finishWithResult");
        finishWithSlideOut();
    }


    /**
     * Same UI-thread hand-off as onSetParameterResult, for the controller reset result.
     */
    private void onControllerUpdateResult(boolean success) {

        runOnUiThread(() -> finishFromControllerUpdate(success));
    }
}
