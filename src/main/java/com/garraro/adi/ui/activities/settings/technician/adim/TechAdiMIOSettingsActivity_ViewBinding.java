/*
 * Binds the three views in TechAdiMIOSettingsActivity's layout to its fields by id, and nulls them
 * again on unbind.
 */
package com.garraro.adi.ui.activities.settings.technician.adim;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.ValuePickerControl;

public class TechAdiMIOSettingsActivity_ViewBinding implements Unbinder {
    private TechAdiMIOSettingsActivity activity;

    /**
     * Each lookup uses findRequiredViewAsType, which throws if the id is missing from the view
     * tree or the view has another class, so a layout mismatch fails at bind time.
     */
    public TechAdiMIOSettingsActivity_ViewBinding(TechAdiMIOSettingsActivity techAdiMIOSettingsActivity,
                                                  View view) {
        this.activity = techAdiMIOSettingsActivity;
        techAdiMIOSettingsActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        techAdiMIOSettingsActivity.vValuePickerInlet = Utils.findRequiredViewAsType(view, R.id.v_value_picker_inlet, "field 'vValuePickerInlet'", ValuePickerControl.class);
        techAdiMIOSettingsActivity.vValuePickerBattery = Utils.findRequiredViewAsType(view, R.id.v_value_picker_battery, "field 'vValuePickerBattery'", ValuePickerControl.class);
    }

    @Override
    public void unbind() {
        // The activity reference is cleared before the fields, so a second unbind finds null and
        // throws instead of passing silently.
        TechAdiMIOSettingsActivity techAdiMIOSettingsActivity = this.activity;
        if (techAdiMIOSettingsActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        techAdiMIOSettingsActivity.toolbar = null;
        techAdiMIOSettingsActivity.vValuePickerInlet = null;
        techAdiMIOSettingsActivity.vValuePickerBattery = null;
    }

}
