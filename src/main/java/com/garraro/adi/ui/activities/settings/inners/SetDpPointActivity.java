/*
 * Lets the user turn the DP method on or off and edit the DP set point of the active controller,
 * then writes both values back through SiteManager. onCreate reads the current values, converts
 * the stored hundredths of a bar into the display pressure unit, and shows the recommended default
 * beside them. Tapping the picker control opens AdiValuePickerDialog, and each SetTimeEvent
 * received updates the value it shows. The save starts in showProgressDialog. The site's answer is
 * moved to the UI thread, where either an error popup keeps the screen open or the result is
 * returned and the activity closes.
 */
package com.garraro.adi.ui.activities.settings.inners;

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
import com.garraro.adi.logic.parameters.ParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.ParameterUpdateValue;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.units.PressureUnit;
import com.garraro.adi.logic.units.UnitConversionPressureResult;
import com.garraro.adi.logic.units.UnitsConverter;
import com.garraro.adi.models.initial.ABaseDefault;
import com.garraro.adi.models.initial.AInitialValuesFactory;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.TypeFaceTextView;
import com.garraro.adi.views.controls.AnimSwitchControl;
import com.garraro.adi.views.controls.ValuePickerControl;

import events.SetTimeEvent;

import app.callbacks.ActivityCallbacks;

import org.greenrobot.eventbus.Subscribe;

public class SetDpPointActivity extends ControllerStatusActivity implements ActivityCallbacks {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.vp_dp_control)
    ValuePickerControl vpDpControl;
    @BindView(R.id.v_switch_control)
    AnimSwitchControl vSwitchControl;

    @BindView(R.id.tv_recommended_settings_val)
    TypeFaceTextView tvRecommendedSettingsVal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dp_set_point);
        ButterKnife.bind(this);

        setupToolbarWithTitle(R.string.settings_dp_set_point, toolbar);
        toolbar.setRightIcon(R.drawable.ic_round_checkmark);
        toolbar.setLeftIcon(R.drawable.ic_round_cancel);

        showRecommendedValue();

        // This boxed flag sets the switch and also decides, further down, whether the set point
        // picker accepts input.
        Boolean isEnabled = (Boolean) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.dpMethodEnabled);

        vSwitchControl.setState(isEnabled);
        vSwitchControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling first makes isChecked report the new state, so the picker is enabled
                // only while the DP method is on; nothing is sent until the save.
                vSwitchControl.toggle();
                vpDpControl.setEnabled(vSwitchControl.isChecked());
            }
        });

        vpDpControl.setEnabled(isEnabled);

        vpDpControl.setViewsOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getId();
                // The dialog is seeded with the value string currently shown, which is in the
                // display unit rather than hundredths of a bar.
                AdiValuePickerDialog.newInstance(ValuePickerType.DpSetPointPicker, vpDpControl.getLeftTopValue()).show(getSupportFragmentManager(), "AdiValuePickerDialog");
            }
        });

        // The controller stores the set point as an integer in hundredths of a bar. For example,
        // 50 becomes 0.5 bar, and convertFromSource turns that into the display unit.
        int dpSetPoint = (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.dpSetPoint);
        float floatValueToDisplay = dpSetPoint / 100f;
        UnitConversionPressureResult unitsConverterResult = UnitsConverter.convertFromSource(PressureUnit.BAR, floatValueToDisplay);

        // Value and unit label come from the same conversion result, so they always match.
        vpDpControl.setLeftTopValue(String.valueOf(unitsConverterResult.value));
        vpDpControl.setLeftBottomUnit(unitsConverterResult.units.getTitleRes());
    }

    private void showRecommendedValue() {
        // The recommended default is looked up by the active controller's type and filter model.
        ABaseDefault ABaseDefault = AInitialValuesFactory.create(SiteManager.getInstance().getActiveController().controllerType)
                .get(SiteManager.getInstance().getActiveController().getFilterModel());

        UnitConversionPressureResult unitsConverterResult = UnitsConverter.convertFromSource(PressureUnit.BAR, ABaseDefault.getDpSetPoint());

        tvRecommendedSettingsVal.setText(String.format("%1s %2s", unitsConverterResult.value, unitsConverterResult.units.getTitle(this)));

    }

    /**
     * This override starts the save: once the base class shows the dialog, both parameters are
     * built and sent in one setParameterValue call, and the dialog stays up until
     * finishWithResult.
     */
    @Override
    protected void showProgressDialog() {
        super.showProgressDialog();
        // The switch state is sent as the DP method flag, even when it left the picker disabled.
        ParameterUpdateValue dpMethodEnabledParameter = new ParameterUpdateValue<>(new ParameterValueObj<>(vSwitchControl.isChecked()), ParameterTypeValueConstraints.dpMethodEnabled);
        // Always save the dpParameter value in BAR
        UnitConversionPressureResult unitsConverterResult = UnitsConverter.convertToOutput(PressureUnit.BAR, vpDpControl.getFloatLeftTopValue());
        // The value is rounded to the nearest hundredth, so 0.5 bar gives 50 and 0.499 bar gives 50.
        ParameterUpdateValue dpSetPointParameter = new ParameterUpdateValue<>(new ParameterValueObj<>((int) Math.round(unitsConverterResult.value * 100)), ParameterTypeValueConstraints.dpSetPoint); // The parameter is stored in hundredths.

        // The callback is routed through onSiteResponse, because it may arrive off the UI thread.
        SiteManager.getInstance().setParameterValue((isSuccess) -> {
            onSiteResponse(isSuccess);
        }, dpMethodEnabledParameter, dpSetPointParameter);
    }

    private void onSiteResponse(boolean isSuccess) {
        // runOnUiThread moves the dialog and finish calls onto the main thread, which Android
        // requires for UI work.
        runOnUiThread(() -> handleResult(isSuccess));
    }

    private void handleResult(boolean isSuccess) {
        finishWithResult(isSuccess);
    }

    private void finishWithResult(boolean isSuccess) {
        dismissProgressDialog();
        // On failure the activity stays open with the entered values, so the user can retry or
        // cancel.
        if (!isSuccess) {
            String title = getString(R.string.settings_dp_set_point);
            SingleErrorDialogDetails details = SingleErrorDialogDetails.ERROR_SET_PARAMETER;
            AdiErrorPopupDialog.newInstanceWithPayload(details, title).show(getSupportFragmentManager(), "AdiErrorPopupDialog");
        }
        else {
            Intent intent = new Intent();
            // The caller receives the switch state and the value as shown, in the display unit,
            // under result code 2.
            intent.putExtra("activity_data_extra", vSwitchControl.isChecked());
            intent.putExtra("activity_data_extra_2", vpDpControl.getLeftTopValue());
            setResult(2, intent);
            finishWithSlideOut();
        }
    }

    /**
     * Each SetTimeEvent received overwrites the shown value, and the save reads that value, so the
     * latest event is the one that gets sent.
     */
    @Subscribe
    public void OnSetTimeEvent(SetTimeEvent event) {
        vpDpControl.setLeftTopValue(event.getValue());
    }

    @Override
    public void pause() {
        super.pause();
    }
}
