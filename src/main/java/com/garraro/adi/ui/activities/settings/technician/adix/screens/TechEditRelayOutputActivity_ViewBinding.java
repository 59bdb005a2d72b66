/*
 * Connects TechEditRelayOutputActivity's toolbar, switch and two picker controls to views in the
 * given source by ID, and clears them again on unbind; ButterKnife.bind in the activity's onCreate
 * goes through this constructor.
 */
package com.garraro.adi.ui.activities.settings.technician.adix.screens;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.AnimSwitchControl;
import com.garraro.adi.views.controls.ValuePickerControl;

public class TechEditRelayOutputActivity_ViewBinding implements Unbinder {
    private TechEditRelayOutputActivity target;

    public TechEditRelayOutputActivity_ViewBinding(TechEditRelayOutputActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the ID is absent or the view has the wrong type, and
        // the quoted field name appears in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);

        target.vSwitch = Utils.findRequiredViewAsType(source, R.id.v_switch, "field 'vSwitch'", AnimSwitchControl.class);

        target.value = Utils.findRequiredViewAsType(source, R.id.v_end_of_cycle, "field 'value'", ValuePickerControl.class);

        target.value2 = Utils.findRequiredViewAsType(source, R.id.v_value_picker_control, "field 'value2'", ValuePickerControl.class);
    }

    /**
     * A second call throws IllegalStateException because target is cleared on the first; the view
     * fields are then nulled so the activity drops its view references.
     */
    @Override
    public void unbind() {
        TechEditRelayOutputActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;

        target.vSwitch = null;

        target.value = null;

        target.value2 = null;
    }

}
