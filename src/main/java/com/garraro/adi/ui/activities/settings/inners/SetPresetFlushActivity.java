/*
 * Edits the controller's flush schedule as a list of presets, each with a time, a daily flag and
 * an enabled flag. onCreate loads the ScheduleModel from SiteManager, turns its entries into
 * PresetFlushModels for the adapter, and shows a schedule-state switch when
 * AdiController.isAdiPOrM() is false. New presets arrive from a picker dialog through a
 * PresetFlushSelectedEvent, and the adapter's callbacks and these events refresh the empty view
 * and the footer add button. saveChanges writes the adapter's presets back into the schedule
 * entries by position and sends the schedule, plus the switch state when it is shown, in one
 * request; success finishes with result code 6.
 */
package com.garraro.adi.ui.activities.settings.inners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.ui.adapters.PresetFlushAdapter;

import animators.ListItemAnimator;

import app.base.ControllerStatusActivity;

import app.ble2.AdiController;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.callbacks.StatusCallback;

import com.garraro.adi.R;
import com.garraro.adi.dialogs.AdiErrorPopupDialog;
import com.garraro.adi.dialogs.AdiPresetFlushPickerDialog;
import com.garraro.adi.enums.SingleErrorDialogDetails;
import com.garraro.adi.logic.controllers.models.ScheduleEntry;
import com.garraro.adi.logic.controllers.models.ScheduleModel;
import com.garraro.adi.logic.parameters.AdiXParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.ParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.ParameterUpdateValue;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.models.PresetFlushModel;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.ExtendedRecycleView;
import com.garraro.adi.views.controls.AnimSwitchControl;

import decoration.VisibilityDividerDecoration;

import events.PresetFlushSelectedEvent;

import java.util.ArrayList;
import java.util.List;

import app.callbacks.ActivityCallbacks;

import org.greenrobot.eventbus.Subscribe;

/**
 * Holds the flow of presets and schedule model
 */
public class SetPresetFlushActivity extends ControllerStatusActivity implements StatusCallback, ActivityCallbacks {

