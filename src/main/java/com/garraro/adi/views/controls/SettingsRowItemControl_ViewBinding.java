/*
 * Assigns the four view fields of a SettingsRowItemControl through required lookups under the
 * source view, each cast to its field's type, and nulls those fields on unbind. The control
 * inflates its layout before binding, so these lookups find views of that inflated layout.
 */
package com.garraro.adi.views.controls;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceTextView;

public class SettingsRowItemControl_ViewBinding implements Unbinder {
  private SettingsRowItemControl target;

  public SettingsRowItemControl_ViewBinding(SettingsRowItemControl target, View source) {
    this.target = target;

    target.ivSettingsIcon = Utils.findRequiredViewAsType(source, R.id.iv_settings_icon, "field 'ivSettingsIcon'", ImageView.class);
    target.tvSettingsTitle = Utils.findRequiredViewAsType(source, R.id.tv_settings_title, "field 'tvSettingsTitle'", TypeFaceTextView.class);
    target.tvSettingsRightValue = Utils.findRequiredViewAsType(source, R.id.tv_settings_right_value, "field 'tvSettingsRightValue'", TypeFaceTextView.class);
    target.tvSettingsRightExtra = Utils.findRequiredViewAsType(source, R.id.tv_settings_right_extra, "field 'tvSettingsRightExtra'", TypeFaceTextView.class);
  }

  @Override
  public void unbind() {
    SettingsRowItemControl target = this.target;
    // The saved target is nulled before the fields, so a second call fails at the check instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSettingsIcon = null;
    target.tvSettingsTitle = null;
    target.tvSettingsRightValue = null;
    target.tvSettingsRightExtra = null;
  }
}
