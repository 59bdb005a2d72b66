package com.garraro.adi.ui.activities.settings.technician.adix.screens;

import android.view.View;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.AnimSwitchControl;
import com.garraro.adi.views.controls.ValuePickerControl;

import app.binding.ViewFinder;

/**
 * Binds the toolbar, anti-freeze switch and the temperature and interval pickers to the activity.
 * unbind works once: it clears the target, then nulls all four fields, and a second call throws.
 */
public class TechEditAntiFreezeActivity_ViewBinding implements Unbinder {
  private TechEditAntiFreezeActivity target;

  public TechEditAntiFreezeActivity_ViewBinding(TechEditAntiFreezeActivity target, View source) {
    this.target = target;

    target.toolbar = ViewFinder.findViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.vSwitch = ViewFinder.findViewAsType(source, R.id.v_switch_antifreeze, "field 'vSwitch'", AnimSwitchControl.class);
    target.temp = ViewFinder.findViewAsType(source, R.id.v_flush_temp, "field 'temp'", ValuePickerControl.class);
    target.interval = ViewFinder.findViewAsType(source, R.id.v_flush_interval, "field 'interval'", ValuePickerControl.class);
  }

  @Override
  public void unbind() {
    TechEditAntiFreezeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.vSwitch = null;
    target.temp = null;
    target.interval = null;
  }
}
