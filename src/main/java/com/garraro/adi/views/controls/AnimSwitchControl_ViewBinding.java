/*
 * Fills the five child view fields of an AnimSwitchControl by looking up each required id in the
 * source view and casting it to the field's type, and clears them again on unbind. The constructor
 * binds every field, while unbind nulls both the fields and the stored target, so calling unbind a
 * second time throws IllegalStateException.
 */
package com.garraro.adi.views.controls;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceTextView;

import butterknife.internal.Utils;

public class AnimSwitchControl_ViewBinding implements Unbinder {
  private AnimSwitchControl target;

  public AnimSwitchControl_ViewBinding(AnimSwitchControl target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception that names the field when the id is missing or
    // the view has the wrong type.
    target.ibSwitchThumb = Utils.findRequiredViewAsType(source, R.id.ib_switch_thumb, "field 'ibSwitchThumb'", ImageButton.class);
    target.vSwitchContainer = Utils.findRequiredViewAsType(source, R.id.v_switch_container, "field 'vSwitchContainer'", RelativeLayout.class);
    target.tvSwitchTitle = Utils.findRequiredViewAsType(source, R.id.tv_switch_title, "field 'tvSwitchTitle'", TypeFaceTextView.class);
    target.tvOn = Utils.findRequiredViewAsType(source, R.id.tv_on, "field 'tvOn'", TypeFaceTextView.class);
    target.tvOff = Utils.findRequiredViewAsType(source, R.id.tv_off, "field 'tvOff'", TypeFaceTextView.class);
  }

  @Override
  public void unbind() {
    AnimSwitchControl target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields makes any later unbind fail fast.
    this.target = null;

    target.ibSwitchThumb = null;
    target.vSwitchContainer = null;
    target.tvSwitchTitle = null;
    target.tvOn = null;
    target.tvOff = null;
  }
}
