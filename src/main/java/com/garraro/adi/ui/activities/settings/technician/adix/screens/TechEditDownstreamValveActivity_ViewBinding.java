/*
 * Binds the toolbar, the valve switch and the two delay pickers of TechEditDownstreamValveActivity
 * to views found by id in a source view, and nulls them on unbind.
 */
package com.garraro.adi.ui.activities.settings.technician.adix.screens;

import android.view.View;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.AnimSwitchControl;
import com.garraro.adi.views.controls.ValuePickerControl;

import butterknife.internal.Utils;

public class TechEditDownstreamValveActivity_ViewBinding implements Unbinder {
  private TechEditDownstreamValveActivity target;

  public TechEditDownstreamValveActivity_ViewBinding(TechEditDownstreamValveActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws, naming the field, when the id is missing or the view has a
    // different type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.vSwitch = Utils.findRequiredViewAsType(source, R.id.v_switch_sw, "field 'vSwitch'", AnimSwitchControl.class);
    target.beforeFlushDelayPickerDigital = Utils.findRequiredViewAsType(source, R.id.before_delay_picker_digital, "field 'beforeFlushDelayPickerDigital'", ValuePickerControl.class);
    target.afterFlushDelayPickerDigital = Utils.findRequiredViewAsType(source, R.id.after_delay_picker_digital, "field 'afterFlushDelayPickerDigital'", ValuePickerControl.class);
  }

  /**
   * Single use: target is cleared first, so a second call throws IllegalStateException instead of
   * nulling the fields again.
   */
  @Override
  public void unbind() {
    TechEditDownstreamValveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.vSwitch = null;
    target.beforeFlushDelayPickerDigital = null;
    target.afterFlushDelayPickerDigital = null;
  }
}
