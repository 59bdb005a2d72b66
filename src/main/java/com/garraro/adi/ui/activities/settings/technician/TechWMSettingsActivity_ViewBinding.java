/*
 * Looks up the toolbar, state switch and five value pickers in the source view by resource id,
 * casting each to its expected view type, and assigns them to the matching fields of the given
 * activity. unbind sets those same seven fields back to null. Each binding can be cleared once.
 */
package com.garraro.adi.ui.activities.settings.technician;

import android.view.View;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.AnimSwitchControl;
import com.garraro.adi.views.controls.ValuePickerControl;

import butterknife.internal.Utils;

public class TechWMSettingsActivity_ViewBinding implements Unbinder {
  private TechWMSettingsActivity target;

  /**
   * Every lookup uses findRequiredViewAsType, so each id must exist in the source view with the
   * expected type.
   */
  public TechWMSettingsActivity_ViewBinding(TechWMSettingsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.vSwitchState = Utils.findRequiredViewAsType(source, R.id.v_switch_state, "field 'vSwitchState'", AnimSwitchControl.class);
    target.vValuePickerPulseVolume = Utils.findRequiredViewAsType(source, R.id.v_value_picker_pulse_volume, "field 'vValuePickerPulseVolume'", ValuePickerControl.class);
    target.vValuePickerSampleInterval = Utils.findRequiredViewAsType(source, R.id.v_value_picker_sample_interval, "field 'vValuePickerSampleInterval'", ValuePickerControl.class);
    target.vValuePickerSampleTime = Utils.findRequiredViewAsType(source, R.id.v_value_picker_sample_time, "field 'vValuePickerSampleTime'", ValuePickerControl.class);
    target.vValuePickerDpThreshold = Utils.findRequiredViewAsType(source, R.id.v_value_picker_dp_threshold, "field 'vValuePickerDpThreshold'", ValuePickerControl.class);
    target.vValuePickerFlushVolumeThreshold = Utils.findRequiredViewAsType(source, R.id.v_value_picker_flush_volume_threshold, "field 'vValuePickerFlushVolumeThreshold'", ValuePickerControl.class);
  }

  @Override
  public void unbind() {
    TechWMSettingsActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.vSwitchState = null;
    target.vValuePickerPulseVolume = null;
    target.vValuePickerSampleInterval = null;
    target.vValuePickerSampleTime = null;
    target.vValuePickerDpThreshold = null;
    target.vValuePickerFlushVolumeThreshold = null;
  }
}
