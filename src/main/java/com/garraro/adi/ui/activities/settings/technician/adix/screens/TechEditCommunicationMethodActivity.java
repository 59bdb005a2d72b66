/*
 * Lets a technician edit the communication method and its communication time for the active
 * controller. onCreate reads the parceled settings model, wires the two picker controls, and
 * showCurrentValues loads the stored values from SiteManager. The method is chosen in
 * DataSourcePickerActivity and comes back through onActivityResult under request code 1. The time
 * comes back from AdiValuePickerDialog as a SetTimeEvent on the event bus. Saving happens in the
 * showProgressDialog override, which sends the values to the controller's parameters manager and
 * calls onParameterSet on the UI thread, which either closes the screen with RESULT_OK or shows an
 * error.
 */
package com.garraro.adi.ui.activities.settings.technician.adix.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.base.ControllerStatusActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import parameters.transaction.ParametersSetCallback;

import com.garraro.adi.R;
import com.garraro.adi.dialogs.AdiErrorPopupDialog;
import com.garraro.adi.dialogs.AdiValuePickerDialog;
import com.garraro.adi.enums.DataSourceType;
import com.garraro.adi.enums.SingleErrorDialogDetails;
import com.garraro.adi.enums.ValuePickerType;
import com.garraro.adi.enums.tech.TechAdiXItemType;
import com.garraro.adi.logic.parameters.AdiXParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.ParameterUpdateValue;
import com.garraro.adi.logic.parameters.enums.CommunicationMethod;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.models.tech.TechAdiXSettingsModel;
import com.garraro.adi.ui.activities.DataSourcePickerActivity;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.ValuePickerControl;

import events.SetTimeEvent;

import listeners.ControllerStatusListener;

import org.greenrobot.eventbus.Subscribe;

