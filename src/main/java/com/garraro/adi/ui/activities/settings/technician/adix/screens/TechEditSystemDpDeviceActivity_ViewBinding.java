/*
 * Connects TechEditSystemDpDeviceActivity's toolbar and its two picker controls to views in the
 * given source by ID, and clears them on unbind.
 */
package com.garraro.adi.ui.activities.settings.technician.adix.screens;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.ValuePickerControl;

public class TechEditSystemDpDeviceActivity_ViewBinding implements Unbinder {
    private TechEditSystemDpDeviceActivity target;

    public TechEditSystemDpDeviceActivity_ViewBinding(TechEditSystemDpDeviceActivity target, View source) {
        this.target = target;

        // Throws when the ID is absent or the view is not a CustomToolbar; the quoted field name
        // appears in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);

        target.deviceType = Utils.findRequiredViewAsType(source, R.id.v_device_type, "field 'deviceType'", ValuePickerControl.class);

        target.dpInputType = Utils.findRequiredViewAsType(source, R.id.v_dp_input_type, "field 'dpInputType'", ValuePickerControl.class);
    }

    /**
     * A second call throws IllegalStateException; otherwise target is cleared first and then each
     * bound field is nulled.
     */
    @Override
    public void unbind() {
        TechEditSystemDpDeviceActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;

        target.deviceType = null;

        target.dpInputType = null;
    }

}
