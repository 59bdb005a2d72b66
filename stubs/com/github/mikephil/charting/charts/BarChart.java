// Stand-in for MPAndroidChart (no registry serves it): a View that draws one rectangle per entry
// value, stacked where an entry holds several values, with the x labels above the bars, the left
// (and right) axis labels, and a legend row of colored squares under the bars. It has no touch
// gestures, so the zoom, scale and touch switches do nothing; nor does the description.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Both side axes label the one value range that notifyDataSetChanged works out from the left axis,
 * while the library gives each axis its own range, computed from the data sets drawn against it
 * and from that axis's own minimum and settings.
 */
public class BarChart extends View {

    /** Share of the space between two x positions that a bar takes. */
    private static final float BAR_WIDTH = 0.85f;
    /** Number of labels on a value axis, ends included. */
    private static final int Y_LABEL_COUNT = 6;

    private BarData data;
    private final Legend legend = new Legend();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();

    private boolean drawBarShadow = false;
    private boolean drawValueAboveBar = true;
    private boolean fitBars = false;
    private float extraTopOffset = 0f;
    private float extraBottomOffset = 0f;

    /** Value range of the left axis, set by notifyDataSetChanged. */
    private float yMin = 0f;
    private float yMax = 1f;
    private float yStep = 1f;

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final DecimalFormat defaultFormat = new DecimalFormat("0.##");

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDescription(Description description) {
    }

    public void setDrawBarShadow(boolean enabled) {
        this.drawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        this.drawValueAboveBar = enabled;
    }

