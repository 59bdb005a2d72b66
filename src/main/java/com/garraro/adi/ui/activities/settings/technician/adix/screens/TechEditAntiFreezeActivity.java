/*
 * Lets a technician edit the controller's anti-freeze flush settings: whether flushing is on, the
 * temperature threshold and the flush interval. onCreate reads the parcelled settings model, wires
 * the switch and the two picker controls, and fills them from SiteManager parameters. The stored
 * temperature passes through UnitsConverter, and the stored seconds are split into hours and
 * minutes. Picker dialogs report back through SetTimeEvent. saveChanges reverses each conversion,
 * sends all three parameters in one setValues call and then, on the UI thread, either closes with
 * RESULT_OK or shows an error popup.
 */
package com.garraro.adi.ui.activities.settings.technician.adix.screens;

import android.app.Activity;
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
import com.garraro.adi.logic.units.TemperatureUnit;
import com.garraro.adi.logic.units.UnitConversionTemperatureResult;
import com.garraro.adi.logic.units.UnitsConverter;
import com.garraro.adi.models.tech.TechAdiXSettingsModel;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.AnimSwitchControl;
import com.garraro.adi.views.controls.ValuePickerControl;

import parameters.transaction.ParametersSetCallback;

import events.SetTimeEvent;

import org.greenrobot.eventbus.Subscribe;

import app.callbacks.ActivityCallbacks;

public class TechEditAntiFreezeActivity extends ControllerStatusActivity implements ActivityCallbacks {

    @BindView(R.id.v_flush_interval) ValuePickerControl interval;
    @BindView(R.id.v_flush_temp) ValuePickerControl temp;
    @BindView(R.id.toolbar) CustomToolbar toolbar;
    @BindView(R.id.v_switch_antifreeze) AnimSwitchControl vSwitch;

    private TechAdiXSettingsModel settingsModel;
    private AdiValuePickerDialog     valuePickerDialog;

