/*
 * Binds the icon, title, value and unit views of a StatusPressureRowControl through required
 * lookups under the source view, casting each to its field's type, and clears those four fields on
 * unbind.
 */
package com.garraro.adi.views.controls;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceTextView;

public class StatusPressureRowControl_ViewBinding implements Unbinder {
  private StatusPressureRowControl target;

  public StatusPressureRowControl_ViewBinding(StatusPressureRowControl target, View source) {
    this.target = target;

    target.ivPressureIcon = Utils.findRequiredViewAsType(source, R.id.iv_pressure_icon, "field 'ivPressureIcon'", ImageView.class);
    target.tvPressureTitle = Utils.findRequiredViewAsType(source, R.id.tv_pressure_title, "field 'tvPressureTitle'", TypeFaceTextView.class);
    target.tvPressureValue = Utils.findRequiredViewAsType(source, R.id.tv_pressure_value, "field 'tvPressureValue'", TypeFaceTextView.class);
    target.tvPressureUnit = Utils.findRequiredViewAsType(source, R.id.tv_pressure_unit, "field 'tvPressureUnit'", TypeFaceTextView.class);
  }

  @Override
  public void unbind() {
    StatusPressureRowControl target = this.target;
    // unbind may run only once: the target is set to null before the fields are cleared, so any
    // later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPressureIcon = null;
    target.tvPressureTitle = null;
    target.tvPressureValue = null;
    target.tvPressureUnit = null;
  }
}
