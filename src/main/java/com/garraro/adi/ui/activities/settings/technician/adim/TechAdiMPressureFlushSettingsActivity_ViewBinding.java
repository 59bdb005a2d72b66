/*
 * Binds the toolbar and the two picker controls of TechAdiMPressureFlushSettingsActivity to its
 * fields by id, and nulls them again on unbind.
 */
package com.garraro.adi.ui.activities.settings.technician.adim;

import android.view.View;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.ValuePickerControl;

public class TechAdiMPressureFlushSettingsActivity_ViewBinding implements Unbinder {
    private TechAdiMPressureFlushSettingsActivity activity;

    public TechAdiMPressureFlushSettingsActivity_ViewBinding(TechAdiMPressureFlushSettingsActivity techAdiMPressureFlushSettingsActivity,
                                                             View view) {
        this.activity = techAdiMPressureFlushSettingsActivity;
        techAdiMPressureFlushSettingsActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        techAdiMPressureFlushSettingsActivity.vValuePickerControl1 = Utils.findRequiredViewAsType(view, R.id.v_value_picker_control_1, "field 'vValuePickerControl1'", ValuePickerControl.class);
        techAdiMPressureFlushSettingsActivity.vValuePickerControl2 = Utils.findRequiredViewAsType(view, R.id.v_value_picker_control_2, "field 'vValuePickerControl2'", ValuePickerControl.class);
    }

    @Override
    public void unbind() {
        // The activity reference is cleared before the fields are nulled, so calling unbind twice
        // reaches the null check and throws instead of passing silently.
        TechAdiMPressureFlushSettingsActivity techAdiMPressureFlushSettingsActivity = this.activity;
        if (techAdiMPressureFlushSettingsActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        techAdiMPressureFlushSettingsActivity.toolbar = null;
        techAdiMPressureFlushSettingsActivity.vValuePickerControl1 = null;
        techAdiMPressureFlushSettingsActivity.vValuePickerControl2 = null;
    }
}
