/*
 * Shows and edits the water meter settings of the active site. On creation it requests six water
 * meter parameters through BleController, then fills the switch and pickers from the values
 * SiteManager holds. Tapping a picker opens AdiValuePickerDialog, and chosen values come back as
 * SetTimeEvent into OnSetTimeEvent. saveChanges converts the shown values back to their stored
 * integer forms and writes all six in one setParameterValues call. Both BLE callbacks are posted
 * to the UI thread before any view or dialog is touched; a failed write shows an error popup, a
 * successful one closes the screen.
 */
package com.garraro.adi.ui.activities.settings.technician;

import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.dialogs.AdiErrorPopupDialog;
import com.garraro.adi.dialogs.AdiValuePickerDialog;
import com.garraro.adi.enums.SingleErrorDialogDetails;
import com.garraro.adi.enums.ValuePickerType;
import com.garraro.adi.enums.tech.TechItemType;
import com.garraro.adi.logic.parameters.ParameterType;
import com.garraro.adi.logic.parameters.ParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.ParameterUpdateValue;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.units.PressureUnit;
import com.garraro.adi.logic.units.UnitConversionPressureResult;
import com.garraro.adi.logic.units.UnitConversionVolumeResult;
import com.garraro.adi.logic.units.UnitsConverter;
import com.garraro.adi.logic.units.VolumeUnit;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.AnimSwitchControl;
import com.garraro.adi.views.controls.ValuePickerControl;

import app.attrs.AppPreferences;
import app.base.ControllerStatusActivity;
import app.config2.ParameterDisplayUtils;
import app.log.Logger;

import adip.model.BleController;

import events.SetTimeEvent;

import app.callbacks.ActivityCallbacks;

import org.greenrobot.eventbus.Subscribe;

public class TechWMSettingsActivity extends ControllerStatusActivity implements ActivityCallbacks {
	@BindView(R.id.toolbar)
	CustomToolbar toolbar;

	@BindView(R.id.v_switch_state)
	AnimSwitchControl vSwitchState;
    @BindView(R.id.v_value_picker_pulse_volume)
    ValuePickerControl vValuePickerPulseVolume;
    @BindView(R.id.v_value_picker_sample_interval)
    ValuePickerControl vValuePickerSampleInterval;
    @BindView(R.id.v_value_picker_sample_time)
    ValuePickerControl vValuePickerSampleTime;
    @BindView(R.id.v_value_picker_dp_threshold)
    ValuePickerControl vValuePickerDpThreshold;
    @BindView(R.id.v_value_picker_flush_volume_threshold)
    ValuePickerControl vValuePickerFlushVolumeThreshold;

	private void loadParameters() {

		// Progress stays visible until onLoadParametersResult hides it on the UI thread.
		showProgress();
		BleController.getInstance().setParametersAndWait(
				success -> onLoadParametersResultOnUiThread(success),
				ParameterType.waterMeterState,
				ParameterType.waterMeterPulseVolume,
				ParameterType.waterMeterSampleInterval,
				ParameterType.waterMeterSampleTime,
				ParameterType.waterMeterSampleDpThreshold,
				ParameterType.waterMeterFlushVolumeThreshold);
	}

	/**
	 * Ends a parameter write: hides progress, then on failure shows an error popup with the water
	 * meter item title as payload and leaves the screen open, or on success closes it with a
	 * slide-out.
	 */
	private void finishWithResult(boolean success) {
		Log.i(tag2, " finishWithResult >> "+success);
		hideProgress();
		if (success == false ) {
			AdiErrorPopupDialog.newInstanceWithPayload(SingleErrorDialogDetails.ERROR_SET_PARAMETER, TechItemType.WATER_METER.getTitle_Str(this))
					.show(getSupportFragmentManager(), "AdiErrorPopupDialog");

		} else {
			finishWithSlideOut();
		}
	}

	private void finishWithResultFromUi(boolean success) {
		finishWithResult(success);
	}

	/**
	 * The write callback from setParameterValues lands here and is posted with runOnUiThread,
	 * because finishWithResult hides progress and shows a dialog.
	 */
	private void finishWithResultOnUiThread(boolean success) {
		runOnUiThread(()-> finishWithResultFromUi(success));
	}

	private void onLoadParametersResult(boolean success) {
		hideProgress();
		// Values are shown even when loading failed, so the pickers then display whatever
		// SiteManager already holds.
		showParameterValues();
		String log = " >> WM Setting Load Parameters >> ";
		log+= success?"Success":"Failure";
		Logger.logWarn(log);
		if (success == false ) {
			showShortToast(R.string.error_occurred);
		}
	}
	private void onLoadParametersResultOnUiThread(boolean success) {
		runOnUiThread(()-> onLoadParametersResult(success));
	}

