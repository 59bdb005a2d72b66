/*
 * Binds the four status rows of WaterMeterStatusFragment from its layout and nulls them again on
 * unbind. After that the fragment keeps no references to the destroyed view.
 */
package com.garraro.adi.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.controls.StatusPressureRowControl;

public class WaterMeterStatusFragment_ViewBinding implements Unbinder {

    private WaterMeterStatusFragment target;

    public WaterMeterStatusFragment_ViewBinding(WaterMeterStatusFragment waterMeterStatusFragment, View view) {
        this.target = waterMeterStatusFragment;
        // Each lookup is required: a missing id, or a view that is not a StatusPressureRowControl,
        // throws with the quoted field name in the message.
        waterMeterStatusFragment.spMainFlowRate = Utils.findRequiredViewAsType(view,
                R.id.sp_main_flow_rate,
                "field 'spMainFlowRate'",
                StatusPressureRowControl.class);
        waterMeterStatusFragment.spMainVolumeAfterFlush = Utils.findRequiredViewAsType(view,
                R.id.sp_main_volume_after_flush,
                "field 'spMainVolumeAfterFlush'",
                StatusPressureRowControl.class);
        waterMeterStatusFragment.spMainTotalVolume = Utils.findRequiredViewAsType(view,
                R.id.sp_main_total_volume,
                "field 'spMainTotalVolume'",
                StatusPressureRowControl.class);
        waterMeterStatusFragment.spSecondaryTotalVolume = Utils.findRequiredViewAsType(view,
                R.id.sp_secondary_total_volume,
                "field 'spSecondaryTotalVolume'",
                StatusPressureRowControl.class);
    }

    @Override
    public void unbind() {
        WaterMeterStatusFragment waterMeterStatusFragment = target;
        // target acts as the bound flag. Clearing it first makes a second unbind throw rather than
        // null the fields again.
        if (waterMeterStatusFragment == null)
            throw new IllegalStateException("Bindings already cleared.");
        target = null;
        // All four fields become null, so row updates must not run after unbind.
        waterMeterStatusFragment.spMainFlowRate = null;
        waterMeterStatusFragment.spMainVolumeAfterFlush = null;
        waterMeterStatusFragment.spMainTotalVolume = null;
        waterMeterStatusFragment.spSecondaryTotalVolume = null;
    }
}
