/*
 * Edits the flush time limit of the active controller, in seconds, and writes it back through
 * SiteManager. onCreate shows the stored value along with the recommended flush time and a
 * minimum, both taken from the defaults for the controller type and filter model. The minimum is
 * shown only when AdiController.isAdiPOrM() holds. The save starts in showProgressDialog, where
 * for those controllers a value under the minimum is not sent. Otherwise the site's answer is
 * moved to the UI thread, and the screen either shows an error popup or returns the value and
 * closes.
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

public class SetFlushTimeActivity extends ControllerStatusActivity implements ActivityCallbacks {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    @BindView(R.id.vp_flush_control)
    ValuePickerControl vpFlushControl;

    @BindView(R.id.v_value_picker)
    LinearLayout vValuePicker;

    @BindView(R.id.tv_recommended_settings_val)
    TypeFaceTextView tvRecommendedSettingsVal;

    @BindView(R.id.tv_minimum_flush_time)
    TypeFaceTextView tvMinimumFlushTime;

    /**
     * This 5-second fallback is replaced in onCreate by the active controller's default, via
     * showRecommendedValues.
     */
    int minimumFlushTime = 5;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_flush_time);
        ButterKnife.bind(this);

        setupToolbarWithTitle(R.string.settings_flush_time, toolbar);
        toolbar.setRightIcon(R.drawable.ic_round_checkmark);
        toolbar.setLeftIcon(R.drawable.ic_round_cancel);

        showRecommendedValues();

        int flushTimeLimit = (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.flushTimeLimit);

        vpFlushControl.setLeftTopValue(flushTimeLimit);
        vpFlushControl.setLeftBottomUnit(R.string.settings_seconds_unit);

        vpFlushControl.setViewsOnClickListener( (View v) -> showFlushTimePicker(v) );

        // The minimum text is hidden for controllers on which showProgressDialog does not enforce
        // it.
        tvMinimumFlushTime.setVisibility((AdiController.isAdiPOrM()) ? View.VISIBLE : View.GONE);
    }

    private void showFlushTimePicker(android.view.View v) {
        // updateMaxFlushTimeLimitIfNeeded runs on each tap, before the dialog is created from the
        // picker type.
        ValuePickerType flushTimePickerValue = ValuePickerType.getFlushTimePicker();
        flushTimePickerValue.updateMaxFlushTimeLimitIfNeeded();
        AdiValuePickerDialog.newInstance(flushTimePickerValue, vpFlushControl.getLeftTopValue()).show(getSupportFragmentManager(), "AdiValuePickerDialog");
    }

    private void showRecommendedValues() {
        ABaseDefault ABaseDefault = AInitialValuesFactory.create(SiteManager.getInstance().getActiveController().controllerType)
                .get(SiteManager.getInstance().getActiveController().getFilterModel());

        tvRecommendedSettingsVal.setText(String.format("%1s %2s", ABaseDefault.getFlushTimeInSeconds(), getString(R.string.settings_seconds_unit)));

        this.minimumFlushTime = ABaseDefault.getMinimumFlushTimeInSeconds();
        // The minimum fills the placeholder in the localized text as a string.
        tvMinimumFlushTime.setText(String.format(getString(R.string.settings_minimumFlushTime), String.valueOf(this.minimumFlushTime)));
    }

    @Override
    protected void showProgressDialog() {
        super.showProgressDialog();

        // For those controllers, a value below the minimum ends the save here. For example, with a
        // minimum of 5 and a shown value of 3, the dialog is dismissed, nothing is sent, no error
        // is shown and the screen stays open. A value equal to the minimum passes.
        if (AdiController.isAdiPOrM() && vpFlushControl.getIntLeftTopValue() < minimumFlushTime) {
            dismissProgressDialog();
            return;
        }
        ParameterUpdateValue flushTimeParameter = new ParameterUpdateValue<>(new ParameterValueObj<>(vpFlushControl.getIntLeftTopValue()), ParameterTypeValueConstraints.flushTimeLimit);

        SiteManager.getInstance().setParameterValue((isSuccess) -> {
            onSiteResponse(isSuccess);
        }, flushTimeParameter);
    }

    private void onSiteResponse(boolean isSuccess) {
        // runOnUiThread moves result handling onto the main thread, since the site callback may
        // come from another thread.
        runOnUiThread(() -> handleResult(isSuccess));
    }

    private void handleResult(boolean isSuccess) {
        finishWithResult(isSuccess);
    }

    private void finishWithResult(boolean isSuccess) {
        dismissProgressDialog();
        // On failure the screen stays open with the picked value, so the user can retry.
        if (!isSuccess) {
            String title = getString(R.string.settings_flush_time);
            SingleErrorDialogDetails details = SingleErrorDialogDetails.ERROR_SET_PARAMETER;
            AdiErrorPopupDialog.newInstanceWithPayload(details, title).show(getSupportFragmentManager(), "AdiErrorPopupDialog");
        }
        else {
            Intent intent = new Intent();
            intent.putExtra("activity_data_extra", vpFlushControl.getLeftTopValue());
            // The caller receives the shown value string under result code 4.
            setResult(4, intent);
            finishWithSlideOut();
        }
    }

    @Subscribe
    public void OnSetTimeEvent(SetTimeEvent event) {
        vpFlushControl.setLeftTopValue(event.getValue());
    }

    @Override
    public void pause() {
        super.pause();
    }
}
