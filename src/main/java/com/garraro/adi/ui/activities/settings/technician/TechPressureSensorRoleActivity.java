/*
 * Lets a technician view and change the pressure sensor roles of the active site. On create it
 * requests the PressureAuxRole parameter group from SiteManager. The load callback fills two
 * pickers: the aux picker is left at a no-selection marker with the stored role shown only as a
 * hint, and the inlet/outlet picker is disabled. Tapping a picker opens DataSourcePickerActivity,
 * and its result puts the chosen text and index into that picker; choosing an aux role also
 * enables the inlet/outlet picker. The overridden showProgressDialog writes three parameters in
 * one SiteManager call, and the save callback then either closes the screen or shows a single
 * error dialog.
 */
package com.garraro.adi.ui.activities.settings.technician;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.dialogs.AdiErrorPopupDialog;
import com.garraro.adi.enums.DataSourceType;
import com.garraro.adi.enums.SingleErrorDialogDetails;
import com.garraro.adi.enums.tech.TechItemType;
import com.garraro.adi.logic.parameters.ParameterType;
import com.garraro.adi.logic.parameters.ParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.ParameterUpdateValue;
import com.garraro.adi.logic.parameters.enums.PressureAuxRole;
import com.garraro.adi.logic.parameters.enums.UpstreamDownstreamRole;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.ui.activities.DataSourcePickerActivity;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.ValuePickerControl;

import app.base.ControllerStatusActivity;
import app.log.Logger;
import app.callbacks.ActivityCallbacks;

public class TechPressureSensorRoleActivity extends ControllerStatusActivity implements ActivityCallbacks {

