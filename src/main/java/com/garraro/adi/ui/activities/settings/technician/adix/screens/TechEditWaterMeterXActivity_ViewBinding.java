/*
 * Connects the five view fields of TechEditWaterMeterXActivity to views in its layout by id, and
 * releases them when unbound.
 */
package com.garraro.adi.ui.activities.settings.technician.adix.screens;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.AnimSwitchControl;
import com.garraro.adi.views.controls.ValuePickerControl;

import butterknife.internal.Utils;

public class TechEditWaterMeterXActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null means the bindings have been cleared.
     */
    private TechEditWaterMeterXActivity target;

    /**
     * Each required lookup fails if the id is missing or the view has the wrong class, and the
     * error quotes the field description.
     */
    public TechEditWaterMeterXActivity_ViewBinding(TechEditWaterMeterXActivity techEditWaterMeterXActivity, View view) {
        this.target = techEditWaterMeterXActivity;
        techEditWaterMeterXActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        techEditWaterMeterXActivity.vSwitch = Utils.findRequiredViewAsType(view, R.id.v_switch_sw, "field 'vSwitch'", AnimSwitchControl.class);
        techEditWaterMeterXActivity.value = Utils.findRequiredViewAsType(view, R.id.v_value_picker_digital, "field 'value'", ValuePickerControl.class);
        techEditWaterMeterXActivity.vUnits = Utils.findRequiredViewAsType(view, R.id.v_units, "field 'vUnits'", ValuePickerControl.class);
        techEditWaterMeterXActivity.ivScreenIcon = Utils.findRequiredViewAsType(view, R.id.iv_screen_icon, "field 'ivScreenIcon'", ImageView.class);
    }

    /**
     * Nulls every bound field and the target. Calling unbind a second time throws
     * IllegalStateException.
     */
    @Override
    public void unbind() {
        TechEditWaterMeterXActivity techEditWaterMeterXActivity = this.target;
        if (techEditWaterMeterXActivity != null) {
            this.target = null;
            techEditWaterMeterXActivity.toolbar = null;
            techEditWaterMeterXActivity.vSwitch = null;
            techEditWaterMeterXActivity.value = null;
            techEditWaterMeterXActivity.vUnits = null;
            techEditWaterMeterXActivity.ivScreenIcon = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
