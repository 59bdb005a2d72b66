/*
 * Lists the AdiM technician settings, lets the user filter them, and opens a screen or an editor
 * for a tapped entry. onCreate builds the adapter over a sorted model list and wires the search
 * box and the hidden view that calls unlockAdvancedTech. loadTechItems then asks SiteManager for
 * eight parameters while BleController.busy is set. When the read finishes, onParametersLoaded
 * clears busy, writes the values into the list items through reloadAfterReturn, and marks data as
 * loaded, or shows a toast on failure. Bluetooth turning off, seen through the base callback or a
 * SettingsHolder event, hides the progress dialog and resets the controller connection.
 */
package com.garraro.adi.ui.activities.settings.technician.adim;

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

import app.bluetooth.BluetoothState;
import app.bluetooth.ConnectionEvent;
import app.events.bluetooth.SettingsHolder;
import app.log.Logger;

import adip.model.BleController;

import app.tech.settings.AdiMTechSettingsAdapter;

import com.garraro.adi.R;
import com.garraro.adi.enums.tech.TechAdiMItemType;
import com.garraro.adi.logic.parameters.ParameterType;
import com.garraro.adi.logic.parameters.ParameterTypeValueConstraints;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.units.TemperatureUnit;
import com.garraro.adi.logic.units.UnitsConverter;
import com.garraro.adi.models.tech.BaseTechSettingsModel;
import com.garraro.adi.models.tech.TechAdiMSettingsModel;
import com.garraro.adi.ui.activities.settings.technician.BaseTechSettingsActivity;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.ExtendedRecycleView;
import com.garraro.adi.views.TypeFaceEditText;

import app.events.ItemSelectedEvent;

import org.greenrobot.eventbus.Subscribe;

