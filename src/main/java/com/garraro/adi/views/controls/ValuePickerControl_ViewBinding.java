/*
 * Binds each annotated field of ValuePickerControl to its child view in the inflated layout and
 * clears them all on unbind. The constructor does all lookups at once; unbind nulls the same
 * fields and may run only once.
 */
package com.garraro.adi.views.controls;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceEditText;
import com.garraro.adi.views.TypeFaceTextView;

import butterknife.internal.Utils;

public class ValuePickerControl_ViewBinding implements Unbinder {
  private ValuePickerControl target;

  /**
   * Each lookup is optional: a missing id leaves the field null rather than failing, while a view
   * of the wrong type throws.
   */
  public ValuePickerControl_ViewBinding(ValuePickerControl target, View source) {
    this.target = target;

    target.tvLeftValue = Utils.findOptionalViewAsType(source, R.id.tv_left_value, "field 'tvLeftValue'", TypeFaceTextView.class);
    target.tvLeftUnit = Utils.findOptionalViewAsType(source, R.id.tv_left_unit, "field 'tvLeftUnit'", TypeFaceTextView.class);
    target.vLeftValue = Utils.findOptionalViewAsType(source, R.id.v_left_value, "field 'vLeftValue'", LinearLayout.class);
    target.tvRightValue = Utils.findOptionalViewAsType(source, R.id.tv_right_value, "field 'tvRightValue'", TypeFaceTextView.class);
    target.tvRightUnit = Utils.findOptionalViewAsType(source, R.id.tv_right_unit, "field 'tvRightUnit'", TypeFaceTextView.class);
    target.vRightValue = Utils.findOptionalViewAsType(source, R.id.v_right_value, "field 'vRightValue'", LinearLayout.class);
    target.vRoot = Utils.findOptionalViewAsType(source, R.id.v_root, "field 'vRoot'", LinearLayout.class);
    target.etLeftValueInput = Utils.findOptionalViewAsType(source, R.id.et_left_value_input, "field 'etLeftValueInput'", TypeFaceEditText.class);
    target.etRightValueInput = Utils.findOptionalViewAsType(source, R.id.et_right_value_input, "field 'etRightValueInput'", TypeFaceEditText.class);
    target.tvValueTitle = Utils.findOptionalViewAsType(source, R.id.tv_value_title, "field 'tvValueTitle'", TypeFaceTextView.class);
    target.ivValueIcon = Utils.findOptionalViewAsType(source, R.id.iv_value_icon, "field 'ivValueIcon'", AppCompatImageView.class);
  }

  @Override public void unbind() {
    ValuePickerControl target = this.target;
    // A second call throws, because the first call cleared the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field releases the child views; the control must not use them after
    // this.
    target.tvLeftValue = null;
    target.tvLeftUnit = null;
    target.vLeftValue = null;
    target.tvRightValue = null;
    target.tvRightUnit = null;
    target.vRightValue = null;
    target.vRoot = null;
    target.etLeftValueInput = null;
    target.etRightValueInput = null;
    target.tvValueTitle = null;
    target.ivValueIcon = null;
  }
}