	@BindView(R.id.toolbar) CustomToolbar toolbar;
	@BindView(R.id.rv_presets_list) ExtendedRecycleView rvPresetsList;
	@BindView(R.id.ib_add_preset) ImageButton ibAddPreset;
	@BindView(R.id.v_no_sites_view) LinearLayout vNoSitesView;
	@BindView(R.id.ib_add_preset_footer) ImageButton ibAddPresetFooter;
	@BindView(R.id.v_state) AnimSwitchControl sState;
	/**
	 * Holds the presets as edited; schedule entries change only at save time.
	 */
	private PresetFlushAdapter presetsAdapter;
	/**
	 * Loaded once in onCreate; its entries are updated in place in saveChanges, and this same
	 * object is sent back.
	 */
	private ScheduleModel schedule;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_preset_flush);
		ButterKnife.bind(this);
		setupToolbarWithTitle(R.string.history_item_flush_reason_preset, toolbar);
		toolbar.setRightIcon(R.drawable.ic_round_checkmark);
		toolbar.setLeftIcon(R.drawable.ic_round_cancel);

		// refreshViews at the end of onCreate fills this adapter, so it must exist first.
		presetsAdapter = new PresetFlushAdapter(this, this);
		rvPresetsList.useLinearLayout().withAdapter(presetsAdapter)
				.withItemDecoration(new VisibilityDividerDecoration(this, R.drawable.divider_main, true, true))
				.withItemAnimator(new ListItemAnimator());

		// get the saved schedule
		schedule = (ScheduleModel) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.scheduler);

		sState.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The switch only flips locally; its value is sent in saveChanges, and only when
				// isAdiPOrM() is false.
				sState.toggle();
			}
		});

		// Must run after schedule is loaded, because buildPresetModels reads its entries.
		refreshViews();
	}

	/**
	 * Builds the preset models from the schedule entries
	 */
	private List<PresetFlushModel> buildPresetModels() {
		// Builds one model per entry in the same order, so adapter index j maps back to schedule
		// entry j at save time.
		List<PresetFlushModel> presets = new ArrayList<>();
		for (ScheduleEntry entry : schedule.entries) {
			PresetFlushModel model = new PresetFlushModel(entry.time, entry.daily, entry.enabled);
			presets.add(model);
		}
		return presets;
	}

	//region ModificationManagement (by Visibility)

	@OnClick({R.id.ib_add_preset, R.id.ib_add_preset_footer})
	public void onViewClicked(View view) {
		// Both add buttons behave the same. When checkControllerDisconnected returns true, no
		// dialog opens.
		switch (view.getId()) {
			case R.id.ib_add_preset:
			case R.id.ib_add_preset_footer:
				if (checkControllerDisconnected()) {
					return;
				}
				AdiPresetFlushPickerDialog presetFlushPickerDialog = AdiPresetFlushPickerDialog.newInstance();
				presetFlushPickerDialog.show(getSupportFragmentManager(), "AdiPresetFlushPickerDialog");
				break;
		}
	}

	//endregion

	//region Event Bus Receivers

	@Subscribe
	public void onSetPresetFlush(PresetFlushSelectedEvent event) {
		// Presets from the picker are always created enabled; the footer and the empty view are
		// then updated for the new count.
		PresetFlushModel presetFlushModel = new PresetFlushModel(event.getTime(), event.getDaily(), true);
		presetsAdapter.updatePreset(presetFlushModel);

		updateFooterVisibility();
	}

	//endregion

	//region StatusCallback

	@Override
	public void setMode(int enabledModelsAmount) {
		// The adapter's mode and reset callbacks only refresh the visibility of the empty view and
		// the footer.
		updateFooterVisibility();
	}

	@Override
	public void notifyChanged(int position, boolean isChecked) {

	}

	@Override
	public void reset() {
		updateFooterVisibility();
	}

	//endregion

	//region UI

	private void updateFooterVisibility() {
		ViewPropertyAnimator viewPropertyAnimator;

		// Visibility follows the enabled count, not the list size: with 0 the empty view fades in
		// and the footer fades out; with 1 to 7 the footer is shown; with 8 or more it is set
		// GONE.
		if (presetsAdapter.getEnabledCount() > 0) { // Presets present: hide empty view
			// The empty view fades and slides up by half its Y position but keeps its visibility,
			// so a later fade-in can reuse it.
			vNoSitesView.animate()
					.alpha(0)
					.translationY(-vNoSitesView.getY() / 2)
					.setDuration(300);

			// Turn on bottom add button only if room for more additions (up to 8 presets)
			if (presetsAdapter.getEnabledCount() < 8) {
				ibAddPresetFooter.setVisibility(View.VISIBLE);
				viewPropertyAnimator = ibAddPresetFooter.animate()
						.alpha(1)
						.translationY(0);
			} else {
				ibAddPresetFooter.setVisibility(View.GONE);
				viewPropertyAnimator = ibAddPresetFooter.animate()
						.alpha(0)
						.translationY(100f);
			}
		} else { // No presets: show empty view, footer off
			// Made visible before animating so it can fade back in after an earlier GONE or
			// fade-out.
			vNoSitesView.setVisibility(View.VISIBLE);
			vNoSitesView.animate()
					.alpha(1)
					.translationY(0)
					.setDuration(300);

			// In this branch the footer keeps its current visibility; only alpha and translation
			// hide it.
			viewPropertyAnimator = ibAddPresetFooter.animate()
					.alpha(0)
					.translationY(100);
		}

		// The duration is applied once to whichever footer animator was chosen above;
		// ViewPropertyAnimator then starts on its own.
		viewPropertyAnimator.setDuration(300);
	}


	private void refreshViews() {
		// When isAdiPOrM() is true, the switch is hidden and its stored value is not read.
		if (AdiController.isAdiPOrM()) {
			sState.setVisibility(View.GONE);
		} else {
			sState.setVisibility(View.VISIBLE);
			// The cast and the unboxing to boolean require the stored value to be a non-null
			// Boolean.
			boolean readyForUpdate = (Boolean) SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_flushMethodScheduleState);
			sState.setState(readyForUpdate);
		}
		presetsAdapter.setPresets(buildPresetModels());
		updateFooterVisibility();
	}

	//endregion

	//region Save Process

	@Override
	protected void saveChanges() {
		super.saveChanges();
		// Written back by index: preset j updates schedule entry j, so the adapter list must not
		// hold more items than schedule.entries, or get(j) throws. Entries past the list keep
		// their old values.
		List<PresetFlushModel> enabledFlushModels = presetsAdapter.getPresets();

		for (int j = 0; j < enabledFlushModels.size(); j++) {
			PresetFlushModel enabledFlushModel = enabledFlushModels.get(j);
			schedule.entries.get(j).update(enabledFlushModel);
		}

		// The whole schedule object is sent, including entries that were not edited.
		ParameterUpdateValue<ScheduleModel> presetFlushRequest = new ParameterUpdateValue<>(new ParameterValueObj<>(schedule), ParameterTypeValueConstraints.scheduler);
		ParameterUpdateValue<Boolean> sStateRequest = new ParameterUpdateValue<>(new ParameterValueObj<>(sState.isChecked()), AdiXParameterTypeValueConstraints.x_flushMethodScheduleState);

		// The schedule is always sent; the switch state is appended only when isAdiPOrM() is
		// false.
		List<ParameterUpdateValue> parameterUpdateValues = new ArrayList<>();
		parameterUpdateValues.add(presetFlushRequest);

		if (AdiController.isAdiPOrM()) {
			// The zero-length array lets toArray allocate an array of the right size and type.
			SiteManager.getInstance().setParameterValue(this::postSetParameterResult, parameterUpdateValues.toArray(new ParameterUpdateValue[0]));
		} else {
			parameterUpdateValues.add(sStateRequest);
			SiteManager.getInstance().setParameterValue(this::postSetParameterResult, parameterUpdateValues.toArray(new ParameterUpdateValue[0]));
		}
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
        // The progress dialog is dismissed for both outcomes; on failure the screen stays open
        // with the edits.
        dismissProgressDialog();
		if (!result) {
			AdiErrorPopupDialog.newInstanceWithPayload(SingleErrorDialogDetails.ERROR_SET_PARAMETER,
					getString(R.string.history_item_flush_reason_preset)).show(getSupportFragmentManager(), "AdiErrorPopupDialog");
		} else {
			Intent intent = new Intent();
			// Success returns result code 6 with no extras.
			setResult(6, intent);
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