public class TechAdiMSettingsActivity extends BaseTechSettingsActivity<TechAdiMSettingsModel, AdiMTechSettingsAdapter> {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.et_search_filter_tech_settings)
    TypeFaceEditText etSearchFilterTechSettings;
    @BindView(R.id.rv_select_list)
    ExtendedRecycleView rvTechSettingsList;
    @BindView(R.id.hiddenView)
    View mHiddenView;

    @Override
    protected void  onBluetoothDeactivated() {
        super.onBluetoothDeactivated();
        hideProgressDialog();
        BleController.getInstance().disconnectAndReset();
    }

    @Override
    public void onUiStatusChanged(ConnectionEvent connectionEvent) {
        super.onUiStatusChanged(connectionEvent);
    }

    @Override
    protected void loadTechItems() {
        showLoading();
        // Marks the controller busy until the parameters have been read.
        BleController.busy = true;
        SiteManager.getInstance().getParameters(this::postParametersLoaded,
                ParameterType.timeOperationModeThreshold,
                ParameterType.timeOperationModeThresholdEnabled,
                ParameterType.solenoidPulseLength,
                ParameterType.antiFreezeFlushState,
                ParameterType.antiFreezeFlushTempThreshold,
                ParameterType.antiFreezeFlushInterval,
                ParameterType.flushTimePolynomial,
                ParameterType.pressureFlush);

    }

    private void postParametersLoaded(boolean success) {
        runOnUiThread(() -> {
            onParametersLoaded(success);
        });
    }

    /**
     * Runs on both outcomes: busy is cleared and the list is refilled from the values SiteManager
     * holds even when the read failed; only dataLoaded and the toast depend on success.
     */
    private void onParametersLoaded(boolean success) {
        BleController.busy = false;
        hideProgressDialog();
        reloadAfterReturn();
        Logger.logWarn(" >> Setting Load Parameters >> " + (success ? "Success" : "Failure"));
        if (success) {
            dataLoaded = true;
        } else {
            showShortToast(R.string.error_occurred);
        }
    }

    @Override
    protected void reloadAfterReturn() {

        for (int i = 0; i < techModels.size(); i++) {
            switch (techModels.get(i).getTechItemType()) {
                case TIME_OPERATION_THRESHOLD_D_E:
                    Object value = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.timeOperationModeThresholdEnabled);
                    if ((boolean) value) {
                        techModels.get(i).setValue(getString(R.string.on));
                    } else {
                        techModels.get(i).setValue(getString(R.string.off));
                    }
                    break;
                case SOLENOID_PULSE_LENGTH:
                    Object solenoidPulseLength = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.solenoidPulseLength);
                    techModels.get(i).setValue(String.valueOf(solenoidPulseLength));
                    break;
                case ANTI_FREEZE_STATE:
                    value = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.antiFreezeFlushState);
                    if ((boolean) value) {
                        techModels.get(i).setValue(getString(R.string.on));
                    } else {
                        techModels.get(i).setValue(getString(R.string.off));
                    }
                    break;
                case ANTI_FREEZE_TEMP_THRESHOLD:
                    Object temp = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.antiFreezeTemperatureThreshold);
                    // The stored integer is divided by 10 and taken as Celsius; the float cast
                    // comes before the division, so 35 gives 3.5 rather than 3, and the result is
                    // then converted to the display unit.
                    double converted_temp = UnitsConverter.convertFromSource(TemperatureUnit.C, (float) (Integer) temp / 10).value;
                    techModels.get(i).setValue(String.valueOf(converted_temp));
                    break;
                case ANTI_FREEZE_INTERVAL:
                    Object antiFreezeInterval = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.antiFreezeInterval);
                    techModels.get(i).setValue(String.valueOf(antiFreezeInterval));
                    break;
            }
        }
        // A single refresh after the loop redraws every item that changed.
        adapter.refresh();
    }

    @Subscribe
    public void onBluetoothStateChanged(SettingsHolder settings) {
        // Only STATE_OFF acts; any other Bluetooth state is ignored.
        if (settings.getSettings().equals(BluetoothState.STATE_OFF)) {
            hideProgressDialog();
            BleController.getInstance().disconnectAndReset();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tech_settings);
        ButterKnife.bind(this);

        setupToolbar(R.string.tech_settings_title, toolbar);


        adapter = new AdiMTechSettingsAdapter(this);
        techModels = TechAdiMSettingsModel.createSortedTechAdiMSettingsList();

        rvTechSettingsList.useLinearLayout().withAdapter(adapter);
        adapter.setItems(techModels);
        etSearchFilterTechSettings.setOnEditorActionListener(this::onSearchEditorAction);

        mHiddenView.setOnClickListener(this::onHiddenViewClicked);

        setupSearchFilter();

        // Runs last because reloadAfterReturn walks techModels, which must already be set when the
        // load completes.
        loadTechItems();
    }

    /**
     * Returning true consumes Done after hiding the keyboard; any other action returns false and
     * keeps its default handling.
     */
    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            hideKeyboard(v);
            return true;
        }

        return false;
    }

    private void onHiddenViewClicked(View v) {
        unlockAdvancedTech();
    }

    private void setupSearchFilter() {
        etSearchFilterTechSettings.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
                // Filters on every edit using the full current text; the other two callbacks do
                // nothing.
                filterTechItems(s.toString());
            }
        });
    }

    @Subscribe
    public void onItemSelected(ItemSelectedEvent eventData) {
        // Events for other model types are ignored, so only items from this list act here.
        if (!(eventData.getItem() instanceof TechAdiMSettingsModel)) {
            return;
        }
        int position = eventData.getPosition();
        TechAdiMSettingsModel settingsModel = (TechAdiMSettingsModel) eventData.getItem();
        // Screen-type items open their target screen directly; all others open
        // TechAdiMEditSettingsActivity with the list position and the model as extras, under
        // request code 1.
        if (settingsModel.getMethodType().isScreen()) {
            openScreen(((TechAdiMItemType) settingsModel.getTechItemType()).navigateTo());
        } else {
            Intent intent = new Intent(this, TechAdiMEditSettingsActivity.class);
            intent.putExtra("position", position);
            intent.putExtra("settings_model_instance", (BaseTechSettingsModel) settingsModel);
            startActivityForResult(intent, 1);
        }

    }


}
