/*
 * Assigns the counters table's seven view fields from the inflated layout by id and clears them on
 * unbind. Each lookup throws if the id is absent or the view is of another type, so the four
 * counter rows must be CounterRowItemControl views in the layout. No listeners are attached here;
 * the reset click is set by the caller through the table itself.
 */
package com.garraro.adi.views.controls;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceTextView;

public class CountersTableControl_ViewBinding implements Unbinder {
    private CountersTableControl target;

    public CountersTableControl_ViewBinding(CountersTableControl target, View source) {
        this.target = target;

        // The rows are bound by id, so this order does not affect which value setCountersValues
        // gives each row.
        target.crItemDp = Utils.findRequiredViewAsType(source, R.id.cr_item_dp, "field 'crItemDp'", CounterRowItemControl.class);
        target.crItemInterval = Utils.findRequiredViewAsType(source, R.id.cr_item_interval, "field 'crItemInterval'", CounterRowItemControl.class);
        target.crItemPreset = Utils.findRequiredViewAsType(source, R.id.cr_item_preset, "field 'crItemPreset'", CounterRowItemControl.class);
        target.crItemManual = Utils.findRequiredViewAsType(source, R.id.cr_item_manual, "field 'crItemManual'", CounterRowItemControl.class);
        target.ibCountersReset = Utils.findRequiredViewAsType(source, R.id.ib_counters_reset, "field 'ibCountersReset'", ImageButton.class);
        target.tvCountersReset = Utils.findRequiredViewAsType(source, R.id.tv_counters_reset, "field 'tvCountersReset'", TypeFaceTextView.class);
        target.gridCounters = Utils.findRequiredViewAsType(source, R.id.grid_counters, "field 'gridCounters'", GridLayout.class);
    }

    @Override
    public void unbind() {
        CountersTableControl target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a repeated unbind throw instead of running
        // twice.
        this.target = null;

        target.crItemDp = null;
        target.crItemInterval = null;
        target.crItemPreset = null;
        target.crItemManual = null;
        target.ibCountersReset = null;
        target.tvCountersReset = null;
        target.gridCounters = null;
    }
}
