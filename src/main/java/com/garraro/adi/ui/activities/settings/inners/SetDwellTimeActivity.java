/*
 * Edits the dwell time of the active controller, in seconds, and writes it back through
 * SiteManager. onCreate shows the stored value and the recommended default for the controller type
 * and filter model. Tapping the control opens AdiValuePickerDialog, and each SetTimeEvent received
 * replaces the shown value. The save starts in showProgressDialog, and the site's answer is moved
 * to the UI thread. From there the screen either shows an error popup and stays open, or returns
 * the value and closes.
 */
package com.garraro.adi.ui.activities.settings.inners;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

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
import com.garraro.adi.models.initial.ABaseDefault;
import com.garraro.adi.models.initial.AInitialValuesFactory;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.TypeFaceTextView;
import com.garraro.adi.views.controls.ValuePickerControl;

import app.ble2.AdiController;

import events.SetTimeEvent;

import app.callbacks.ActivityCallbacks;

import org.greenrobot.eventbus.Subscribe;

public class SetDwellTimeActivity extends ControllerStatusActivity implements ActivityCallbacks {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    @BindView(R.id.vp_flush_control)
    ValuePickerControl vpFlushControl;

    @BindView(R.id.v_value_picker)
    LinearLayout vValuePicker;

    @BindView(R.id.tv_recommended_settings_val)
    TypeFaceTextView tvRecommendedSettingsVal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_dwell_time);
        ButterKnife.bind(this);

        setupToolbarWithTitle(R.string.parameter_dwellTime, toolbar);
        toolbar.setRightIcon(R.drawable.ic_round_checkmark);
        toolbar.setLeftIcon(R.drawable.ic_round_cancel);

        showRecommendedValue();

        // The stored value is an integer count of seconds and is shown unconverted, next to the
        // seconds unit.
        int dwellTime = (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.dwellTime);
        vpFlushControl.setLeftTopValue(dwellTime);
        vpFlushControl.setLeftBottomUnit(R.string.settings_seconds_unit);

        vpFlushControl.setViewsOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getId();
                // When AdiController.isAdiPOrM() holds, DwellTimePicker is used, otherwise
                // XDwellTimePicker; the check runs again on every tap.
                ValuePickerType valuePickerType = AdiController.isAdiPOrM() ? ValuePickerType.DwellTimePicker : ValuePickerType.XDwellTimePicker;
                AdiValuePickerDialog.newInstance(valuePickerType, vpFlushControl.getLeftTopValue()).show(getSupportFragmentManager(), "AdiValuePickerDialog");
            }
        });
    }

    private void showRecommendedValue() {
        ABaseDefault ABaseDefault = AInitialValuesFactory.create(SiteManager.getInstance().getActiveController().controllerType)
                .get(SiteManager.getInstance().getActiveController().getFilterModel());


        // The default is already in seconds, so it is printed with the same unit label as the
        // editable value.
        tvRecommendedSettingsVal.setText(String.format("%1s %2s", ABaseDefault.getDwellTimeInSeconds(), getString(R.string.settings_seconds_unit)));
    }

    /**
     * This override starts the save once the base class shows the progress dialog: the shown value
     * is sent as an int, and the dialog stays up until finishWithResult.
     */
    @Override
    protected void showProgressDialog() {
        super.showProgressDialog();
        ParameterUpdateValue dwellTimeParameter = new ParameterUpdateValue<>(new ParameterValueObj<>(vpFlushControl.getIntLeftTopValue()), ParameterTypeValueConstraints.dwellTime);

        SiteManager.getInstance().setParameterValue((isSuccess) -> {
            onSiteResponse(isSuccess);
        }, dwellTimeParameter);
    }

    private void onSiteResponse(boolean isSuccess) {
        // runOnUiThread moves result handling onto the main thread, since the site callback may
        // arrive on another thread.
        runOnUiThread(() -> handleResult(isSuccess));
    }

    private void handleResult(boolean isSuccess) {
        finishWithResult(isSuccess);
    }

    private void finishWithResult(boolean isSuccess) {
        dismissProgressDialog();
        // On failure the screen stays open with the picked value, so the user can retry.
        if (!isSuccess) {
            String title = getString(R.string.parameter_dwellTime);
            SingleErrorDialogDetails details = SingleErrorDialogDetails.ERROR_SET_PARAMETER;
            AdiErrorPopupDialog.newInstanceWithPayload(details, title).show(getSupportFragmentManager(), "AdiErrorPopupDialog");
        }
        else {
            Intent intent = new Intent();
            // The caller gets the shown value string under result code 7.
            intent.putExtra("activity_data_extra", vpFlushControl.getLeftTopValue());
            setResult(7, intent);
            finishWithSlideOut();
        }
    }

    /**
     * Each SetTimeEvent received replaces the shown value, which is what the save reads and sends.
     */
    @Subscribe
    public void OnSetTimeEvent(SetTimeEvent event) {
        vpFlushControl.setLeftTopValue(event.getValue());
    }

    @Override
    public void pause() {
        super.pause();
    }
}
