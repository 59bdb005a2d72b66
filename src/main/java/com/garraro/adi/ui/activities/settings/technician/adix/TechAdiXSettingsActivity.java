/*
 * Shows the ADI X technician settings as a searchable list. It reads the unit's parameters through
 * SiteManager while a spinner is shown, writes a display string into each list model, and opens an
 * edit screen when a row is selected. onCreate builds techModels and the adapter before
 * loadTechItems runs, because the load callback ends in reloadAfterReturn, which walks techModels
 * and then hands them back to the adapter. The static BleController.busy flag is set during the
 * load and cleared in onLoadFinished. Row selection and Bluetooth-off notices arrive as EventBus
 * events handled by the @Subscribe methods.
 */
package com.garraro.adi.ui.activities.settings.technician.adix;

import app.tech.settings.AdiXTechSettingsAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.garraro.adi.enums.tech.TechAdiXItemType;
import com.garraro.adi.logic.parameters.AdiXParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.ParameterType;
import com.garraro.adi.logic.parameters.ParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.enums.ActionInContinuous;
import com.garraro.adi.logic.parameters.enums.AddressType;
import com.garraro.adi.logic.parameters.enums.CommunicationMethod;
import com.garraro.adi.logic.parameters.enums.FilterModel;
import com.garraro.adi.logic.parameters.enums.FlushSequenceType;
import com.garraro.adi.logic.parameters.enums.LCDDisplayUnit;
import com.garraro.adi.logic.parameters.enums.OperationModeAdix;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.logic.units.PressureUnit;
import com.garraro.adi.logic.units.UnitsConverter;
import com.garraro.adi.models.tech.TechAdiXSettingsModel;
import com.garraro.adi.ui.activities.settings.technician.BaseTechSettingsActivity;
import com.garraro.adi.ui.activities.settings.technician.TechPressureSensorRoleActivity;
import com.garraro.adi.ui.activities.settings.technician.TechnicianAdvancedActivity;
import com.garraro.adi.ui.activities.settings.technician.adix.screens.TechEditAnalogInputActivity;
import com.garraro.adi.ui.activities.settings.technician.adix.screens.TechEditAnalogInputXActivity;
import com.garraro.adi.ui.activities.settings.technician.adix.screens.TechEditAntiFreezeActivity;
import com.garraro.adi.ui.activities.settings.technician.adix.screens.TechEditCommunicationMethodActivity;
import com.garraro.adi.ui.activities.settings.technician.adix.screens.TechEditDownstreamValveActivity;
import com.garraro.adi.ui.activities.settings.technician.adix.screens.TechEditEthernetActivity;
import com.garraro.adi.ui.activities.settings.technician.adix.screens.TechEditIOScreenActivity;
import com.garraro.adi.ui.activities.settings.technician.adix.screens.TechEditModeOfOperationActivity;
import com.garraro.adi.ui.activities.settings.technician.adix.screens.TechEditRelayOutputActivity;
import com.garraro.adi.ui.activities.settings.technician.adix.screens.TechEditSWPauseActivity;
import com.garraro.adi.ui.activities.settings.technician.adix.screens.TechEditWaterMeterActivity;
import com.garraro.adi.ui.activities.settings.technician.adix.screens.TechEditWaterMeterXActivity;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.ExtendedRecycleView;
import com.garraro.adi.views.TypeFaceEditText;

import java.util.Locale;

import adip.model.BleController;

import app.bluetooth.BluetoothState;
import app.bluetooth.ConnectionEvent;

import app.events.bluetooth.SettingsHolder;

import app.events.ItemSelectedEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * ADI X technician settings menu.
 */
public class TechAdiXSettingsActivity extends BaseTechSettingsActivity<TechAdiXSettingsModel, AdiXTechSettingsAdapter> {

    //region BindView
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    /**
     * Search box whose whole text is passed to filterTechItems after every edit; the Done key only
     * closes the keyboard.
     */
    @BindView(R.id.etSearchFilterAdiXTechSettings)
    TypeFaceEditText etSearchFilterAdiXTechSettings;
    /**
     * List of settings rows, bound to the AdiXTechSettingsAdapter created in onCreate.
     */
    @BindView(R.id.rvTechnicianAdiXSettings)
    ExtendedRecycleView rvTechnicianAdiXSettings;

