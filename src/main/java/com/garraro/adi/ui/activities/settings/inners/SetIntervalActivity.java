/*
 * Edits the controller's time-based flush setting: an on/off switch plus an interval shown as
 * hours and minutes. onCreate reads both values from SiteManager, splits the stored interval into
 * hours and minutes, and wires the switch to enable or disable the picker. Tapping the picker
 * opens a value picker dialog, and its result comes back through a SetTimeEvent on the event bus.
 * saveChanges sends both parameters in one request; the callback moves to the UI thread and either
 * shows an error dialog or finishes with result code 2 carrying the saved values.
 */
package com.garraro.adi.ui.activities.settings.inners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.base.ControllerStatusActivity;

import app.ble2.AdiController;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.dialogs.AdiErrorPopupDialog;
import com.garraro.adi.dialogs.AdiValuePickerDialog;
import com.garraro.adi.enums.SingleErrorDialogDetails;
import com.garraro.adi.enums.ValuePickerType;
import com.garraro.adi.logic.parameters.ParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.ParameterUpdateValue;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.models.initial.ABaseDefault;
import com.garraro.adi.models.initial.AInitialValuesFactory;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.TypeFaceTextView;
import com.garraro.adi.views.controls.AnimSwitchControl;
import com.garraro.adi.views.controls.ValuePickerControl;

import events.SetTimeEvent;

import app.callbacks.ActivityCallbacks;

import org.greenrobot.eventbus.Subscribe;

/**
 * Used to set the Controller Interval Value.<br>
 * Editing by using a picker dialog
 */
public class SetIntervalActivity extends ControllerStatusActivity implements ActivityCallbacks {

