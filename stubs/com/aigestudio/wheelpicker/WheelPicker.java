// Stand-in for the WheelPicker library (com.aigestudio.wheelpicker; no registry serves it): a View
// that shows a list of items as a wheel, the selected one in the middle, and keeps the selected
// position. A vertical drag turns the wheel; on release it settles on the nearest item and tells
// the listeners. The items come from setData or from the layout attribute wheel_data (a reference
// to a string array, declared by the app as <attr name="wheel_data" format="reference"/>).
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WheelPicker extends View {

    public static final int SCROLL_STATE_IDLE = 0;
    public static final int SCROLL_STATE_DRAGGING = 1;

    /** Rows shown: the selected item and two on each side. */
    private static final int VISIBLE_ITEMS = 5;

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    public interface OnWheelChangeListener {
        /** The wheel moved; offset is the distance in pixels from where the drag began. */
        void onWheelScrolled(int offset);

        /** The wheel settled on position. */
        void onWheelSelected(int position);

        /** SCROLL_STATE_DRAGGING while the finger moves it, SCROLL_STATE_IDLE once it settled. */
        void onWheelScrollStateChanged(int state);
    }

    private List data = new ArrayList<>();
    private int currentPosition = 0;
    private OnItemSelectedListener onItemSelectedListener;
    private OnWheelChangeListener onWheelChangeListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;
    private int downPosition;
    private float dragOffset;
    private boolean dragging;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18f * context.getResources().getDisplayMetrics().scaledDensity);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("wheel_data".equals(attrs.getAttributeName(i))) {
                    int arrayId = attrs.getAttributeResourceValue(i, 0);
                    if (arrayId != 0) {
                        data = new ArrayList<>(Arrays.asList(context.getResources().getStringArray(arrayId)));
                    }
                }
            }
        }
    }

    public List getData() {
        return data;
    }

    /** Replaces the items; the selected position is kept when still in range, else reset to 0. */
    public void setData(List data) {
        this.data = data == null ? new ArrayList<>() : data;
        if (currentPosition > this.data.size() - 1) {
            currentPosition = 0;
        }
        invalidate();
    }

    public int getCurrentItemPosition() {
        return currentPosition;
    }

    /** Selects position, kept within the items; the listeners are not told. */
    public void setSelectedItemPosition(int position) {
        currentPosition = Math.max(0, Math.min(position, data.size() - 1));
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setOnWheelChangeListener(OnWheelChangeListener listener) {
        this.onWheelChangeListener = listener;
    }

    private float itemHeight() {
        // the text size when the graphics layer reports no font metrics
        return Math.max(paint.descent() - paint.ascent(), paint.getTextSize()) * 1.6f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0f;
        for (Object item : data) {
            widest = Math.max(widest, paint.measureText(String.valueOf(item)));
        }
        int width = (int) Math.ceil(widest) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (data.isEmpty()) {
            return;
        }
        float rowHeight = itemHeight();
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float shift = dragging ? dragOffset - (downPosition - currentPosition) * rowHeight : 0f;
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = currentPosition - half; i <= currentPosition + half; i++) {
            if (i < 0 || i >= data.size()) continue;
            float rowCenter = centerY + (i - currentPosition) * rowHeight + shift;
            paint.setColor(i == currentPosition ? Color.BLACK : Color.GRAY);
            float baseline = rowCenter - (paint.ascent() + paint.descent()) / 2f;
            canvas.drawText(String.valueOf(data.get(i)), centerX, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || data.isEmpty()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downPosition = currentPosition;
                dragOffset = 0f;
                dragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (onWheelChangeListener != null) {
                    onWheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_DRAGGING);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                // dragging up brings later items to the middle
                currentPosition = positionFor(dragOffset);
                if (onWheelChangeListener != null) {
                    onWheelChangeListener.onWheelScrolled((int) dragOffset);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragOffset = event.getY() - downY;
                currentPosition = positionFor(dragOffset);
                dragging = false;
                invalidate();
                if (onWheelChangeListener != null) {
                    onWheelChangeListener.onWheelSelected(currentPosition);
                    onWheelChangeListener.onWheelScrollStateChanged(SCROLL_STATE_IDLE);
                }
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(this, data.get(currentPosition), currentPosition);
                }
                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private int positionFor(float offset) {
        int moved = Math.round(-offset / itemHeight());
        return Math.max(0, Math.min(downPosition + moved, data.size() - 1));
    }
}
