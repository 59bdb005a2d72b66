/*
 * Lets a technician edit the water-meter settings of the active controller: the sampling interval,
 * the irrigation log Dp pressure, the flush-by-water-flow switch and the flush volume threshold.
 * onCreate binds the views, wires the click handlers and calls loadParameters, which reads the
 * stored values from SiteManager and converts them to display form. Dialog results and event-bus
 * events write edited values back into the controls. showProgressDialog converts the controls back
 * to stored form, checks the flush threshold and sends four updates in one batch. The batch result
 * comes back through postSaveResult, which either closes the screen or shows an error.
 */
package com.garraro.adi.ui.activities.settings.technician.adix.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.base.ControllerStatusActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.dialogs.AdiEditValueDialog;
import com.garraro.adi.dialogs.AdiErrorPopupDialog;
import com.garraro.adi.dialogs.AdiValuePickerDialog;
import com.garraro.adi.enums.SingleErrorDialogDetails;
import com.garraro.adi.enums.ValuePickerType;
import com.garraro.adi.logic.parameters.AdiXParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.ParameterUpdateValue;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.units.PressureUnit;
import com.garraro.adi.logic.units.UnitConversionPressureResult;
import com.garraro.adi.logic.units.UnitsConverter;
import com.garraro.adi.logic.units.VolumeUnit;
import com.garraro.adi.models.tech.TechAdiXSettingsModel;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.AnimSwitchControl;
import com.garraro.adi.views.controls.ValuePickerControl;

import app.config2.ParameterDisplayUtils;

import events.SetTimeEvent;
import events.EditValueEvent;

import app.attrs.AppPreferences;

import org.greenrobot.eventbus.Subscribe;

import app.callbacks.ActivityCallbacks;

public class TechEditWaterMeterActivity extends ControllerStatusActivity implements ActivityCallbacks{
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    /**
     * Picker showing the sampling interval, with hours in the left value and minutes in the right
     * value.
     */
    @BindView(R.id.v_device_type)
    ValuePickerControl time;
    @BindView(R.id.vp_irrigation_log_dp)
    ValuePickerControl irrigationLogDpPickerControl;
    @BindView(R.id.as_method_water_flow)
    AnimSwitchControl methodWaterFlowSwitchControl;
    @BindView(R.id.vp_flush_method_water)
    ValuePickerControl flushMethodWaterPickerControl;

    /**
     * Read from the launching intent in onCreate; its item type title names the failed parameter
     * in the save error popup.
     */
    private TechAdiXSettingsModel settingsModel;

    /**
     * Stays LITER until loadParameters replaces it with the meter 1 unit; its metric flag is
     * passed to the flush volume editor.
     */
    private VolumeUnit volumeUnit = VolumeUnit.LITER;
    /**
     * Set only by readMeterMode from the app's system unit preference.
     */
    private boolean isPulseMode;
    /**
     * Meter 1 pulse volume cached by loadParameters and passed as the step of the flush volume
     * editor.
     */
    private int pulseVolume;

    /**
     * Preference value 1 sets pulse mode and 2 clears it; any other value leaves the field
     * unchanged, which is false unless set earlier.
     */
    private void readMeterMode() {
        switch (AppPreferences.getInstance().getSystemUnit()) {
            case 1:
                isPulseMode = true;
                return;
            case 2:
                isPulseMode = false;
                return;
            default:
                return;
        }
    }

    /**
     * Runs on the UI thread through postSaveResult. On failure it shows an error popup and keeps
     * the screen open so the values can be retried; on success it closes the screen.
     */
    private void handleSaveResult(boolean isSuccess) {
        dismissProgressDialog();
        if (!isSuccess) {
            AdiErrorPopupDialog.newInstanceWithPayload(SingleErrorDialogDetails.ERROR_SET_PARAMETER, settingsModel.getTechItemType().getTitle_Str(this)).show(getSupportFragmentManager(), "AdiErrorPopupDialog");
            return;
        }
        // The caller receives RESULT_OK with an empty extras bundle, so only the result code
        // carries information.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finishWithSlideOut();
    }

    private void onSaveResult(boolean isSuccess) {
        handleSaveResult(isSuccess);
    }

    /**
     * Passed as the callback to SiteManager.setParameterValue; runOnUiThread makes the dialog and
     * finishing work run on the UI thread, whichever thread reports the result.
     */
    private void postSaveResult(boolean isSuccess) {
        runOnUiThread(() -> onSaveResult(isSuccess));
    }

    private void onTimeClicked(View v) { showTimePicker(); }
    private void onIrrigationLogClicked(View v) { showIrrigationLogPicker(); }
    /**
     * Toggling only changes the control; the new state is written when showProgressDialog builds
     * update3.
     */
    private void onFlowSwitchClicked(View v) { methodWaterFlowSwitchControl.toggle(); }
    private void onFlushVolumeClicked(View v) { showFlushVolumeEditor(); }

