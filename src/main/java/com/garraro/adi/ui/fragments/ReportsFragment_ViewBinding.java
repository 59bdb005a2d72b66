/*
 * Binds the two views ReportsFragment draws into from its inflated layout and clears them on
 * unbind. This must happen before any chart code reads those fields.
 */
package com.garraro.adi.ui.fragments;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garraro.adi.R;
import com.garraro.adi.views.controls.TitleValueBarControl;
import com.github.mikephil.charting.charts.BarChart;

public class ReportsFragment_ViewBinding implements Unbinder {

    private ReportsFragment target;

    public ReportsFragment_ViewBinding(ReportsFragment reportsFragment, View view) {
        this.target = reportsFragment;
        // Throws with the quoted field name if the id is missing from the layout or has another
        // type.
        reportsFragment.vBarTotalCleaning = Utils.findRequiredViewAsType(view,
                R.id.v_bar_total_cleaning,
                "field 'vBarTotalCleaning'",
                TitleValueBarControl.class);
        reportsFragment.vReportBarChart = Utils.findRequiredViewAsType(view,
                R.id.chart,
                "field 'vReportBarChart'",
                BarChart.class);
    }

    @Override
    public void unbind() {
        ReportsFragment reportsFragment = this.target;
        // Works once only: a second call finds target null and throws.
        if (reportsFragment == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        reportsFragment.vBarTotalCleaning = null;
        reportsFragment.vReportBarChart = null;
    }
}