	private void onSwitchStateClick(View view) {
		vSwitchState.toggle();
	}
	private void onSampleIntervalClick(View view) {
		view.getId();
		AdiValuePickerDialog.newInstance(ValuePickerType.TimePickerWaterMeterSampleInterval, vValuePickerSampleInterval.getLeftTopValue(), vValuePickerSampleInterval.getRightTopValue())
				.show(getSupportFragmentManager(), "AdiValuePickerDialog");
	}
	private void onSampleTimeClick(View view) {
		view.getId();
		AdiValuePickerDialog.newInstance(ValuePickerType.TimePickerWaterMeterSampleTime, vValuePickerSampleTime.getLeftTopValue(), vValuePickerSampleTime.getRightTopValue())
				.show(getSupportFragmentManager(), "AdiValuePickerDialog");
	}
	/**
	 * Device values are stored as scaled integers and split into two picker fields where the unit
	 * needs it; saveChanges applies the exact reverse.
	 */
	private void showParameterValues() {
		// With no active site nothing is filled in and the controls keep what they already showed.
		if (SiteManager.getInstance().getActiveSite() ==null)
			return;
		// volumes are stored multiplied by 10, pressure multiplied by 100
		int pulseVolumeVal = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.waterMeterPulseVolume);
		// Stored value is tenths of a liter: 105 becomes 10.5 L, is converted to the unit the
		// result reports, and the int cast drops the fraction, so 10.5 shows as 10.
		UnitConversionVolumeResult result = UnitsConverter.convertFromSource(VolumeUnit.LITER, pulseVolumeVal/10f);
		vValuePickerPulseVolume.setLeftTopValue((int)result.value);
		vValuePickerPulseVolume.setLeftBottomUnit(result.units.getTitleRes());

