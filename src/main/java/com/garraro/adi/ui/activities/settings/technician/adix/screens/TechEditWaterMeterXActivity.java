/*
 * Edits the on/off state, pulse volume and volume unit of water meter 1 or water meter 2; the
 * settings model's item type chooses which. onCreate picks the meter and its icon, wires the
 * handlers and calls loadParameters, which reads the chosen meter's values from SiteManager. Value
 * edits arrive as EditValueEvents, and unit choices come back from DataSourcePickerActivity
 * through onActivityResult. showProgressDialog checks the pulse volume and sends the three updates
 * in one batch; postSaveResult then closes the screen or shows an error.
 */
package com.garraro.adi.ui.activities.settings.technician.adix.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.base.ControllerStatusActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.dialogs.AdiEditValueDialog;
import com.garraro.adi.dialogs.AdiErrorPopupDialog;
import com.garraro.adi.enums.DataSourceType;
import com.garraro.adi.enums.SingleErrorDialogDetails;
import com.garraro.adi.enums.tech.TechAdiXItemType;
import com.garraro.adi.logic.parameters.AdiXParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.ParameterUpdateValue;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.units.VolumeUnit;
import com.garraro.adi.models.initial.ABaseDefault;
import com.garraro.adi.models.initial.AInitialValuesFactory;
import com.garraro.adi.models.tech.TechAdiXSettingsModel;
import com.garraro.adi.ui.activities.DataSourcePickerActivity;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.AnimSwitchControl;
import com.garraro.adi.views.controls.ValuePickerControl;

import app.config2.ParameterDisplayUtils;

import events.EditValueEvent;

import org.greenrobot.eventbus.Subscribe;

import app.callbacks.ActivityCallbacks;