    /**
     * Tapping this view calls unlockAdvancedTech; nothing else in this class uses it.
     */
    @BindView(R.id.mHiddenView)
    View mHiddenView;
    //endregion

    /**
     * This function create view for tech menu
     */
    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_tech_adix_settings);
        // ButterKnife.bind must follow setContentView so that the bound views exist in the
        // inflated layout.
        ButterKnife.bind(this);

        setupToolbarWithTitle(R.string.tech_settings_title, toolbar);

        // Setup and show list
        adapter = new AdiXTechSettingsAdapter(this);
        // The sorted list is kept in techModels and the same list is given to the adapter, so
        // values that reloadAfterReturn later writes into these models show up once the adapter is
        // refreshed.
        techModels = TechAdiXSettingsModel.createSortedTechAdixSettingsList();
        adapter.setItems(techModels);
        rvTechnicianAdiXSettings.useLinearLayout().withAdapter(adapter);

        // setup edittext action listener
        etSearchFilterAdiXTechSettings.setOnEditorActionListener((v, actionId, event) -> onSearchEditorAction(v, actionId, event));
        // setup hidden get advanced view
        mHiddenView.setOnClickListener(view -> onHiddenViewClick(view));
        // The search watcher is attached before loading starts. loadTechItems shows a spinner and
        // fills in values only when the unit answers, through postLoadFinished.
        setupSearchFilter();
        loadTechItems();
    }

    /**
     * Unlocks advanced settings.
     */
    private void onHiddenViewClick(View view) {
        // Delegates to the inherited unlockAdvancedTech; the view argument is not used.
        unlockAdvancedTech();
    }

    /**
     * Handle search edit action.
     */
    private boolean onSearchEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Only the Done action is consumed: the keyboard is hidden and true stops further
        // handling. Any other action returns false, so the system's default behaviour still
        // applies.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            hideKeyboard(textView);
            return true;
        }
        return false;
    }

    /**
     * This function is called when the parameter list has been loaded.
     */
    private void onLoadFinished(boolean result) {
        // Runs on the UI thread once the parameter read ends, whether it succeeded or not. The
        // busy flag and the spinner are cleared in both cases, and reloadAfterReturn also runs in
        // both cases, so after a failure the list shows whatever values SiteManager holds at that
        // moment.
        BleController.busy = false;
        dismissProgressDialog();
        reloadAfterReturn();
        // Only a successful read sets dataLoaded; a failed read leaves it unchanged and shows a
        // short error toast.
        if (result) {
            dataLoaded = true;
        } else {
            showShortToast(R.string.error_occurred);
        }
    }

    private void postLoadFinished(final boolean t) {
        // The load callback hands its result over here. runOnUiThread moves onLoadFinished onto
        // the main thread, because that method touches dialogs, the list and toasts.
        runOnUiThread(() -> onLoadFinished(t));
    }

    private void refreshAdapterList() {
        // Gives the adapter the current techModels reference, which after onResume may be a newly
        // built list rather than the one set in onCreate.
        adapter.setItems(techModels);
    }

    /**
     * Setup search filter.
     */
    private void setupSearchFilter() {
        // filter the list by the search text
        etSearchFilterAdiXTechSettings.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering runs after each change with the full current text, so typing, deleting
                // and pasting all take the same path; the other two callbacks are left empty.
                filterTechItems(s.toString());
            }
        });
    }

    /**
     * This function is called when bluetooth device is deactivated.
     */
    @Override
    protected void onBluetoothDeactivated() {
        // The progress dialog is closed so it does not stay on screen waiting for a reply, then
        // the BLE controller is disconnected and reset.
        super.onBluetoothDeactivated();
        dismissProgressDialog();
        BleController.getInstance().disconnectAndReset();
    }

    /**
     * This function handle any changes in the device connection.
     */
    @Override
    public void onUiStatusChanged(ConnectionEvent status) {
        // Adds nothing to the base handling; connection changes are handled entirely by
        // BaseTechSettingsActivity.
        super.onUiStatusChanged(status);
    }

    /**
     * This function load all parameters from the unit.
     */
    @Override
    protected void loadTechItems() {
        // The spinner and BleController.busy are set before the request and are undone only in
        // onLoadFinished, which is reached through the callback passed below.
        showSpinnerDialog();
        BleController.busy = true;
        // Requests the parameters the list rows read, grouped by the comments below; group_
        // entries are passed in the same argument list as single parameters. The callback's
        // boolean becomes the result argument of onLoadFinished.
        SiteManager.getInstance().getParameters(t -> postLoadFinished(t),
                // comm list
                ParameterType.x_communicationMethod,
                ParameterType.x_communicationMethodTime,
                // filter type and time operation mode
                ParameterType.filterType,
                ParameterType.x_numberOfFiltrationUnits,
                ParameterType.x_RTUAddress,
                ParameterType.x_numberOfSlaves,
                ParameterType.timeOperationModeThreshold,
                ParameterType.timeOperationModeThresholdEnabled,
                // dp
                ParameterType.ignoreTimeAfterFlush,
                ParameterType.dpDelay,
                ParameterType.x_dpSamplingInterval,
                ParameterType.highDPAlarmThreshold,
                ParameterType.consecutiveCycles,
                ParameterType.continuousMinimumInterval,
                ParameterType.actionInContinuous,
                // system
                ParameterType.x_downstreamValveState,
                ParameterType.downstreamValveDelayBeforeFlush,
                ParameterType.downstreamValveDelayAfterFlush,
                ParameterType.x_systemDpDeviceAddress,
                ParameterType.x_downstreamValveAddress,
                ParameterType.x_externalDpAddress,
                ParameterType.x_flushSequence,
                ParameterType.solenoidPulseLength,
                // relays
                ParameterType.x_relayOutputState,
                ParameterType.endCyclePulseWidth,
                ParameterType.x_relayCycleRole,
                ParameterType.x_relayAlarm,
                ParameterType.ignoreTimeAfterFlush,
                // water meter
                ParameterType.group_WaterMeterLogSettings,
                ParameterType.group_WaterMeter1,
                ParameterType.group_WaterMeter2,
                // analog input
                ParameterType.group_GeneralAnalogInput,
                ParameterType.group_AnalogInput1,
                ParameterType.group_AnalogInput2,
                // anti freeze
                ParameterType.group_AntiFreeze,
                // system units and remote logging
                ParameterType.x_systemUnits,
                ParameterType.x_remoteLogging);
    }

    /**
     * Updates the displayed values from the loaded parameters.
     */
    @Override
    protected void reloadAfterReturn() {
        // get updated models from site manager/parameter type
        for (int i = 0; i < techModels.size(); i++) {
            // Each row's type decides which parameter is read from SiteManager and how it is
            // turned into text; a type with no case here keeps its current value. After the loop,
            // a Handler posts refreshAdapterList 50 ms later, so the adapter gets the list only
            // after every row has been written.
            switch (techModels.get(i).getTechItemType()) {
                case COMMUNICATION_METHOD:
                    // The raw value is cast to Integer and turned into a label by
                    // CommunicationMethod.display. The model is the same object held in
                    // techModels, so setting its value updates the list entry in place.
                    Object valueObj = SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_communicationMethod);
                    TechAdiXSettingsModel model = (TechAdiXSettingsModel) techModels.get(i);
                    String val = CommunicationMethod.display(this, (Integer) valueObj);
                    model.setValue(val);
                    break;
                case FILTER_TYPE:
                    valueObj = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.filterType);
                    // In the netafim build flavor, a stored filter model that is not a Netafim
                    // type is shown as FilterModel.none; in other flavors, the stored model's
                    // title is shown as it is.
                    if (MyApp.isFlavor("netafim")) {
                        if (!((FilterModel) valueObj).isNetafimType()) {
                            valueObj = FilterModel.none;
                        }
                    }
                    ((TechAdiXSettingsModel) techModels.get(i)).setValue(((FilterModel) valueObj).getTitle());
                    break;
                case FILTRATION_UNITS:
                    // A null count is shown as an empty string rather than the text null.
                    valueObj = SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_numberOfFiltrationUnits);
                    ((TechAdiXSettingsModel) techModels.get(i)).setValue(valueObj != null ? String.valueOf((Integer) valueObj) : "");
                    break;
                case OPERATION_MODE:
                    valueObj = SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_RTUAddress);
                    ((TechAdiXSettingsModel) techModels.get(i)).setValue(OperationModeAdix.display((Integer) valueObj, this));
                    break;
                case SW_PAUSE:
                    valueObj = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.timeOperationModeThresholdEnabled);
                    // A null value leaves the row blank; otherwise true shows the on string and
                    // false shows the off string.
                    if (valueObj != null) {
                        ((TechAdiXSettingsModel) techModels.get(i)).setValue((boolean) valueObj ? getString(R.string.on) : getString(R.string.off));
                    } else {
                        techModels.get(i).setValue("");
                    }
                    break;
                case IGNORE_DP_AFTER_FLUSH:
                    // The value is split by 60 into a quotient and a remainder, each padded to two
                    // digits; 125 gives 125 / 60 = 2 and 125 % 60 = 5, shown as 02:05.
                    valueObj = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.ignoreTimeAfterFlush);
                    ((TechAdiXSettingsModel) techModels.get(i)).setValue(String.format(Locale.ENGLISH, "%02d:%02d", (int) valueObj / 60, (int) valueObj % 60));
                    break;
                case DP_DELAY:
                    // Same two-digit split by 60 as the row above, so a value of 90 shows as
                    // 01:30. Locale.ENGLISH keeps the digits in ASCII whatever the device locale
                    // is.
                    valueObj = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.dpDelay);
                    ((TechAdiXSettingsModel) techModels.get(i)).setValue(String.format(Locale.ENGLISH, "%02d:%02d", (int) valueObj / 60, (int) valueObj % 60));
                    break;
                case DP_SAMPLING_INTERVAL:
                    // The raw int is split into whole hours of 3600 and leftover minutes of 60.
                    // For 3725 that is 1 hour and (3725 - 3600) / 60 = 1 minute, shown as 01:01,
                    // and the last 5 are dropped.
                    int timeValue = (int) SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_dpSamplingInterval);

                    int hours = timeValue / 3600;
                    int minutes = (timeValue - (3600 * hours)) / 60;
                    // seconds are ignored
                    ((TechAdiXSettingsModel) techModels.get(i)).setValue(String.format(Locale.ENGLISH, "%02d:%02d", hours, minutes));
                    break;
                case DP_ALARM:
                    valueObj = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.highDPAlarmThreshold);
                    if (valueObj != null) {
                        // The stored integer is divided by 100.0 and treated as bar, so 150
                        // becomes 1.5 before UnitsConverter converts it from bar. The converted
                        // value is printed with String.valueOf, so no rounding or unit label is
                        // added here.
                        double pressure = ((int) valueObj) / 100.0;
                        double newPressure = UnitsConverter.convertFromSource(PressureUnit.BAR, pressure).value;
                        techModels.get(i).setValue(String.valueOf(newPressure));
                    } else {
                        techModels.get(i).setValue("");
                    }
                    break;
                case CONSECUTIVE_CYCLES:
                    valueObj = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.consecutiveCycles);
                    ((TechAdiXSettingsModel) techModels.get(i)).setValue(String.valueOf((Integer) valueObj));
                    break;
                case MINIMUM_INTERVAL:
                    // Integer division by 60 drops any remainder, so both 300 and 359 display as
                    // 5.
                    valueObj = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.continuousMinimumInterval);
                    ((TechAdiXSettingsModel) techModels.get(i)).setValue(String.valueOf(((int) valueObj) / 60));
                    break;
                case ACTION_IN_CONTINUES:
                    valueObj = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.actionInContinuous);
                    ((TechAdiXSettingsModel) techModels.get(i)).setValue(ActionInContinuous.display(this, (Integer) valueObj));
                    break;
                case DP_ADDRESS:
                    // The three address rows show AddressType.display text, or an empty string for
                    // null; the flush sequence row below follows the same pattern with
                    // FlushSequenceType.
                    Object dpAddressValue = SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_systemDpDeviceAddress);
                    ((TechAdiXSettingsModel) techModels.get(i)).setValue(dpAddressValue != null ? AddressType.display((int) dpAddressValue, this) : "");
                    break;
                case DOWNSTREAM_VALVE_ADDRESS:
                    dpAddressValue = SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_downstreamValveAddress);
                    ((TechAdiXSettingsModel) techModels.get(i)).setValue(dpAddressValue != null ? AddressType.display((Integer) dpAddressValue, this) : "");
                    break;
                case EXTERNAL_DP_ADDRESS:
                    dpAddressValue = SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_externalDpAddress);
                    ((TechAdiXSettingsModel) techModels.get(i)).setValue(dpAddressValue != null ? AddressType.display((Integer) dpAddressValue, this) : "");
                    break;
                case FLUSH_SEQUENCE:
                    dpAddressValue = SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_flushSequence);
                    ((TechAdiXSettingsModel) techModels.get(i)).setValue(dpAddressValue != null ? FlushSequenceType.display((Integer) dpAddressValue, this) : "");
                    break;
                case SOLENOID_PULSE_LENGTH:
                    valueObj = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.solenoidPulseLength);
                    ((TechAdiXSettingsModel) techModels.get(i)).setValue(valueObj != null ? String.valueOf((Integer) valueObj) : "");
                    break;
                case RELAY_OUTPUT:
                    valueObj = SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_relayOutputState);
                    ((TechAdiXSettingsModel) techModels.get(i)).setValue((boolean) valueObj ? getString(R.string.on) : getString(R.string.off));
                    break;
                case ALARM_RELAY:
                    valueObj = SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_relayAlarm);
                    if (valueObj != null) {
                        ((TechAdiXSettingsModel) techModels.get(i)).setValue((boolean) valueObj ? getString(R.string.on) : getString(R.string.off));
                    } else {
                        techModels.get(i).setValue("");
                    }
                    break;
                case DOWNSTREAM_VALVE:
                    // A null state leaves the row blank, the same handling as the alarm relay row
                    // above.
                    valueObj = SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_downstreamValveState);
                    if (valueObj != null) {
                        ((TechAdiXSettingsModel) techModels.get(i)).setValue((boolean) valueObj ? getString(R.string.on) : getString(R.string.off));
                    } else {
                        techModels.get(i).setValue("");
                    }
                    break;
                case WATER_METER:
                    // Formatted like the dp sampling interval: 7260 gives 2 hours and (7260 -
                    // 7200) / 60 = 1 minute, shown as 02:01.
                    timeValue = (int) SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_waterMeterSamplingInterval);
                    hours = timeValue / 3600;
                    minutes = (timeValue - (3600 * hours)) / 60;
                    // seconds are ignored
                    ((TechAdiXSettingsModel) techModels.get(i)).setValue(String.format(Locale.ENGLISH, "%02d:%02d", hours, minutes));
                    break;
                case WATER_METER1:
                    valueObj = SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_waterMeter1State);
                    ((TechAdiXSettingsModel) techModels.get(i)).setValue((boolean) valueObj ? getString(R.string.on) : getString(R.string.off));
                    break;
                case WATER_METER2:
                    valueObj = SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_waterMeter2State);
                    ((TechAdiXSettingsModel) techModels.get(i)).setValue((boolean) valueObj ? getString(R.string.on) : getString(R.string.off));
                    break;
                case ANALOG_INPUT:
                    // This row always shows an empty value and reads no parameter; its screen is
                    // still reached through onItemSelected.
                    techModels.get(i).setValue("");
                    break;
                case ANALOG_INPUT1:
                    valueObj = SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_analogInput1State);
                    ((TechAdiXSettingsModel) techModels.get(i)).setValue((boolean) valueObj ? getString(R.string.on) : getString(R.string.off));
                    break;
                case ANALOG_INPUT2:
                    valueObj = SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_analogInput2State);
                    ((TechAdiXSettingsModel) techModels.get(i)).setValue((boolean) valueObj ? getString(R.string.on) : getString(R.string.off));
                    break;
                case ANTIFREEZE:
                    valueObj = SiteManager.getInstance().getParameterValue(ParameterTypeValueConstraints.antiFreezeFlushState);
                    // Get antifreeze state
                    ((TechAdiXSettingsModel) techModels.get(i)).setValue((boolean) valueObj ? getString(R.string.on) : getString(R.string.off));
                    break;
                case LCD_DISPLAY_UNIT:
                    valueObj = SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_systemUnits);
                    ((TechAdiXSettingsModel) techModels.get(i)).setValue(LCDDisplayUnit.display((Integer) valueObj, this));
                    break;
                // This row shows fixed text and reads no parameter.
                case ETHERNET:
                    ((TechAdiXSettingsModel) techModels.get(i)).setValue("IP: 192.168.1.1");
                    break;
                case REMOTE_LOGGING:
                    valueObj = SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_remoteLoggingState);
                    ((TechAdiXSettingsModel) techModels.get(i)).setValue((boolean) valueObj ? getString(R.string.on) : getString(R.string.off));
                    break;
            }
        }

        // delay for list to update itself.
        new Handler().postDelayed(() -> refreshAdapterList(), 50L);
    }

    /**
     * Handles bluetooth being turned off.
     */
    @Subscribe
    public void onBluetoothStateChanged(SettingsHolder evHolder) {
        // Only the off state is acted on, and other Bluetooth states are ignored; the cleanup is
        // the same as in onBluetoothDeactivated.
        if (evHolder.getSettings().equals(BluetoothState.STATE_OFF)) {
            dismissProgressDialog();
            BleController.getInstance().disconnectAndReset();
        }
    }

    /**
     * This function is called when item in tech settings is selected.
     */
    @Subscribe
    public void onItemSelected(ItemSelectedEvent event) {
        // Events whose item is not a TechAdiXSettingsModel are ignored, which also keeps the casts
        // below from failing.
        if (!(event.getItem() instanceof TechAdiXSettingsModel))
            return;

        // The position is forwarded unchanged as the "position" extra for the screen that is
        // opened.
        int position = event.getPosition();// selected item position

        TechAdiXSettingsModel model = (TechAdiXSettingsModel) event.getItem();
        // The cast expects every TechAdiXSettingsModel to return a TechAdiXItemType from
        // getTechItemType.
        TechAdiXItemType techItemType = (TechAdiXItemType) model.getTechItemType();

        Class selectedClass;
        // cases are ordinals of TechAdiXItemType
        switch (techItemType.ordinal()) {
            // The case labels are ordinal positions, so reordering or inserting constants in
            // TechAdiXItemType changes which screen each row opens. Some ordinals share a screen
            // (22 and 23, 25 and 26), and any ordinal not listed falls through to the default
            // screen.
            case 1:
                selectedClass = TechEditCommunicationMethodActivity.class;
                break;
            case 4:
                selectedClass = TechEditModeOfOperationActivity.class;
                break;
            case 5:
                selectedClass = TechEditSWPauseActivity.class;
                break;
            case 19:
                selectedClass = TechEditRelayOutputActivity.class;
                break;
            case 27:
                selectedClass = TechEditAntiFreezeActivity.class;
                break;
            case 30:
                selectedClass = TechEditEthernetActivity.class;
                break;
            case 13:
                selectedClass = TechEditDownstreamValveActivity.class;
                break;
            case 21:
                selectedClass = TechEditWaterMeterActivity.class;
                break;
            case 22:
            case 23:
                selectedClass = TechEditWaterMeterXActivity.class;
                break;
            case 24:
                selectedClass = TechEditAnalogInputActivity.class;
                break;
            case 25:
            case 26:
                selectedClass = TechEditAnalogInputXActivity.class;
                break;
            case 28:
                selectedClass = TechEditIOScreenActivity.class;
                break;
            // Ordinal 0 opens the advanced technician screen rather than an edit screen.
            case 0:
                selectedClass = TechnicianAdvancedActivity.class;
                break;
            case 31:
                selectedClass = TechPressureSensorRoleActivity.class;
                break;
            default:
                // Rows with no dedicated screen use the general TechAdiXEditSettingsActivity.
                selectedClass = TechAdiXEditSettingsActivity.class;
                break;
        }

        // The screen receives the row position and the model itself as extras, so the model type
        // must be storable in an Intent; request code 1 identifies this launch when a result comes
        // back.
        Intent goToEditSettings = new Intent(this, selectedClass);
        goToEditSettings.putExtra("position", position);
        goToEditSettings.putExtra("settings_model_instance", model);
        startActivityForResult(goToEditSettings, 1);
    }

    @Override
    protected void onResume() {
        // A fresh list is built before super.onResume. Its models hold no values until
        // reloadAfterReturn runs, and the adapter keeps its previous list until refreshAdapterList
        // next calls setItems.
        techModels = TechAdiXSettingsModel.createSortedTechAdixSettingsList();
        super.onResume();
    }
}
