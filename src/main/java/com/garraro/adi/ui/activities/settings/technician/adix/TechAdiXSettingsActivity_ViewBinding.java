/*
 * Binds the views of TechAdiXSettingsActivity using Butter Knife's Unbinder pattern. The
 * constructor looks up the toolbar, the search filter text field, the settings list and a hidden
 * view in the given root view and assigns them to the activity. Each lookup is optional, so a
 * missing id leaves its field null. unbind clears the stored target first, so a repeated call
 * throws, and then nulls every field.
 */
package com.garraro.adi.ui.activities.settings.technician.adix;

import android.view.View;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.ExtendedRecycleView;
import com.garraro.adi.views.TypeFaceEditText;

import butterknife.internal.Utils;

public class TechAdiXSettingsActivity_ViewBinding implements Unbinder {
  private TechAdiXSettingsActivity target;

  public TechAdiXSettingsActivity_ViewBinding(TechAdiXSettingsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.etSearchFilterAdiXTechSettings = Utils.findOptionalViewAsType(source, R.id.et_search_filter_adix_tech_settings, "field 'etSearchFilterAdiXTechSettings'", TypeFaceEditText.class);
    target.rvTechnicianAdiXSettings = Utils.findOptionalViewAsType(source, R.id.rv_technician_adix_settings, "field 'rvTechnicianAdiXSettings'", ExtendedRecycleView.class);
    // mHiddenView is typed as plain View, so any kind of view with the hiddenView id binds without
    // a cast failure.
    target.mHiddenView = Utils.findOptionalViewAsType(source, R.id.hiddenView, "field 'mHiddenView'", View.class);
  }

  @Override
  public void unbind() {
    TechAdiXSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.etSearchFilterAdiXTechSettings = null;
    target.rvTechnicianAdiXSettings = null;
    target.mHiddenView = null;
  }
}
