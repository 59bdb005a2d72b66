/*
 * Binds the toolbar of TechEditAnalogInputActivity and its two value picker controls, the
 * stabilization time and the input interval, by id from the given root view, and unbind nulls them
 * again. Each lookup is optional, so a missing id leaves its field null. A second unbind throws
 * IllegalStateException, because the first call clears the stored target.
 */
package com.garraro.adi.ui.activities.settings.technician.adix.screens;

import android.view.View;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.ValuePickerControl;

import butterknife.internal.Utils;

public class TechEditAnalogInputActivity_ViewBinding implements Unbinder {
  private TechEditAnalogInputActivity target;

  public TechEditAnalogInputActivity_ViewBinding(TechEditAnalogInputActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.vStabTime = Utils.findOptionalViewAsType(source, R.id.v_stab_time, "field 'vStabTime'", ValuePickerControl.class);
    target.vInputInterval = Utils.findOptionalViewAsType(source, R.id.v_input_interval, "field 'vInputInterval'", ValuePickerControl.class);
  }

  @Override
  public void unbind() {
    TechEditAnalogInputActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.vStabTime = null;
    target.vInputInterval = null;
  }
}
