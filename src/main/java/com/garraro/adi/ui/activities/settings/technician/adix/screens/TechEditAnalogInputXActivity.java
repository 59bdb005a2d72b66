/*
 * Lets a technician edit one of two analog inputs on the active controller: on/off state, signal
 * mode (mA or volt), sensor type, display unit and the min/max range. onCreate reads a parcelable
 * settings model from the intent, and firstInput chooses between the input-1 and input-2 parameter
 * keys. refreshSettingsView loads the stored values from SiteManager and fills the controls,
 * turning stored hundredths into the display unit. Picker taps open DataSourcePickerActivity with
 * request code 1, and onActivityResult applies the pick and clamps the range; min/max edits come
 * back from AdiEditValueDialog as an EditValueEvent. The showProgressDialog override validates the
 * range, converts it back to hundredths of Celsius or bar and writes five parameters in one
 * setValues call, whose callback shows an error or finishes with RESULT_OK on the UI thread.
 */
package com.garraro.adi.ui.activities.settings.technician.adix.screens;

import static com.garraro.adi.enums.DataSourceType.AI_PRESSURE_PICKER;
import static com.garraro.adi.enums.DataSourceType.AI_SENSOR_TYPE;
import static com.garraro.adi.enums.DataSourceType.AI_TEMP_PICKER;
import static com.garraro.adi.enums.SingleErrorDialogDetails.EMPTY_VALUE;
import static com.garraro.adi.enums.SingleErrorDialogDetails.ERROR_SET_PARAMETER;
import static com.garraro.adi.enums.SingleErrorDialogDetails.MIN_MORE_THAN_MAX;
import static com.garraro.adi.enums.tech.TechAdiXItemType.ANALOG_INPUT1;
import static com.garraro.adi.enums.tech.TechAdiXItemType.ANALOG_INPUT2;
import static com.garraro.adi.logic.parameters.AdiXParameterTypeValueConstraints.*;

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
import com.garraro.adi.logic.parameters.ParameterUpdateValue;
import com.garraro.adi.logic.parameters.enums.AnalogInputMode;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.units.PressureUnit;
import com.garraro.adi.logic.units.TemperatureUnit;
import com.garraro.adi.models.tech.TechAdiXSettingsModel;
import com.garraro.adi.ui.activities.DataSourcePickerActivity;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.AnimSwitchControl;
import com.garraro.adi.views.controls.ValuePickerControl;

import app.attrs.AppPreferences;

import events.EditValueEvent;

import app.callbacks.ActivityCallbacks;

import org.greenrobot.eventbus.Subscribe;

/**
 * The switch, picker and value controls hold the unsaved edits; nothing reaches the controller
 * until the save path in showProgressDialog runs.
 */
public class TechEditAnalogInputXActivity extends ControllerStatusActivity implements ActivityCallbacks {

    /**
     * On/off state of the input, saved as the State parameter.
     */
    @BindView(R.id.v_switch)
    AnimSwitchControl vSwitch;
    @BindView(R.id.v_sensor_type_picker)
    ValuePickerControl vSensorTypePicker;
    /**
     * When checked, the min/max titles read 4 mA / 20 mA and Type is saved as 1; when unchecked
     * they read 0 V / 10 V and Type is 0.
     */
    @BindView(R.id.v_units)
    AnimSwitchControl vUnits;
    /**
     * Shows the display unit for the sensor type; it opens a unit list only for temperature or
     * pressure.
     */
    @BindView(R.id.v_units_type_picker)
    ValuePickerControl vUnitsTypePicker;
    /**
     * Holds both a display string and a hidden raw value; the hidden value here is the stored
     * hundredths, e.g. 2550 for 25.5.
     */
    @BindView(R.id.vp_input_max)
    ValuePickerControl vpInputMax;
    @BindView(R.id.vp_input_min)
    ValuePickerControl vpInputMin;

    /**
     * Custom toolbar: checkmark icon on the right, cancel icon on the left.
     */
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    @BindView(R.id.iv_screen_icon)
    ImageView ivScreenIcon;

