/*
 * Contract for one chart series whose entries are bounded by j_2. It covers adding and clearing
 * entries and looking them up by x, by x/y, by index or by touch point. It also exposes x and y
 * bounds, colors, a marker, form and line width, text styling, and flags for highlighting, icons,
 * values, shadows and visibility. Lookups return the declared entry type T.
 */
package chart.data;

import android.graphics.DashPathEffect;
import android.graphics.Typeface;

import java.util.List;

import w6.i_2;

import x6.j_2;

public interface DataSet<T extends j_2> {
    void addEntry(float x, float y);

    void clear();

    i_2.a_2 getFormatter();

    List<T> getEntriesForXValue(float x);

    e7.d_2 getEntryLabels();

    T getEntryForIndex(int index);

    int getEntryIndex(int index);

    DashPathEffect getDashPathEffect();

    float getYMin();

    T getEntryForXY(float x, float y);

    T getEntryByTouch(float touchX, float touchY, x6.i_2.a_2 direction);

    float getXMax();

    float getXMin();

    int getColor();

    int getColorAt(int index);

    y6.d_2 getMarker();

    w6.e_2.c_2 getForm();

    float getLineWidth();

    Typeface getTypeface();

    float getYMax();

    String getLabel();

    void setMarker(y6.d_2 marker);

    int getEntryCount();

    List<Integer> getColors();

    void setColor(int color);

    boolean isHighlightEnabled();

    float getValueSum();

    boolean isDrawIconsEnabled();

    float getValueTextSize();

    void setValueTextSize(float size);

    int getEntryPosition(T entry);

    boolean isVisible();

    boolean isDrawBarShadow();

    boolean isDrawValues();
}
