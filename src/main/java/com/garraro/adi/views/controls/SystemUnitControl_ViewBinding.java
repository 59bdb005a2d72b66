/*
 * Butter Knife binding for SystemUnitControl. The constructor finds each required child by id in
 * the inflated hierarchy, casts it to the field's type and assigns it to the control's
 * package-visible field. Binding fails straight away if a view is missing or has the wrong type.
 * unbind nulls those fields and drops the target reference.
 */
package com.garraro.adi.views.controls;

import android.view.View;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceRadioButton;
import com.garraro.adi.views.TypeFaceTextView;

public class SystemUnitControl_ViewBinding implements Unbinder {
  private SystemUnitControl target;

  public SystemUnitControl_ViewBinding(SystemUnitControl target, View source) {
    this.target = target;

    target.vRoot = Utils.findRequiredViewAsType(source, R.id.root, "field 'vRoot'", ConstraintLayout.class);
    target.tvSystemUnitHeader = Utils.findRequiredViewAsType(source, R.id.tv_system_unit_header, "field 'tvSystemUnitHeader'", TypeFaceTextView.class);
    target.rbUnitMetric = Utils.findRequiredViewAsType(source, R.id.rb_unit_metric, "field 'rbUnitMetric'", TypeFaceRadioButton.class);
    target.rbUnitUs = Utils.findRequiredViewAsType(source, R.id.rb_unit_us, "field 'rbUnitUs'", TypeFaceRadioButton.class);
    target.rgSystemUnits = Utils.findRequiredViewAsType(source, R.id.rg_system_units, "field 'rgSystemUnits'", RadioGroup.class);
  }

  @Override
  public void unbind() {
    SystemUnitControl target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vRoot = null;
    target.tvSystemUnitHeader = null;
    target.rbUnitMetric = null;
    target.rbUnitUs = null;
    target.rgSystemUnits = null;
  }
}