		Integer intervalVal = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.waterMeterSampleInterval);
		// Interval is stored in minutes and split into hours and minutes: 135 shows as 2 h and 15
		// min.
		vValuePickerSampleInterval.setLeftTopValue(intervalVal / 60);
		vValuePickerSampleInterval.setLeftBottomUnit(R.string.settings_hour_unit);
		vValuePickerSampleInterval.setRightTopValue(intervalVal % 60);
		vValuePickerSampleInterval.setRightBottomUnit(R.string.settings_minutes_unit);

	    Integer sampleTime = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.waterMeterSampleTime);
	    // Sample time is stored in seconds and split into minutes and seconds: 95 shows as 1 min
	    // and 35 s.
	    vValuePickerSampleTime.setLeftTopValue(sampleTime /60);
	    vValuePickerSampleTime.setLeftBottomUnit(R.string.settings_minutes_unit);
		vValuePickerSampleTime.setRightTopValue(sampleTime %60);
		vValuePickerSampleTime.setRightBottomUnit(R.string.settings_seconds_unit);

		// pulseVolumeVal is reused for the differential pressure threshold, stored in hundredths
		// of a bar: 150 becomes 1.5 bar before conversion.
		pulseVolumeVal = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.waterMeterSampleDpThreshold);
		UnitConversionPressureResult pressureResult = UnitsConverter.convertFromSource(PressureUnit.BAR, pulseVolumeVal/100f);
		vValuePickerDpThreshold.setLeftTopValue(pressureResult.value);
		vValuePickerDpThreshold.setLeftBottomUnit(pressureResult.units.getTitle(this));

		// Flush threshold uses the same tenths-of-a-liter scaling and truncation as pulse volume.
		pulseVolumeVal = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.waterMeterFlushVolumeThreshold);
		result = UnitsConverter.convertFromSource(VolumeUnit.LITER, pulseVolumeVal/10f);
		vValuePickerFlushVolumeThreshold.setLeftTopValue((int)result.value);
		vValuePickerFlushVolumeThreshold.setLeftBottomUnit(result.units.getTitleRes());

		boolean isEnabled = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.waterMeterState);
		vSwitchState.setState(isEnabled);
	}

	@Override
	protected void saveChanges() {
		super.saveChanges();
		// Only the flush threshold is range-checked here, against bounds 0 and 20001; a rejected
		// value shows a toast and nothing is sent.
		if (ParameterDisplayUtils.isInHalfOpenRange(vValuePickerFlushVolumeThreshold.getIntLeftTopValue(),0,20001) == false) {
			showShortToast(R.string.tech_flush_threshold_val_range_error);
			// No write callback follows this return, so progress is hidden here.
			hideProgress();
			return;
		}
		ParameterUpdateValue<Boolean> updateBoolValue = new ParameterUpdateValue<>(new ParameterValueObj<>(vSwitchState.isChecked()), ParameterTypeValueConstraints.waterMeterState);

		UnitConversionVolumeResult result = UnitsConverter.convertToOutput(VolumeUnit.LITER, vValuePickerPulseVolume.getIntLeftTopValue());
		// Reverse of the display step: the shown value is converted back to liters and multiplied
		// by ten, so 10 L is stored as 100; the int cast truncates any fraction.
		ParameterUpdateValue<Integer> updatePulseVal = new ParameterUpdateValue<>(new ParameterValueObj<>((int)(result.value*10.0)), ParameterTypeValueConstraints.waterMeterPulseVolume);

		UnitConversionPressureResult pressureResult = UnitsConverter.convertToOutput(PressureUnit.BAR, vValuePickerDpThreshold.getFloatLeftTopValue());
		// Rounded rather than truncated: a pressure of 1.15 held as a float is just under 1.15, so
		// times 100 it is just under 115 and a plain cast would store 114.
		ParameterUpdateValue<Integer> pDValue = new ParameterUpdateValue<>(new ParameterValueObj<>((int) Math.round(pressureResult.value*100.0)), ParameterTypeValueConstraints.waterMeterSampleDpThreshold);

		// Hours times 60 plus minutes, so 2 h and 15 min is stored as 135.
		int intervalVal = vValuePickerSampleInterval.getIntLeftTopValue()*60 + vValuePickerSampleInterval.getIntRightTopValue();
		ParameterUpdateValue<Integer> updateIntervalVal = new ParameterUpdateValue<>(new ParameterValueObj<>(intervalVal), ParameterTypeValueConstraints.waterMeterSampleInterval);

		// Minutes times 60 plus seconds, so 1 min and 35 s is stored as 95.
		int sampleTime = vValuePickerSampleTime.getIntLeftTopValue()*60 + vValuePickerSampleTime.getIntRightTopValue();
		ParameterUpdateValue<Integer> updateSampleTime = new ParameterUpdateValue<>(new ParameterValueObj<>(sampleTime), ParameterTypeValueConstraints.waterMeterSampleTime);

		result = UnitsConverter.convertToOutput(VolumeUnit.LITER, vValuePickerFlushVolumeThreshold.getIntLeftTopValue());
		ParameterUpdateValue<Integer> updateFlushVolumeThreshold = new ParameterUpdateValue<>(new ParameterValueObj<>((int)(result.value*10.0)), ParameterTypeValueConstraints.waterMeterFlushVolumeThreshold);


		// All six values go out in one request; its result reaches finishWithResult through
		// finishWithResultOnUiThread.
		BleController.getInstance().setParameterValues(
				success -> finishWithResultOnUiThread(success),
				updateBoolValue,
				updatePulseVal,
				updateIntervalVal,
				updateSampleTime,
				pDValue,
				updateFlushVolumeThreshold);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tech_wm_settings);
		// Binding must follow setContentView so the annotated fields can be found, and must come
		// before any of them is used below.
		ButterKnife.bind(this);
		setupToolbarWithTitle(R.string.water_meter_title, toolbar);
		toolbar.setRightIcon(R.drawable.ic_round_checkmark);
		vSwitchState.setOnClickListener(view -> onSwitchStateClick(view));
		vValuePickerPulseVolume.setViewsOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Picker type follows the system unit setting: 1 selects the liters
						// picker, any other value the gallons picker.
						AdiValuePickerDialog.newInstance(AppPreferences.getInstance().getSystemUnit() == 1 ? ValuePickerType.WaterMeterPulseVolumeLiters : ValuePickerType.WaterMeterPulseVolumeGallons, vValuePickerPulseVolume.getLeftTopValue()).show(getSupportFragmentManager(), "AdiValuePickerDialog");
					}
				});
		vValuePickerSampleInterval.setViewsOnClickListener(view -> onSampleIntervalClick(view));
		vValuePickerSampleTime.setViewsOnClickListener(view -> onSampleTimeClick(view));
		vValuePickerDpThreshold.setViewsOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						AdiValuePickerDialog.newInstance(ValuePickerType.WaterMeterSampleDpThresholdPicker, vValuePickerDpThreshold.getLeftTopValue()).show(getSupportFragmentManager(), "AdiValuePickerDialog");
					}
				});
		// Flush threshold is typed in as a number instead of chosen in a dialog; tapping the
		// control reveals that input.
		vValuePickerFlushVolumeThreshold.setLeftInputType(InputType.TYPE_CLASS_NUMBER);
		vValuePickerFlushVolumeThreshold.setViewsOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						vValuePickerFlushVolumeThreshold.setLeftInputVisibility(true);
					}
				});
		// Runs last, after every listener is attached.
		loadParameters();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void pause() {
		super.pause();
	}

	/**
	 * Copies a picker result into the control matching its picker type: both pulse volume types go
	 * to the one pulse volume picker, the dp threshold sets only the left value, and the two time
	 * pickers set both left and right values. Any other picker type leaves all controls unchanged.
	 */
	@Subscribe
	public void OnSetTimeEvent(SetTimeEvent event) {
		ValuePickerControl vp = null;
		switch(event.getPickerType()){
			case WaterMeterPulseVolumeGallons:
			case WaterMeterPulseVolumeLiters:
				vp = vValuePickerPulseVolume;
				vp.setLeftTopValue(event.getLeftValue());
				break;
			case WaterMeterSampleDpThresholdPicker:
				vp = vValuePickerDpThreshold;
				vp.setLeftTopValue(event.getLeftValue());
				break;
			case TimePickerWaterMeterSampleInterval:
                this.vValuePickerSampleInterval.setLeftTopValue(event.getLeftValue());
                vp = vValuePickerSampleInterval;
                vp.setRightTopValue(event.getRightValue());
                break;
			case TimePickerWaterMeterSampleTime:
				this.vValuePickerSampleTime.setLeftTopValue(event.getLeftValue());
				vp = vValuePickerSampleTime;
				vp.setRightTopValue(event.getRightValue());
				break;
		};
	}
}
