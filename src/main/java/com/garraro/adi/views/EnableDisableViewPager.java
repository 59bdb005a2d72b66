package com.garraro.adi.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * The dashboard's ViewPager. Swiping between pages
 * follows the view's enabled state: setEnabled(false) stops paging by touch, while
 * setCurrentItem still moves it.
 */
public class EnableDisableViewPager extends ViewPager {

    public EnableDisableViewPager(Context context) {
        super(context);
    }

    public EnableDisableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isEnabled() && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isEnabled() && super.onTouchEvent(ev);
    }
}
