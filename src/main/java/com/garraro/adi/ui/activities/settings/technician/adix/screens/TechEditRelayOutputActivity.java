/*
 * Lets a technician edit the relay output: an on/off switch, an end-of-cycle pulse width in
 * seconds and, when SiteManager's version check passes, a cycle role picked on a separate screen.
 * onCreate reads the launch extras, sets supportsCycleRole, wires the click handlers and then
 * calls loadSettings, which fills the controls from SiteManager's current parameter values. Edits
 * arrive through the switch, through SetTimeEvent on EventBus for the pulse width, and through
 * onActivityResult from DataSourcePickerActivity for the role. The showProgressDialog override
 * also sends the parameters, and postSaveResult brings the result back to the UI thread, where it
 * shows an error or closes with RESULT_OK.
 */
package com.garraro.adi.ui.activities.settings.technician.adix.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.base.ControllerStatusActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.dialogs.AdiErrorPopupDialog;
import com.garraro.adi.dialogs.AdiValuePickerDialog;
import com.garraro.adi.enums.DataSourceType;
import com.garraro.adi.enums.SingleErrorDialogDetails;
import com.garraro.adi.enums.ValuePickerType;
import com.garraro.adi.logic.parameters.AdiXParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.ParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.ParameterUpdateValue;
import com.garraro.adi.logic.parameters.enums.RelayCycleRole;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.models.tech.TechAdiXSettingsModel;
import com.garraro.adi.ui.activities.DataSourcePickerActivity;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.AnimSwitchControl;
import com.garraro.adi.views.controls.ValuePickerControl;

import events.SetTimeEvent;

import app.callbacks.ActivityCallbacks;

import org.greenrobot.eventbus.Subscribe;

public class TechEditRelayOutputActivity extends ControllerStatusActivity implements ActivityCallbacks {
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    @BindView(R.id.v_switch)
    AnimSwitchControl vSwitch;

    /**
     * Pulse-width control; its left-top value is the number of seconds that is written to
     * endCyclePulseWidth.
     */
    @BindView(R.id.v_end_of_cycle)
    ValuePickerControl value;

    /**
     * Cycle-role control: the visible text is the role's display string and the hidden value is
     * the numeric role, and only the hidden value is saved or compared.
     */
    @BindView(R.id.v_value_picker_control)
    ValuePickerControl value2;
    /**
     * Set once in onCreate before loadSettings runs; when false, the role is never read, shown or
     * sent.
     */
    private boolean supportsCycleRole;
    /**
     * Comes from the launch extras and supplies the toolbar title and the error text; onCreate
     * finishes when it is missing, so later methods treat it as non-null.
     */
    private TechAdiXSettingsModel settingsModel;

    /**
     * On failure, dismisses the progress dialog, shows an error popup named after the settings
     * item and keeps the screen open so the user can try again. On success, returns an Intent with
     * empty extras as RESULT_OK and slides out.
     */
    private void applySaveResult(final boolean success) {
        dismissProgressDialog();
        if (!success) {
            AdiErrorPopupDialog.newInstanceWithPayload(SingleErrorDialogDetails.ERROR_SET_PARAMETER, settingsModel.getTechItemType().getTitle_Str(this)).show(getSupportFragmentManager(), "AdiErrorPopupDialog");
            return;
        }

        Bundle b = new Bundle();
        Intent returnIntent = new Intent();
        returnIntent.putExtras(b);

        setResult(RESULT_OK, returnIntent);
        finishWithSlideOut();
    }

    private void handleSaveResult(final boolean success) {
        applySaveResult(success);
    }

    /**
     * runOnUiThread keeps the dialog and finish calls on the UI thread, whatever thread
     * SiteManager calls back on.
     */
    private void postSaveResult(final boolean success) {
        runOnUiThread(() -> handleSaveResult(success));
    }

    /**
     * Toggles first, then recomputes enablement from the new state. The role picker follows the
     * switch. The pulse width needs the switch on and a role hidden value other than 3: switch on
     * with role 3 disables the pulse width but enables the role.
     */
    private void onSwitchClick(View view) {
        vSwitch.toggle();
        value.setEnabled(vSwitch.isChecked() && (value2.getLeftTopHiddenValue() != 3));
        value2.setEnabled(vSwitch.isChecked());
    }

    private void onValueClick(View view) {
        showEndOfCyclePicker();
    }

    private void onValue2Click(View view) {
        openDataSourcePicker(DataSourceType.CYCLE_RELAY_ROLE);
    }

