/*
 * Binds the single list field of the string-list dialog by id and nulls it on unbind, throwing if
 * unbind is called twice.
 */
package com.garraro.adi.dialogs;

import android.view.View;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.ExtendedRecycleView;

import butterknife.internal.Utils;

public class AdiSelectListDialog_ViewBinding implements Unbinder {
  private AdiSelectListDialog target;

  public AdiSelectListDialog_ViewBinding(AdiSelectListDialog target, View source) {
    this.target = target;

    target.rvSelectList = Utils.findRequiredViewAsType(source, R.id.rv_select_list, "field 'rvSelectList'", ExtendedRecycleView.class);
  }

  @Override
  public void unbind() {
    AdiSelectListDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSelectList = null;
  }
}
