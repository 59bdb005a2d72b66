/*
 * Shows report data as a single-dataset bar chart with a total figure above it. onCreateView binds
 * the views and runs setupChart, which builds the inherited chartData. Every later refresh edits
 * dataset 0 of that object in place, so no handler may run before the view exists. A history
 * update or a reason toggle refreshes colors, stack labels and entries, while a group switch
 * rebuilds the timeline and refreshes only the entries. Each refresh ends by updating the total
 * bar.
 */
package com.garraro.adi.ui.fragments;

import org.greenrobot.eventbus.Subscribe;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;
import com.garraro.adi.views.controls.TitleValueBarControl;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import config.AppFlags;

import app.config2.AppConstants;

import app.report.ReportFragment;

import java.util.ArrayList;

import events.BooleanEvent;
import events.ReportGroupEvent;
import events.FlushReasonEvent;

public class ReportsFragment extends ReportFragment {

    @BindView(R.id.v_bar_total_cleaning)
    TitleValueBarControl vBarTotalCleaning;
    @BindView(R.id.chart)
    BarChart vReportBarChart;

    /**
     * Unlike the group-switch handler, this path re-reads colors and stack labels as well as
     * entries, which is why the reason toggle handler goes through it.
     */
    private void reloadChart() {
        ((BarDataSet) chartData.getDataSetByIndex(0)).setColors(getReasonColors());
        ((BarDataSet) chartData.getDataSetByIndex(0)).setStackLabels(getReasonLabels());
        ((BarDataSet) chartData.getDataSetByIndex(0)).setValues(buildChartEntries());
        // Keep this order: the data recalculates its min and max, the chart recomputes axes and
        // legend from that, and invalidate redraws. Skipping the first two calls leaves stale axis
        // ranges.
        chartData.notifyDataChanged();
        vReportBarChart.notifyDataSetChanged();
        vReportBarChart.invalidate();
        updateTotalCleaning();
    }

    private void updateTotalCleaning() {
        // The value is truncated to int, so 3.7 shows "3". A result below zero, such as -1, shows
        // the placeholder, while 0 shows "0".
        int totalValue = (int) getTotalValue();
        vBarTotalCleaning.setBarValue(totalValue > -1 ? String.valueOf(totalValue) : AppConstants.PLACEHOLDER);
    }

    /**
     * Touch, scaling and zoom are all turned off, so the chart changes only through the refresh
     * methods.
     */
    private void setupChart() {
        vReportBarChart.setDescription(null);
        vReportBarChart.setDrawBarShadow(false);
        vReportBarChart.setDrawValueAboveBar(false);
        vReportBarChart.setHighlightFullBarEnabled(false);
        vReportBarChart.setScaleEnabled(false);
        vReportBarChart.setPinchZoom(false);
        vReportBarChart.setTouchEnabled(false);
        vReportBarChart.setDoubleTapToZoomEnabled(false);
        vReportBarChart.setExtraTopOffset(15f);
        vReportBarChart.setExtraBottomOffset(10f);
        // legend part
        Legend legend = vReportBarChart.getLegend();
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(false);
        legend.setFormSize(MyApp.dimenToDp(R.dimen.margin_x10));
        legend.setTextSize(MyApp.dimenToDp(R.dimen.margin_x12));
        legend.setFormToTextSpace(3f);
        legend.setXEntrySpace(6f);
        legend.setYEntrySpace(3f);
        legend.setWordWrapEnabled(true);
        // y axis
        YAxis axisLeft = vReportBarChart.getAxisLeft();
        // The left axis starts at zero and uses whole-number labels with granularity on. The right
        // axis is hidden.
        axisLeft.setAxisMinimum(0f);
        YAxis axisRight = vReportBarChart.getAxisRight();
        axisRight.setEnabled(false);
        axisLeft.setGranularityEnabled(true);
        axisLeft.setTextSize(MyApp.dimenToDp(R.dimen.margin_x12));
        axisLeft.setValueFormatter(new IntegerLabelFormatter());
        // x axis
        XAxis xAxis = vReportBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.setGranularityEnabled(true);
        xAxis.setTextSize(getXAxisMargin());
        xAxis.setValueFormatter(new CyclicLabelFormatter());
        // data initialize
        ArrayList<BarEntry> valueSet = buildChartEntries();
        BarDataSet set = new BarDataSet(valueSet, "");
        set.setDrawValues(false);
        set.setColors(getReasonColors());
        set.setStackLabels(getReasonLabels());
        set.setValueFormatter(new PositiveIntegerFormatter());
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);
        chartData = new BarData(dataSets);
        chartData.setValueTextColor(Color.WHITE);
        chartData.setValueTextSize(12f);
        vReportBarChart.setData(chartData);
        vReportBarChart.setFitBars(true);
    }

    private void initViews() {
        setupChart();
        updateTotalCleaning();
    }

    /**
     * Supplies the x-axis label text size. It is the margin_x12 dimension in dp only when the
     * debug flag is set and density is exactly 1; otherwise it is 10.
     */
    float getXAxisMargin() {
        return AppFlags.debugEnabled && getResources().getDisplayMetrics().density == 1F ? MyApp.dimenToDp(R.dimen.margin_x12) : 10F;
    }

    @Subscribe
    public void onHistoryUpdated(BooleanEvent event) {
        if (!event.isUpdated())
            return;
        reloadChart();
    }

    @Subscribe
    public void onReportGroupSwitched(ReportGroupEvent event) {
        // A null group is ignored. The timeline is rebuilt first so that buildChartEntries sees
        // the new group, and colors and labels stay as they were.
        if (event.getGroup() == null)
            return;
        rebuildTimeline(event.getGroup());
        ((BarDataSet) chartData.getDataSetByIndex(0)).setValues(buildChartEntries());
        chartData.notifyDataChanged();
        vReportBarChart.notifyDataSetChanged();
        vReportBarChart.invalidate();
        updateTotalCleaning();
    }

    @Subscribe
    public void onReportParameterSelected(FlushReasonEvent event) {
        if (event.getKey() == null)
            return;
        // The new value is stored before the reload so the rebuilt chart reflects it; a null key
        // never touches the map.
        enabledReasons.put(event.getKey(), event.getValue());
        reloadChart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reports, container, false);
        // Binding must come first, since setupChart dereferences the bound chart and total bar.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

}
