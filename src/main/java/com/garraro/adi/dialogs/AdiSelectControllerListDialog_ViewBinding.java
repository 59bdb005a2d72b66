/*
 * Binds the dialog's site list and its empty-state view by id; unbind sets both fields back to
 * null and throws on a second call.
 */
package com.garraro.adi.dialogs;

import android.view.View;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.ExtendedRecycleView;

import butterknife.internal.Utils;

public class AdiSelectControllerListDialog_ViewBinding implements Unbinder {
  private AdiSelectControllerListDialog target;

  public AdiSelectControllerListDialog_ViewBinding(AdiSelectControllerListDialog target,
      View source) {
    this.target = target;

    target.rvSelectList = Utils.findRequiredViewAsType(source, R.id.rv_select_list, "field 'rvSelectList'", ExtendedRecycleView.class);
    // Found as a plain View, with no type check, because the field is declared as View.
    target.vNoSitesView = Utils.findRequiredView(source, R.id.no_site_view, "field 'vNoSitesView'");
  }

  @Override
  public void unbind() {
    AdiSelectControllerListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSelectList = null;
    target.vNoSitesView = null;
  }
}
