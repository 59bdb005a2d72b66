/*
 * Binds the toolbar and header of ControllerBatteryStatusActivity from source with no click
 * handlers; unbind nulls both fields again.
 */
package com.garraro.adi.ui.activities.settings.inners;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.ScreenHeaderTitle;

public class ControllerBatteryStatusActivity_ViewBinding implements Unbinder {
    private ControllerBatteryStatusActivity target;

    public ControllerBatteryStatusActivity_ViewBinding(ControllerBatteryStatusActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        target.HTIControllerBatteryLevels = Utils.findRequiredViewAsType(source, R.id.HTI_controller_battery_levels, "field 'HTIControllerBatteryLevels'", ScreenHeaderTitle.class);
    }

    /**
     * Throws IllegalStateException on a second call, since target is cleared before the fields.
     */
    @Override
    public void unbind() {
        ControllerBatteryStatusActivity target = this.target;
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.HTIControllerBatteryLevels = null;
    }
}
