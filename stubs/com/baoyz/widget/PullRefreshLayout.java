// Stand-in for the PullRefreshLayout library (com.baoyz.widget; no registry serves it): a layout
// holding one scrolling child (the list). Pulling down past a distance while the child is at its
// top starts a refresh: the layout shows it is refreshing (a colored dot at the top) and calls the
// OnRefreshListener; the app ends it with setRefreshing(false). Disabled, it passes touches on.
package com.baoyz.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The child never moves while pulled and the refresh indicator is only a dot that grows with the
 * pull distance, unlike the library, which slides the child down with the pull and draws an
 * animated refresh drawable.
 */
public class PullRefreshLayout extends FrameLayout {

    public interface OnRefreshListener {
        void onRefresh();
    }

    /** Pull distance, in dp, that starts a refresh. */
    private static final float TRIGGER_DISTANCE_DP = 64f;

    private OnRefreshListener onRefreshListener;
    private boolean refreshing = false;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;
    private boolean pulling = false;
    private float pullDistance = 0f;

    public PullRefreshLayout(Context context) {
        this(context, null);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        indicatorPaint.setColor(Color.GRAY);
    }

    /** Color of the refresh indicator. */
    public void setColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.onRefreshListener = listener;
    }

    /** Shows or hides the refreshing state; the listener is not called. */
    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
        invalidate();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    private boolean childAtTop() {
        if (getChildCount() == 0) {
            return true;
        }
        View child = getChildAt(0);
        return !child.canScrollVertically(-1);
    }

    private float triggerDistance() {
        return TRIGGER_DISTANCE_DP * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isEnabled() || refreshing || !childAtTop()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = false;
                pullDistance = 0f;
                return false;
            case MotionEvent.ACTION_MOVE:
                if (event.getY() - downY > 0f) {
                    pulling = true;
                }
                return pulling;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || refreshing) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = childAtTop();
                pullDistance = 0f;
                return pulling;
            case MotionEvent.ACTION_MOVE:
                if (!pulling) {
                    return false;
                }
                pullDistance = Math.max(0f, event.getY() - downY);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                if (!pulling) {
                    return false;
                }
                pullDistance = Math.max(0f, event.getY() - downY);
                pulling = false;
                boolean start = pullDistance >= triggerDistance();
                pullDistance = 0f;
                if (start) {
                    setRefreshing(true);
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                } else {
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                pullDistance = 0f;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!refreshing && pullDistance <= 0f) {
            return;
        }
        float radius = 8f * getResources().getDisplayMetrics().density;
        float progress = refreshing ? 1f : Math.min(1f, pullDistance / triggerDistance());
        float y = getPaddingTop() + radius + progress * radius * 2f;
        canvas.drawCircle(getWidth() / 2f, y, radius * progress, indicatorPaint);
    }
}
