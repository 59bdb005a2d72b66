/*
 * Edits the downstream valve settings: an on/off state plus a delay before and a delay after
 * flush, each held in seconds and shown as minutes and seconds. populateViews loads the three
 * values from SiteManager, and the switch toggles the visibility of the two delay pickers. Tapping
 * a delay picker records which one is active in beforeFlushSelected and opens the time dialog,
 * whose SetTimeEvent then updates that picker. The showProgressDialog override writes the values
 * through SiteManager, and the result is posted to the UI thread, where processSetResult either
 * closes the screen with RESULT_OK or shows an error.
 */
package com.garraro.adi.ui.activities.settings.technician.adix.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.base.ControllerStatusActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.dialogs.AdiErrorPopupDialog;
import com.garraro.adi.dialogs.AdiValuePickerDialog;
import com.garraro.adi.enums.SingleErrorDialogDetails;
import com.garraro.adi.enums.ValuePickerType;
import com.garraro.adi.logic.parameters.AdiXParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.ParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.ParameterUpdateValue;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.models.tech.TechAdiXSettingsModel;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.AnimSwitchControl;
import com.garraro.adi.views.controls.ValuePickerControl;

import java.util.Locale;

import events.SetTimeEvent;

import listeners.ControllerStatusListener;

import org.greenrobot.eventbus.Subscribe;

