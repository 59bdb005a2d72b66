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
import chart.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import config.AppConfig;

import app.config2.AppConstants;

import app.report.ReportFragment;

import java.util.ArrayList;

import events.BooleanEvent;
import events.ReportGroupEvent;
import events.FlushTimeLimitInSeconds;

public class ReportsFragment extends ReportFragment {

    @BindView
    TitleValueBarControl vBarTotalCleaning;
    @BindView
    BarChart vReportBarChart;

    private void reloadChart() {
        ((BarDataSet) chartData.d(0)).S(getReasonColors());
        ((BarDataSet) chartData.d(0)).d0(getReasonLabels());
        ((BarDataSet) chartData.d(0)).Y(buildChartEntries());
        chartData.q();
        vReportBarChart.q();
        vReportBarChart.invalidate();
        updateTotalCleaning();
    }

    private void updateTotalCleaning() {
        int totalValue = (int) getTotalValue();
        vBarTotalCleaning.setBarValue(totalValue > -1 ? String.valueOf(totalValue) : AppConstants.PLACEHOLDER);
    }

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
        legend.F(false);
        legend.H(MyApp.dimenToDp(R.dimen.margin_x10));
        legend.h(MyApp.dimenToDp(R.dimen.margin_x12));
        legend.I(3f);
        legend.N(6f);
        legend.O(3f);
        legend.M(true);
        // y axis
        YAxis axisLeft = vReportBarChart.getAxisLeft();
        axisLeft.C(0f);
        YAxis axisRight = vReportBarChart.getAxisRight();
        axisRight.g(false);
        axisLeft.D(true);
        axisLeft.h(MyApp.dimenToDp(R.dimen.margin_x12));
        axisLeft.G(new IntegerLabelFormatter());
        // x axis
        XAxis xAxis = vReportBarChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.TOP);
        xAxis.D(true);
        xAxis.h(getXAxisMargin());
        xAxis.G(new CyclicLabelFormatter());
        // data initialize
        ArrayList<BarEntry> valueSet = buildChartEntries();
        BarDataSet set = new BarDataSet(valueSet, "");
        set.T(false);
        set.S(getReasonColors());
        set.d0(getReasonLabels());
        set.c(new PositiveIntegerFormatter());
        ArrayList<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set);
        chartData = new BarData(dataSets);
        chartData.r(Color.WHITE);
        chartData.s(12f);
        vReportBarChart.setData(chartData);
        vReportBarChart.setFitBars(true);
    }

    private void initViews() {
        setupChart();
        updateTotalCleaning();
    }

    float getXAxisMargin() {
        return AppConfig.debugEnabled && getResources().getDisplayMetrics().density == 1F ? MyApp.dimenToDp(R.dimen.margin_x12) : 10F;
    }

    @Subscribe
    public void onHistoryUpdated(BooleanEvent event) {
        if (!event.isUpdated())
            return;
        reloadChart();
    }

    @Subscribe
    public void onReportGroupSwitched(ReportGroupEvent event) {
        if (event.getGroup() == null)
            return;
        rebuildTimeline(event.getGroup());
        ((BarDataSet) chartData.d(0)).Y(buildChartEntries());
        chartData.q();
        vReportBarChart.q();
        vReportBarChart.invalidate();
        updateTotalCleaning();
    }

    @Subscribe
    public void onReportParameterSelected(FlushTimeLimitInSeconds event) {
        if (event.getKey() == null)
            return;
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
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

}
