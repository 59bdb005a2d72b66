/*
 * Connects OnlineStatusFragment's six view fields to the views with matching ids in the inflated
 * layout, and unbind clears them again. ButterKnife.bind in onCreateView creates it with the
 * fragment and its root view, so the controls can be used right after that call.
 */
package com.garraro.adi.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.controls.FlushStatusInfoControl;
import com.garraro.adi.views.controls.ManualFlushingButtonControl;
import com.garraro.adi.views.controls.PressuresTableControl;

import butterknife.internal.Utils;

public class OnlineStatusFragment_ViewBinding implements Unbinder {

    private OnlineStatusFragment target;

    public OnlineStatusFragment_ViewBinding(OnlineStatusFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is of another type, so the layout
        // must contain all six views with these classes; mainContentContainer must be a
        // LinearLayout.
        target.vPressuresTableControl = Utils.findRequiredViewAsType(source, R.id.v_pressures_table_control, "field 'vPressuresTableControl'", PressuresTableControl.class);
        target.vFlushStatusInfoControl = Utils.findRequiredViewAsType(source, R.id.v_flush_status_info_control, "field 'vFlushStatusInfoControl'", FlushStatusInfoControl.class);
        target.vManualFlushControl = Utils.findRequiredViewAsType(source, R.id.v_manual_flush_control, "field 'vManualFlushControl'", ManualFlushingButtonControl.class);
        target.ivAuxReverseIndicator = Utils.findRequiredViewAsType(source, R.id.iv_aux_reverse_indicator, "field 'ivAuxReverseIndicator'", AppCompatImageView.class);
        target.ivDefaultFilterModelIndicator = Utils.findRequiredViewAsType(source, R.id.iv_default_filter_model_indicator, "field 'ivDefaultFilterModelIndicator'", AppCompatImageView.class);
        target.mainContentContainer = Utils.findRequiredViewAsType(source, R.id.main_content_container, "field 'mainContentContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        OnlineStatusFragment target = this.target;
        // Unbinding twice throws, since target is cleared before the fields. Afterwards the
        // fragment's view fields are null, so code that runs later must check them before use.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vPressuresTableControl = null;
        target.vFlushStatusInfoControl = null;
        target.vManualFlushControl = null;
        target.ivAuxReverseIndicator = null;
        target.ivDefaultFilterModelIndicator = null;
        target.mainContentContainer = null;
    }
}
