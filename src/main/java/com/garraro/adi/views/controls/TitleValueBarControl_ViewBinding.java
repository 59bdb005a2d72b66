/*
 * Butter Knife binding for TitleValueBarControl. It finds the title and value text views by id,
 * casts them and assigns them to the control's fields, and binding fails if either view is missing
 * or has the wrong type. unbind clears both fields and the target reference.
 */
package com.garraro.adi.views.controls;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceTextView;

public class TitleValueBarControl_ViewBinding implements Unbinder {
  private TitleValueBarControl target;

  public TitleValueBarControl_ViewBinding(TitleValueBarControl target, View source) {
    this.target = target;

    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_bar_title, "field 'tvBarTitle'", TypeFaceTextView.class);
    target.tvBarValue = Utils.findRequiredViewAsType(source, R.id.tv_bar_value, "field 'tvBarValue'", TypeFaceTextView.class);
  }

  @Override
  public void unbind() {
    TitleValueBarControl target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.tvBarValue = null;
  }
}
