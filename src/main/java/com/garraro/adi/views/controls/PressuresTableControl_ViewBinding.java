/*
 * Assigns the inlet, outlet and dp row controls of a PressuresTableControl by id, and nulls the
 * three fields on unbind. Unbind empties the binder's target, so a second unbind throws
 * IllegalStateException.
 */
package com.garraro.adi.views.controls;

import android.view.View;

import butterknife.Unbinder;

import com.garraro.adi.R;

import butterknife.internal.Utils;

public class PressuresTableControl_ViewBinding implements Unbinder {
  private PressuresTableControl target;

  public PressuresTableControl_ViewBinding(PressuresTableControl target, View source) {
    this.target = target;

    // Butter Knife throws when an id is missing from source or is not a StatusPressureRowControl.
    target.spInlet = Utils.findRequiredViewAsType(source, R.id.sp_inlet, "field 'spInlet'", StatusPressureRowControl.class);
    target.spOutlet = Utils.findRequiredViewAsType(source, R.id.sp_outlet, "field 'spOutlet'", StatusPressureRowControl.class);
    target.spDp = Utils.findRequiredViewAsType(source, R.id.sp_dp, "field 'spDp'", StatusPressureRowControl.class);
  }

  @Override
  public void unbind() {
    PressuresTableControl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first turns any repeated unbind into the exception above.
    this.target = null;

    target.spInlet = null;
    target.spOutlet = null;
    target.spDp = null;
  }
}
