/*
 * Connects SetIntervalActivity's view fields to views in the inflated layout and clears them
 * again. The constructor looks up each id and checks its type. unbind nulls every field and can
 * succeed only once.
 */
package com.garraro.adi.ui.activities.settings.inners;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.TypeFaceTextView;
import com.garraro.adi.views.controls.AnimSwitchControl;
import com.garraro.adi.views.controls.ValuePickerControl;

import butterknife.internal.Utils;

public class SetIntervalActivity_ViewBinding implements Unbinder {
  private SetIntervalActivity target;

  public SetIntervalActivity_ViewBinding(SetIntervalActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name appears in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.vpIntervalControl = Utils.findRequiredViewAsType(source, R.id.vp_interval_control, "field 'vpIntervalControl'", ValuePickerControl.class);
    target.vValuePicker = Utils.findRequiredViewAsType(source, R.id.v_value_picker, "field 'vValuePicker'", LinearLayout.class);
    target.vSwitchControl = Utils.findRequiredViewAsType(source, R.id.v_switch_control, "field 'vSwitchControl'", AnimSwitchControl.class);
    target.tvRecommendedSettingsVal = Utils.findRequiredViewAsType(source, R.id.tv_recommended_settings_val, "field 'tvRecommendedSettingsVal'", TypeFaceTextView.class);
  }

  @Override
  public void unbind() {
    SetIntervalActivity target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.vpIntervalControl = null;
    target.vValuePicker = null;
    target.vSwitchControl = null;
    target.tvRecommendedSettingsVal = null;
  }
}