    /**
     * Both the metric and the imperial threshold types update only the temperature control's left
     * value. The interval type sets hours on the left and minutes on the right, and any other type
     * is ignored.
     */
    @Subscribe
    public void OnSetTimeEvent(SetTimeEvent event){

        switch (event.getType()){
            case AntiFreezeFlushIntervalPicker_AdiX:
                interval.setLeftTopValue(event.getLeftValue());
                interval.setRightTopValue(event.getRightValue());
                break;
            case AntiFreezeTempThresholdPicker:
            case AntiFreezeTempThresholdPickerImperial:
                temp.setLeftTopValue(event.getLeftValue());
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tech_edit_anti_freeze);
        ButterKnife.bind(this);

        // If there are no extras or no settings model, the screen closes before any listener is
        // attached, so the rest of the class can assume settingsModel is set.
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

        setupToolbar(settingsModel.getTechItemType().getTitle_Res(), toolbar);
        toolbar.setRightIcon(R.drawable.ic_round_checkmark);
        toolbar.setLeftIcon(R.drawable.ic_round_cancel);

        // A tap flips the switch's own state, and saveChanges later reads that state through
        // isChecked.
        vSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vSwitch.toggle();
            }
        });

        // Each picker passes its own view id through openValuePickerFor to showValuePicker.
        temp.setViewsOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openValuePickerFor(TechEditAntiFreezeActivity.this, temp.getId());
            }
        });

        interval.setViewsOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openValuePickerFor(TechEditAntiFreezeActivity.this, interval.getId());
            }
        });

        populateViews();

    }

    /**
     * Entry point from inside the inner class for showing the value picker dialog.
     */
    static void openValuePickerFor(TechEditAntiFreezeActivity screen, int viewId) {
        screen.showValuePicker(viewId);
    }

    /**
     * Unknown ids return without opening a dialog. The threshold always opens with the
     * AntiFreezeTempThresholdPicker type, and every dialog starts from the control's current left
     * and right values.
     */
    private void showValuePicker(int viewId) {
        ValuePickerControl valuePickerControl;
        ValuePickerType type;
        switch (viewId) {
            case R.id.v_flush_temp: {
                valuePickerControl = temp;
                type=ValuePickerType.AntiFreezeTempThresholdPicker;
                break;
            }
            case R.id.v_flush_interval: {
                valuePickerControl = interval;
                type=ValuePickerType.AntiFreezeFlushIntervalPicker_AdiX;
                break;
            }
            default:
                return;
        }
        valuePickerDialog = AdiValuePickerDialog.newInstance(type, valuePickerControl.getLeftTopValue(), valuePickerControl.getRightTopValue());
        valuePickerDialog.show(getDialogFragmentManager(), "AdiValuePickerDialog");
    }

    private void populateViews() {

        boolean flushState = SiteManager.getInstance().<Boolean>getParameterValue(ParameterTypeValueConstraints.antiFreezeFlushState);
        vSwitch.setSwitchTitle(R.string.parameter_freezingProtectionFlushState);
        vSwitch.setState(flushState);

        // The threshold is stored in tenths of a degree Celsius
        int temperature = SiteManager.getInstance().<Integer>getParameterValue(ParameterTypeValueConstraints.antiFreezeTemperatureThreshold);
        // The division is done in float, so a stored 25 becomes 2.5 rather than 2 before
        // convertFromSource receives it with TemperatureUnit.C as the source.
        UnitConversionTemperatureResult temperatureResult = UnitsConverter.convertFromSource(TemperatureUnit.C,(float)temperature/10);
        temp.setLeftTopValue(temperatureResult.value);

        int intervalValueInSeconds = SiteManager.getInstance().<Integer>getParameterValue(ParameterTypeValueConstraints.antiFreezeInterval);
        // Stored seconds become whole hours and leftover minutes: 5400 gives 5400/3600 = 1 hour
        // and (5400/60)%60 = 90%60 = 30 minutes. Seconds below a full minute are dropped.
        int minutes = (intervalValueInSeconds/60)%60;
        int hours   = intervalValueInSeconds/3600;
        interval.setLeftTopValue(hours);
        interval.setLeftBottomUnit(R.string.settings_hour_unit);
        interval.setRightTopValue(minutes);
        interval.setRightBottomUnit(R.string.settings_minutes_unit);
        // The temperature label comes from TemperatureUnit.current(), unlike the fixed hour and
        // minute resources.
        temp.setLeftBottomUnit(TemperatureUnit.current().eng());
    }

    @Override
    protected void saveChanges() {
        super.saveChanges();
        ParameterUpdateValue flushState = new ParameterUpdateValue<>(new ParameterValueObj<>(vSwitch.isChecked()), ParameterTypeValueConstraints.antiFreezeFlushState);

        float temperatureValue = temp.getFloatLeftTopValue();
        UnitConversionTemperatureResult temperatureResult = UnitsConverter.convertToOutput(TemperatureUnit.C, temperatureValue);
        // The shown value passes through convertToOutput with TemperatureUnit.C and is scaled back
        // to tenths. The int cast truncates toward zero, so 2.57 becomes 25 and -2.57 becomes -25.
        int temperatureInTenths = (int)(temperatureResult.value * 10.0);
        ParameterUpdateValue setTemp = new ParameterUpdateValue<>(new ParameterValueObj<>(temperatureInTenths), ParameterTypeValueConstraints.antiFreezeTemperatureThreshold);


        int intervalValueInHours = interval.getIntLeftTopValue();
        int intervalValueInMinutes = interval.getIntRightTopValue();
        // Reverses populateViews: 1 hour and 30 minutes gives 1*3600 + 30*60 = 5400 seconds.
        int intervalValueInSeconds = (intervalValueInHours*3600)+(intervalValueInMinutes*60);
        ParameterUpdateValue setInterval = new ParameterUpdateValue<>(new ParameterValueObj<>(intervalValueInSeconds), ParameterTypeValueConstraints.antiFreezeInterval);

        ParameterUpdateValue[] parameterUpdateValues = new ParameterUpdateValue[] {flushState, setTemp, setInterval};
        // All three updates go out in one setValues call. runOnUiThread brings the single result
        // onto the main thread before any dialog or activity result is touched.
        SiteManager.getInstance().getActiveController().parametersManager.setValues(new ParametersSetCallback() {
            @Override
            public void onResult(final boolean success) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        onSetValuesResult(TechEditAntiFreezeActivity.this, success);
                    }
                });
            }
        }, parameterUpdateValues);
    }

    /**
     * Entry point from inside the inner class for handling the result of setting the values.
     */
    static void onSetValuesResult(TechEditAntiFreezeActivity screen, boolean success) {
        screen.handleSetValuesResult(success);
    }

    /**
     * The progress dialog is hidden in both outcomes. On failure the screen stays open behind an
     * error popup titled with the setting name. On success the screen returns RESULT_OK with an
     * empty extras bundle and closes through closeWithResult.
     */
    private void handleSetValuesResult(boolean success) {
        hideProgressDialog();
        if (!success) {
            AdiErrorPopupDialog.newInstanceWithPayload(SingleErrorDialogDetails.ERROR_SET_PARAMETER, settingsModel.getTechItemType().getTitle_Str(this)).show(getDialogFragmentManager(), "AdiErrorPopupDialog");
        } else {
            Bundle extras = new Bundle();
            Intent intent = new Intent();
            intent.putExtras(extras);
            setResult(Activity.RESULT_OK, intent);
            closeWithResult();
        }
    }

    @Override
    public void pause() {
        super.pause();
    }

}
