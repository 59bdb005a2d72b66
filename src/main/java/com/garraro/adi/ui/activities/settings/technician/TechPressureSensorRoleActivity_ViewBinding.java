/*
 * Looks up the three views of TechPressureSensorRoleActivity by id in a layout root and assigns
 * them to its fields, failing if any view is absent or has the wrong type; unbind clears them
 * again.
 */
package com.garraro.adi.ui.activities.settings.technician;

import android.view.View;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.ValuePickerControl;

import butterknife.internal.Utils;

public class TechPressureSensorRoleActivity_ViewBinding implements Unbinder {
  private TechPressureSensorRoleActivity target;

  public TechPressureSensorRoleActivity_ViewBinding(TechPressureSensorRoleActivity target,
      View source) {
    this.target = target;

    // Each lookup passes its field name, so an error for a missing view says which field it
    // belongs to.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.vValuePickerInletOutlet = Utils.findRequiredViewAsType(source, R.id.vp_inlet_outlet, "field 'vValuePickerInletOutlet'", ValuePickerControl.class);
    target.vValuePickerAuxRole = Utils.findRequiredViewAsType(source, R.id.vp_aux_role, "field 'vValuePickerAuxRole'", ValuePickerControl.class);
  }

  @Override
  public void unbind() {
    TechPressureSensorRoleActivity target = this.target;
    // A second unbind throws, because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.vValuePickerInletOutlet = null;
    target.vValuePickerAuxRole = null;
  }
}
