/*
 * Edits the system DP device settings. The device address type is read from and saved to
 * x_systemDpDeviceAddress, and a DP input type control is also shown. Each control opens
 * DataSourcePickerActivity with its own DataSourceType. onActivityResult sends the answer to the
 * right control by comparing the returned source ID with DEVICE_TYPE's ordinal. The save, started
 * from the showProgressDialog override, sends only the device control's hidden value.
 */
package com.garraro.adi.ui.activities.settings.technician.adix.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.base.ControllerStatusActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import parameters.transaction.ParametersSetCallback;

import com.garraro.adi.R;
import com.garraro.adi.dialogs.AdiErrorPopupDialog;
import com.garraro.adi.enums.DataSourceType;
import com.garraro.adi.enums.SingleErrorDialogDetails;
import com.garraro.adi.logic.parameters.AdiXParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.ParameterUpdateValue;
import com.garraro.adi.logic.parameters.enums.AddressType;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.models.tech.TechAdiXSettingsModel;
import com.garraro.adi.ui.activities.DataSourcePickerActivity;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.ValuePickerControl;

import app.callbacks.ActivityCallbacks;

public class TechEditSystemDpDeviceActivity extends ControllerStatusActivity implements ActivityCallbacks {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;

    @BindView(R.id.v_device_type)
    ValuePickerControl deviceType;

    @BindView(R.id.v_dp_input_type)
    ValuePickerControl dpInputType;
    private TechAdiXSettingsModel settingsModel;

    /**
     * Same result handling as the other screens: an error popup on failure, otherwise RESULT_OK
     * with empty extras and a slide-out.
     */
    private void handleSaveResult(boolean succeeded) {
        dismissProgressDialog();
        if (!succeeded) {
            AdiErrorPopupDialog.newInstanceWithPayload(SingleErrorDialogDetails.ERROR_SET_PARAMETER, settingsModel.getTechItemType().getTitle_Str(this)).show(getSupportFragmentManager(), "AdiErrorPopupDialog");
            return;
        }

        Bundle b = new Bundle();
        Intent returnIntent = new Intent();
        returnIntent.putExtras(b);

        setResult(RESULT_OK, returnIntent);
        finishWithSlideOut();
    }

    /**
     * Maps a control's view ID to its DataSourceType and control; only the two picker IDs are
     * expected. Both requests use code 1, so the caller is told apart later by
     * activity_data_extra_3 and not by the request code.
     */
    private void openPickerFromId(int viewId) {
        DataSourceType dataSourceType = null;
        ValuePickerControl source = null;
        switch (viewId) {
            case R.id.v_device_type: {
                dataSourceType = DataSourceType.DEVICE_TYPE;
                source = deviceType;
                break;
            }

            case R.id.v_dp_input_type: {
                dataSourceType = DataSourceType.DP_INPUT_TYPE;
                source = dpInputType;
                break;
            }
        }

        Intent intent = new Intent(this, DataSourcePickerActivity.class);
        dataSourceType.attachTo(intent);
        intent.putExtra("activity_data_extra", source.getLeftTopValue());
        startActivityForResult(intent, 1);
        overridePendingTransition(R.anim.in_from_bottom, R.anim.fade_out);
    }

    /**
     * Only the device type is loaded: AddressType.display gives the text, and the raw int is kept
     * as the hidden value for the save.
     */
    private void loadSettings() {
        int deviceTypeValue = (int) SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_systemDpDeviceAddress);
        deviceType.setLeftTopValueWithHidden(AddressType.display(deviceTypeValue, this), deviceTypeValue);
    }

    @Override
    protected void showProgressDialog() {
        super.showProgressDialog();

        // The hidden numeric value is sent, not the displayed text.
        ParameterUpdateValue pu_deviceSource = new ParameterUpdateValue(new ParameterValueObj(deviceType.getLeftTopHiddenValue()), AdiXParameterTypeValueConstraints.x_systemDpDeviceAddress);
        ParameterUpdateValue[] values = new ParameterUpdateValue[]{
                pu_deviceSource};
        SiteManager.getInstance().getActiveController().parametersManager.setValues(new ParametersSetCallback() {
            @Override
            public void onResult(boolean b) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handleSaveResult(b);
                    }
                });
            }
        }, values);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1) {
            if (data == null) return;
            String vateValue = data.getStringExtra("activity_data_extra");
            // The data source ID defaults to -1 when the extra is absent.
            int sourceId = data.getIntExtra("activity_data_extra_3", -1);
            int hiddenValue = data.getIntExtra("activity_data_extra_2", -1);

            // Any ID other than DEVICE_TYPE's ordinal, including the -1 default, updates
            // dpInputType.
            ValuePickerControl source = sourceId == DataSourceType.DEVICE_TYPE.ordinal() ? deviceType : dpInputType;
            source.setLeftTopValueWithHidden(vateValue, hiddenValue);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tech_edit_system_dp_device);
        ButterKnife.bind(this);

        final Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }

        settingsModel = bundle.getParcelable("settings_model_instance");
        if (settingsModel == null) {
            finish();
            return;
        }

        setupToolbarWithTitle(settingsModel.getTechItemType().getTitle_Res(), toolbar);
        toolbar.setRightIcon(R.drawable.ic_round_checkmark);
        toolbar.setLeftIcon(R.drawable.ic_round_cancel);
        // Each listener passes its own control's ID so that openPickerFromId can switch on it.
        deviceType.setViewsOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPickerFromId(deviceType.getId());
            }
        });

        dpInputType.setViewsOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPickerFromId(dpInputType.getId());
            }
        });

        // Runs after the listeners are set, once the model is known to be present.
        loadSettings();
    }

    @Override
    public void pause() {
        super.pause();
    }

}
