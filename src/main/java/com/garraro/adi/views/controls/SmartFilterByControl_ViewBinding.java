/*
 * Looks up the items container, hint text and clear button of a SmartFilterByControl under the
 * source view and stores each in its field; unbind nulls them and may run only once.
 */
package com.garraro.adi.views.controls;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceTextView;

public class SmartFilterByControl_ViewBinding implements Unbinder {
  private SmartFilterByControl target;

  public SmartFilterByControl_ViewBinding(SmartFilterByControl target, View source) {
    this.target = target;

    target.vFilterItems = Utils.findRequiredViewAsType(source, R.id.v_filter_items, "field 'vFilterItems'", LinearLayout.class);
    target.tvSmartFilterHint = Utils.findRequiredViewAsType(source, R.id.tv_smart_filter_hint, "field 'tvSmartFilterHint'", TypeFaceTextView.class);
    target.ibClearFilters = Utils.findRequiredViewAsType(source, R.id.ib_clear_filters, "field 'ibClearFilters'", ImageButton.class);
  }

  @Override
  public void unbind() {
    SmartFilterByControl target = this.target;
    // A second unbind throws, because the first one already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vFilterItems = null;
    target.tvSmartFilterHint = null;
    target.ibClearFilters = null;
  }
}