    /**
     * Request code 1 must match the check in onActivityResult; the current role text is passed
     * under activity_data_extra.
     */
    private void openDataSourcePicker(DataSourceType dataSourceType) {
        int requestCode = 1;
        ValuePickerControl source = value2;

        Intent intent = new Intent(this, DataSourcePickerActivity.class);
        dataSourceType.attachTo(intent);
        intent.putExtra("activity_data_extra", source.getLeftTopValue());
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.fade_out);
    }

    /**
     * Opens the value dialog seeded with the pulse width now shown.
     */
    private void showEndOfCyclePicker() {
        AdiValuePickerDialog.newInstance(ValuePickerType.RelayOutputEndOfCycle, value.getLeftTopValue()).show(getSupportFragmentManager(), "AdiValuePickerDialog");
    }

    /**
     * The casts expect a Boolean and an Integer from SiteManager; another type throws
     * ClassCastException, and a null throws NullPointerException on unboxing. The switch state is
     * set first so that isChecked reflects the stored state when enablement is computed.
     */
    private void loadSettings() {
        boolean isRelayEnabled = (boolean) SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_relayOutputState);
        int endOfCycle = (int) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.endCyclePulseWidth);
        vSwitch.setState(isRelayEnabled);
        value2.setEnabled(vSwitch.isChecked());
        value.setLeftTopValue(endOfCycle);
        value.setLeftBottomUnit(R.string.settings_seconds_unit);
        if (supportsCycleRole) {
            int relayRole = (int) SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_relayCycleRole);
            // Shows RelayCycleRole's text but keeps the raw int as the hidden value, which later
            // feeds the save and the role-3 check.
            value2.setLeftTopValueWithHidden(RelayCycleRole.display(this, relayRole), relayRole);
            value.setEnabled(vSwitch.isChecked() && (relayRole != 3));
        }
    }

    /**
     * Builds the update list from the controls' current state. With the switch off, only the relay
     * state is sent, and the stored pulse width and role stay as they are. With it on, the list
     * holds state and width, or three entries with the role when supportsCycleRole is true.
     */
    @Override
    protected void showProgressDialog() {
        super.showProgressDialog();

        ParameterUpdateValue[] values;
        ParameterUpdateValue pu_switch = new ParameterUpdateValue(new ParameterValueObj(vSwitch.isChecked()), AdiXParameterTypeValueConstraints.x_relayOutputState);
        if (vSwitch.isChecked()) {
            ParameterUpdateValue pu_value = new ParameterUpdateValue(new ParameterValueObj(value.getIntLeftTopValue()), ParameterTypeValueConstraints.endCyclePulseWidth);
            values = new ParameterUpdateValue[]{pu_switch, pu_value};
            if (supportsCycleRole) {
                ParameterUpdateValue pu_value2 = new ParameterUpdateValue(new ParameterValueObj(value2.getLeftTopHiddenValue()), AdiXParameterTypeValueConstraints.x_relayCycleRole);
                values = new ParameterUpdateValue[]{pu_switch, pu_value, pu_value2};
            }
        } else {
            values = new ParameterUpdateValue[]{pu_switch};
        }
        // The boolean result reaches postSaveResult, which hands it to the UI thread.
        SiteManager.getInstance().setParameterValue(this::postSaveResult, values);
    }

    /**
     * EventBus subscriber: writes the value of any SetTimeEvent it receives into the pulse-width
     * field.
     */
    @Subscribe
    public void OnSetTimeEvent(SetTimeEvent event) {
        value.setLeftTopValue(event.getValue());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 is handled; a null Intent leaves the role control unchanged.
        if (requestCode == 1) {
            if (data == null) return;

            String vateValue = data.getStringExtra("activity_data_extra");
            // The hidden role falls back to -1 when the extra is absent.
            int hiddenValue = data.getIntExtra("activity_data_extra_2", -1);
            settingsModel.setValue(vateValue);
            value2.setLeftTopValueWithHidden(vateValue, hiddenValue);
            // After a new role is picked, the pulse width is enabled unless the new role is 3.
            value.setEnabled(hiddenValue != 3);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tech_edit_relay_output);
        ButterKnife.bind(this);

        // Without extras or a model the screen finishes at once, and the return keeps the rest of
        // onCreate from using null data.
        final Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }

        // The cycle role setting is only available from version 1.14.0
        supportsCycleRole = SiteManager.getInstance().isLatestVersion("1.14.0");

        settingsModel = bundle.getParcelable("settings_model_instance");
        if (settingsModel == null) {
            finish();
            return;
        }

        setupToolbarWithTitle(settingsModel.getTechItemType().getTitle_Res(), toolbar);
        toolbar.setRightIcon(R.drawable.ic_round_checkmark);
        toolbar.setLeftIcon(R.drawable.ic_round_cancel);
        vSwitch.setOnClickListener(this::onSwitchClick);
        value.setViewsOnClickListener(this::onValueClick);
        // INVISIBLE hides the role control but keeps its space in the layout.
        value2.setVisibility(!supportsCycleRole ? View.INVISIBLE : View.VISIBLE);
        value2.setViewsOnClickListener(this::onValue2Click);

        // Runs last, so supportsCycleRole and the bound views are ready before the controls are
        // filled.
        loadSettings();
    }

    @Override
    public void pause() {
        super.pause();
    }
}
