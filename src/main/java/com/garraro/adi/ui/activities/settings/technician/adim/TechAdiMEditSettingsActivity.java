/*
 * Edits one technician setting of a controller, chosen by the TechAdiMSettingsModel passed in the
 * launching intent. onCreate reads that model, shows either the switch or the value picker, and
 * updateViewsFromModel fills it from the value SiteManager holds, converting pressure and
 * temperature into display units. A value can come from the inline keyboard, from a picker dialog
 * whose choice arrives as a SetTimeEvent or ItemSelectedEvent, or from an activity result.
 * saveChanges turns the control's value back into device units and sends it through SiteManager;
 * the result is handled on the UI thread, and only success finishes with RESULT_OK.
 */
package com.garraro.adi.ui.activities.settings.technician.adim;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.base.ControllerStatusActivity;
import app.callbacks.ActivityCallbacks;
import app.events.ItemSelectedEvent;
import events.SetTimeEvent;
import app.log.Logger;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.dialogs.AdiErrorPopupDialog;
import com.garraro.adi.dialogs.AdiValuePickerDialog;
import com.garraro.adi.enums.SingleErrorDialogDetails;
import com.garraro.adi.enums.ValuePickerType;
import com.garraro.adi.enums.tech.TechMethodType;
import com.garraro.adi.logic.parameters.ParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.ParameterUpdateValue;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.units.PressureUnit;
import com.garraro.adi.logic.units.TemperatureUnit;
import com.garraro.adi.logic.units.UnitConversionPressureResult;
import com.garraro.adi.logic.units.UnitConversionTemperatureResult;
import com.garraro.adi.logic.units.UnitsConverter;
import com.garraro.adi.models.tech.TechAdiMSettingsModel;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.AnimSwitchControl;
import com.garraro.adi.views.controls.ValuePickerControl;

import org.greenrobot.eventbus.Subscribe;

/**
 * After onCreate returns normally, settingsModel is non-null; every handler below dereferences it
 * without a check.
 */