    /**
     * Ignored here: this stub never highlights bars, while the library highlights a tapped bar,
     * either one stack segment or, with this switch on, the whole bar.
     */
    public void setHighlightFullBarEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setTouchEnabled(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    /** Extra space above the chart, in dp. */
    public void setExtraTopOffset(float offset) {
        this.extraTopOffset = offset;
    }

    /** Extra space under the chart, in dp. */
    public void setExtraBottomOffset(float offset) {
        this.extraBottomOffset = offset;
    }

    /** Half a bar of room at both ends, so the first and last bars are drawn whole. */
    public void setFitBars(boolean enabled) {
        this.fitBars = enabled;
    }

    public Legend getLegend() {
        return legend;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public BarData getData() {
        return data;
    }

    public void setData(BarData data) {
        this.data = data;
        notifyDataSetChanged();
        invalidate();
    }

    /**
     * Recomputes the value range from the data: it starts at the axis minimum when one is set
     * (else at 0 or the lowest stack), and ends at the top of the highest stack rounded up to a
     * whole label step (a step of at least 1 when the axis has granularity).
     */
    public void notifyDataSetChanged() {
        if (data == null) {
            return;
        }
        data.notifyDataChanged();
        float min = axisLeft.isAxisMinCustom() ? axisLeft.getAxisMinimum() : Math.min(0f, data.getYMin());
        float max = data.getEntryCount() == 0 ? min : Math.max(min, data.getYMax());
        if (max <= min) {
            max = min + 1f;
        }
        float step = niceStep((max - min) / (Y_LABEL_COUNT - 1));
        if (axisLeft.isGranularityEnabled() && step < 1f) {
            step = 1f;
        }
        yMin = min;
        yStep = step;
        // The range ends at the next whole label step, with no other space above the highest
        // value, while the library by default leaves extra space above the highest value (10
        // percent of the range) and does not round the end to a label step.
        yMax = min + (float) Math.ceil((max - min) / step - 0.0001f) * step;
    }

    private static float niceStep(float raw) {
        if (raw <= 0f) {
            return 1f;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double normalized = raw / magnitude;
        double nice = normalized > 5 ? 10 : normalized > 2 ? 5 : normalized > 1 ? 2 : 1;
        return (float) (nice * magnitude);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data == null || data.getEntryCount() == 0) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float gap = 4f * density;

        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float top = getPaddingTop() + extraTopOffset * density;
        float bottom = getHeight() - getPaddingBottom() - extraBottomOffset * density;

        // legend under the bars
        List<LegendItem> legendItems = legendItems();
        List<List<LegendItem>> legendRows = new ArrayList<>();
        float legendRowHeight = 0f;
        if (legend.isEnabled() && !legendItems.isEmpty()) {
            textPaint.setTextSize(legend.getTextSize() * density);
            legendRowHeight = Math.max(legend.getFormSize() * density, textHeight());
            legendRows = layoutLegend(legendItems, right - left, density);
            float legendHeight = legendRows.size() * legendRowHeight
                    + (legendRows.size() - 1) * legend.getYEntrySpace() * density;
            if (!legend.isDrawInsideEnabled()) {
                bottom -= legendHeight + gap;
            }
        }

        // x labels above the bars
        if (xAxis.isEnabled()) {
            textPaint.setTextSize(xAxis.getTextSize() * density);
            top += textHeight() + gap;
        }

        // value-axis labels at the sides
        List<Float> yTicks = new ArrayList<>();
        for (int i = 0; yMin + i * yStep <= yMax + yStep / 1000f; i++) {
            yTicks.add(yMin + i * yStep);
        }
        if (axisLeft.isEnabled()) {
            left += maxLabelWidth(axisLeft, yTicks, density) + gap;
        }
        // The right labels use the left axis ticks, so a minimum or formatter range set on the
        // right axis has no effect on its values, unlike the library, where the right axis has its
        // own range.
        if (axisRight.isEnabled()) {
            right -= maxLabelWidth(axisRight, yTicks, density) + gap;
        }
        if (right <= left || bottom <= top) {
            return;
        }
        viewPortHandler.setContentRect(left, top, right, bottom);
        RectF content = viewPortHandler.getContentRect();

        float xFrom = data.getXMin() - 0.5f;
        float xTo = data.getXMax() + 0.5f;
        if (!fitBars && data.getXMax() > data.getXMin()) {
            // without fitting, the outer bars are cut in half at the chart's edges
            xFrom = data.getXMin();
            xTo = data.getXMax();
        }
        float unit = content.width() / (xTo - xFrom);

        canvas.save();
        canvas.clipRect(content);
        List<IBarDataSet> sets = data.getDataSets();
        for (int s = 0; s < sets.size(); s++) {
            IBarDataSet set = sets.get(s);
            for (int j = 0; j < set.getEntryCount(); j++) {
                BarEntry entry = set.getEntryForIndex(j);
                float center = content.left + (entry.getX() - xFrom) * unit;
                // Every bar takes the fixed BAR_WIDTH share of one x unit, whereas the library
                // reads the bar width from the BarData, 0.85 by default, so a width set on the
                // data is not used here.
                float half = BAR_WIDTH * unit / 2f;
                if (drawBarShadow) {
                    // The shadow is always a fixed translucent black, while the library fills it
                    // with each data set's own bar shadow color.
                    barPaint.setColor(Color.argb(40, 0, 0, 0));
                    canvas.drawRect(center - half, content.top, center + half, content.bottom, barPaint);
                }
                float[] vals = entry.getYVals();
                if (vals == null) {
                    drawSegment(canvas, content, set, s, entry, entry.getY(), 0f, entry.getY(),
                            set.getColor(j), center, half, density);
                    continue;
                }
                float pos = 0f, neg = 0f;
                for (int k = 0; k < vals.length; k++) {
                    float v = vals[k];
                    float from = v >= 0 ? pos : neg;
                    float to = from + v;
                    if (v >= 0) pos = to; else neg = to;
                    drawSegment(canvas, content, set, s, entry, v, from, to, set.getColor(k), center, half, density);
                }
            }
        }
        canvas.restore();

        // x labels, one per whole x position
        if (xAxis.isEnabled()) {
            textPaint.setTextSize(xAxis.getTextSize() * density);
            textPaint.setColor(xAxis.getTextColor());
            textPaint.setTextAlign(Paint.Align.CENTER);
            for (int x = (int) Math.ceil(xFrom); x <= xTo; x++) {
                float px = content.left + (x - xFrom) * unit;
                if (px < content.left - 0.5f || px > content.right + 0.5f) continue;
                canvas.drawText(axisLabel(xAxis, x), px, content.top - gap - textPaint.descent(), textPaint);
            }
        }
        if (axisLeft.isEnabled()) {
            drawYLabels(canvas, axisLeft, yTicks, content, content.left - gap, Paint.Align.RIGHT, density);
        }
        if (axisRight.isEnabled()) {
            drawYLabels(canvas, axisRight, yTicks, content, content.right + gap, Paint.Align.LEFT, density);
        }

        // legend rows from the left
        if (!legendRows.isEmpty()) {
            textPaint.setTextSize(legend.getTextSize() * density);
            textPaint.setColor(legend.getTextColor());
            textPaint.setTextAlign(Paint.Align.LEFT);
            float form = legend.getFormSize() * density;
            float y = legend.isDrawInsideEnabled()
                    ? content.bottom - legendRows.size() * (legendRowHeight + legend.getYEntrySpace() * density)
                    : content.bottom + gap;
            for (List<LegendItem> row : legendRows) {
                float x = getPaddingLeft();
                for (LegendItem item : row) {
                    barPaint.setColor(item.color);
                    float formTop = y + (legendRowHeight - form) / 2f;
                    canvas.drawRect(x, formTop, x + form, formTop + form, barPaint);
                    x += form + legend.getFormToTextSpace() * density;
                    float baseline = y + legendRowHeight / 2f - (textPaint.ascent() + textPaint.descent()) / 2f;
                    canvas.drawText(item.label, x, baseline, textPaint);
                    x += textPaint.measureText(item.label) + legend.getXEntrySpace() * density;
                }
                y += legendRowHeight + legend.getYEntrySpace() * density;
            }
        }
    }

    private void drawSegment(Canvas canvas, RectF content, IBarDataSet set, int setIndex, BarEntry entry,
                             float value, float from, float to, int color, float center, float half, float density) {
        float yFrom = toPixelY(content, from);
        float yTo = toPixelY(content, to);
        barPaint.setColor(color);
        canvas.drawRect(center - half, Math.min(yFrom, yTo), center + half, Math.max(yFrom, yTo), barPaint);
        if (!set.isDrawValues()) {
            return;
        }
        IValueFormatter formatter = set.getValueFormatter();
        String text = formatter != null
                ? formatter.getFormattedValue(value, entry, setIndex, viewPortHandler)
                : defaultFormat.format(value);
        textPaint.setTextSize(set.getValueTextSize() * density);
        textPaint.setColor(set.getValueTextColor());
        textPaint.setTextAlign(Paint.Align.CENTER);
        float baseline = drawValueAboveBar
                ? Math.min(yFrom, yTo) - textPaint.descent() - 2f * density
                : (yFrom + yTo) / 2f - (textPaint.ascent() + textPaint.descent()) / 2f;
        canvas.drawText(text, center, baseline, textPaint);
    }

    private float toPixelY(RectF content, float value) {
        return content.bottom - (value - yMin) * content.height() / (yMax - yMin);
    }

    private void drawYLabels(Canvas canvas, YAxis axis, List<Float> ticks, RectF content, float x,
                             Paint.Align align, float density) {
        textPaint.setTextSize(axis.getTextSize() * density);
        textPaint.setColor(axis.getTextColor());
        textPaint.setTextAlign(align);
        for (float tick : ticks) {
            float y = toPixelY(content, tick) - (textPaint.ascent() + textPaint.descent()) / 2f;
            canvas.drawText(axisLabel(axis, tick), x, y, textPaint);
        }
    }

    private float maxLabelWidth(YAxis axis, List<Float> ticks, float density) {
        textPaint.setTextSize(axis.getTextSize() * density);
        float width = 0f;
        for (float tick : ticks) {
            width = Math.max(width, textPaint.measureText(axisLabel(axis, tick)));
        }
        return width;
    }

    private String axisLabel(AxisBase axis, float value) {
        return axis.getValueFormatter() != null
                ? axis.getValueFormatter().getFormattedValue(value, axis)
                : defaultFormat.format(value);
    }

    private float textHeight() {
        return textPaint.descent() - textPaint.ascent();
    }

    private static final class LegendItem {
        final String label;
        final int color;

        LegendItem(String label, int color) {
            this.label = label;
            this.color = color;
        }
    }

    /** One item per stack label of each data set (colored like that stack position). */
    private List<LegendItem> legendItems() {
        List<LegendItem> items = new ArrayList<>();
        for (IBarDataSet set : data.getDataSets()) {
            String[] labels = set.getStackLabels();
            // A data set without stack labels adds nothing to the legend, unlike the library,
            // which shows one legend entry for such a set, labelled with the set's label and
            // colored with its first color.
            if (labels == null) continue;
            for (int k = 0; k < labels.length; k++) {
                if (labels[k] != null) {
                    items.add(new LegendItem(labels[k], set.getColor(k)));
                }
            }
        }
        return items;
    }

    /** Rows of items; with word wrap an item that would pass the width starts a new row. */
    private List<List<LegendItem>> layoutLegend(List<LegendItem> items, float width, float density) {
        List<List<LegendItem>> rows = new ArrayList<>();
        List<LegendItem> row = new ArrayList<>();
        float x = 0f;
        for (LegendItem item : items) {
            float itemWidth = legend.getFormSize() * density + legend.getFormToTextSpace() * density
                    + textPaint.measureText(item.label);
            if (legend.isWordWrapEnabled() && !row.isEmpty() && x + itemWidth > width) {
                rows.add(row);
                row = new ArrayList<>();
                x = 0f;
            }
            row.add(item);
            x += itemWidth + legend.getXEntrySpace() * density;
        }
        if (!row.isEmpty()) {
            rows.add(row);
        }
        return rows;
    }
}
