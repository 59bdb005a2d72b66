/*
 * Connects the five view fields of TechEditWaterMeterActivity to views in its layout and releases
 * them again. The constructor looks each view up by id and assigns it to the activity's field.
 * unbind nulls those fields and the target.
 */
package com.garraro.adi.ui.activities.settings.technician.adix.screens;

import android.view.View;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.CustomToolbar;
import com.garraro.adi.views.controls.AnimSwitchControl;
import com.garraro.adi.views.controls.ValuePickerControl;

import butterknife.internal.Utils;

public class TechEditWaterMeterActivity_ViewBinding implements Unbinder {
    /**
     * Kept until unbind; a null value marks the bindings as already cleared.
     */
    private TechEditWaterMeterActivity target;

    /**
     * ButterKnife's findRequiredViewAsType fails if the id is absent or the view has the wrong
     * class, and it quotes the given field description in the error.
     */
    public TechEditWaterMeterActivity_ViewBinding(TechEditWaterMeterActivity techEditWaterMeterActivity, View view) {
        this.target = techEditWaterMeterActivity;
        techEditWaterMeterActivity.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        techEditWaterMeterActivity.time = Utils.findRequiredViewAsType(view, R.id.v_device_type, "field 'time'", ValuePickerControl.class);
        techEditWaterMeterActivity.irrigationLogDpPickerControl = Utils.findRequiredViewAsType(view, R.id.vp_irrigation_log_dp, "field 'irrigationLogDpPickerControl'", ValuePickerControl.class);
        techEditWaterMeterActivity.methodWaterFlowSwitchControl = Utils.findRequiredViewAsType(view, R.id.as_method_water_flow, "field 'methodWaterFlowSwitchControl'", AnimSwitchControl.class);
        techEditWaterMeterActivity.flushMethodWaterPickerControl = Utils.findRequiredViewAsType(view, R.id.vp_flush_method_water, "field 'flushMethodWaterPickerControl'", ValuePickerControl.class);
    }

    /**
     * Nulls every bound field so the activity no longer holds its views. A second call finds
     * target null and throws IllegalStateException.
     */
    @Override
    public void unbind() {
        TechEditWaterMeterActivity techEditWaterMeterActivity = this.target;
        if (techEditWaterMeterActivity != null) {
            this.target = null;
            techEditWaterMeterActivity.toolbar = null;
            techEditWaterMeterActivity.time = null;
            techEditWaterMeterActivity.irrigationLogDpPickerControl = null;
            techEditWaterMeterActivity.methodWaterFlowSwitchControl = null;
            techEditWaterMeterActivity.flushMethodWaterPickerControl = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
