/*
 * Looks up the two child views of a FilterItemControl by resource id and writes them into its
 * package-visible fields, then clears those fields on unbind. Each binder unbinds once, because
 * unbind nulls its own target and a second call throws IllegalStateException.
 */
package com.garraro.adi.views.controls;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceTextView;

import butterknife.internal.Utils;

public class FilterItemControl_ViewBinding implements Unbinder {
  private FilterItemControl target;

  public FilterItemControl_ViewBinding(FilterItemControl target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws when the id is missing from source or the view
    // has another type; the quoted text names the field in that error.
    target.tvFilterItemName = Utils.findRequiredViewAsType(source, R.id.tv_filter_item_name, "field 'tvFilterItemName'", TypeFaceTextView.class);
    target.ibRemoveFilter = Utils.findRequiredViewAsType(source, R.id.ib_remove_filter, "field 'ibRemoveFilter'", ImageButton.class);
  }

  @Override
  public void unbind() {
    FilterItemControl target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail fast instead of clearing
    // twice.
    this.target = null;

    target.tvFilterItemName = null;
    target.ibRemoveFilter = null;
  }
}
