/*
 * Binds the six display controls and the toolbar of TechEditIOScreenActivity to its layout. No
 * click listeners are attached, so unbind only clears the activity's fields.
 */
package com.garraro.adi.ui.activities.settings.technician.adix.screens;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.ValuePickerControl;

public class TechEditIOScreenActivity_ViewBinding implements Unbinder {
  private TechEditIOScreenActivity target;

  public TechEditIOScreenActivity_ViewBinding(TechEditIOScreenActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view has the wrong type, so
    // binding fails immediately in either case.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.vValuePickerDigital1 = Utils.findRequiredViewAsType(source, R.id.v_value_picker_digital_1, "field 'vValuePickerDigital1'", ValuePickerControl.class);
    target.vValuePickerDigital3 = Utils.findRequiredViewAsType(source, R.id.v_value_picker_digital_3, "field 'vValuePickerDigital3'", ValuePickerControl.class);
    target.vValuePickerInlet = Utils.findRequiredViewAsType(source, R.id.v_value_picker_inlet, "field 'vValuePickerInlet'", ValuePickerControl.class);
    target.vValuePickerOutlet = Utils.findRequiredViewAsType(source, R.id.v_value_picker_outlet, "field 'vValuePickerOutlet'", ValuePickerControl.class);
    target.vValuePickerPiston = Utils.findRequiredViewAsType(source, R.id.v_value_picker_piston, "field 'vValuePickerPiston'", ValuePickerControl.class);
    target.vValuePickerBattery = Utils.findRequiredViewAsType(source, R.id.v_value_picker_battery, "field 'vValuePickerBattery'", ValuePickerControl.class);
  }

  @Override
  public void unbind() {
    TechEditIOScreenActivity target = this.target;
    // Nulling the target first makes any second unbind call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.vValuePickerDigital1 = null;
    target.vValuePickerDigital3 = null;
    target.vValuePickerInlet = null;
    target.vValuePickerOutlet = null;
    target.vValuePickerPiston = null;
    target.vValuePickerBattery = null;
  }
}