public class TechEditCommunicationMethodActivity
        extends ControllerStatusActivity implements ControllerStatusListener {
    /**
     * Method picker; its hidden value holds the integer method code that is written back as
     * x_communicationMethod when saving.
     */
    @BindView(R.id.v_value_picker_control)
    ValuePickerControl method;
    /**
     * Time picker with hours on the left and minutes on the right.
     */
    @BindView(R.id.v_value_picker_digital)
    ValuePickerControl time;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    private AdiValuePickerDialog valuePickerDialog;
    /**
     * Parceled model from the launching intent; onCreate finishes the activity if it is absent, so
     * the other methods can assume it is set.
     */
    private TechAdiXSettingsModel settingsModel;

    /**
     * Runs on the UI thread after the parameter write. On failure the activity stays open and
     * shows an error naming the edited item; on success it returns RESULT_OK with an empty extras
     * bundle and slides out.
     */
    private void onParameterSet(boolean success) {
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
     * Passes the current display text to the picker; the choice comes back in onActivityResult
     * under request code 1, which must match the check there.
     */
    private void openMethodPicker() {
        DataSourceType dataSourceType = DataSourceType.COMMUNICATION_METHOD;
        Intent intent = new Intent(this, DataSourcePickerActivity.class);
        dataSourceType.attachTo(intent);
        intent.putExtra("activity_data_extra", method.getLeftTopValue());
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.fade_out);
    }

    /**
     * Seeds the dialog with the current hours and minutes; the chosen values arrive later through
     * OnSetTimeEvent, not as a return value.
     */
    private void openTimePicker() {
        valuePickerDialog = AdiValuePickerDialog.newInstance(ValuePickerType.TimePicker,
                time.getLeftTopValue(), time.getRightTopValue());
        valuePickerDialog.show(getSupportFragmentManager(), "AdiValuePickerDialog");
    }

    /**
     * Reads the stored method code and the time in seconds, and splits the seconds into whole
     * hours and leftover minutes; leftover seconds are dropped by integer division. Example: 5400
     * becomes 1 hour and (5400 - 3600) / 60 = 30 minutes.
     */
    private void showCurrentValues() {
        int intMethodValue = (int) SiteManager.getInstance()
                .getParameterValue(AdiXParameterTypeValueConstraints.x_communicationMethod);
        int intValue = (int) SiteManager.getInstance()
                .getParameterValue(AdiXParameterTypeValueConstraints.x_communicationMethodTime);
        int hours = intValue / 3600;
        int minutes = (intValue - hours * 3600) / 60;

        method.setControlTitle(TechAdiXItemType.COMMUNICATION_METHOD.getTitle_Res());
        time.setControlTitle(R.string.communication_time_c);

        // Stores the display text together with the numeric code, so the save path can read the
        // code back as the hidden value.
        method.setLeftTopValueWithHidden(CommunicationMethod.display(this, intMethodValue), intMethodValue);
        time.setLeftTopValue(hours);
        time.setRightTopValue(minutes);

        time.setLeftBottomUnit(R.string.settings_hour_unit);
        time.setRightBottomUnit(R.string.settings_minutes_unit);

        // Here the time row is shown only when the method code is 0.
        time.setVisibility((intMethodValue == 0) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Besides showing the progress dialog, this override sends the edit to the controller. The
     * callback may arrive off the UI thread, so it is posted back with runOnUiThread before any
     * views are touched.
     */
    @Override
    protected void showProgressDialog() {
        super.showProgressDialog();
        // When the method code is 0, both the method and the time are written, with the time
        // converted back to seconds as (hours * 60 + minutes) * 60; for example, 1 h 30 min gives
        // 5400. Any other code writes only the method.
        SiteManager.getInstance().getActiveController().parametersManager.setValues(new ParametersSetCallback() {
            @Override
            public void onResult(boolean result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onParameterSet(result);
                    }
                });
            }
        }, method.getLeftTopHiddenValue() == 0 ?
                new ParameterUpdateValue[]{
                        new ParameterUpdateValue<>(new ParameterValueObj<>(
                                method.getLeftTopHiddenValue()),
                                AdiXParameterTypeValueConstraints.x_communicationMethod),
                        new ParameterUpdateValue<>(new ParameterValueObj<>(
                                (time.getIntLeftTopValue() * 60 + time.getIntRightTopValue()) * 60),
                                AdiXParameterTypeValueConstraints.x_communicationMethodTime)} :

                new ParameterUpdateValue[]{
                        new ParameterUpdateValue<>(new ParameterValueObj<>(
                                method.getLeftTopHiddenValue()),
                                AdiXParameterTypeValueConstraints.x_communicationMethod)});
    }

    /**
     * Receives the time chosen in the dialog from the event bus and only displays it; nothing is
     * saved until showProgressDialog runs.
     */
    @Subscribe
    public void OnSetTimeEvent(SetTimeEvent event) {
        time.setLeftTopValue(event.getLeftValue());
        time.setRightTopValue(event.getRightValue());
    }

    /**
     * Handles the method picker result. A result without data leaves everything unchanged, and a
     * missing code extra becomes -1. The new text is also stored in the settings model.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (data == null) return;
            String value = data.getStringExtra("activity_data_extra");
            int hiddenValue = data.getIntExtra("activity_data_extra_2", -1);

            settingsModel.setValue(value);
            method.setLeftTopValueWithHidden(value, hiddenValue);

            // Here the time row is hidden only for code 1, so any other code, including a missing
            // -1, shows it.
            time.setVisibility((hiddenValue == 1) ? View.INVISIBLE : View.VISIBLE);
        }
    }

    /**
     * The views are bound before they are used. Missing extras or a missing model finish the
     * activity at once, before the toolbar and listeners are set up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tech_edit_communication_method);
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

        method.setViewsOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMethodPicker();
            }
        });

        time.setViewsOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openTimePicker();
            }
        });

        // Runs last, after the listeners are set, and reads the current SiteManager values rather
        // than the settings model.
        showCurrentValues();
    }

    /**
     * Only delegates to the base class.
     */
    @Override
    public void pause() {
        super.pause();
    }
}
