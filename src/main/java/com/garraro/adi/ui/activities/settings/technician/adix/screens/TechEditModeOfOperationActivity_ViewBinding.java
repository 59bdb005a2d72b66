/*
 * Binds the toolbar, mode control and slave-count control of TechEditModeOfOperationActivity to
 * its layout. Click handling is set up by the activity itself, so unbind only clears these fields.
 */
package com.garraro.adi.ui.activities.settings.technician.adix.screens;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.ValuePickerControl;

public class TechEditModeOfOperationActivity_ViewBinding implements Unbinder {
  private TechEditModeOfOperationActivity target;

  public TechEditModeOfOperationActivity_ViewBinding(TechEditModeOfOperationActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.vMode = Utils.findRequiredViewAsType(source, R.id.v_mode, "field 'vMode'", ValuePickerControl.class);
    target.vSlavesNum = Utils.findRequiredViewAsType(source, R.id.v_slaves_num, "field 'vSlavesNum'", ValuePickerControl.class);
  }

  @Override
  public void unbind() {
    TechEditModeOfOperationActivity target = this.target;
    // The target is cleared first, so calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.vMode = null;
    target.vSlavesNum = null;
  }
}
