/*
 * Lets a technician edit two analog input settings of the active controller, the stabilization
 * time and the sampling interval, and send them as one parameter update. onCreate reads the
 * parcelled settings model from the intent, wires the toolbar and both picker controls, and then
 * fills the controls from SiteManager parameter values. Tapping a control opens
 * AdiValuePickerDialog with the control's current values, and the chosen values return as a
 * SetTimeEvent. saveChanges converts the control values back to parameter units and passes both
 * updates to the controller's parametersManager. The result is handled on the UI thread and either
 * closes the screen with RESULT_OK or shows an error popup.
 */
package com.garraro.adi.ui.activities.settings.technician.adix.screens;

import android.app.Activity;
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
import com.garraro.adi.logic.parameters.ParameterUpdateValue;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.models.tech.TechAdiXSettingsModel;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.ValuePickerControl;

import parameters.transaction.ParametersSetCallback;

import events.SetTimeEvent;

import org.greenrobot.eventbus.Subscribe;

import app.callbacks.ActivityCallbacks;

public class TechEditAnalogInputActivity extends ControllerStatusActivity implements ActivityCallbacks {

    @BindView(R.id.toolbar)            CustomToolbar toolbar;
    @BindView(R.id.v_stab_time)        ValuePickerControl vStabTime;
    @BindView(R.id.v_input_interval)   ValuePickerControl vInputInterval;

    private TechAdiXSettingsModel settingsModel;
    private AdiValuePickerDialog  valuePickerDialog;

