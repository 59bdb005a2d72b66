/*
 * Binds the text view of a CodeDigitViewControl as a TypeFaceTextView and its cursor as a plain
 * View, and clears both on unbind, which throws IllegalStateException once the bindings are gone.
 */
package com.garraro.adi.views.controls;

import android.view.View;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceTextView;

import butterknife.internal.Utils;

public class CodeDigitViewControl_ViewBinding implements Unbinder {
  private CodeDigitViewControl target;

  public CodeDigitViewControl_ViewBinding(CodeDigitViewControl target, View source) {
    this.target = target;

    target.etInput1 = Utils.findRequiredViewAsType(source, R.id.input, "field 'etInput1'", TypeFaceTextView.class);
    // No cast is needed because the cursor field is a plain View.
    target.cursor = Utils.findRequiredView(source, R.id.cursor, "field 'cursor'");
  }

  @Override
  public void unbind() {
    CodeDigitViewControl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput1 = null;
    target.cursor = null;
  }
}
