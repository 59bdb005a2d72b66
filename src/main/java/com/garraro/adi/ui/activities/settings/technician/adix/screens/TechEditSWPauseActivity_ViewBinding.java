/*
 * Connects TechEditSWPauseActivity's switch, threshold control and toolbar to views in the given
 * source by ID, and clears them again on unbind.
 */
package com.garraro.adi.ui.activities.settings.technician.adix.screens;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.AnimSwitchControl;
import com.garraro.adi.views.controls.ValuePickerControl;

public class TechEditSWPauseActivity_ViewBinding implements Unbinder {
    private TechEditSWPauseActivity target;

    public TechEditSWPauseActivity_ViewBinding(TechEditSWPauseActivity target, View source) {
        this.target = target;

        // Throws when the view with this ID is absent or is not an AnimSwitchControl; the quoted
        // field name goes into that message.
        target.swSwitch = Utils.findRequiredViewAsType(source, R.id.v_switch_sw, "field 'swSwitch'", AnimSwitchControl.class);

        target.value = Utils.findRequiredViewAsType(source, R.id.v_value_picker_digital, "field 'value'", ValuePickerControl.class);

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    }

    /**
     * A second call throws IllegalStateException, since target is nulled on the first.
     */
    @Override
    public void unbind() {
        TechEditSWPauseActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.swSwitch = null;

        target.value = null;

        target.toolbar = null;
    }

}
