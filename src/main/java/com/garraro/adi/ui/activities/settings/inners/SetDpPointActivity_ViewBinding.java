/*
 * Attaches the toolbar, DP picker control, enable switch and recommended-value text of a
 * SetDpPointActivity to its fields, and detaches them. Each lookup fails if the layout lacks the
 * id or the view has another type; the quoted field name is used only in that error.
 */
package com.garraro.adi.ui.activities.settings.inners;

import android.view.View;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.TypeFaceTextView;
import com.garraro.adi.views.controls.AnimSwitchControl;
import com.garraro.adi.views.controls.ValuePickerControl;

import butterknife.internal.Utils;

public class SetDpPointActivity_ViewBinding implements Unbinder {
  private SetDpPointActivity target;

  public SetDpPointActivity_ViewBinding(SetDpPointActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.vpDpControl = Utils.findRequiredViewAsType(source, R.id.vp_dp_control, "field 'vpDpControl'", ValuePickerControl.class);
    target.vSwitchControl = Utils.findRequiredViewAsType(source, R.id.v_switch_control, "field 'vSwitchControl'", AnimSwitchControl.class);
    target.tvRecommendedSettingsVal = Utils.findRequiredViewAsType(source, R.id.tv_recommended_settings_val, "field 'tvRecommendedSettingsVal'", TypeFaceTextView.class);
  }

  @Override
  public void unbind() {
    SetDpPointActivity target = this.target;
    // The target reference is cleared before the fields, so any later unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.vpDpControl = null;
    target.vSwitchControl = null;
    target.tvRecommendedSettingsVal = null;
  }
}
