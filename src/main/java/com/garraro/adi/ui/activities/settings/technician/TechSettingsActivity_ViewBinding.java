/*
 * Looks up the toolbar, search field, list and hidden view in the source view by resource id and
 * assigns each to the matching field of the given activity; unbind sets those same fields back to
 * null.
 */
package com.garraro.adi.ui.activities.settings.technician;

import android.view.View;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.ExtendedRecycleView;
import com.garraro.adi.views.TypeFaceEditText;

import butterknife.internal.Utils;

public class TechSettingsActivity_ViewBinding implements Unbinder {
  private TechSettingsActivity target;

  public TechSettingsActivity_ViewBinding(TechSettingsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.etSearchFilterTechSettings = Utils.findRequiredViewAsType(source, R.id.et_search_filter_tech_settings, "field 'etSearchFilterTechSettings'", TypeFaceEditText.class);
    // The list field is bound to the rv_select_list id, not to an id named after the field.
    target.rvTechSettingsList = Utils.findRequiredViewAsType(source, R.id.rv_select_list, "field 'rvTechSettingsList'", ExtendedRecycleView.class);
    target.mHiddenView = Utils.findRequiredView(source, R.id.hiddenView, "field 'mHiddenView'");
  }

  @Override
  public void unbind() {
    TechSettingsActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etSearchFilterTechSettings = null;
    target.rvTechSettingsList = null;
    target.mHiddenView = null;
  }
}
