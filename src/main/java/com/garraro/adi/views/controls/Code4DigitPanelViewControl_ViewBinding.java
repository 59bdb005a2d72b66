/*
 * Fills the four digit-box fields of a Code4DigitPanelViewControl by finding each required id in
 * the source view and casting it to CodeDigitViewControl. unbind nulls the fields and the stored
 * target, so a second call throws IllegalStateException.
 */
package com.garraro.adi.views.controls;

import android.view.View;

import butterknife.Unbinder;

import com.garraro.adi.R;

import butterknife.internal.Utils;

public class Code4DigitPanelViewControl_ViewBinding implements Unbinder {
  private Code4DigitPanelViewControl target;

  public Code4DigitPanelViewControl_ViewBinding(Code4DigitPanelViewControl target, View source) {
    this.target = target;

    // Throws an exception that names etInput1 when the id is missing or is not a
    // CodeDigitViewControl.
    target.etInput1 = Utils.findRequiredViewAsType(source, R.id.et_input_1, "field 'etInput1'", CodeDigitViewControl.class);
    target.etInput2 = Utils.findRequiredViewAsType(source, R.id.et_input_2, "field 'etInput2'", CodeDigitViewControl.class);
    target.etInput3 = Utils.findRequiredViewAsType(source, R.id.et_input_3, "field 'etInput3'", CodeDigitViewControl.class);
    target.etInput4 = Utils.findRequiredViewAsType(source, R.id.et_input_4, "field 'etInput4'", CodeDigitViewControl.class);
  }

  @Override
  public void unbind() {
    Code4DigitPanelViewControl target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput1 = null;
    target.etInput2 = null;
    target.etInput3 = null;
    target.etInput4 = null;
  }
}
