/*
 * Binds HistoryFragment's four view fields to the views with matching ids in the inflated layout
 * and clears them again on unbind. ButterKnife.bind in onCreateView creates it.
 */
package com.garraro.adi.ui.fragments;

import android.view.View;

import butterknife.Unbinder;

import com.garraro.adi.R;
import com.garraro.adi.views.ExtendedRecycleView;
import com.garraro.adi.views.controls.DateRangeFilterControl;
import com.garraro.adi.views.controls.SmartFilterByControl;
import com.baoyz.widget.PullRefreshLayout;

import butterknife.internal.Utils;

public class HistoryFragment_ViewBinding implements Unbinder {

    private HistoryFragment target;

    public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has a different type, so the layout
        // and the field types must match.
        target.vSmartFilterControl = Utils.findRequiredViewAsType(source, R.id.v_smart_filter_control, "field 'vSmartFilterControl'", SmartFilterByControl.class);
        target.rvHistoryList = Utils.findRequiredViewAsType(source, R.id.rv_history_list, "field 'rvHistoryList'", ExtendedRecycleView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", PullRefreshLayout.class);
        target.vDateRangeControl = Utils.findRequiredViewAsType(source, R.id.v_date_range_control, "field 'vDateRangeControl'", DateRangeFilterControl.class);
    }

    @Override
    public void unbind() {
        HistoryFragment target = this.target;
        // A second unbind throws because target is nulled first. The fields are then set to null
        // so the fragment keeps no views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vSmartFilterControl = null;
        target.rvHistoryList = null;
        target.swipeRefreshLayout = null;
        target.vDateRangeControl = null;
    }
}