    /**
     * Last value dialog shown; it is stored here but the edited number comes back through
     * onEditValueEventReceived.
     */
    private AdiEditValueDialog valueDialog;
    /**
     * Parcelable from the launching intent; its tech item type picks the input, icon and title,
     * and it also receives each picked value through setValue.
     */
    private TechAdiXSettingsModel settingsModel;
    /**
     * Sensor code as the existing case comments label it: 0 temperature, 1 turbidity, 2
     * conductivity, 3 to 5 pressure. Set by refreshSettingsView, changed by a sensor-type pick,
     * and used for units, conversions and the value dialog.
     */
    private int sensorType;
    /**
     * True means Celsius/bar and false means Fahrenheit/PSI. It starts from the system-unit
     * preference, and a unit pick can change it for this screen only.
     */
    private boolean metricUnits;
    /**
     * True for ANALOG_INPUT1, false for ANALOG_INPUT2; every parameter key in this class is chosen
     * by it.
     */
    private boolean firstInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tech_edit_analog_input_x);
        ButterKnife.bind(this);

        // Without extras there is no model to edit, so the screen closes straight away.
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }

        // The caller must put the model under the "settings_model_instance" key; a missing model
        // also closes the screen.
        settingsModel = bundle.getParcelable("settings_model_instance");
        if (settingsModel == null) {
            finish();
            return;
        }

        if (settingsModel.getTechItemType() == ANALOG_INPUT1) {
            firstInput = true;
            ivScreenIcon.setImageResource(R.drawable.ic_conf_analog_input_1_color);
        } else if (settingsModel.getTechItemType() == ANALOG_INPUT2) {
            firstInput = false;
            ivScreenIcon.setImageResource(R.drawable.ic_conf_analog_input_2_color);
        } else {
            // Any other item type returns here, before the toolbar, listeners and
            // refreshSettingsView are set up, so the controls stay unfilled.
            return;
        }

        setupToolbarWithTitle(settingsModel.getTechItemType().getTitle_Res(), toolbar);
        toolbar.setRightIcon(R.drawable.ic_round_checkmark);
        toolbar.setLeftIcon(R.drawable.ic_round_cancel);

        // Toggling only changes the control; the state is written when saving.
        vSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vSwitch.toggle();
            }
        });

        // The titles set here must match those in refreshSettingsView; toggling relabels the range
        // only and leaves the min/max numbers as they are.
        vUnits.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vUnits.toggle();
                if (vUnits.isChecked()) {
                    vpInputMin.setControlTitle(R.string.four_ma);
                    vpInputMax.setControlTitle(R.string.twenty_ma);
                } else {
                    vpInputMin.setControlTitle(R.string.zero_volt);
                    vpInputMax.setControlTitle(R.string.ten_volt);
                }
            }
        });

        // Each handler passes its own control's id, and the shared methods use a switch on that id
        // to find the control.
        vSensorTypePicker.setViewsOnClickListener(this::onSensorTypeClicked);
        vUnitsTypePicker.setViewsOnClickListener(this::onUnitsTypeClicked);
        vpInputMin.setViewsOnClickListener(this::onMinValueClicked);
        vpInputMax.setViewsOnClickListener(this::onMaxValueClicked);

        // Must run after firstInput is set, because every parameter key it reads depends on it.
        refreshSettingsView();
    }

    /**
     * Adds nothing to handleSaveResult; it is the target that postSaveResult schedules.
     */
    private void onSaveResult(final boolean result) {
        handleSaveResult(result);
    }

    /**
     * Passed as the setValues callback. runOnUiThread is needed because the result path touches
     * dialogs and finishes the activity; if already on the UI thread, the call runs at once.
     */
    private void postSaveResult(final boolean result) {
        runOnUiThread(() -> onSaveResult(result));
    }

    /**
     * The progress dialog is dismissed first on both paths. On failure, an ERROR_SET_PARAMETER
     * popup with the screen title appears and the screen stays open for another try.
     */
    private void handleSaveResult(boolean result) {
        dismissProgressDialog();

        if (!result) {
            SingleErrorDialogDetails errorDialogDetails = ERROR_SET_PARAMETER;
            String screenName = settingsModel.getTechItemType().getTitle_Str(this);
            AdiErrorPopupDialog dialog = AdiErrorPopupDialog.newInstanceWithPayload(errorDialogDetails, screenName);
            dialog.show(getSupportFragmentManager(), "AdiErrorPopupDialog");
            return;
        }

        // The result carries an empty bundle, so the caller gets only RESULT_OK.
        Bundle bundle = new Bundle();
        Intent returnIntent = new Intent();
        returnIntent.putExtras(bundle);
        setResult(RESULT_OK, returnIntent);

        finishWithSlideOut();
    }

    /**
     * Both picker taps go through openDataSourcePicker, which decides which list to show.
     */
    private void onSensorTypeClicked(View view) {
        openDataSourcePicker(vSensorTypePicker.getId());
    }

    private void onUnitsTypeClicked(View view) {
        openDataSourcePicker(vUnitsTypePicker.getId());
    }

    /**
     * Both range taps go through showValueDialog with the tapped control's id.
     */
    private void onMinValueClicked(View view) {
        showValueDialog(vpInputMin.getId());
    }

    private void onMaxValueClicked(View view) {
        showValueDialog(vpInputMax.getId());
    }

    /**
     * Ids other than the two range controls return without showing anything.
     */
    private void showValueDialog(int pickerId) {
        ValuePickerControl picker;
        switch (pickerId) {
            case R.id.vp_input_min:
                picker = vpInputMin;
                break;
            case R.id.vp_input_max:
                picker = vpInputMax;
                break;
            default:
                return;
        }

        // The current integer value goes in as text, with sensorType and metricUnits. pickerId is
        // passed so the returned EditValueEvent can be matched back to this control.
        valueDialog = AdiEditValueDialog.newInstanceForType(sensorType, String.valueOf(picker.getIntLeftTopValue()), pickerId, metricUnits);
        valueDialog.show(getSupportFragmentManager(), "AdiValuePickerDialog");
    }

    /**
     * The sensor-type picker always opens. The unit picker opens the temperature list for type 0
     * or the pressure list for pressure types, and returns without opening for turbidity or
     * conductivity.
     */
    private void openDataSourcePicker(int pickerId) {
        DataSourceType dataSourceType;
        ValuePickerControl picker;

        switch (pickerId) {
            case R.id.v_sensor_type_picker:
                picker = vSensorTypePicker;
                dataSourceType = AI_SENSOR_TYPE;
                break;
            case R.id.v_units_type_picker:
                picker = vUnitsTypePicker;
                if (sensorType == 0)
                    dataSourceType = AI_TEMP_PICKER;
                else if (AnalogInputMode.isOnOfPressures(sensorType))
                    dataSourceType = AI_PRESSURE_PICKER;
                else
                    return;
                break;
            default:
                // An unknown id leaves both as null, and the calls below dereference them.
                dataSourceType = null;
                picker = null;
        }

        Intent i = new Intent(this, DataSourcePickerActivity.class);
        // The DataSourceType placed on the intent comes back as an ordinal under
        // "activity_data_extra_3", which tells onActivityResult which list was used.
        dataSourceType.attachTo(i);
        // The current text is sent under the same key the picker uses to return its choice.
        i.putExtra("activity_data_extra", picker.getLeftTopValue());
        // Request code 1 is the only code onActivityResult handles.
        startActivityForResult(i, 1);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.fade_out);
    }

    /**
     * Rebuilds every control from the stored parameters; it is called once, from onCreate.
     */
    private void refreshSettingsView() {
        // Preference 1 means metric and 2 means imperial; any other value leaves metricUnits
        // unchanged.
        switch (AppPreferences.getInstance().getSystemUnit()) {
            case 1:
                metricUnits = true;
                break;
            case 2:
                metricUnits = false;
                break;
        }
        // The casts require the stored values to be a Boolean and Integers; any other boxed type
        // throws ClassCastException.
        boolean isOn = (boolean) SiteManager.getInstance().getParameterValue(firstInput ? x_analogInput1State : x_analogInput2State);
        int sensorInOut_Type = (int) SiteManager.getInstance().getParameterValue(firstInput ? x_analogInput1Type : x_analogInput2Type);
        // Min and max are stored in hundredths of Celsius or bar (or of the sensor's own unit),
        // e.g. 2550 is shown as 25.5.
        int minVal = (int) SiteManager.getInstance().getParameterValue(firstInput ? x_analogInput1MinValue : x_analogInput2MinValue);
        int maxVal = (int) SiteManager.getInstance().getParameterValue(firstInput ? x_analogInput1MaxValue : x_analogInput2MaxValue);
        this.sensorType = (int) SiteManager.getInstance().getParameterValue(firstInput ? x_analogInput1SensorType : x_analogInput2SensorType);

        vSwitch.setSwitchTitle(firstInput ? R.string.analog_1 : R.string.analog_2);
        vSwitch.setState(isOn);
        // Stored Type 1 selects the mA mode and any other value selects volt, the reverse of the
        // 1/0 written on save.
        if (sensorInOut_Type == 1)
            vUnits.setState(true);
        else
            vUnits.setState(false);

        // Same title rule as the vUnits click listener, applied to the loaded state.
        if (vUnits.isChecked()) {
            vpInputMin.setControlTitle(R.string.four_ma);
            vpInputMax.setControlTitle(R.string.twenty_ma);
        } else {
            vpInputMin.setControlTitle(R.string.zero_volt);
            vpInputMax.setControlTitle(R.string.ten_volt);
        }

        // Sets the unit label under min and max. Sensor codes outside 0 to 5 get no label.
        switch (this.sensorType) {
            case 0: // TEMPERATURE
                vpInputMin.setLeftBottomUnit((metricUnits ? TemperatureUnit.C : TemperatureUnit.F).getTitleRes());
                vpInputMax.setLeftBottomUnit((metricUnits ? TemperatureUnit.C : TemperatureUnit.F).getTitleRes());
                // The if-chain after the range values sets vUnitsTypePicker again from
                // metricUnits, so that later value is what stays on screen.
                vUnitsTypePicker.setLeftTopValueWithHidden(TemperatureUnit.current().eng(), TemperatureUnit.current().ordinal());
                break;
            case 1: // TURBIDITY
                vpInputMin.setLeftBottomUnit(R.string.unit_ntu);
                vpInputMax.setLeftBottomUnit(R.string.unit_ntu);
                break;
            case 2: // CONDUCTIVITY
                vpInputMin.setLeftBottomUnit(R.string.unit_sm);
                vpInputMax.setLeftBottomUnit(R.string.unit_sm);
                break;
            case 3: // PRESSURE
            case 4:
            case 5:
                vpInputMin.setLeftBottomUnit((metricUnits ? PressureUnit.BAR : PressureUnit.PSI).getTitleRes());
                vpInputMax.setLeftBottomUnit((metricUnits ? PressureUnit.BAR : PressureUnit.PSI).getTitleRes());
                vUnitsTypePicker.setLeftTopValueWithHidden(PressureUnit.current().eng(), PressureUnit.current().ordinal());
                break;
        }

        // Only Fahrenheit temperatures and PSI pressures are converted for display; the hidden
        // value stays the stored hundredths. For example, 2550 becomes 25.5 C, shown as about 77.9
        // F, with 2550 kept hidden.
        if (metricUnits == false && this.sensorType == 0) {
            vpInputMin.setLeftTopValueWithHidden(String.valueOf(TemperatureUnit.convertFrom(TemperatureUnit.C, TemperatureUnit.F, (minVal / 100.0f))), minVal);
            vpInputMax.setLeftTopValueWithHidden(String.valueOf(TemperatureUnit.convertFrom(TemperatureUnit.C, TemperatureUnit.F, (maxVal / 100.0f))), maxVal);
        } else if (metricUnits == false && AnalogInputMode.isOnOfPressures(this.sensorType)) {
            vpInputMin.setLeftTopValueWithHidden(String.valueOf(PressureUnit.convertFrom(PressureUnit.BAR, PressureUnit.PSI, (minVal / 100.0f))), minVal);
            vpInputMax.setLeftTopValueWithHidden(String.valueOf(PressureUnit.convertFrom(PressureUnit.BAR, PressureUnit.PSI, (maxVal / 100.0f))), maxVal);
        } else {
            // Metric units and the other sensors are shown as stored/100, e.g. 1000 as "10.0".
            vpInputMin.setLeftTopValueWithHidden(String.valueOf(minVal / 100.0f), minVal);
            vpInputMax.setLeftTopValueWithHidden(String.valueOf(maxVal / 100.0f), maxVal);
        }

        // The display name is shown and the numeric sensor code is kept hidden; on save, the
        // SensorType parameter is taken from this hidden value.
        vSensorTypePicker.setLeftTopValueWithHidden(AnalogInputMode.displaySensorType(this.sensorType, this), this.sensorType);
        // Picks the unit text from the sensor type and metricUnits. Pressure and temperature also
        // keep the unit ordinal hidden; conductivity and turbidity set the text only.
        if (AnalogInputMode.isOnOfPressures(this.sensorType) && metricUnits)
            vUnitsTypePicker.setLeftTopValueWithHidden(getString(PressureUnit.BAR.getTitleRes()), PressureUnit.BAR.ordinal());
        else if (AnalogInputMode.isOnOfPressures(this.sensorType) && !metricUnits)
            vUnitsTypePicker.setLeftTopValueWithHidden(getString(PressureUnit.PSI.getTitleRes()), PressureUnit.PSI.ordinal());
        else if (this.sensorType == 0 && metricUnits)
            vUnitsTypePicker.setLeftTopValueWithHidden(getString(TemperatureUnit.C.getTitleRes()), TemperatureUnit.C.ordinal());
        else if (this.sensorType == 0 && !metricUnits)
            vUnitsTypePicker.setLeftTopValueWithHidden(getString(TemperatureUnit.F.getTitleRes()), TemperatureUnit.F.ordinal());
        else if (this.sensorType == 2)
            vUnitsTypePicker.setLeftTopValue(getString(R.string.unit_sm));
        else if (this.sensorType == 1)
            vUnitsTypePicker.setLeftTopValue(getString(R.string.unit_ntu));

        // Labels the two states of vUnits as mA and volt.
        vUnits.setOnOffLabels(R.string.unit_ma, R.string.unit_volt);

        vpInputMin.matchParentWidth();
        vpInputMax.matchParentWidth();
    }

    /**
     * Besides showing progress, this override performs the save: it validates, converts and sends
     * all parameters, and every early return dismisses the dialog it just opened.
     */
    @Override
    protected void showProgressDialog() {
        super.showProgressDialog();

        int minVal, maxVal;
        try {
            // Compares the integers the controls return, before any unit conversion. A control
            // that can't give an integer throws, which is caught below as EMPTY_VALUE.
            minVal = vpInputMin.getIntLeftTopValue();
            maxVal = vpInputMax.getIntLeftTopValue();
            // Equal values are rejected too, e.g. min 5 with max 5 shows MIN_MORE_THAN_MAX.
            if (minVal >= maxVal) {
                SingleErrorDialogDetails errorDialogDetails = MIN_MORE_THAN_MAX;
                String screenName = settingsModel.getTechItemType().getTitle_Str(this);
                AdiErrorPopupDialog dialog = AdiErrorPopupDialog.newInstanceWithPayload(errorDialogDetails, screenName);
                dialog.show(getSupportFragmentManager(), "AdiErrorPopupDialog");
                dismissProgressDialog();
                return;
            }
        } catch (Exception Ex) {
            SingleErrorDialogDetails errorDialogDetails = EMPTY_VALUE;
            String screenName = settingsModel.getTechItemType().getTitle_Str(this);
            AdiErrorPopupDialog dialog = AdiErrorPopupDialog.newInstanceWithPayload(errorDialogDetails, screenName);
            dialog.show(getSupportFragmentManager(), "AdiErrorPopupDialog");
            dismissProgressDialog();
            return;
        }

        // Parameter keys follow firstInput, so one screen class serves both inputs.
        ParameterUpdateValue State = new ParameterUpdateValue<>(new ParameterValueObj<>
                (vSwitch.isChecked()), firstInput ? x_analogInput1State : x_analogInput2State);
        // Written as 1 for mA and 0 for volt; refreshSettingsView reads 1 as mA.
        ParameterUpdateValue Type = new ParameterUpdateValue<>(new ParameterValueObj<>
                (vUnits.isChecked() ? 1 : 0), firstInput ? x_analogInput1Type : x_analogInput2Type);

        // The shown values are in the display unit. They are converted back to Celsius or bar
        // and saved in the hundredths refreshSettingsView reads, e.g. 77.9 F shown is saved as
        // 2550 (25.5 C), so values left as loaded save back unchanged.
        double minShown = vpInputMin.getFloatLeftTopValue();
        double maxShown = vpInputMax.getFloatLeftTopValue();
        // Only temperature in Fahrenheit is converted here, and only pressure in PSI in the next
        // block; the other cases are saved as shown, times 100.
        if (metricUnits == false && sensorType == 0) {
            minShown = TemperatureUnit.convertFrom(TemperatureUnit.F, TemperatureUnit.C, minShown);
            maxShown = TemperatureUnit.convertFrom(TemperatureUnit.F, TemperatureUnit.C, maxShown);
        }

        if (metricUnits == false && AnalogInputMode.isOnOfPressures(sensorType)) {
            minShown = PressureUnit.convertFrom(PressureUnit.PSI, PressureUnit.BAR, minShown);
            maxShown = PressureUnit.convertFrom(PressureUnit.PSI, PressureUnit.BAR, maxShown);
        }
        // Math.round returns a long that is cast to int, e.g. 1.234 shown gives 123.4, which
        // rounds to 123.
        minVal = (int) Math.round(minShown * 100);
        maxVal = (int) Math.round(maxShown * 100);

        ParameterUpdateValue MinValue = new ParameterUpdateValue<>(new ParameterValueObj<>
                (minVal), firstInput ? x_analogInput1MinValue : x_analogInput2MinValue);
        ParameterUpdateValue MaxValue = new ParameterUpdateValue<>(new ParameterValueObj<>
                (maxVal), firstInput ? x_analogInput1MaxValue : x_analogInput2MaxValue);
        // Uses the picker's hidden code rather than the sensorType field, so a chosen pressure
        // type 4 or 5 is saved as picked even though the field was set to 3.
        ParameterUpdateValue SensorType = new ParameterUpdateValue<>(new ParameterValueObj<>
                (vSensorTypePicker.getLeftTopHiddenValue()), firstInput ? x_analogInput1SensorType : x_analogInput2SensorType);

        // All five values go to the active controller in one call, and postSaveResult receives the
        // single success flag.
        SiteManager.getInstance().getActiveController().parametersManager.setValues(this::postSaveResult, State, Type,
                SensorType, MinValue, MaxValue);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from DataSourcePickerActivity, launched with code 1, are handled.
        if (requestCode == 1) {
            // A picker closed without a choice returns no data, and nothing changes.
            if (data == null)
                return;

            // The text of the choice, the ordinal of the list it came from, and the picked index.
            // The -1 defaults match no branch, so an incomplete result changes only the model
            // value.
            String value = data.getStringExtra("activity_data_extra");
            int unitType = data.getIntExtra("activity_data_extra_3", -1);
            int aiSensorType = data.getIntExtra("activity_data_extra_2", -1);

            // The model takes every picked value, whichever list it came from.
            settingsModel.setValue(value);
            // A sensor-type pick sets sensorType, the unit labels and the unit text, then pulls
            // out-of-range min/max values back to the bounds for that sensor.
            if (unitType == DataSourceType.AI_SENSOR_TYPE.ordinal()) {
                vSensorTypePicker.setLeftTopValueWithHidden(value, aiSensorType);

                // TEMPERATURE
                if (aiSensorType == 0) {
                    // For Celsius, the bounds are -50 to 100. A value outside them is reset to the
                    // nearer end's default: max resets to the top bound and min to the bottom one.
                    sensorType = 0;

                    if (metricUnits) {
                        vpInputMin.setLeftBottomUnit(R.string.temperature_C);
                        vpInputMax.setLeftBottomUnit(R.string.temperature_C);
                        vUnitsTypePicker.setLeftTopValue(getString(R.string.temperature_C));
                    } else {
                        vpInputMin.setLeftBottomUnit(R.string.temperature_F);
                        vpInputMax.setLeftBottomUnit(R.string.temperature_F);
                        vUnitsTypePicker.setLeftTopValue(getString(R.string.temperature_F));
                    }

                    // For example, in Celsius a max of 150 becomes 100 and a min of -80 becomes
                    // -50. The check uses the control's integer value.
                    if (metricUnits) {
                        if (vpInputMax.getIntLeftTopValue() > 100 || vpInputMax.getIntLeftTopValue() < -50) {
                            vpInputMax.setLeftTopValue(100);
                        }

                        if (vpInputMin.getIntLeftTopValue() < -50 || vpInputMin.getIntLeftTopValue() > 100) {
                            vpInputMin.setLeftTopValue(-50);
                        }
                    } else {
                        // The -50 and 100 C bounds are converted to Fahrenheit and truncated to
                        // int, which gives -58 and 212 with the usual formula.
                        int minF = (int) TemperatureUnit.convertFrom(TemperatureUnit.C, TemperatureUnit.F, -50);
                        int maxF = (int) TemperatureUnit.convertFrom(TemperatureUnit.C, TemperatureUnit.F, 100);
                        if (vpInputMax.getIntLeftTopValue() > maxF || vpInputMax.getIntLeftTopValue() < minF) {
                            vpInputMax.setLeftTopValue(maxF);
                        }

                        if (vpInputMin.getIntLeftTopValue() < minF || vpInputMin.getIntLeftTopValue() > maxF) {
                            vpInputMin.setLeftTopValue(minF);
                        }
                    }
                }
                // TURBIDITY
                else if (aiSensorType == 1) {
                    // Turbidity bounds are 0 to 100 in the control's integer value.
                    sensorType = 1;

                    vpInputMin.setLeftBottomUnit(R.string.unit_ntu);
                    vpInputMax.setLeftBottomUnit(R.string.unit_ntu);
                    vUnitsTypePicker.setLeftTopValue(getString(R.string.unit_ntu));

                    if (vpInputMax.getIntLeftTopValue() > 100 || vpInputMax.getIntLeftTopValue() < 0) {
                        vpInputMax.setLeftTopValue(100);
                    }

                    if (vpInputMin.getIntLeftTopValue() < 0 || vpInputMin.getIntLeftTopValue() > 100) {
                        vpInputMin.setLeftTopValue(0);
                    }
                }
                // CONDUCTIVITY
                else if (aiSensorType == 2) {
                    // Conductivity bounds are 0 to 5000.
                    sensorType = 2;

                    vpInputMin.setLeftBottomUnit(R.string.unit_sm);
                    vpInputMax.setLeftBottomUnit(R.string.unit_sm);
                    vUnitsTypePicker.setLeftTopValue(getString(R.string.unit_sm));

                    if (vpInputMax.getIntLeftTopValue() > 5000 || vpInputMax.getIntLeftTopValue() < 0) {
                        vpInputMax.setLeftTopValue(5000);
                    }

                    if (vpInputMin.getIntLeftTopValue() < 0 || vpInputMin.getIntLeftTopValue() > 5000) {
                        vpInputMin.setLeftTopValue(0);
                    }
                }
                // PRESSURE
                else if (aiSensorType == 3 || aiSensorType == 4 || aiSensorType == 5) {
                    // All three pressure codes are stored in the field as 3; the sensor picker's
                    // hidden value keeps the exact code.
                    sensorType = 3;
                    if (metricUnits) {
                        vpInputMin.setLeftBottomUnit(R.string.pressure_units_bar);
                        vpInputMax.setLeftBottomUnit(R.string.pressure_units_bar);
                        vUnitsTypePicker.setLeftTopValue(getString(R.string.pressure_units_bar));
                    } else {
                        vpInputMin.setLeftBottomUnit(R.string.pressure_units_psi);
                        vpInputMax.setLeftBottomUnit(R.string.pressure_units_psi);
                        vUnitsTypePicker.setLeftTopValue(getString(R.string.pressure_units_psi));
                    }

                    // Here the check uses the integer value, but a reset writes display text and
                    // hidden hundredths together, e.g. 1000 is shown as "10.0".
                    if (metricUnits) {
                        if (vpInputMax.getIntLeftTopValue() > 1000 || vpInputMax.getIntLeftTopValue() < 0) {
                            vpInputMax.setLeftTopValueWithHidden(String.valueOf(1000 / 100.0f), 1000);
                        }

                        if (vpInputMin.getIntLeftTopValue() < 0 || vpInputMin.getIntLeftTopValue() > 1000) {
                            vpInputMin.setLeftTopValueWithHidden(String.valueOf(0 / 100.0f), 0);
                        }
                    } else {
                        // The bounds 0 and 1000 are converted from bar to PSI and truncated; the
                        // reset shows that number divided by 100.
                        int minF = (int) PressureUnit.convertFrom(PressureUnit.BAR, PressureUnit.PSI, 0);
                        int maxF = (int) PressureUnit.convertFrom(PressureUnit.BAR, PressureUnit.PSI, 1000);

                        if (vpInputMax.getIntLeftTopValue() > maxF || vpInputMax.getIntLeftTopValue() < minF) {
                            vpInputMax.setLeftTopValueWithHidden(String.valueOf(maxF / 100.0f), maxF);
                        }

                        if (vpInputMin.getIntLeftTopValue() < minF || vpInputMin.getIntLeftTopValue() > maxF) {
                            vpInputMin.setLeftTopValueWithHidden(String.valueOf(minF / 100.0f), minF);
                        }
                    }
                }
            } else if (unitType == DataSourceType.AI_PRESSURE_PICKER.ordinal()) {
                // A pressure-unit pick: 0 is bar and 1 is PSI. The picker text is updated before
                // the early returns below.
                vUnitsTypePicker.setLeftTopValueWithHidden(value, aiSensorType);

                if (aiSensorType == 0) // Bar
                {
                    // Picking the unit already in use returns here. Otherwise metricUnits flips
                    // for this screen; the min/max numbers are relabeled and clamped but not
                    // converted.
                    if (metricUnits)
                        return;

                    metricUnits = true;
                    vpInputMin.setLeftBottomUnit(R.string.pressure_units_bar);
                    vpInputMax.setLeftBottomUnit(R.string.pressure_units_bar);

                    if (vpInputMax.getIntLeftTopValue() > 1000 || vpInputMax.getIntLeftTopValue() < 0) {
                        vpInputMax.setLeftTopValue(1000);
                    }

                    if (vpInputMin.getIntLeftTopValue() < 0 || vpInputMin.getIntLeftTopValue() > 1000) {
                        vpInputMin.setLeftTopValue(0);
                    }
                } else if (aiSensorType == 1) // PSI
                {
                    if (!metricUnits)
                        return;

                    metricUnits = false;
                    vpInputMin.setLeftBottomUnit(R.string.pressure_units_psi);
                    vpInputMax.setLeftBottomUnit(R.string.pressure_units_psi);

                    // PSI bounds come from 0 and 1000 bar, converted and truncated to int.
                    int minF = (int) PressureUnit.convertFrom(PressureUnit.BAR, PressureUnit.PSI, 0);
                    int maxF = (int) PressureUnit.convertFrom(PressureUnit.BAR, PressureUnit.PSI, 1000);
                    if (vpInputMax.getIntLeftTopValue() > maxF || vpInputMax.getIntLeftTopValue() < minF) {
                        vpInputMax.setLeftTopValue(maxF);
                    }

                    if (vpInputMin.getIntLeftTopValue() < minF || vpInputMin.getIntLeftTopValue() > maxF) {
                        vpInputMin.setLeftTopValue(minF);
                    }
                }
            } else if (unitType == DataSourceType.AI_TEMP_PICKER.ordinal()) {
                // A temperature-unit pick follows the same pattern: 0 is Celsius and 1 is
                // Fahrenheit, with an early return when the unit doesn't change.
                vUnitsTypePicker.setLeftTopValueWithHidden(value, aiSensorType);

                if (aiSensorType == 0) // Celsius
                {
                    if (metricUnits)
                        return;

                    metricUnits = true;
                    vpInputMin.setLeftBottomUnit(R.string.temperature_C);
                    vpInputMax.setLeftBottomUnit(R.string.temperature_C);

                    // Celsius bounds are -50 to 100, as in the sensor-type branch.
                    if (vpInputMax.getIntLeftTopValue() > 100 || vpInputMax.getIntLeftTopValue() < -50) {
                        vpInputMax.setLeftTopValue(100);
                    }

                    if (vpInputMin.getIntLeftTopValue() < -50 || vpInputMin.getIntLeftTopValue() > 100) {
                        vpInputMin.setLeftTopValue(-50);
                    }
                } else if (aiSensorType == 1) // F°
                {
                    if (!metricUnits)
                        return;

                    metricUnits = false;
                    vpInputMin.setLeftBottomUnit(R.string.temperature_F);
                    vpInputMax.setLeftBottomUnit(R.string.temperature_F);

                    // Fahrenheit bounds are -50 and 100 C converted and truncated, as above.
                    int minF = (int) TemperatureUnit.convertFrom(TemperatureUnit.C, TemperatureUnit.F, -50);
                    int maxF = (int) TemperatureUnit.convertFrom(TemperatureUnit.C, TemperatureUnit.F, 100);
                    if (vpInputMax.getIntLeftTopValue() > maxF || vpInputMax.getIntLeftTopValue() < minF) {
                        vpInputMax.setLeftTopValue(maxF);
                    }

                    if (vpInputMin.getIntLeftTopValue() < minF || vpInputMin.getIntLeftTopValue() > maxF) {
                        vpInputMin.setLeftTopValue(minF);
                    }
                }
            }
        }
    }

    /**
     * Receives the edited value posted on EventBus by the value dialog. The view id is the
     * pickerId given in showValueDialog, and events for any other id are ignored.
     */
    @Subscribe
    public void onEditValueEventReceived(EditValueEvent m) {
        // The value arrives as an integer string in hundredths; a non-integer string makes
        // parseInt throw NumberFormatException.
        int value = Integer.parseInt(m.getValue());

        ValuePickerControl picker;
        switch (m.getViewId()) {
            case R.id.vp_input_min:
                picker = vpInputMin;
                break;
            case R.id.vp_input_max:
                picker = vpInputMax;
                break;
            default:
                return;
        }

        // Shows value/100 and keeps the raw value hidden, e.g. "2550" becomes "25.5" with 2550
        // hidden.
        picker.setLeftTopValueWithHidden(String.valueOf(value / 100.0f), value);
    }
}
