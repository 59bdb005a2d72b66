/*
 * Attaches the toolbar, dwell time picker control, its surrounding picker layout and the
 * recommended-value text of a SetDwellTimeActivity to its fields, and detaches them. Each lookup
 * fails when the id is missing or the view has another type, and the error names the quoted field.
 */
package com.garraro.adi.ui.activities.settings.inners;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.TypeFaceTextView;
import com.garraro.adi.views.controls.ValuePickerControl;

import butterknife.internal.Utils;

public class SetDwellTimeActivity_ViewBinding implements Unbinder {
  private SetDwellTimeActivity target;

  public SetDwellTimeActivity_ViewBinding(SetDwellTimeActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.vpFlushControl = Utils.findRequiredViewAsType(source, R.id.vp_flush_control, "field 'vpFlushControl'", ValuePickerControl.class);
    target.vValuePicker = Utils.findRequiredViewAsType(source, R.id.v_value_picker, "field 'vValuePicker'", LinearLayout.class);
    target.tvRecommendedSettingsVal = Utils.findRequiredViewAsType(source, R.id.tv_recommended_settings_val, "field 'tvRecommendedSettingsVal'", TypeFaceTextView.class);
  }

  @Override
  public void unbind() {
    SetDwellTimeActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.vpFlushControl = null;
    target.vValuePicker = null;
    target.tvRecommendedSettingsVal = null;
  }
}