public class TechEditWaterMeterXActivity extends ControllerStatusActivity implements ActivityCallbacks {
    /**
     * Filled by the constructor from AInitialValuesFactory, keyed by the active controller's type
     * and filter model.
     */
    ABaseDefault baseDefaults;
    /**
     * Chooses between the meter 1 and meter 2 parameter keys in every read and write; onCreate
     * sets it from the item type.
     */
    boolean isWaterMeter1;
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.iv_screen_icon)
    ImageView ivScreenIcon;
    @BindView(R.id.v_switch_sw)
    AnimSwitchControl vSwitch;
    @BindView(R.id.v_value_picker_digital)
    ValuePickerControl value;
    @BindView(R.id.v_units)
    ValuePickerControl vUnits;

    private TechAdiXSettingsModel settingsModel;

    /**
     * Current unit of the chosen meter, set by loadParameters and by a unit picker result; its
     * metric flag configures the value editor.
     */
    private VolumeUnit volumeUnit = VolumeUnit.LITER;

    /**
     * Runs when the activity is instantiated, before onCreate, and dereferences SiteManager's
     * active controller, so one must already be set.
     */
    public TechEditWaterMeterXActivity() {
        this.isWaterMeter1 = false;
        this.baseDefaults = AInitialValuesFactory.create(SiteManager.getInstance().getActiveController().controllerType).get(SiteManager.getInstance().getActiveController().getFilterModel());
    }

    /**
     * On failure the error popup names the item title and the screen stays open; on success the
     * caller receives RESULT_OK with an empty bundle and the screen closes.
     */
    private void handleSaveResult(boolean isSuccess) {
        dismissProgressDialog();
        if (!isSuccess) {
            AdiErrorPopupDialog.newInstanceWithPayload(SingleErrorDialogDetails.ERROR_SET_PARAMETER, settingsModel.getTechItemType().getTitle_Str(this)).show(getSupportFragmentManager(), "AdiErrorPopupDialog");
            return;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finishWithSlideOut();
    }

    private void onSaveResult(boolean isSuccess) {
        handleSaveResult(isSuccess);
    }

    /**
     * Callback for setParameterValue; posting to the UI thread lets the dialog and finishing calls
     * run there.
     */
    private void postSaveResult(boolean isSuccess) {
        runOnUiThread(() -> onSaveResult(isSuccess));
    }

    /**
     * After the toggle, the value and unit controls are enabled only while the switch is on.
     */
    private void onSwitchClicked(View v) {
        vSwitch.toggle();
        value.setEnabled(vSwitch.isChecked());
        vUnits.setEnabled(vSwitch.isChecked());
    }

    private void onValueClicked(View v) {
        showValueEditor();
    }

    /**
     * Passes the units control's id, the one id openDataSourcePicker maps to a data source type.
     */
    private void onUnitsClicked(View v) {
        openDataSourcePicker(vUnits.getId());
    }


    /**
     * Opens the numeric editor on the current pulse volume, tagged with the value control's id and
     * the unit's metric flag.
     */
    private void showValueEditor() {
        final boolean metric = volumeUnit.isMetric();
        AdiEditValueDialog.newInstanceWithoutStep(value.getLeftTopValue(), R.id.v_value_picker_digital, metric).show(getSupportFragmentManager(), "AdiValuePickerDialog");
    }


    /**
     * Launches DataSourcePickerActivity with the volume-units source attached and the currently
     * shown unit as "activity_data_extra"; the choice returns in onActivityResult.
     */
    private void openDataSourcePicker(int sourceId) {
        DataSourceType dataSourceType = null;
        ValuePickerControl valuePickerControl = null;
        if (sourceId == R.id.v_units) {
            valuePickerControl = vUnits;
            dataSourceType = DataSourceType.VOLUME_UNITS;
        }

        Intent intent = new Intent(this, DataSourcePickerActivity.class);
        dataSourceType.attachTo(intent);
        intent.putExtra("activity_data_extra", valuePickerControl.getLeftTopValue());
        // Request code 1 must match the check in onActivityResult.
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.fade_out);
    }

    /**
     * The casts expect the stored state, pulse volume and unit to be Boolean, Integer and
     * VolumeUnit.
     */
    private void loadParameters() {
        boolean switchState = (Boolean) SiteManager.getInstance().getParameterValue(this.isWaterMeter1 ? AdiXParameterTypeValueConstraints.x_waterMeter1State : AdiXParameterTypeValueConstraints.x_waterMeter2State);
        int pulseVolume = (Integer) SiteManager.getInstance().getParameterValue(this.isWaterMeter1 ? AdiXParameterTypeValueConstraints.x_waterMeter1PulseVolume : AdiXParameterTypeValueConstraints.x_waterMeter2PulseVolume);
        this.volumeUnit = (VolumeUnit) SiteManager.getInstance().getParameterValue(this.isWaterMeter1 ? AdiXParameterTypeValueConstraints.x_waterMeter1Unit : AdiXParameterTypeValueConstraints.x_waterMeter2Unit);

        vSwitch.setSwitchTitle(isWaterMeter1 ? R.string.water_meter_1 : R.string.water_meter_2);

        vSwitch.setState(switchState);
        // Enablement mirrors the switch, just as onSwitchClicked does.
        value.setEnabled(vSwitch.isChecked());
        vUnits.setEnabled(vSwitch.isChecked());

        // The unit title is shown and its ordinal is kept as the hidden value; showProgressDialog
        // turns that hidden value back into a unit with VolumeUnit.get.
        vUnits.setLeftTopValueWithHidden(volumeUnit.getTitleRes(), volumeUnit.ordinal());
        value.setLeftTopValue(pulseVolume);
        value.setLeftBottomUnit(volumeUnit.getTitleRes());
    }

    /**
     * super shows the progress dialog first, so the rejection branch dismisses it again. update1
     * is built before the check but is sent only with the others.
     */
    @Override
    protected void showProgressDialog() {
        super.showProgressDialog();

        final ParameterUpdateValue update1 = new ParameterUpdateValue(new ParameterValueObj(vSwitch.isChecked()), this.isWaterMeter1 ? AdiXParameterTypeValueConstraints.x_waterMeter1State : AdiXParameterTypeValueConstraints.x_waterMeter2State);
        // The closed range accepts 1 and 10000 and rejects 0 or 10001; a rejected value sends
        // nothing and shows an error popup naming the pulse volume.
        if (ParameterDisplayUtils.isInClosedRange(this.value.getIntLeftTopValue(), 1, 10000)) {
            final ParameterUpdateValue update2 = new ParameterUpdateValue<>(new ParameterValueObj<>(this.value.getIntLeftTopValue()), isWaterMeter1 ? AdiXParameterTypeValueConstraints.x_waterMeter1PulseVolume : AdiXParameterTypeValueConstraints.x_waterMeter2PulseVolume);
            final ParameterUpdateValue update3 = new ParameterUpdateValue<>(new ParameterValueObj<>(VolumeUnit.get(this.vUnits.getLeftTopHiddenValue())), isWaterMeter1 ? AdiXParameterTypeValueConstraints.x_waterMeter1Unit : AdiXParameterTypeValueConstraints.x_waterMeter2Unit);
            // State, pulse volume and unit are sent as one batch.
            SiteManager.getInstance().setParameterValue(this::postSaveResult, new ParameterUpdateValue[]{update1, update2, update3});
        } else {
            dismissProgressDialog();
            AdiErrorPopupDialog.newInstanceWithPayload(SingleErrorDialogDetails.ERROR_SET_PARAMETER, getString(R.string.tech_settings_water_meter_pulse_volume)).show(getSupportFragmentManager(), "AdiErrorPopupDialog");
        }
    }

    /**
     * Handles only request code 1 and ignores a null intent; missing integer extras read as -1.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            if (data == null) {
                return;
            }
            int dataSourceTypeIndex = data.getIntExtra("activity_data_extra_3", -1);
            String displayValue = data.getStringExtra("activity_data_extra");
            int indexValue = data.getIntExtra("activity_data_extra_2", -1);
            // The chosen display value goes into the settings model for any data source type.
            settingsModel.setValue(displayValue);
            // Only a volume-units result changes the controls. The returned index is used as a
            // VolumeUnit ordinal, so the picker's order must match the enum's.
            if (dataSourceTypeIndex == DataSourceType.VOLUME_UNITS.ordinal()) {
                vUnits.setLeftTopValueWithHidden(displayValue, indexValue);
                volumeUnit = VolumeUnit.values()[indexValue];
                value.setLeftBottomUnit(volumeUnit.getTitleRes());
            }
        }
    }

    /**
     * The layout must be set before binding. Missing extras or a missing model finishes the screen
     * before any setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tech_edit_water_x_meter);
        ButterKnife.bind(this);

        Bundle extras = getIntent().getExtras();
        if (extras == null) {
            finish();
            return;
        }
        settingsModel = extras.getParcelable("settings_model_instance");
        if (settingsModel == null) {
            finish();
            return;
        }

        // Meter 1 and meter 2 differ only in the flag and the icon; any other item type returns
        // before the toolbar, the handlers and the parameter load are set up.
        if (settingsModel.getTechItemType() == TechAdiXItemType.WATER_METER1) {
            isWaterMeter1 = true;
            ivScreenIcon.setImageResource(R.drawable.ic_conf_water_meter_1_color);
        } else if (settingsModel.getTechItemType() == TechAdiXItemType.WATER_METER2) {
            ivScreenIcon.setImageResource(R.drawable.ic_conf_water_meter_2_color);
            isWaterMeter1 = false;
        } else {
            return;
        }

        setupToolbarWithTitle(settingsModel.getTechItemType().getTitle_Res(), toolbar);
        toolbar.setRightIcon(R.drawable.ic_round_checkmark);
        toolbar.setLeftIcon(R.drawable.ic_round_cancel);

        vSwitch.setOnClickListener(this::onSwitchClicked);
        value.setViewsOnClickListener(this::onValueClicked);
        vUnits.setViewsOnClickListener(this::onUnitsClicked);

        loadParameters();
    }

    /**
     * Every EditValueEvent is written into the pulse volume control.
     */
    @Subscribe
    public void onEditValueEventReceived(EditValueEvent changeValueEvent) {
        value.setLeftTopValue(changeValueEvent.getValue());
    }

    /**
     * Adds nothing beyond the base class pause.
     */
    @Override
    public void pause() {
        super.pause();
    }
}
