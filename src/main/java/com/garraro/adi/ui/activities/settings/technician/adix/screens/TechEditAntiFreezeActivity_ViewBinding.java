/*
 * Binds the toolbar of TechEditAntiFreezeActivity, its flush switch and its two value picker
 * controls, temperature and interval, by id from the given root view. Each lookup is optional and
 * leaves its field null when the id is missing from the layout. unbind clears the stored target
 * first, so a second call throws IllegalStateException, and then nulls every bound field.
 */
package com.garraro.adi.ui.activities.settings.technician.adix.screens;

import android.view.View;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.AnimSwitchControl;
import com.garraro.adi.views.controls.ValuePickerControl;

import butterknife.internal.Utils;

public class TechEditAntiFreezeActivity_ViewBinding implements Unbinder {
  private TechEditAntiFreezeActivity target;

  public TechEditAntiFreezeActivity_ViewBinding(TechEditAntiFreezeActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.vSwitch = Utils.findOptionalViewAsType(source, R.id.v_switch_antifreeze, "field 'vSwitch'", AnimSwitchControl.class);
    // The fields temp and interval are bound from the v_flush_temp and v_flush_interval ids, the
    // same ids their @BindView declarations name.
    target.temp = Utils.findOptionalViewAsType(source, R.id.v_flush_temp, "field 'temp'", ValuePickerControl.class);
    target.interval = Utils.findOptionalViewAsType(source, R.id.v_flush_interval, "field 'interval'", ValuePickerControl.class);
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
