/*
 * Edits the controller's operation mode and, only in mode 0, its number of slaves. The mode is
 * stored in the x_RTUAddress parameter. onCreate requires a TechAdiXSettingsModel parcel, then
 * loadSettings fills both controls from the current parameter values. The mode comes back from
 * DataSourcePickerActivity under request code 1, and the slave count arrives from the picker
 * dialog as a SetTimeEvent. The showProgressDialog override also sends the parameter writes. Its
 * result goes to onSetResult, which either finishes with RESULT_OK or shows an error and stays
 * open.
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
import com.garraro.adi.enums.DataSourceType;
import com.garraro.adi.enums.SingleErrorDialogDetails;
import com.garraro.adi.enums.ValuePickerType;
import com.garraro.adi.logic.parameters.AdiXParameterTypeValueConstraints;
import com.garraro.adi.logic.parameters.ParameterUpdateValue;
import com.garraro.adi.logic.parameters.enums.OperationModeAdix;
import com.garraro.adi.logic.parameters.types.ParameterValueObj;
import com.garraro.adi.logic.sites.SiteManager;
import com.garraro.adi.models.tech.TechAdiXSettingsModel;
import com.garraro.adi.ui.activities.DataSourcePickerActivity;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.ValuePickerControl;

import parameters.transaction.ParametersSetCallback;

import events.SetTimeEvent;

import app.callbacks.ActivityCallbacks;

import org.greenrobot.eventbus.Subscribe;

public class TechEditModeOfOperationActivity extends ControllerStatusActivity implements ActivityCallbacks {

  @BindView(R.id.toolbar)
  CustomToolbar toolbar;
  @BindView(R.id.v_mode)
  ValuePickerControl vMode;
  @BindView(R.id.v_slaves_num)
  ValuePickerControl vSlavesNum;

  // parcels
  private TechAdiXSettingsModel settingsModel;

  /**
   * Held after showing, so the dialog instance can be referenced later.
   */
  private AdiValuePickerDialog slavesDialog;

  /**
   * Called on the UI thread. On failure the screen stays open and the error names the settings
   * item. On success it returns an empty extras bundle.
   */
  private void onSetResult(boolean result) {
    dismissProgressDialog();

    // report errors if any
    if (!result) {
      AdiErrorPopupDialog.newInstanceWithPayload(SingleErrorDialogDetails.ERROR_SET_PARAMETER,
                      settingsModel.getTechItemType().getTitle_Str(this))
              .show(getSupportFragmentManager(), "AdiErrorPopupDialog");
      return;
    }

    // prepare return intent
    Intent resultIntent = new Intent();
    Bundle bundle = new Bundle();
    resultIntent.putExtras(bundle);
    setResult(Activity.RESULT_OK, resultIntent);

    finishWithSlideOut();
  }

  private void launchModeSourcePicker() {
    DataSourceType type = DataSourceType.OPERATION_MODE;
    Intent intent = new Intent(this, DataSourcePickerActivity.class);
    type.attachTo(intent);
    // The current mode text is sent under the same extra key that the picker's result comes back
    // under.
    intent.putExtra("activity_data_extra", vMode.getLeftTopValue());
    // Request code 1 must match the check in onActivityResult.
    startActivityForResult(intent, 1);
    overridePendingTransition(R.anim.in_from_bottom, R.anim.fade_out);
  }

  private void showSlavesPicker() {
    slavesDialog = AdiValuePickerDialog.newInstance(
            ValuePickerType.NumberOfSlaves,
            vSlavesNum.getLeftTopValue(),
            vSlavesNum.getRightTopValue());
    slavesDialog.show(getSupportFragmentManager(), "AdiValuePickerDialog");
  }

  /**
   * This override turns any call that shows progress into a save: it builds the updates from the
   * controls' current values and writes them.
   */
  @Override
  protected void showProgressDialog() {
    super.showProgressDialog();

    ParameterUpdateValue[] parameterUpdateValue;

    ParameterUpdateValue<Object> operationModeUpdate
            = new ParameterUpdateValue<>(new ParameterValueObj<>(vMode.getLeftTopHiddenValue()), AdiXParameterTypeValueConstraints.x_RTUAddress);

    // The hidden value is the numeric mode. Slaves are written only in mode 0, the same mode in
    // which the slave control is visible. For example, mode 0 with 3 slaves sends two updates,
    // while mode 1 sends only the mode.
    if (vMode.getLeftTopHiddenValue() == 0) {
      ParameterUpdateValue<Object> numberOfSlavesUpdate
              = new ParameterUpdateValue<>(new ParameterValueObj<>(vSlavesNum.getIntLeftTopValue()), AdiXParameterTypeValueConstraints.x_numberOfSlaves);
      parameterUpdateValue = new ParameterUpdateValue[]{operationModeUpdate, numberOfSlavesUpdate};
    } else {
      parameterUpdateValue = new ParameterUpdateValue[]{operationModeUpdate};
    }

    // The result is moved to the UI thread before onSetResult dismisses progress and touches
    // dialogs.
    SiteManager.getInstance().getActiveController().parametersManager.setValues(new ParametersSetCallback() {
      @Override
      public void onResult(boolean result) {
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            onSetResult(result);
          }
        });
      }
    }, parameterUpdateValue);
  }

  @Subscribe
  public void OnSetTimeEvent(SetTimeEvent event) {
    // Any SetTimeEvent received while subscribed overwrites the slave count shown.
    vSlavesNum.setLeftTopValue(event.getValue());
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    if (requestCode == 1) {
      // A cancelled picker with no data leaves the model and controls unchanged. A missing hidden
      // value defaults to -1, which hides the slave control.
      if (data == null) return;
      String value = data.getStringExtra("activity_data_extra");
      int hiddenValue = data.getIntExtra("activity_data_extra_2", -1);

      // save settings model
      settingsModel.setValue(value);

      // set result to control
      vMode.setLeftTopValueWithHidden(value, hiddenValue);

      // set visibility for slaves
      vSlavesNum.setVisibility(hiddenValue == 0 ? View.VISIBLE : View.INVISIBLE);
    }
  }

  private void loadSettings() {
    // The raw mode becomes the hidden value that showProgressDialog later saves, and
    // OperationModeAdix supplies its display text.
    int mode = (int) SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_RTUAddress);
    vMode.setLeftTopValueWithHidden(OperationModeAdix.display(mode, this), mode);

    // INVISIBLE keeps the slave control's layout space, so the screen does not shift when the mode
    // changes.
    vSlavesNum.setVisibility(mode == 0 ? View.VISIBLE : View.INVISIBLE);

    int slaves = (int) SiteManager.getInstance().getParameterValue(AdiXParameterTypeValueConstraints.x_numberOfSlaves);
    vSlavesNum.setLeftTopValue(slaves);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    super.setContentView(R.layout.activity_tech_edit_mode_of_operation);
    ButterKnife.bind(this);

    // assert bundle, extract parcels, validate settings model
    final Bundle extras = getIntent().getExtras();
    // Without extras, or without the parcel, the activity closes at once, because the toolbar
    // title and error reporting need settingsModel.
    if (extras == null) {
      finish();
      return;
    }

    settingsModel = extras.getParcelable("settings_model_instance");
    if (settingsModel == null) {
      finish();
      return;
    }

    setupToolbarWithTitle(settingsModel.getTechItemType().getTitle_Res(), toolbar);
    toolbar.setRightIcon(R.drawable.ic_round_checkmark);
    toolbar.setLeftIcon(R.drawable.ic_round_cancel);

    vMode.setViewsOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        launchModeSourcePicker();
      }
    });
    vSlavesNum.setViewsOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showSlavesPicker();
      }
    });

    loadSettings();
  }

  @Override
  public void pause() {
    super.pause();
  }
}