public class TechAdiMEditSettingsActivity extends ControllerStatusActivity implements ActivityCallbacks {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.v_value_picker_control)
    ValuePickerControl vValuePickerControl;
    @BindView(R.id.tv_icon)
    AppCompatImageView iv_icon;
    @BindView(R.id.v_switch_control)
    AnimSwitchControl vSwitchControl;

    /**
     * Set once in onCreate from the intent's parcelable; onListItemSelected and onActivityResult
     * write picked text back into it with setValue.
     */
    private TechAdiMSettingsModel settingsModel;
    /**
     * Holds the dialog opened by showValuePickerDialog so that onListItemSelected can dismiss it;
     * null when no dialog has been opened or after that dismissal.
     */
    private AdiValuePickerDialog pickerDialog;

    @Override
    protected void saveChanges() {
        super.saveChanges();
        // Stays null for any item type not matched below, and then nothing is sent and no result
        // callback runs.
        ParameterUpdateValue updateValue = null;
        switch (settingsModel.getTechItemType()) {
            case SOLENOID_PULSE_LENGTH: {
                // Sent as the whole number the picker shows, with no unit conversion;
                // ANTI_FREEZE_INTERVAL below is handled the same way.
                int value = vValuePickerControl.getIntLeftTopValue();
                updateValue = new ParameterUpdateValue<>(
                        new ParameterValueObj<>(value),
                        ParameterTypeValueConstraints.solenoidPulseLength
                );
                break;
            }
            case TIME_OPERATION_THRESHOLD: {
                // rate is in the user's display unit, and convertToOutput brings it to bar before
                // scaling. If the conversion yields 2.456 bar, the product is 245.6 and Math.round
                // gives 246; its long result is then narrowed to int.
                float rate = vValuePickerControl.getFloatLeftTopValue();
                // The device stores the threshold in hundredths of a bar
                int value = (int) Math.round((100.0) *
                        UnitsConverter.convertToOutput(PressureUnit.BAR, rate).value);
                updateValue = new ParameterUpdateValue<>(
                        new ParameterValueObj<>(value),
                        ParameterTypeValueConstraints.timeOperationModeThreshold
                );
                break;
            }
            case TIME_OPERATION_THRESHOLD_D_E: {
                // The enabled flag goes as a Boolean taken straight from the switch state;
                // ANTI_FREEZE_STATE below does the same with its own constraint.
                updateValue = new ParameterUpdateValue<>(
                        new ParameterValueObj<>(vSwitchControl.isChecked()),
                        ParameterTypeValueConstraints.timeOperationModeThresholdEnabled
                );
                break;
            }
            case ANTI_FREEZE_STATE: {
                updateValue = new ParameterUpdateValue<>(
                        new ParameterValueObj<>(vSwitchControl.isChecked()),
                        ParameterTypeValueConstraints.antiFreezeFlushState
                );
                break;
            }
            case ANTI_FREEZE_TEMP_THRESHOLD: {
                // Converted to Celsius and scaled by ten, then cast, which truncates toward zero
                // instead of rounding: 4.37 °C gives 43.7 and then 43, and -1.25 °C gives -12.
                float rate = vValuePickerControl.getFloatLeftTopValue();
                // The device stores the temperature in tenths of a degree Celsius
                int value = (int) ((10.0) *
                        UnitsConverter.convertToOutput(TemperatureUnit.C, rate).value);
                updateValue = new ParameterUpdateValue<>(
                        new ParameterValueObj<>(value),
                        ParameterTypeValueConstraints.antiFreezeTemperatureThreshold
                );
                break;
            }
            case ANTI_FREEZE_INTERVAL: {
                int value = vValuePickerControl.getIntLeftTopValue();
                updateValue = new ParameterUpdateValue<>(
                        new ParameterValueObj<>(value),
                        ParameterTypeValueConstraints.antiFreezeInterval
                );
                break;
            }
        }
        // The outcome comes back through postSetParameterResult rather than as a return value.
        if (updateValue != null) {
            SiteManager.getInstance().setParameterValue(
                    this::postSetParameterResult,
                    updateValue
            );
        }
    }

    /**
     * Receives the value chosen in the picker dialog through EventBus and shows it in the top-left
     * field; picker types not listed are ignored.
     */
    @Subscribe
    public void OnSetTimeEvent(SetTimeEvent timeEvent) {
        switch (timeEvent.pickerType) {
            case TimeOperationModeThresholdPickerAdiM:
                vValuePickerControl.setLeftTopValue(timeEvent.getValue());
            case SolenoidPulseLengthPicker:
                vValuePickerControl.setLeftTopValue(timeEvent.getValue());
                break;
            case AntiFreezeTempThresholdPicker:
                vValuePickerControl.setLeftTopValue(timeEvent.getValue());
                break;
            case AntiFreezeTempThresholdPickerImperial:
                vValuePickerControl.setLeftTopValue(timeEvent.getValue());
                break;
            case AntiFreezeFlushIntervalPicker_AdiM:
                vValuePickerControl.setLeftTopValue(timeEvent.getValue());
                break;
        }
    }

    /**
     * Passed to SiteManager as the callback; the handling is posted to the UI thread because it
     * hides progress, shows dialogs and finishes the activity.
     */
    private void postSetParameterResult(final boolean success) {
        runOnUiThread(
                () -> onSetParameterFinished(success)
        );
    }

    private void onSetParameterFinished(final boolean success) {
        onSetParameterResult(success);
    }

    /**
     * On failure the error dialog names the setting by its item title, and the screen stays open
     * for another try. On success an empty extras bundle goes back with RESULT_OK before
     * finishScreen.
     */
    private void onSetParameterResult(boolean success) {
        hideProgress();
        if (!success) {
            AdiErrorPopupDialog.newInstanceWithPayload(
                    SingleErrorDialogDetails.ERROR_SET_PARAMETER,
                    settingsModel
                            .getTechItemType()
                            .getTitle_Str(this)
            )
                    .show(getSupportFragmentManager(), "AdiErrorPopupDialog");
            return;
        }
        Bundle returnBundle = new Bundle();
        Intent returnIntent = new Intent();
        returnIntent.putExtras(returnBundle);
        setResult(RESULT_OK, returnIntent);
        Log.i("TechSettingEditActivity", " finishWithResult");

        finishScreen();
    }

    /**
     * Only flips the switch's shown state; nothing is sent until saveChanges reads isChecked().
     */
    private void onSwitchClicked(View v) {
        vSwitchControl.toggle();
    }

    /**
     * VAL_PICKER and TIME_PICKER items open the picker dialog; every other method type edits
     * inline by revealing the left input field and raising the keyboard on it.
     */
    private void onValuePickerClicked(View v) {
        Logger.logInfo("techSettingsModel " + settingsModel.getValue());
        switch (settingsModel.getTechItemType().getTechMethodType()) {
            case VAL_PICKER:
            case TIME_PICKER: {
                showValuePickerDialog();
                return;
            }
            default: {
                vValuePickerControl.setLeftInputVisibility(true);
                showKeyboard(vValuePickerControl.getLeftInputField());
                return;
            }
        }
    }

    /**
     * Starts from TimePicker, which TIME_OPERATION_THRESHOLD_D_E and any unlisted type keep, and
     * seeds the dialog with both values the control now shows. The choice comes back as an event,
     * not as a return value.
     */
    private void showValuePickerDialog() {
        ValuePickerType valuePickerType = ValuePickerType.TimePicker;
        switch (settingsModel.getTechItemType()) {
            case TIME_OPERATION_THRESHOLD:
                valuePickerType = ValuePickerType.TimeOperationModeThresholdPickerAdiM;
                break;
            case TIME_OPERATION_THRESHOLD_D_E:
                break;
            case SOLENOID_PULSE_LENGTH:
                valuePickerType = ValuePickerType.SolenoidPulseLengthPicker;
                break;
            case ANTI_FREEZE_TEMP_THRESHOLD:
                valuePickerType = ValuePickerType.AntiFreezeTempThresholdPicker;
                break;
            case ANTI_FREEZE_INTERVAL:
                valuePickerType = ValuePickerType.AntiFreezeFlushIntervalPicker_AdiM;
                break;
        }
        pickerDialog = AdiValuePickerDialog.newInstance(
                valuePickerType,
                vValuePickerControl.getLeftTopValue(),
                vValuePickerControl.getRightTopValue()
        );
        pickerDialog.show(getSupportFragmentManager(), "AdiValuePickerDialog");
    }

    /**
     * Sets the icon, then for each item type reads the stored parameter from SiteManager into
     * whichever control onCreate made visible; switch types only set the switch state.
     */
    private void updateViewsFromModel() {
        this.iv_icon.setImageResource(settingsModel.getTechItemType().getIcon_res());

        switch (settingsModel.getTechItemType()) {

            case SOLENOID_PULSE_LENGTH: {
                int value = (int)
                        SiteManager
                                .getInstance()
                                .getParameterValue(
                                        ParameterTypeValueConstraints.solenoidPulseLength
                                );
                vValuePickerControl.setLeftTopValue(value);
                // Pulse length, and the interval below, are shown unconverted, labelled with the
                // item type's unit resource.
                vValuePickerControl.setLeftBottomUnit(settingsModel.getTechItemType().getUnit_Res());
                break;
            }
            case TIME_OPERATION_THRESHOLD: {
                int value = (int)
                        SiteManager
                                .getInstance()
                                .getParameterValue(
                                        ParameterTypeValueConstraints.timeOperationModeThreshold
                                );
                // The stored value is in hundredths of a bar: 250 gives 2.5f, which
                // convertFromSource turns into the display unit. The label comes from the same
                // result, so the number and the unit always match.
                UnitConversionPressureResult convertedPressureValue =
                        UnitsConverter.convertFromSource(PressureUnit.BAR, (float) value / 100f);
                this.vValuePickerControl.setLeftTopValue(convertedPressureValue.value);
                this.vValuePickerControl.setLeftBottomUnit(convertedPressureValue.units.getTitle(this));
                break;
            }
            case TIME_OPERATION_THRESHOLD_D_E: {
                boolean value =
                        SiteManager
                                .getInstance()
                                .getParameterValue(
                                        ParameterTypeValueConstraints.timeOperationModeThresholdEnabled
                                );
                this.vSwitchControl.setState(value);
                break;
            }
            case ANTI_FREEZE_STATE: {
                boolean value =
                        SiteManager
                                .getInstance()
                                .getParameterValue(
                                        ParameterTypeValueConstraints.antiFreezeFlushState
                                );
                this.vSwitchControl.setState(value);
                break;
            }
            case ANTI_FREEZE_TEMP_THRESHOLD: {
                int value = (int)
                        SiteManager
                                .getInstance()
                                .getParameterValue(
                                        ParameterTypeValueConstraints.antiFreezeTemperatureThreshold
                                );
                // The stored value is in tenths of a degree Celsius: 45 gives 4.5f, with float
                // division keeping the fraction; the label again comes from the conversion result.
                UnitConversionTemperatureResult convertedPressureValue =
                        UnitsConverter.convertFromSource(TemperatureUnit.C, (float) value / 10f);
                this.vValuePickerControl.setLeftTopValue(convertedPressureValue.value);
                this.vValuePickerControl.setLeftBottomUnit(convertedPressureValue.units.getTitle());
                break;
            }
            case ANTI_FREEZE_INTERVAL: {
                int value = (int)
                        SiteManager
                                .getInstance()
                                .getParameterValue(
                                        ParameterTypeValueConstraints.antiFreezeInterval
                                );
                this.vValuePickerControl.setLeftTopValue(value);
                this.vValuePickerControl.setLeftBottomUnit(settingsModel.getTechItemType().getUnit_Res());
                break;
            }
        }
    }

    /**
     * Back goes to the base class's handleBackPressed instead of the platform default.
     */
    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_tech_edit_settings);
        // Must follow setContentView, because ButterKnife looks the bound views up in the inflated
        // layout.
        ButterKnife.bind(this);
        setupToolbar(R.string.tech_settings_title, this.toolbar);
        this.toolbar.setRightIcon(R.drawable.ic_round_checkmark);
        this.toolbar.setLeftIcon(R.drawable.ic_round_cancel);
        Bundle extras = getIntent().getExtras();
        // With no extras or no parcelled model there is nothing to edit, so the activity closes;
        // the early return keeps every later line, all of which read settingsModel, from running.
        if (extras == null) {
            finish();
            return;
        }
        this.settingsModel = extras.getParcelable("settings_model_instance");
        if (this.settingsModel == null) {
            finish();
            return;
        }
        // Switch items hide the value picker and show the switch; other types keep the layout's
        // default visibility. The picker's title and click listener below are set in both cases.
        if (this.settingsModel.getTechItemType().getTechMethodType().equals(TechMethodType.SWITCH)) {
            this.vSwitchControl.setOnClickListener(v -> onSwitchClicked(v));
            vSwitchControl.setSwitchTitle(settingsModel.getTechItemType().getTechTitleRes());
            vSwitchControl.setVisibility(View.VISIBLE);
            vValuePickerControl.setVisibility(View.GONE);
        }
        this.vValuePickerControl.setControlTitle(this.settingsModel.getTechItemType().getTechTitleRes());
        this.vValuePickerControl.setViewsOnClickListener((v) -> onValuePickerClicked(v));

        updateViewsFromModel();
    }

    /**
     * Only String items are accepted. The text goes into both the model and the picker control,
     * then the dialog is dismissed and the reference cleared so a repeat event does not dismiss it
     * twice.
     */
    @Subscribe
    public void onListItemSelected(ItemSelectedEvent itemEvent) {
        if (!(itemEvent.getItem() instanceof String)) {
            return;
        }
        String value = (String) itemEvent.getItem();
        this.settingsModel.setValue(value);
        this.vValuePickerControl.setLeftTopValue(value);
        if (pickerDialog != null) {
            pickerDialog.dismiss();
            pickerDialog = null;
        }
    }

    /**
     * Handles only request code 1 and ignores a null intent. A missing string extra arrives as
     * null and a missing int extra as -1; both are passed to setLeftTopValueWithHidden.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 1) {
            if (intent == null) {
                return;
            }
            String stringExtra = intent.getStringExtra("activity_data_extra");
            int intExtra = intent.getIntExtra("activity_data_extra_2", -1);
            this.settingsModel.setValue(stringExtra);
            this.vValuePickerControl.setLeftTopValueWithHidden(stringExtra, intExtra);
        }
    }

    @Override
    public void pause() {
        super.pause();
    }
}
