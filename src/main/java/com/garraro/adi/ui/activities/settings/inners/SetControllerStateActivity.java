/*
 * Loads controllerEnabled into a switch on create, lets clicks toggle it, and on saveChanges sends
 * the switch state through SiteManager. The result comes back through a callback and is moved to
 * the UI thread. From there it either closes the screen with result code 5 or keeps it open behind
 * an error dialog.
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
import com.garraro.adi.enums.SingleErrorDialogDetails;
import com.garraro.adi.logic.parameters.ParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.ParameterUpdateValue;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.AnimSwitchControl;

import app.callbacks.ActivityCallbacks;

/**
 * Edits the controllerEnabled parameter through a switch. Nothing is sent to the controller until
 * saveChanges.
 */
public class SetControllerStateActivity extends ControllerStatusActivity implements ActivityCallbacks {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    @BindView(R.id.v_switch_control)
    AnimSwitchControl vSwitchControl;

    /**
     * Hides the progress indicator in both outcomes. On failure the error dialog is shown and the
     * activity is not finished.
     */
    private void finishWithResult(boolean result) {
        hideProgress();
        if (!result) {
            AdiErrorPopupDialog.newInstanceWithPayload(
                    SingleErrorDialogDetails.ERROR_SET_PARAMETER,
                    getString(R.string.settings_controller_state)
            ).show(getSupportFragmentManager(), "AdiErrorPopupDialog");
            return;
        }
        setResult(5, new Intent());
        finishWithSlideOut();
    }

    private void onParameterSet(boolean result) {
        finishWithResult(result);
    }

    private void onParameterSetOnUiThread(boolean result) {
        // The hop to the UI thread covers a callback from any thread, since the handlers show a
        // dialog or finish the activity.
        runOnUiThread(() -> onParameterSet(result));
    }

    @Override
    protected void saveChanges() {
        super.saveChanges();

        // The value sent is the switch's state at save time, not the one loaded in onCreate.
        ParameterUpdateValue<Boolean> parameterUpdate = new ParameterUpdateValue<>(
                new ParameterValueObj<>(vSwitchControl.isChecked()),
                ParameterTypeValueConstraints.controllerEnabled
        );

        SiteManager.getInstance().setParameterValue((result) -> {
            onParameterSetOnUiThread(result);
        }, parameterUpdate);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_controller_state);
        ButterKnife.bind(this);
        //Init toolbar
        setupToolbar(R.string.settings_controller_state, toolbar);
        toolbar.setRightIcon(R.drawable.ic_round_checkmark);
        toolbar.setLeftIcon(R.drawable.ic_round_cancel);
        // The stored value is cast to Boolean and shown as is; loading it sends nothing to the
        // controller.
        Boolean controllerState = (Boolean) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.controllerEnabled);
        vSwitchControl.setState(controllerState);
        vSwitchControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vSwitchControl.toggle();
            }
        });
    }

    @Override
    public void pause() {
        super.pause();
    }
}
