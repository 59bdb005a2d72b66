/*
 * Edits the flush-time polynomial, which is an enabled flag plus four float coefficients, one for
 * each value picker. loadPolynomial reads the FlushPolyModel from SiteManager into the switch and
 * pickers when the activity is created. saveChanges fetches the model again, overwrites those five
 * fields from the controls and sends the whole model back. The result callback is moved to the UI
 * thread; failure shows an error dialog, and success finishes with RESULT_OK.
 */
package com.garraro.adi.ui.activities.settings.technician.adim;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;

import app.base.ControllerStatusActivity;
import app.callbacks.ActivityCallbacks;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.dialogs.AdiErrorPopupDialog;
import com.garraro.adi.enums.SingleErrorDialogDetails;
import com.garraro.adi.logic.controllers.models.FlushPolyModel;
import com.garraro.adi.logic.parameters.AdiMParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.ParameterUpdateValue;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.AnimSwitchControl;
import com.garraro.adi.views.controls.ValuePickerControl;

public class TechAdiMFlushPolynomialSettingsActivity extends ControllerStatusActivity implements ActivityCallbacks {


    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.v_switch_control)
    AnimSwitchControl vSwitchControl;
    @BindView(R.id.v_value_picker_control_1)
    ValuePickerControl vValuePickerControl1;
    @BindView(R.id.v_value_picker_control_2)
    ValuePickerControl vValuePickerControl2;
    @BindView(R.id.v_value_picker_control_3)
    ValuePickerControl vValuePickerControl3;
    @BindView(R.id.v_value_picker_control_4)
    ValuePickerControl vValuePickerControl4;
    @BindView(R.id.tv_icon)
    AppCompatImageView iv_icon;

    @Override
    protected void saveChanges() {
        super.saveChanges();
        // Fetched again here rather than kept from loadPolynomial, and changed in place before
        // being wrapped for the update.
        FlushPolyModel model = SiteManager.getInstance().getParameterValue(AdiMParameterTypeValueConstraints.flushTimePolynomial);
        model.enabled = vSwitchControl.isChecked();
        // Coefficients are kept on the device as the raw bits of a float
        model.coefficient0 = Float.floatToIntBits(vValuePickerControl1.getFloatLeftTopValue());
        model.coefficient1 = Float.floatToIntBits(vValuePickerControl2.getFloatLeftTopValue());
        model.coefficient2 = Float.floatToIntBits(vValuePickerControl3.getFloatLeftTopValue());
        model.coefficient3 = Float.floatToIntBits(vValuePickerControl4.getFloatLeftTopValue());
        ParameterUpdateValue updateValue = new ParameterUpdateValue<>(
                new ParameterValueObj<>(model),
                AdiMParameterTypeValueConstraints.flushTimePolynomial
        );
        SiteManager.getInstance().setParameterValue(
                this::postSetPolynomialResult,
                updateValue
        );
    }

    /**
     * Passed to SiteManager as the callback; the handling is posted to the UI thread because it
     * touches dialogs and finishes the activity.
     */
    private void postSetPolynomialResult(final boolean success) {
        runOnUiThread(
                () -> onSetPolynomialFinished(success)
        );
    }

    private void onSetPolynomialFinished(final boolean success) {
        onSetPolynomialResult(success);
    }

    /**
     * On failure the activity stays open and the error dialog names the polynomial setting; on
     * success an empty extras bundle goes back with RESULT_OK.
     */
    private void onSetPolynomialResult(boolean success) {
        hideProgress();
        if (!success) {
            AdiErrorPopupDialog.newInstanceWithPayload(
                    SingleErrorDialogDetails.ERROR_SET_PARAMETER,
                    getString(R.string.parameter_flushTimePolynomial)
            )
                    .show(getSupportFragmentManager(), "AdiErrorPopupDialog");
            return;
        }
        Bundle returnBundle = new Bundle();
        Intent returnIntent = new Intent();
        returnIntent.putExtras(returnBundle);
        setResult(RESULT_OK, returnIntent);
        Log.i("TechSettingEditActivity", " finishWithResult");

        finishScreen();
    }

    /**
     * Only toggles the shown state; the flag is read back in saveChanges.
     */
    private void onSwitchClicked(View v) {
        vSwitchControl.toggle();
    }

    /**
     * Each coefficient picker is edited inline: its left input field is revealed and the keyboard
     * raised on it. The three handlers below do the same for their own control.
     */
    private void onCoefficient1Clicked(View v) {
        vValuePickerControl1.setLeftInputVisibility(true);
        showKeyboard(
                vValuePickerControl1.getLeftInputField()
        );
    }

    private void onCoefficient2Clicked(View v) {
        vValuePickerControl2.setLeftInputVisibility(true);
        showKeyboard(
                vValuePickerControl2.getLeftInputField()
        );
    }

    private void onCoefficient3Clicked(View v) {
        vValuePickerControl3.setLeftInputVisibility(true);
        showKeyboard(
                vValuePickerControl3.getLeftInputField()
        );
    }

    private void onCoefficient4Clicked(View v) {
        vValuePickerControl4.setLeftInputVisibility(true);
        showKeyboard(
                vValuePickerControl4.getLeftInputField()
        );
    }

    /**
     * Reverses the packing in saveChanges: Float.intBitsToFloat turns each stored int back into
     * the float it came from, so 0x3F800000 shows as 1.0.
     */
    private void loadPolynomial() {
        FlushPolyModel model = SiteManager.getInstance().getParameterValue(AdiMParameterTypeValueConstraints.flushTimePolynomial);
        vSwitchControl.setState(model.enabled);
        vValuePickerControl1.setLeftTopValue(Float.intBitsToFloat(model.coefficient0));
        vValuePickerControl2.setLeftTopValue(Float.intBitsToFloat(model.coefficient1));
        vValuePickerControl3.setLeftTopValue(Float.intBitsToFloat(model.coefficient2));
        vValuePickerControl4.setLeftTopValue(Float.intBitsToFloat(model.coefficient3));
    }

    /**
     * Back goes to the base class's handleBackPressed instead of the platform default.
     */
    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Inflated through DataBindingUtil and then bound by ButterKnife, which needs the layout
        // already in place.
        DataBindingUtil.setContentView(this, R.layout.activity_adim_tech_flush_polynimial_settings);
        ButterKnife.bind(this);
        setupToolbar(R.string.parameter_flushTimePolynomial, this.toolbar);
        this.toolbar.setRightIcon(R.drawable.ic_round_checkmark);
        this.toolbar.setLeftIcon(R.drawable.ic_round_cancel);
        this.vSwitchControl.setOnClickListener(v -> onSwitchClicked(v));
        this.vValuePickerControl1.setViewsOnClickListener((v) -> onCoefficient1Clicked(v));
        this.vValuePickerControl2.setViewsOnClickListener((v) -> onCoefficient2Clicked(v));
        this.vValuePickerControl3.setViewsOnClickListener((v) -> onCoefficient3Clicked(v));
        this.vValuePickerControl4.setViewsOnClickListener((v) -> onCoefficient4Clicked(v));
        // Runs after the listeners are set, once every bound view exists.
        loadPolynomial();

    }

    @Override
    public void pause() {
        super.pause();
    }
}
