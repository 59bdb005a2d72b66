/*
 * Lets a technician switch the time operation mode threshold on or off and set its value, shown in
 * the pressure unit that UnitsConverter returns. The stored integer is 100 times the displayed
 * number: loadSettings converts it from bar and divides by 100, and the save multiplies by 100 and
 * converts back to bar. showProgressDialog sends the flag, and the value when enabled, straight to
 * the active controller's parametersManager. handleSaveResult, run on the UI thread, then shows an
 * error or returns RESULT_OK and closes.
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
import com.garraro.adi.enums.SingleErrorDialogDetails;
import com.garraro.adi.enums.ValuePickerType;
import com.garraro.adi.logic.parameters.ParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.ParameterUpdateValue;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.units.PressureUnit;
import com.garraro.adi.logic.units.UnitConversionPressureResult;
import com.garraro.adi.logic.units.UnitsConverter;
import com.garraro.adi.models.tech.TechAdiXSettingsModel;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.AnimSwitchControl;
import com.garraro.adi.views.controls.ValuePickerControl;

import events.SetTimeEvent;

import app.callbacks.ActivityCallbacks;

import org.greenrobot.eventbus.Subscribe;

public class TechEditSWPauseActivity extends ControllerStatusActivity implements ActivityCallbacks {

    @BindView(R.id.v_switch_sw)
    AnimSwitchControl swSwitch;

    @BindView(R.id.v_value_picker_digital)
    ValuePickerControl value;

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    /**
     * Holds the most recently opened value dialog and is replaced on each open.
     */
    private AdiValuePickerDialog pickerDialog;
    private TechAdiXSettingsModel settingsModel;

    /**
     * On failure, shows an error popup named after the settings item and stays open; on success,
     * returns RESULT_OK with empty extras and slides out.
     */
    private void handleSaveResult(boolean succeeded) {
        dismissProgressDialog();
        if (!succeeded) {
            AdiErrorPopupDialog.newInstanceWithPayload(SingleErrorDialogDetails.ERROR_SET_PARAMETER, settingsModel.getTechItemType().getTitle_Str(this)).show(getSupportFragmentManager(), "AdiErrorPopupDialog");
            return;
        }

        Bundle b = new Bundle();
        Intent returnIntent = new Intent();
        returnIntent.putExtras(b);

        setResult(RESULT_OK, returnIntent);
        finishWithSlideOut();
    }

    /**
     * Hides the threshold (INVISIBLE, which keeps its space) whenever the switch is off.
     */
    private void onSwitchClick(View view) {
        swSwitch.toggle();
        value.setVisibility(!swSwitch.isChecked() ? View.INVISIBLE : View.VISIBLE);
    }

    private void onValueClick(View view) {
        showThresholdPicker();
    }

    private void showThresholdPicker() {
        pickerDialog = AdiValuePickerDialog.newInstance(ValuePickerType.SwPause, value.getLeftTopValue());
        pickerDialog.show(getSupportFragmentManager(), "AdiValuePickerDialog");
    }

    /**
     * The casts expect a Boolean and an Integer; a null value throws on unboxing.
     */
    private void loadSettings() {
        boolean pauseEnabled = (boolean) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.timeOperationModeThresholdEnabled);
        int int_value = (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.timeOperationModeThreshold);
        UnitConversionPressureResult pressureResult_value = UnitsConverter.convertFromSource(PressureUnit.BAR, int_value);
        swSwitch.setState(pauseEnabled);
        value.setVisibility(!pauseEnabled ? View.INVISIBLE : View.VISIBLE);
        // Casting to double before dividing avoids integer division: if the conversion leaves 250
        // unchanged, (double) 250 / 100 gives 2.5, while 250 / 100 would give 2.
        value.setLeftTopValue((double) pressureResult_value.value / 100);
        value.setLeftBottomUnit(pressureResult_value.units.getTitleRes());
    }

    /**
     * Switch off sends only the enabled flag and leaves the stored threshold alone; switch on
     * sends the flag and the threshold.
     */
    @Override
    protected void showProgressDialog() {
        super.showProgressDialog();

        ParameterUpdateValue[] values;
        ParameterUpdateValue pu_switch = new ParameterUpdateValue(new ParameterValueObj(swSwitch.isChecked()), ParameterTypeValueConstraints.timeOperationModeThresholdEnabled);
        if (swSwitch.isChecked()) {
            // The displayed value is scaled by 100 and then truncated toward zero by the int cast:
            // with an unchanged conversion, 2.555 becomes 255.5 and then 255.
            int int_value = (int) UnitsConverter.convertToOutput(PressureUnit.BAR, value.getFloatLeftTopValue() * 100).value;
            ParameterUpdateValue pu_value = new ParameterUpdateValue(new ParameterValueObj(int_value), ParameterTypeValueConstraints.timeOperationModeThreshold);
            values = new ParameterUpdateValue[]{pu_switch, pu_value};
        } else {
            values = new ParameterUpdateValue[]{pu_switch};
        }

        // Unlike the relay screen, this goes through the active controller's parametersManager and
        // not SiteManager.setParameterValue; the callback re-posts to the UI thread before
        // touching dialogs.
        SiteManager.getInstance().getActiveController().parametersManager.setValues(new ParametersSetCallback() {
            @Override
            public void onResult(boolean b) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleSaveResult(b);
                    }
                });

            }
        }, values);
    }

    /**
     * Any SetTimeEvent received over EventBus overwrites the threshold field with its value.
     */
    @Subscribe
    public void OnSetTimeEvent(SetTimeEvent event) {
        value.setLeftTopValue(event.getValue());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tech_edit_swpause);
        ButterKnife.bind(this);

        // Missing extras or a missing model finish the screen before any view is wired.
        final Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }

        settingsModel = bundle.getParcelable("settings_model_instance");
        if (settingsModel == null) {
            finish();
            return;
        }

        setupToolbarWithTitle(settingsModel.getTechItemType().getTitle_Res(), toolbar);
        toolbar.setRightIcon(R.drawable.ic_round_checkmark);
        toolbar.setLeftIcon(R.drawable.ic_round_cancel);
        swSwitch.setOnClickListener(this::onSwitchClick);
        value.setViewsOnClickListener(this::onValueClick);

        loadSettings();
    }

    @Override
    public void pause() {
        super.pause();
    }

}
