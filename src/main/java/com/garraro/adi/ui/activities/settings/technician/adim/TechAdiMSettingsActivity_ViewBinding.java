/*
 * Binds the toolbar, search field, settings list and hidden view of TechAdiMSettingsActivity to
 * its fields by id, and nulls them again on unbind.
 */
package com.garraro.adi.ui.activities.settings.technician.adim;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.ExtendedRecycleView;
import com.garraro.adi.views.TypeFaceEditText;

public class TechAdiMSettingsActivity_ViewBinding implements Unbinder {
    private TechAdiMSettingsActivity activity;

    public TechAdiMSettingsActivity_ViewBinding(TechAdiMSettingsActivity techAdiMSettingsActivity,
                                                View view) {
        this.activity = techAdiMSettingsActivity;
        techAdiMSettingsActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        techAdiMSettingsActivity.etSearchFilterTechSettings = Utils.findRequiredViewAsType(view, R.id.et_search_filter_tech_settings, "field 'etSearchFilterTechSettings'", TypeFaceEditText.class);
        techAdiMSettingsActivity.rvTechSettingsList = Utils.findRequiredViewAsType(view, R.id.rv_select_list, "field 'rvTechSettingsList'", ExtendedRecycleView.class);
        techAdiMSettingsActivity.mHiddenView = Utils.findRequiredView(view, R.id.hiddenView, "field 'mHiddenView'");
    }

    @Override
    public void unbind() {
        // The activity reference is cleared before the fields are nulled, so a second unbind finds
        // null and throws instead of passing silently.
        TechAdiMSettingsActivity techAdiMSettingsActivity = this.activity;
        if (techAdiMSettingsActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        techAdiMSettingsActivity.toolbar = null;
        techAdiMSettingsActivity.etSearchFilterTechSettings = null;
        techAdiMSettingsActivity.rvTechSettingsList = null;
        techAdiMSettingsActivity.mHiddenView = null;
    }
}
