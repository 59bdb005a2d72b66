/*
 * Attaches the toolbar and animated switch of a SetControllerStateActivity to its fields and
 * detaches them again: the constructor looks up each view in the root view by id and expected
 * type, and unbind sets the fields to null.
 */
package com.garraro.adi.ui.activities.settings.inners;

import android.view.View;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.AnimSwitchControl;

import butterknife.internal.Utils;

public class SetControllerStateActivity_ViewBinding implements Unbinder {
  private SetControllerStateActivity target;

  public SetControllerStateActivity_ViewBinding(SetControllerStateActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.vSwitchControl = Utils.findRequiredViewAsType(source, R.id.v_switch_control, "field 'vSwitchControl'", AnimSwitchControl.class);
  }

  @Override
  public void unbind() {
    SetControllerStateActivity target = this.target;
    // A second call throws, because the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.vSwitchControl = null;
  }
}