    /**
     * Opens the Dp picker seeded with the value currently shown; picker results are applied in
     * OnSetTimeEvent.
     */
    private void showIrrigationLogPicker() {
        AdiValuePickerDialog.newInstance(ValuePickerType.irrigationLogDpPicker, irrigationLogDpPickerControl.getLeftTopValue()).show(getSupportFragmentManager(), "AdiValuePickerDialog");
    }

    /**
     * Seeds the editor with the displayed flush volume and tags it with the flush control's id.
     */
    private void showFlushVolumeEditor() {
        final boolean metric = volumeUnit.isMetric();
        final int step = pulseVolume;
        AdiEditValueDialog.newInstanceWithStep(flushMethodWaterPickerControl.getLeftTopValue(), R.id.vp_flush_method_water, step, metric).show(getSupportFragmentManager(), "AdiValuePickerDialog");
    }

    /**
     * Opens the sampling interval picker seeded from the control's current values.
     */
    private void showTimePicker() {
        AdiValuePickerDialog.newInstance(ValuePickerType.XTimeSamplingInterval, time.getLeftTopValue(), time.getRightTopValue(), time.getRightTopValue()).show(getSupportFragmentManager(), "AdiValuePickerDialog");
    }

    private void loadParameters() {
        // The sampling interval is stored in seconds and shown as hours and minutes
        Object samplingValue = SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_waterMeterSamplingInterval);
        // The cast expects the stored parameter to be an Integer; any other type throws
        // ClassCastException.
        int samplingSeconds = (Integer) samplingValue;
        // Example: 5400 s gives 1 hour with 1800 s left over, which shows as 30 minutes; leftover
        // seconds are dropped, so 5430 s also shows 1 h 30 min.
        int remainderSeconds = samplingSeconds % 3600;
        time.setLeftTopValue(samplingSeconds / 3600);
        time.setRightTopValue(remainderSeconds / 60);
        time.setLeftBottomUnit(R.string.settings_hour_unit);
        time.setRightBottomUnit(R.string.settings_minutes_unit);

