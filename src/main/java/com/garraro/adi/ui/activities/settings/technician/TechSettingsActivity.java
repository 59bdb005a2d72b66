/*
 * Shows the technician settings list, filled from controller parameters read through SiteManager.
 * onCreate builds a sorted list of TechSettingsModel items and binds it to the adapter. It also
 * wires a search filter and a hidden unlock view, then requests every listed parameter while
 * BleController.busy is set. When the load callback runs on the UI thread, reloadAfterReturn
 * formats each item's current value and refreshes the adapter. Selecting an item arrives as an
 * EventBus event and either opens that item's own screen or opens TechEditSettingsActivity with
 * the model and its position. Bluetooth turning off dismisses progress and resets the BLE
 * connection.
 */
package com.garraro.adi.ui.activities.settings.technician;

import app.tech.settings.TechSettingsAdapter2;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;
import com.garraro.adi.enums.tech.TechItemType;
import com.garraro.adi.logic.parameters.ParameterType;
import com.garraro.adi.logic.parameters.ParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.enums.ActionInContinuous;
import com.garraro.adi.logic.parameters.enums.FilterModel;
import com.garraro.adi.logic.parameters.enums.OperationMode;
import com.garraro.adi.logic.parameters.enums.RelayOutputMode;
import com.garraro.adi.logic.parameters.enums.ValveMode;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.units.PressureUnit;
import com.garraro.adi.logic.units.TemperatureUnit;
import com.garraro.adi.logic.units.UnitsConverter;
import com.garraro.adi.models.tech.TechSettingsModel;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.ExtendedRecycleView;
import com.garraro.adi.views.TypeFaceEditText;

import java.util.Locale;

import adip.model.BleController;

import app.bluetooth.BluetoothState;
import app.bluetooth.ConnectionEvent;
import app.events.bluetooth.SettingsHolder;
import app.log.Logger;

import app.events.ItemSelectedEvent;

import org.greenrobot.eventbus.Subscribe;