public class TechEditDownstreamValveActivity
        extends ControllerStatusActivity implements ControllerStatusListener {
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.v_switch_sw)
    AnimSwitchControl vSwitch;

    @BindView(R.id.before_delay_picker_digital)
    ValuePickerControl beforeFlushDelayPickerDigital;
    @BindView(R.id.after_delay_picker_digital)
    ValuePickerControl afterFlushDelayPickerDigital;

    /**
     * Parceled model from the intent; onCreate finishes the activity if it is absent.
     */
    private TechAdiXSettingsModel settingsModel;
    /**
     * Selects which delay picker the next SetTimeEvent updates: true for before flush, false for
     * after. It stays null until a picker has been tapped.
     */
    private Boolean beforeFlushSelected = null;

    /**
     * Dismisses the progress dialog first. On failure the screen stays open with an error naming
     * the edited item; on success it returns RESULT_OK with an empty extras bundle.
     */
    private void processSetResult(boolean success) {
        dismissProgressDialog();
        if (!success) {
            AdiErrorPopupDialog.newInstanceWithPayload(SingleErrorDialogDetails.ERROR_SET_PARAMETER,
                    settingsModel.getTechItemType().getTitle_Str(this)).show(getSupportFragmentManager(), "AdiErrorPopupDialog");
            return;
        }
        Bundle extras = new Bundle();
        Intent data = new Intent();
        data.putExtras(extras);
        setResult(RESULT_OK, data);
        finishWithSlideOut();
    }

    /**
     * Callback handed to SiteManager; it may be called off the UI thread, so the result is posted
     * back before any view or dialog is touched.
     */
    private void onSetResultOnUiThread(boolean success) {
        runOnUiThread(() -> onSetResult(success));
    }

    private void onSetResult(boolean success) {
        processSetResult(success);
    }

    /**
     * The flag is set before the dialog opens, so the event the dialog later sends goes to the
     * before-flush picker.
     */
    private void onBeforeFlushDelayClicked(View v) {
        beforeFlushSelected = true;
        showBeforeFlushDelayPicker();
    }

    private void onAfterFlushDelayClicked(View v) {
        beforeFlushSelected = false;
        showAfterFlushDelayPicker();
    }

    /**
     * Seeds the dialog with the after-flush picker's current minutes and seconds.
     */
    private void showAfterFlushDelayPicker() {
        AdiValuePickerDialog valuePickerDialog = AdiValuePickerDialog.newInstance(ValuePickerType.TimePickerDownstreamValveDelay,
                afterFlushDelayPickerDigital.getLeftTopValue(), afterFlushDelayPickerDigital.getRightTopValue());
        valuePickerDialog.show(getSupportFragmentManager(), "AdiValuePickerDialog");
    }

    /**
     * Seeds the dialog with the before-flush picker's current minutes and seconds.
     */
    private void showBeforeFlushDelayPicker() {
        AdiValuePickerDialog valuePickerDialog = AdiValuePickerDialog.newInstance(ValuePickerType.TimePickerDownstreamValveDelay,
                beforeFlushDelayPickerDigital.getLeftTopValue(), beforeFlushDelayPickerDigital.getRightTopValue());
        valuePickerDialog.show(getSupportFragmentManager(), "AdiValuePickerDialog");
    }

    /**
     * Loads the valve state and both delays in seconds. When the valve is off the pickers are made
     * invisible rather than gone, so their layout space stays.
     */
    private void populateViews() {
        boolean valveStatus = ((boolean) SiteManager.getInstance()
                .getParameterValue(AdiXParameterTypeValueConstraints.x_downstreamValveState));
        int downstreamValveDelayBeforeFlush = ((int) SiteManager.getInstance()
                .getParameterValue(ParameterTypeValueConstraints.downstreamValveDelayBeforeFlush));
        int downstreamValveDelayAfterFlush = ((int) SiteManager.getInstance()
                .getParameterValue(ParameterTypeValueConstraints.downstreamValveDelayAfterFlush));

        vSwitch.setState(valveStatus);
        if (!valveStatus) {
            beforeFlushDelayPickerDigital.setVisibility(View.INVISIBLE);
            afterFlushDelayPickerDigital.setVisibility(View.INVISIBLE);
        } else {
            beforeFlushDelayPickerDigital.setVisibility(View.VISIBLE);
            afterFlushDelayPickerDigital.setVisibility(View.VISIBLE);
        }

        // Seconds are split into zero-padded minutes and seconds; for example, 125 gives "02" and
        // "05".
        beforeFlushDelayPickerDigital.setLeftTopValue(String.format(Locale.getDefault(),
                "%02d", downstreamValveDelayBeforeFlush / 60));
        beforeFlushDelayPickerDigital.setRightTopValue(String.format(Locale.getDefault(),
                "%02d", downstreamValveDelayBeforeFlush % 60));
        beforeFlushDelayPickerDigital.setLeftBottomUnit(R.string.settings_minutes_unit);
        beforeFlushDelayPickerDigital.setRightBottomUnit(R.string.settings_seconds_unit);

        afterFlushDelayPickerDigital.setLeftTopValue(String.format(Locale.getDefault(),
                "%02d", downstreamValveDelayAfterFlush / 60));
        afterFlushDelayPickerDigital.setRightTopValue(String.format(Locale.getDefault(),
                "%02d", downstreamValveDelayAfterFlush % 60));
        afterFlushDelayPickerDigital.setLeftBottomUnit(R.string.settings_minutes_unit);
        afterFlushDelayPickerDigital.setRightBottomUnit(R.string.settings_seconds_unit);
    }

    /**
     * Besides showing progress, this override starts the write. With the switch on, the state and
     * both delays are sent, each as minutes * 60 + seconds (2 min 5 s gives 125). With the switch
     * off, only the state is sent and the delays are not included.
     */
    @Override
    protected void showProgressDialog() {
        super.showProgressDialog();
        SiteManager.getInstance().setParameterValue(this::onSetResultOnUiThread,
                vSwitch.isChecked() ?
                new ParameterUpdateValue[]{
                        new ParameterUpdateValue<>(new ParameterValueObj<>(
                                vSwitch.isChecked()),
                                AdiXParameterTypeValueConstraints.x_downstreamValveState),
                        new ParameterUpdateValue<>(new ParameterValueObj<>(
                                (beforeFlushDelayPickerDigital.getIntLeftTopValue() * 60 +
                                        beforeFlushDelayPickerDigital.getIntRightTopValue())),
                                ParameterTypeValueConstraints.downstreamValveDelayBeforeFlush),
                        new ParameterUpdateValue<>(new ParameterValueObj<>(
                                (afterFlushDelayPickerDigital.getIntLeftTopValue() * 60 +
                                        afterFlushDelayPickerDigital.getIntRightTopValue())),
                                ParameterTypeValueConstraints.downstreamValveDelayAfterFlush)} :
                new ParameterUpdateValue[]{
                        new ParameterUpdateValue<>(new ParameterValueObj<>(
                                vSwitch.isChecked()),
                                AdiXParameterTypeValueConstraints.x_downstreamValveState)});
    }

    /**
     * Writes the dialog's values into whichever picker was tapped last; the picker holds them
     * until the save.
     */
    @Subscribe
    public void OnSetTimeEvent(SetTimeEvent event) {
        ValuePickerControl selected = beforeFlushSelected ? beforeFlushDelayPickerDigital : afterFlushDelayPickerDigital;
        selected.setLeftTopValue(event.getLeftValue());
        selected.setRightTopValue(event.getRightValue());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tech_edit_downstream_valve);
        ButterKnife.bind(this);

        Bundle data = getIntent().getExtras();
        if (data == null) {
            finish();
            return;
        }
        settingsModel = data.getParcelable("settings_model_instance");
        if (settingsModel == null) {
            finish();
            return;
        }

        setupToolbarWithTitle(settingsModel.getTechItemType().getTitle_Res(), toolbar);
        toolbar.setRightIcon(R.drawable.ic_round_checkmark);
        toolbar.setLeftIcon(R.drawable.ic_round_cancel);

        // The click flips the switch itself, then makes both pickers' visibility follow the new
        // state.
        vSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vSwitch.toggle();

                int visibility = vSwitch.isChecked() ? View.VISIBLE : View.INVISIBLE;
                beforeFlushDelayPickerDigital.setVisibility(visibility);
                afterFlushDelayPickerDigital.setVisibility(visibility);
            }
        });

        // Each handler sets beforeFlushSelected before opening the dialog, so the event that
        // follows reaches the right picker.
        beforeFlushDelayPickerDigital.setViewsOnClickListener(this::onBeforeFlushDelayClicked);
        afterFlushDelayPickerDigital.setViewsOnClickListener(this::onAfterFlushDelayClicked);

        // Runs after the listeners are set and loads the stored values into the views.
        populateViews();
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void pause() {
        super.pause();
    }
}
