/*
 * Edits the controller's pressure flush parameter, which has a threshold and a time threshold,
 * through two pickers. onCreate fills both pickers from the value SiteManager holds. Tapping a
 * picker records it in selectedPicker and opens a value dialog of the matching type, and a
 * SetTimeEvent then writes the chosen value into that picker. Showing the progress dialog also
 * saves: the override copies both picker values into the parameter model and sends it. The result
 * reaches finishWithResult on the UI thread, which either shows an error popup and stays or
 * returns RESULT_OK and closes.
 */
package com.garraro.adi.ui.activities.settings.technician.adim;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.base.ControllerStatusActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.dialogs.AdiErrorPopupDialog;
import com.garraro.adi.dialogs.AdiValuePickerDialog;
import com.garraro.adi.enums.SingleErrorDialogDetails;
import com.garraro.adi.enums.ValuePickerType;
import com.garraro.adi.logic.controllers.models.PressureFlushModel;
import com.garraro.adi.logic.parameters.AdiMParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.ParameterUpdateValue;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.ValuePickerControl;

import events.SetTimeEvent;

import app.callbacks.ActivityCallbacks;

import org.greenrobot.eventbus.Subscribe;

public class TechAdiMPressureFlushSettingsActivity extends ControllerStatusActivity implements ActivityCallbacks {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.v_value_picker_control_1)
    ValuePickerControl vValuePickerControl1;
    @BindView(R.id.v_value_picker_control_2)
    ValuePickerControl vValuePickerControl2;
    /**
     * Dialog from the latest tap; replaced on each tap.
     */
    private AdiValuePickerDialog valuePickerDialog;

    /**
     * Picker that opened the current dialog; OnSetTimeEvent writes the picked value into it, so it
     * is set before each dialog is shown.
     */
    private ValuePickerControl selectedPicker;



    /**
     * On failure the screen stays open with the progress dialog hidden and an error popup naming
     * the pressure flush parameter. On success the result intent carries an empty bundle, so only
     * RESULT_OK tells the caller the save went through.
     */
    private void finishWithResult(boolean success) {
        hideProgressDialog();

        if (!success) {
            AdiErrorPopupDialog.newInstanceWithPayload(SingleErrorDialogDetails.ERROR_SET_PARAMETER, getString(R.string.parameter_pressureFlush)).show(getSupportFragmentManager(), "AdiErrorPopupDialog");
            return;
        }

        Bundle returnBundle = new Bundle();

        Intent returnIntent = new Intent();
        returnIntent.putExtras(returnBundle);
        setResult(RESULT_OK, returnIntent);
        Log.i("TechSettingEditActivity"," TechAdiMPressureFlushSettingsActivity: finishWithResult");
        closeScreen();
    }

    private void handleSetResult(boolean success) {
        finishWithResult(success);
    }

    /**
     * Runs as the setParameterValue callback; it is moved to the UI thread because the handler
     * hides dialogs and may close the screen.
     */
    private void onParameterSet(boolean success) {
        runOnUiThread(() -> {
            handleSetResult(success);
        });
    }

    private void onThresholdClicked(View v) {
        selectedPicker = vValuePickerControl1;
        showPicker(false);
    }
    private void onTimeThresholdClicked(View v) {
        selectedPicker = vValuePickerControl2;
        showPicker(true);
    }



    /**
     * The flag selects the time-threshold dialog type or the pressure-threshold type; both receive
     * the selected picker's current left and right top values as starting values.
     */
    private void showPicker(boolean flush_time_flag) {
        valuePickerDialog = AdiValuePickerDialog.newInstance(flush_time_flag ? ValuePickerType.PressureFlushTimeThresholdPickerAdiM : ValuePickerType.PressureFlushThresholdPickerAdiM,selectedPicker.getLeftTopValue(), selectedPicker.getRightTopValue());
        valuePickerDialog.show(getSupportFragmentManager(), "AdiValuePickerDialog");
    }


    private void loadValues() {
        // The cast requires the value stored for pressureFlush to be a PressureFlushModel; any
        // other type throws ClassCastException here.
        PressureFlushModel pressureFlushModel = (PressureFlushModel) SiteManager.getInstance().getParameterValue(AdiMParameterTypeValueConstraints.pressureFlush);
        vValuePickerControl1.setLeftTopValue(pressureFlushModel.threshold);
        vValuePickerControl2.setLeftTopValue(pressureFlushModel.timeThreshold);
    }

    /**
     * Besides showing the spinner, this override builds and sends the update, so every call to
     * showProgressDialog on this screen starts a save.
     */
    @Override
    protected void showProgressDialog() {
        super.showProgressDialog();
        PressureFlushModel pressureFlushModel = (PressureFlushModel) SiteManager.getInstance().getParameterValue(AdiMParameterTypeValueConstraints.pressureFlush);
        // Picker values are read as ints and set on the object getParameterValue returned, which
        // is then wrapped for the update.
        pressureFlushModel.threshold=vValuePickerControl1.getIntLeftTopValue();
        pressureFlushModel.timeThreshold=vValuePickerControl2.getIntLeftTopValue();
        ParameterUpdateValue parameterUpdateValue = new ParameterUpdateValue(new ParameterValueObj(pressureFlushModel), AdiMParameterTypeValueConstraints.pressureFlush);
        SiteManager.getInstance().setParameterValue(this::onParameterSet, parameterUpdateValue);
    }

    @Subscribe
    public void OnSetTimeEvent(SetTimeEvent selectedSetTimeEvent) {
        selectedPicker.setLeftTopValue(selectedSetTimeEvent.getValue());
    }
    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void onBackPressed(){resume();}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_adim_tech_pressure_flush_settings);
        ButterKnife.bind(this);
        setupToolbar(R.string.parameter_pressureFlush, toolbar);
        toolbar.setRightIcon(R.drawable.ic_round_checkmark);
        toolbar.setLeftIcon(R.drawable.ic_round_cancel);
        // Any click on either picker's views goes to the handler that chooses that picker's dialog
        // type.
        vValuePickerControl1.setViewsOnClickListener(this::onThresholdClicked);
        vValuePickerControl2.setViewsOnClickListener(this::onTimeThresholdClicked);
        loadValues();

    }
}