    /**
     * Kept so that repeated failed save results show only one error dialog; showProgressDialog
     * sets it back to null at the start of each save.
     */
    private AdiErrorPopupDialog errorDialog = null;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.vp_inlet_outlet)
    ValuePickerControl vValuePickerInletOutlet;
    @BindView(R.id.vp_aux_role)
    ValuePickerControl vValuePickerAuxRole;

    /**
     * Applies the inlet/outlet-dependent variant of an aux role. Only when inletOutletRole is 1
     * and auxRole is neither 0 nor 3 is the role passed through PressureAuxRole.inletOrOutlet; for
     * example (2, 1) becomes inletOrOutlet(2), while (3, 1) and (2, 2) come back unchanged. It is
     * used both to display the stored role and to build the value to save.
     */
    private int toAuxRole(int auxRole, int inletOutletRole) {
        // Accommodate sub-classification of PressureAuxRole based on inlet outlet settings.
        if (auxRole != 0 &&
                auxRole != 3 &&
                inletOutletRole == 1) {

            auxRole = PressureAuxRole.inletOrOutlet(auxRole);
        }

        return auxRole;
    }

    private void loadRoles() {
        // The spinner stays up until onLoadResult dismisses it.
        showSpinnerDialog();
        SiteManager.getInstance().getParameters(this::onLoadCallback, ParameterType.group_PressureAuxRole);
    }

    private void finishWithResult(boolean result) {
        Log.i(tag2, " finishWithResult >> " + result);
        dismissProgressDialog();
        // On failure the screen stays open so the technician can try again; on success it slides
        // out.
        if (!result) {
            // A dialog already shown for this save attempt suppresses another one.
            if (errorDialog != null) {
                return;
            }
            errorDialog = AdiErrorPopupDialog.newInstanceWithPayload(
                    SingleErrorDialogDetails.ERROR_SET_PARAMETER, TechItemType.PRESSURE_ROLE.getTitle_Str(this));
            errorDialog.show(getSupportFragmentManager(), AdiErrorPopupDialog.class.getSimpleName());
        } else {
            finishWithSlideOut();
        }
    }

    private void handleResult(boolean result) {
        finishWithResult(result);
    }

    private void onSaveResult(boolean result) {
        // The SiteManager callback is posted to the UI thread because the result opens dialogs or
        // finishes the activity.
        runOnUiThread(() -> handleResult(result));
    }

    private void onLoadResult(boolean result) {
        dismissProgressDialog();
        // The pickers are refreshed even on failure and show whatever values SiteManager currently
        // holds.
        refreshPickers();

        Logger.logWarn(" >> Pressure Setting Load Parameters >> " + (result ? "Success" : "Failure"));
        if (!result) {
            showShortToast(R.string.error_occurred);
        }
    }

    private void onLoadCallback(boolean result) {
        runOnUiThread(() -> onLoadResult(result));
    }

    private void onInletOutletClick(View v) {
        openSourcePicker(DataSourceType.PRESSURE_UPSTREAM_DOWNSTREAM);
    }

    private void onAuxRoleClick(View v) {
        openSourcePicker(DataSourceType.PRESSURE_AUX_ROLE);
    }

    private void openSourcePicker(DataSourceType sourceType) {

        Intent intent = new Intent(this, DataSourcePickerActivity.class);
        // The attached type tells the picker screen which list to show, and the currently
        // displayed text is sent as its preselection. onActivityResult reads the same type back to
        // decide which picker to update.
        sourceType.attachTo(intent);
        if (sourceType.equals(DataSourceType.PRESSURE_AUX_ROLE)) {
            intent.putExtra("activity_data_extra", vValuePickerAuxRole.getLeftTopValue());
        } else {
            intent.putExtra("activity_data_extra", vValuePickerInletOutlet.getLeftTopValue());
        }
        // Request code 1 is the only one that onActivityResult handles.
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.fade_out);
    }

    private void refreshPickers() {

        // Without an active site there are no parameter values to read, so the pickers keep their
        // layout defaults.
        if (SiteManager.getInstance().getActiveSite() == null) {
            return;
        }

        int pressurePistonValue;
        int pressureDigitalInletValue;
        int pressureAuxRole;

        Object value = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.pressureSensorPistonRole);
        // Each value is cast from the returned Object to int, so both parameters must hold Integer
        // values.
        pressurePistonValue = ((int) value);
        value = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.pressureSensor1Role);
        pressureDigitalInletValue = ((int) value);
        pressureAuxRole = toAuxRole(pressurePistonValue, pressureDigitalInletValue);
        // The aux picker starts with the placeholder and hidden index -1, which means nothing is
        // chosen. The stored role appears only in the bottom unit line, and saving while -1 is
        // still in place writes nothing.
        vValuePickerAuxRole.setLeftTopValueWithHidden("- -", -1);
        vValuePickerAuxRole.setLeftBottomUnit(PressureAuxRole.display(this, pressureAuxRole));
        // The raw sensor 1 role is kept as the hidden value, so a save without a new inlet/outlet
        // choice writes it back unchanged.
        vValuePickerInletOutlet.setLeftTopValueWithHidden(UpstreamDownstreamRole.display(this, pressureDigitalInletValue), pressureDigitalInletValue);

        // The inlet/outlet picker becomes editable only after an aux role is picked in
        // onActivityResult.
        vValuePickerInletOutlet.setEnabled(false);
    }

    @Override
    protected void showProgressDialog() {
        super.showProgressDialog();
        errorDialog = null;

        // Hidden value -1 is the placeholder set by refreshPickers, meaning no aux role was
        // chosen. In that case the dialog is dismissed and no parameters are written.
        int pressureAuxRole = vValuePickerAuxRole.getLeftTopHiddenValue();

        if (pressureAuxRole == -1) {
            dismissProgressDialog();
            return;
        }

        final int pressureDigitalInletValue = vValuePickerInletOutlet.getLeftTopHiddenValue();

        ParameterUpdateValue pressure1SensorUpdate =
                new ParameterUpdateValue(
                        new ParameterValueObj<Integer>(pressureDigitalInletValue),
                        ParameterTypeValueConstraints.pressureSensor1Role);

        // Sensor 3 takes the role opposite to sensor 1: an inlet/outlet value of 2 gives 1, and
        // any other value, such as 1, gives 2.
        final int pressureSensor3Value = (pressureDigitalInletValue == 2) ? 1 : 2;
        ParameterUpdateValue pressureSensor3Update =
                new ParameterUpdateValue(
                        new ParameterValueObj<Integer>(pressureSensor3Value),
                        ParameterTypeValueConstraints.pressureSensor3Role);

        // The picked aux index is adjusted with the new inlet/outlet value; for example, index 2
        // with inlet/outlet 1 is saved as PressureAuxRole.inletOrOutlet(2).
        int auxRole = toAuxRole(pressureAuxRole, pressureDigitalInletValue);

        ParameterUpdateValue pressurePistonUpdate =
                new ParameterUpdateValue(
                        new ParameterValueObj<Integer>(auxRole),
                        ParameterTypeValueConstraints.pressureSensorPistonRole);

        // All three updates are sent in one call, and one combined result goes to onSaveResult.
        SiteManager.getInstance().setParameterValue(this::onSaveResult, pressurePistonUpdate, pressure1SensorUpdate, pressureSensor3Update);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:

                // Without returned data there is no selection, so both pickers stay as they were.
                if (data == null) {
                    return;
                }

                DataSourceType sourceType = DataSourceType.detachFrom(data);
                String selectedItem = data.getStringExtra("activity_data_extra");
                // The index defaults to -1 when missing; stored in the aux picker, that makes a
                // later save write nothing.
                int selectedIndex = data.getIntExtra("activity_data_extra_2", -1);

                if (sourceType == null) {
                    return;
                }

                if (sourceType.equals(DataSourceType.PRESSURE_AUX_ROLE)) {
                    vValuePickerAuxRole.setLeftTopValueWithHidden(selectedItem, selectedIndex);
                    // The old stored role in the unit line is hidden once a new role is chosen.
                    vValuePickerAuxRole.hideLeftUnit();
                    vValuePickerInletOutlet.setEnabled(true);
                } else if (sourceType.equals(DataSourceType.PRESSURE_UPSTREAM_DOWNSTREAM)) {
                    vValuePickerInletOutlet.setLeftTopValueWithHidden(selectedItem, selectedIndex);
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tech_pressure_sensor_role);
        ButterKnife.bind(this);

        setupToolbarWithTitle(R.string.tech_settings_pressure_sensor_role_title, toolbar);
        toolbar.setRightIcon(R.drawable.ic_round_checkmark);
        vValuePickerInletOutlet.setViewsOnClickListener(this::onInletOutletClick);
        vValuePickerAuxRole.setViewsOnClickListener(this::onAuxRoleClick);

        // Loading starts after the views are bound because the callback writes into the pickers.
        loadRoles();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void pause() {
        super.pause();
    }
}