        Object irrigationLogDpValue = SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_irrigationLogDp);
        int irrigationLogDp = ((Integer) irrigationLogDpValue).intValue();
        // The stored value is in hundredths of a bar (150 becomes 1.5 bar). convertFromSource
        // returns both the display value and the display unit, and both are shown.
        UnitConversionPressureResult pressureResult = UnitsConverter.convertFromSource(PressureUnit.BAR, irrigationLogDp / 100.0f);
        irrigationLogDpPickerControl.setLeftTopValue(String.valueOf(pressureResult.value));
        irrigationLogDpPickerControl.setLeftBottomUnit(pressureResult.units.getTitleRes());

        Object flushStateValue = SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_flushWaterFlowState);
        // The cast expects a Boolean; unboxing a null here would throw.
        methodWaterFlowSwitchControl.setState((Boolean) flushStateValue);

        Object thresholdValue = SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_flushWaterFlowThreshold);
        int flushThreshold = (Integer) thresholdValue;

        Object pulseVolumeValue = SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_waterMeter1PulseVolume);
        int meterPulseVolume = (Integer) pulseVolumeValue;

        // Cached so the flush editor can use it as its step.
        pulseVolume = meterPulseVolume;

        // The flush threshold is stored in meter pulses and shown as a volume
        int flushVolume = meterPulseVolume * flushThreshold;
        // Example: a pulse volume of 10 and a threshold of 25 pulses display 250.
        flushMethodWaterPickerControl.setLeftTopValue(flushVolume);

        Object unitValue = SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_waterMeter1Unit);
        // Replaces the LITER default, so the editor's metric flag follows the stored meter 1 unit.
        volumeUnit = (VolumeUnit) unitValue;
        flushMethodWaterPickerControl.setLeftBottomUnit(((VolumeUnit) unitValue).getTitleRes());
    }
    /**
     * Besides showing the progress dialog, this builds and sends the save. super runs first, so
     * every early exit below has to dismiss the dialog again.
     */
    @Override
    protected void showProgressDialog() {
        super.showProgressDialog();
        // Hours times 60 plus minutes gives total minutes, times 60 gives seconds: 1 h 30 min
        // becomes (60 + 30) * 60 = 5400, the inverse of loadParameters.
        final ParameterUpdateValue update1 = new ParameterUpdateValue(new ParameterValueObj((time.getIntLeftTopValue() * 60 + time.getIntRightTopValue()) * 60), AdiXParameterTypeValueConstraints.x_waterMeterSamplingInterval);
        float irrigationLogDp = irrigationLogDpPickerControl.getFloatLeftTopValue();
        // Converted back to bar, scaled to hundredths and rounded: 1.5 bar gives 150.
        ParameterUpdateValue update2 = new ParameterUpdateValue(new ParameterValueObj((int) Math.round(UnitsConverter.convertToOutput(PressureUnit.BAR, irrigationLogDp).value * 100.0d)), AdiXParameterTypeValueConstraints.x_irrigationLogDp);

        final ParameterUpdateValue update3 = new ParameterUpdateValue(new ParameterValueObj(methodWaterFlowSwitchControl.isChecked()), AdiXParameterTypeValueConstraints.x_flushWaterFlowState);

        // The pulse volume is read again from SiteManager here, not from the cached field.
        final Object pulseVolumeValue = SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_waterMeter1PulseVolume);

        // Convert the entered flush volume back to meter pulses
        float flushThreshold = flushMethodWaterPickerControl.getFloatLeftTopValue() / (Integer) pulseVolumeValue;
        // The division is done in float: 250 / 10 gives 25, but 255 / 10 gives 25.5.
        // isWholeInRange is checked against 1 and 200000; if it fails, nothing is sent and an
        // error popup names the flush volume threshold.
        if (!ParameterDisplayUtils.isWholeInRange(flushThreshold, 1, 200000)) {
            dismissProgressDialog();
            AdiErrorPopupDialog.newInstanceWithPayload(SingleErrorDialogDetails.ERROR_SET_PARAMETER, getString(R.string.tech_settings_water_meter_flush_volume_threshold)).show(getSupportFragmentManager(), "AdiErrorPopupDialog");
            return;
        }
        ParameterUpdateValue[] parameterUpdates = new ParameterUpdateValue[4];
        parameterUpdates[0] = update1;
        parameterUpdates[1] = update2;
        parameterUpdates[2] = update3;
        // The threshold is stored in pulses; the int cast drops any fraction left after the check.
        parameterUpdates[3] = new ParameterUpdateValue(new ParameterValueObj<>((int) flushThreshold), AdiXParameterTypeValueConstraints.x_flushWaterFlowThreshold);

        // All four updates go to the controller in one call; success or failure arrives in
        // postSaveResult.
        SiteManager.getInstance().setParameterValue(this::postSaveResult, parameterUpdates);
    }

    /**
     * pickerType selects the target control: the Dp and flush pickers set only the left value, and
     * any other type is treated as the sampling interval and sets hours and minutes.
     */
    @Subscribe
    public void OnSetTimeEvent(SetTimeEvent setTimeEvent) {
        ValuePickerControl valuePickerControl;
        if (setTimeEvent.pickerType == ValuePickerType.irrigationLogDpPicker) {
            valuePickerControl = irrigationLogDpPickerControl;
        } else if (setTimeEvent.pickerType == ValuePickerType.flushMethodWaterFlowVolumeLiters) {
            valuePickerControl = flushMethodWaterPickerControl;
        } else {
            time.setLeftTopValue(setTimeEvent.getLeftValue());
            time.setRightTopValue(setTimeEvent.getRightValue());
            return;
        }
        valuePickerControl.setLeftTopValue(setTimeEvent.getLeftValue());
    }

    /**
     * setContentView must run before ButterKnife.bind so the bound views exist. Missing extras or
     * a missing settings model finishes the screen and returns before any view setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tech_edit_water_meter);
        ButterKnife.bind(this);
        final Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }
        this.settingsModel = extras.getParcelable("settings_model_instance");
        if (this.settingsModel == null) {
            finish();
            return;
        } else {
            setupToolbarWithTitle(this.settingsModel.getTechItemType().getTitle_Res(), this.toolbar);
            this.toolbar.setRightIcon(R.drawable.ic_round_checkmark);
            this.toolbar.setLeftIcon(R.drawable.ic_round_cancel);
            this.time.setViewsOnClickListener(this::onTimeClicked);
            this.irrigationLogDpPickerControl.setViewsOnClickListener(this::onIrrigationLogClicked);
            this.methodWaterFlowSwitchControl.setOnClickListener(this::onFlowSwitchClicked);
            this.flushMethodWaterPickerControl.setViewsOnClickListener(this::onFlushVolumeClicked);
            // The meter mode is read before loadParameters fills the controls.
            readMeterMode();
            loadParameters();
        }
    }

    /**
     * Every EditValueEvent is written to the flush volume control, whichever editor raised it.
     */
    @Subscribe
    public void onEditValueEventReceived(EditValueEvent changeValueEvent) {
        flushMethodWaterPickerControl.setLeftTopValue(changeValueEvent.getValue());
    }

    /**
     * Adds nothing beyond the base class pause.
     */
    @Override
    public void pause() {
        super.pause();
    }
}