public class TechSettingsActivity extends BaseTechSettingsActivity<TechSettingsModel, TechSettingsAdapter2> {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.rv_tech_settings_list)
    ExtendedRecycleView rvTechSettingsList;
    @BindView(R.id.et_search_filter_tech_settings)
    TypeFaceEditText etSearchFilterTechSettings;
    @BindView(R.id.hidden_view)
    View mHiddenView;

    /**
     * Callback for loadTechItems; all of its work is posted to the UI thread because it touches
     * dialogs and the list.
     */
    private void onParametersLoaded(boolean result) {
        runOnUiThread(() -> {
            // Cleared whether or not the load succeeded, undoing the flag set in loadTechItems.
            BleController.busy = false;
            dismissProgressDialog();
            // Values are redisplayed even on failure, using whatever SiteManager now holds.
            reloadAfterReturn();

            Logger.logWarn(" >> Setting Load Parameters >> " + (result ? "Success" : "Failure"));
            if (result) {
                // dataLoaded is set only on success; a failed load leaves it unchanged.
                dataLoaded = true;
            } else {
                showShortToast(R.string.error_occurred);
            }
        });
    }

    private boolean onSearchEditorAction(TextView textView, int actionId, KeyEvent event) {
        // Only the Done action is consumed; returning false leaves other editor actions to their
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            hideKeyboard(textView);
            return true;
        }
        return false;
    }

    private void onHiddenViewClick(View v) {
        // Tapping the hidden view calls the inherited unlockAdvancedTech.
        unlockAdvancedTech();
    }

    private void setupSearchFilter() {

        etSearchFilterTechSettings.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering reruns after every edit with the full current text of the field.
                filterTechItems(s.toString());
            }
        });
    }

    @Override
    protected void onBluetoothDeactivated() {
        super.onBluetoothDeactivated();
        dismissProgressDialog();
        // Besides the base handling, any open spinner is closed and the BLE connection is reset.
        BleController.getInstance().disconnectAndReset();
    }

    @Override
    public void onUiStatusChanged(ConnectionEvent event) {
        super.onUiStatusChanged(event);
    }

    @Override
    protected void loadTechItems() {
        // busy is set before the request and cleared in onParametersLoaded.
        showSpinnerDialog();
        BleController.busy = true;
        // One callback reports the combined result for the whole set of requested parameters.
        SiteManager.getInstance().getParameters(this::onParametersLoaded,
                ParameterType.filterType,  ParameterType.operationMode,
                ParameterType.timeOperationModeThreshold, ParameterType.timeOperationModeThresholdEnabled,
                ParameterType.dpDelay, ParameterType.highDPAlarmThreshold,
                ParameterType.highDPFaultThreshold, ParameterType.timeHighDPBeforeFault,
                ParameterType.endCyclePulseWidth, ParameterType.consecutiveCycles,
                ParameterType.continuousMinimumInterval, ParameterType.actionInContinuous,
                ParameterType.ignoreTimeAfterFlush, ParameterType.relayOutputEnabled,
                ParameterType.valveMode,
                ParameterType.downstreamValveDelayBeforeFlush, ParameterType.downstreamValveDelayAfterFlush, ParameterType.solenoidPulseLength, ParameterType.solenoidOutput,
                ParameterType.antiFreezeFlushState, ParameterType.antiFreezeFlushTempThreshold, ParameterType.antiFreezeFlushInterval);
    }

    @Override
    protected void reloadAfterReturn() {

        // Each model's display value is chosen by its item type; types not listed reach default
        // and keep their current value.
        for (int i = 0; i < techModels.size(); i++) {

            Object techItemValue;
            switch (techModels.get(i).getTechItemType()) {
                case FILTER_TYPE:

                    FilterModel filterModel = (FilterModel) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.filterType);
                    // In the netafim flavor, a filter model that is not a Netafim type is shown as
                    // FilterModel.none.
                    if (MyApp.isFlavor("netafim") && !filterModel.isNetafimType()) {
                        filterModel = FilterModel.none;
                    }
                    techModels.get(i).setValue(
                            filterModel.getTitle()
                    );
                    break;

                case RELAY_OUTPUT:
                    techItemValue = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.relayOutputMode);
                    techModels.get(i).setValue(RelayOutputMode.display(this, (Integer) techItemValue));
                    break;

                case OPERATION_MODE:
                    techModels.get(i).setValue(
                            OperationMode.display(this, (Integer)
                                    SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.operationMode))
                    );
                    break;

                case TIME_OPERATION_THRESHOLD:
                    techItemValue = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.timeOperationModeThreshold);
                    // The stored value is in hundredths of a bar: for example, 150 becomes 1.5F,
                    // which UnitsConverter converts from bar; the resulting value is shown.
                    techModels.get(i).setValue(
                            String.valueOf(
                                    UnitsConverter.convertFromSource(
                                            PressureUnit.BAR,
                                            (((int) techItemValue) / 100.0F) // Pressure Unit
                                    ).value
                            )
                    );
                    break;

                case TIME_OPERATION_THRESHOLD_D_E:
                    // All cases share one switch scope, so isEnabled declared here is reused by
                    // ANTI_FREEZE_STATE.
                    boolean isEnabled = (boolean) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.timeOperationModeThresholdEnabled);

                    techModels.get(i).setValue(
                            isEnabled ? getString(R.string.on) : getString(R.string.off)
                    );
                    break;

                case DP_DELAY:
                    techItemValue = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.dpDelay);
                    // The value is shown as its quotient and remainder by 60, each padded to two
                    // digits; for example, 125 gives 02:05.
                    techModels.get(i).setValue(
                            String.format(Locale.ENGLISH, "%02d:%02d", (Integer) techItemValue / 60, (Integer) techItemValue % 60));
                    break;

                case DP_ALARM:
                    techItemValue = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.highDPAlarmThreshold);
                    // Uses the same hundredths-of-bar scaling: for example, 50 becomes 0.5F before
                    // conversion.
                    techModels.get(i).setValue(
                            String.valueOf(
                                    UnitsConverter.convertFromSource(
                                            PressureUnit.BAR,
                                            (((int) techItemValue) / 100.0F)
                                    ).value
                            )
                    );
                    break;

                case DP_FAULT:
                    techItemValue = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.highDPFaultThreshold);
                    // Uses the same hundredths-of-bar scaling as the alarm threshold above.
                    techModels.get(i).setValue(
                            String.valueOf(
                                    UnitsConverter.convertFromSource(
                                            PressureUnit.BAR,    // Pressure Unit
                                            (((int) techItemValue) / 100.0F)
                                    ).value
                            )
                    );
                    break;

                case TIME_BEFORE_FAULT:
                    techItemValue = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.timeHighDPBeforeFault);
                    // Shown as the raw integer, with no unit conversion.
                    techModels.get(i).setValue(String.valueOf(
                            (Integer) techItemValue)
                    );
                    break;

                case RELAY_PULSE_LENGTH:
                    techModels.get(i).setValue(
                            String.valueOf((Integer) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.endCyclePulseWidth))
                    );
                    break;

                case CONSECUTIVE_CYCLES:
                    techModels.get(i).setValue(String.valueOf(
                            (Integer) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.consecutiveCycles))
                    );
                    break;

                case MINIMUM_INTERVAL:
                    techModels.get(i).setValue(String.valueOf(
                            (Integer) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.continuousMinimumInterval))
                    );
                    break;

                case ACTION_IN_CONTINUES:
                    // ActionInContinuous.display turns the stored integer into the text shown for
                    // it.
                    techModels.get(i).setValue(ActionInContinuous.display(this, (Integer)
                            SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.actionInContinuous)));
                    break;

                case IGNORE_DP_AFTER_FLUSH:
                    techItemValue = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.ignoreTimeAfterFlush);
                    // Uses the same two-digit quotient-and-remainder format as DP_DELAY.
                    techModels.get(i).setValue(
                            String.format(Locale.ENGLISH, "%02d:%02d", (Integer) techItemValue / 60, (Integer) techItemValue % 60));
                    break;

                case VALVE_MODE:
                    techModels.get(i).setValue(ValveMode.display(
                            this, (Integer) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.valveMode)
                    ));
                    break;

                case DOWNSTREAM_VALVE_DELAY_BEFORE_FLUSH:
                    techItemValue = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.downstreamValveDelayBeforeFlush);
                    // Uses the same quotient-and-remainder-by-60 format, for example 60 gives
                    // 01:00.
                    techModels.get(i).setValue(
                            String.format(Locale.ENGLISH, "%02d:%02d", (Integer) techItemValue / 60, (Integer) techItemValue % 60));
                    break;

                case DOWNSTREAM_VALVE_DELAY_AFTER_FLUSH:
                    techItemValue = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.downstreamValveDelayAfterFlush);
                    techModels.get(i).setValue(
                            String.format(Locale.ENGLISH, "%02d:%02d", (Integer) techItemValue / 60, (Integer) techItemValue % 60));
                    break;

                case SOLENOID_PULSE_LENGTH:
                    techItemValue = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.solenoidPulseLength);
                    techModels.get(i).setValue(String.valueOf((Integer) techItemValue));
                    break;

                case ANTI_FREEZE_STATE:
                    isEnabled = (boolean) SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.antiFreezeFlushState);

                    techModels.get(i).setValue(
                            isEnabled ? getString(R.string.on) : getString(R.string.off)
                    );
                    break;

                case ANTI_FREEZE_TEMP_THRESHOLD:
                    techItemValue = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.antiFreezeTemperatureThreshold);
                    // The stored value is in tenths of a degree Celsius: for example, 25 becomes
                    // 2.5F, which UnitsConverter converts from C.
                    techModels.get(i).setValue(String.valueOf(
                            UnitsConverter.convertFromSource(
                                    TemperatureUnit.C,
                                    (((int) techItemValue) / 10.0F)
                            ).value
                    ));
                    break;

                case ANTI_FREEZE_INTERVAL:
                    techItemValue = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.antiFreezeInterval);
                    techModels.get(i).setValue(String.valueOf((Integer) techItemValue));
                    break;

                default:
                    break;
            }
        }

        // A single adapter refresh after all values are set redraws the whole list.
        adapter.refresh();
    }

    @Subscribe
    public void onBluetoothStateChanged(SettingsHolder settingsHolder) {
        // Only STATE_OFF is acted on; other Bluetooth states are ignored here.
        if (settingsHolder.getSettings().equals(BluetoothState.STATE_OFF)) {
            dismissProgressDialog();
            BleController.getInstance().disconnectAndReset();
        }
    }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.activity_tech_settings);
       ButterKnife.bind(this);

       setupToolbarWithTitle(R.string.tech_settings_title, toolbar);
       // The adapter and models are assigned before loadTechItems, because its callback iterates
       // techModels and refreshes the adapter.
       adapter = new TechSettingsAdapter2(this);
       techModels = TechSettingsModel.createSortedTechSettingsList();
       rvTechSettingsList.useLinearLayout().withAdapter(adapter);
       ((TechSettingsAdapter2) adapter).setItems(techModels);

       etSearchFilterTechSettings.setOnEditorActionListener(this::onSearchEditorAction);
       mHiddenView.setOnClickListener(this::onHiddenViewClick);

      setupSearchFilter();
      // Loading starts last, once the list and the filter are ready.
      loadTechItems();
   }

   @Subscribe
    public void onItemSelected(ItemSelectedEvent itemSelectedEvent) {
       // Only TechSettingsModel items are handled; events carrying any other item type are
       // ignored.
       if (!(itemSelectedEvent.getItem() instanceof TechSettingsModel)) {
           return;
       }
       int position = itemSelectedEvent.getPosition();
       TechSettingsModel techSettingsModel = (TechSettingsModel)itemSelectedEvent.getItem();

       // Items whose method type is a screen open their own activity through navigateTo. All
       // others are edited in TechEditSettingsActivity, which receives the list position and the
       // model under fixed extra keys, with request code 1.
       if (techSettingsModel.getMethodType().isScreen()) {
           startActivityOf(((TechItemType) techSettingsModel.getTechItemType()).navigateTo());
       } else {
           Intent intent = new Intent(this, TechEditSettingsActivity.class);
           intent.putExtra("position", position);
           intent.putExtra("settings_model_instance", techSettingsModel);
           startActivityForResult(intent, 1);
       }
   }

}
