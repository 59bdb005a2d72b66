// Stand-in for MPAndroidChart (no registry serves it): a list of (stacked) bar entries with their
// colors, stack labels and value-text settings; the set's own label is not drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

public class BarDataSet implements IBarDataSet {

    private List<BarEntry> values;
    private List<Integer> colors = new ArrayList<>();
    private String[] stackLabels = new String[0];
    private boolean drawValues = true;
    private IValueFormatter valueFormatter;
    private int valueTextColor = Color.BLACK;
    private float valueTextSize = 10f;
    private float yMin, yMax, xMin, xMax;

    public BarDataSet(List<BarEntry> values, String label) {
        this.values = values == null ? new ArrayList<>() : values;
        colors.add(Color.DKGRAY);
        calcMinMax();
    }

    /** Replaces the entries and recomputes the ranges. */
    public void setValues(List<BarEntry> values) {
        this.values = values == null ? new ArrayList<>() : values;
        calcMinMax();
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public void setStackLabels(String[] labels) {
        this.stackLabels = labels;
    }

    public void setDrawValues(boolean enabled) {
        this.drawValues = enabled;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        this.valueFormatter = formatter;
    }

    @Override
    public int getEntryCount() {
        return values.size();
    }

    @Override
    public BarEntry getEntryForIndex(int index) {
        return values.get(index);
    }

    @Override
    public int getColor(int index) {
        return colors.get(index % colors.size());
    }

    @Override
    public String[] getStackLabels() {
        return stackLabels;
    }

    @Override
    public boolean isDrawValues() {
        return drawValues;
    }

    @Override
    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    @Override
    public void setValueTextColor(int color) {
        this.valueTextColor = color;
    }

    @Override
    public int getValueTextColor() {
        return valueTextColor;
    }

    @Override
    public void setValueTextSize(float size) {
        this.valueTextSize = size;
    }

    @Override
    public float getValueTextSize() {
        return valueTextSize;
    }

    @Override
    public float getYMin() {
        return yMin;
    }

    @Override
    public float getYMax() {
        return yMax;
    }

    @Override
    public float getXMin() {
        return xMin;
    }

    @Override
    public float getXMax() {
        return xMax;
    }

    /** y range of the stacks: positive values pile up from 0, negative ones down from 0. */
    @Override
    public void calcMinMax() {
        yMin = Float.MAX_VALUE;
        yMax = -Float.MAX_VALUE;
        xMin = Float.MAX_VALUE;
        xMax = -Float.MAX_VALUE;
        for (BarEntry e : values) {
            float pos = 0f, neg = 0f;
            if (e.getYVals() == null) {
                if (e.getY() >= 0) pos = e.getY(); else neg = e.getY();
            } else {
                for (float v : e.getYVals()) {
                    if (v >= 0) pos += v; else neg += v;
                }
            }
            yMin = Math.min(yMin, neg);
            yMax = Math.max(yMax, pos);
            xMin = Math.min(xMin, e.getX());
            xMax = Math.max(xMax, e.getX());
        }
    }
}