    /**
     * Matches events by the same ValuePickerType that showValuePicker passes to the dialog and
     * ignores any other type. For the interval, the left value holds hours and the right value
     * holds minutes; the stabilization time uses only a left value.
     */
    @Subscribe
    public void OnSetTimeEvent(SetTimeEvent event){

        ValuePickerType type = event.getType();
        switch (type){
            case XTimeSamplingInterval:
                vInputInterval.setLeftTopValue(event.getLeftValue());
                vInputInterval.setRightTopValue(event.getRightValue());
                break;
            case AnalogInputStabtime:
                vStabTime.setLeftTopValue(event.getLeftValue());
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tech_edit_analog_input);
        // Binding must come after setContentView so that the bound ids exist in the inflated
        // layout.
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        // If there are no extras or no settings model, the screen closes at once, before any
        // listener is attached, so the later code can assume settingsModel is set.
        if (extras == null) {
            finish();
            return;
        }

        settingsModel = extras.getParcelable("settings_model_instance");

        if (settingsModel == null) {
            finish();
            return;
        }

        setupToolbar(settingsModel.getTechItemType().getTitle_Res(), toolbar);
        toolbar.setRightIcon(R.drawable.ic_round_checkmark);
        toolbar.setLeftIcon(R.drawable.ic_round_cancel);

        // Both listeners pass the control's own view id to openValuePickerFor, and showValuePicker
        // maps that id back to a control and a picker type.
        vStabTime.setViewsOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openValuePickerFor(TechEditAnalogInputActivity.this, vStabTime.getId());
            }
        });

        vInputInterval.setViewsOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openValuePickerFor(TechEditAnalogInputActivity.this, vInputInterval.getId());
            }
        });

        populateViews();
    }

    /**
     * Entry point from inside the inner class for showing the value picker dialog.
     */
    static void openValuePickerFor(TechEditAnalogInputActivity screen, int viewId) {
        screen.showValuePicker(viewId);
    }

    /**
     * An id other than the two controls returns without opening a dialog. The dialog starts from
     * the chosen control's current left and right values.
     */
    private void showValuePicker(int viewId) {
        ValuePickerControl valuePickerControl;
        ValuePickerType type;
        switch (viewId) {
            case R.id.v_stab_time: {
                valuePickerControl = vStabTime;
                type=ValuePickerType.AnalogInputStabtime;
                break;
            }
            case R.id.v_input_interval: {
                valuePickerControl = vInputInterval;
                type=ValuePickerType.XTimeSamplingInterval;
                break;
            }
            default:
                return;
        }
        valuePickerDialog = AdiValuePickerDialog.newInstance(type, valuePickerControl.getLeftTopValue(), valuePickerControl.getRightTopValue());
        valuePickerDialog.show(getDialogFragmentManager(), "AdiValuePickerDialog");
    }

    private void populateViews() {

        // Each result is unboxed into an int, so the parameter must have a value when the screen
        // opens.
        int stabTime = SiteManager.getInstance().<Integer>getParameterValue(AdiXParameterTypeValueConstraints.x_analogInputStabilizationTime);
        int extInputType = SiteManager.getInstance().<Integer>getParameterValue(AdiXParameterTypeValueConstraints.x_analogInputMode);
        int intervalInMinutes = SiteManager.getInstance().<Integer>getParameterValue(AdiXParameterTypeValueConstraints.x_analogInputSamplingInterval);

        vStabTime.setLeftTopValue(stabTime);
        // The sampling interval is split into hours and the remaining minutes
        int hours=intervalInMinutes/3600;
        // The stored value is treated as seconds: 5400 gives 5400/3600 = 1 hour and (5400 -
        // 3600)/60 = 30 minutes. Seconds below a full minute are dropped.
        int minutes=(intervalInMinutes-((hours*3600)))/60;

        vInputInterval.setLeftTopValue(hours);
        vInputInterval.setRightTopValue(minutes);

        vInputInterval.setLeftBottomUnit(R.string.settings_hour_unit);
        vInputInterval.setRightBottomUnit(R.string.settings_minutes_unit);
        vStabTime.setLeftBottomUnit(R.string.settings_seconds_unit);
    }

    @Override
    protected void saveChanges() {
        super.saveChanges();

        final int stabizHours=vStabTime.getIntLeftTopValue();
        ParameterUpdateValue stabTime = new ParameterUpdateValue<>(new ParameterValueObj<>(stabizHours), AdiXParameterTypeValueConstraints.x_analogInputStabilizationTime);

        final int minHours=vInputInterval.getIntLeftTopValue();
        final int minMinutes=vInputInterval.getIntRightTopValue();
        // Reverses the split in populateViews and yields seconds: 1 hour and 30 minutes becomes
        // ((1*60)+30)*60 = 5400.
        final int intervalInSeconds = ( (minHours*60) + minMinutes)*60;
        ParameterUpdateValue inputInterval = new ParameterUpdateValue<>(new ParameterValueObj<>(intervalInSeconds), AdiXParameterTypeValueConstraints.x_analogInputSamplingInterval);

        ParameterUpdateValue[] parameterUpdateValues = new ParameterUpdateValue[] { stabTime, inputInterval };
        // Both updates go in one setValues call, so a single callback reports on them together.
        // runOnUiThread moves that result onto the main thread before any dialog or activity
        // result is touched.
        SiteManager.getInstance().getActiveController().parametersManager.setValues(new ParametersSetCallback() {
            @Override
            public void onResult(final boolean success) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onSetValuesResult(TechEditAnalogInputActivity.this, success);
                    }
                });
            }
        }, parameterUpdateValues);
    }

    /**
     * Entry point from inside the inner class for handling the result of setting the values.
     */
    static void onSetValuesResult(TechEditAnalogInputActivity screen, boolean success) {
        screen.handleSetValuesResult(success);
    }

    /**
     * The progress dialog is hidden in both outcomes. On failure the screen stays open and shows
     * an error popup carrying the setting's title, so the user can try again. On success an intent
     * with empty extras is set as RESULT_OK before closeWithResult runs.
     */
    private void handleSetValuesResult(boolean success) {
        hideProgressDialog();
        if (!success) {
            AdiErrorPopupDialog.newInstanceWithPayload(SingleErrorDialogDetails.ERROR_SET_PARAMETER, settingsModel.getTechItemType().getTitle_Str(this)).show(getDialogFragmentManager(), "AdiErrorPopupDialog");
        } else {
            Bundle extras = new Bundle();
            Intent intent = new Intent();
            intent.putExtras(extras);
            setResult(Activity.RESULT_OK, intent);
            closeWithResult();
        }
    }

    @Override
    public void pause() {
        super.pause();
    }

}