	/**
	 * Filled by ButterKnife.bind in onCreate; these fields are null before that call and after
	 * unbind.
	 */
	@BindView(R.id.toolbar) CustomToolbar toolbar;
	@BindView(R.id.vp_interval_control) ValuePickerControl vpIntervalControl;
	@BindView(R.id.v_value_picker) LinearLayout vValuePicker;
	@BindView(R.id.v_switch_control) AnimSwitchControl vSwitchControl;
	@BindView(R.id.tv_recommended_settings_val) TypeFaceTextView tvRecommendedSettingsVal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_interval);
		// Binding must come after setContentView, because the views are looked up in the inflated
		// layout.
		ButterKnife.bind(this);
		setupToolbarWithTitle(R.string.interval, toolbar);
		toolbar.setRightIcon(R.drawable.ic_round_checkmark);
		toolbar.setLeftIcon(R.drawable.ic_round_cancel);


		//showing the default recommended settings
		showRecommendedInterval();

		// The stored flush-by-time flag drives both the switch state and whether the interval
		// picker accepts taps; the cast expects a Boolean value.
		Boolean isFlushByTimeEnabled = (Boolean) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.timeMethodEnabled);
		vSwitchControl.setState(isFlushByTimeEnabled);
		vSwitchControl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggle first so isChecked already reflects the new state when the picker's
				// enabled state is copied from it.
				vSwitchControl.toggle();
				vpIntervalControl.setEnabled(vSwitchControl.isChecked());
			}
		});

		vpIntervalControl.setEnabled(isFlushByTimeEnabled);
		vpIntervalControl.setViewsOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog type depends on the controller family: TimePickerInterval when
				// AdiController.isAdiPOrM() is true, otherwise XTimePickerInterval; the current
				// hour and minute values preset the dialog.
				AdiValuePickerDialog dialog = AdiValuePickerDialog.newInstance(AdiController.isAdiPOrM() ? ValuePickerType.TimePickerInterval  : ValuePickerType.XTimePickerInterval, vpIntervalControl.getLeftTopValue(), vpIntervalControl.getRightTopValue());
				dialog.show(getSupportFragmentManager(), "AdiValuePickerDialog");
			}
		});

		// The interval is stored as total minutes, e.g. 150 splits into 150 / 60 = 2 hours and 150
		// % 60 = 30 minutes.
		Integer interval = (Integer) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.interval);
		vpIntervalControl.setLeftTopValue(interval / 60);
		vpIntervalControl.setLeftBottomUnit(R.string.settings_hour_unit);
		vpIntervalControl.setRightTopValue(interval % 60);
		vpIntervalControl.setRightBottomUnit(R.string.settings_minutes_unit);

	}

	//region Event Bus Receivers
	@Subscribe
	public void OnSetTimeEvent(SetTimeEvent event) {
		// Only the displayed values change here; nothing reaches the controller until saveChanges
		// runs.
		vpIntervalControl.setLeftTopValue(event.getHours());
		vpIntervalControl.setRightTopValue(event.getMinutes());
	}

	//endregion

	//region UI
	private void showRecommendedInterval() {
		// The recommended value comes from the defaults for the active controller's type and
		// filter model, not from the stored parameters.
		AInitialValuesFactory factory = AInitialValuesFactory.create(SiteManager.getInstance().getActiveController().controllerType);
		ABaseDefault resetValues = factory.get(SiteManager.getInstance().getActiveController().getFilterModel());
		//show default recommended interval settings
		tvRecommendedSettingsVal.setText(String.format("%1s %2s", resetValues.getIntervalInHours(), getString(R.string.settings_hour_unit)));
	}

	//endregion

	//region Save Process

	@Override
	protected void saveChanges() {
		super.saveChanges();

		ParameterUpdateValue<Boolean> flushModeRequest = new ParameterUpdateValue<>(new ParameterValueObj<>(vSwitchControl.isChecked()), ParameterTypeValueConstraints.timeMethodEnabled);
		// Recombines hours and minutes into total minutes, e.g. 2 h 30 min gives 2 * 60 + 30 =
		// 150, the inverse of the split in onCreate.
		ParameterUpdateValue<Integer> setIntervalValue = new ParameterUpdateValue<>(new ParameterValueObj<>((vpIntervalControl.getIntLeftTopValue() * 60) + vpIntervalControl.getIntRightTopValue()), ParameterTypeValueConstraints.interval);

		// Both parameters go in a single call, and the callback receives one boolean for the whole
		// request.
		SiteManager.getInstance().setParameterValue(this::postSetParameterResult, flushModeRequest, setIntervalValue);
	}

	private void postSetParameterResult(boolean result) {
		// Handling is posted to the UI thread because it dismisses dialogs, shows a dialog or
		// finishes the activity.
		runOnUiThread(() -> handleSetParameterResult(result));
	}

	private void handleSetParameterResult(boolean result) {
		onSetParameterResult(result);
	}


	/**
	 * Called when setting the parameters completed
	 */
	private void onSetParameterResult(boolean result) {
        // The progress dialog is dismissed for both outcomes.
        dismissProgressDialog();
		if (!result) {
			// On failure the screen stays open with the edited values, and the error dialog names
			// the interval setting.
			AdiErrorPopupDialog.newInstanceWithPayload(SingleErrorDialogDetails.ERROR_SET_PARAMETER,
					getString(R.string.interval)).show(getSupportFragmentManager(), "AdiErrorPopupDialog");
		} else {
			Intent intent = new Intent();
			// Returns the saved values so the caller can show them: the switch state under
			// "activity_data_extra" and the interval in total minutes under
			// "activity_data_extra_2", with result code 2.
			intent.putExtra("activity_data_extra", vSwitchControl.isChecked());
			intent.putExtra("activity_data_extra_2", (vpIntervalControl.getIntLeftTopValue() * 60) + vpIntervalControl.getIntRightTopValue());
			setResult(2, intent);
			finishWithSlideOut();
		}
	}

	//endregion


	@Override
	public void pause() {
		// Adds nothing to the superclass behaviour.
		super.pause();
	}


}
