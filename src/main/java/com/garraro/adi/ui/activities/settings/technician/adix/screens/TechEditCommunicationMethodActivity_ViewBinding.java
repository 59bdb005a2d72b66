/*
 * Binds the three view fields of TechEditCommunicationMethodActivity to the views found by id in a
 * source view, and clears them again on unbind.
 */
package com.garraro.adi.ui.activities.settings.technician.adix.screens;

import android.view.View;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.ValuePickerControl;

import butterknife.internal.Utils;

public class TechEditCommunicationMethodActivity_ViewBinding implements Unbinder {
  private TechEditCommunicationMethodActivity target;

  public TechEditCommunicationMethodActivity_ViewBinding(TechEditCommunicationMethodActivity target, View source) {
    this.target = target;

    // Each lookup throws an error naming the field if the id is missing or the view has a
    // different type.
    target.method = Utils.findRequiredViewAsType(source, R.id.v_value_picker_control, "field 'method'", ValuePickerControl.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.v_value_picker_digital, "field 'time'", ValuePickerControl.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
  }

  /**
   * Can run only once: target is cleared before the fields are nulled, so a second call throws.
   */
  @Override
  public void unbind() {
    TechEditCommunicationMethodActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.method = null;
    target.time = null;
    target.toolbar = null;
  }
}
