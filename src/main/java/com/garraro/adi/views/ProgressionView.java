/*
 * A horizontal row of circles that shows progress through steps. The constructor reads size, step
 * count, current step and spacing from attributes, then builds the circles once. First come
 * full-size red circles, one per step, and then smaller gray circles, one per current step. Only
 * readAttributes sets these fields, so the row never changes after construction.
 */
package com.garraro.adi.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.garraro.adi.R;


/**
 * View to show user program step with simple circles
 */
public class ProgressionView extends LinearLayout {
    private int circleSize;
    private int smallCircleSize;
    private int stepCount;
    private int currentStep;
    private int circleMargin;

    public ProgressionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        setupView();
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = this.getContext().obtainStyledAttributes(attrs, R.styleable.ProgressionView);
        TypedArray aa = this.getContext().obtainStyledAttributes(attrs, R.styleable.ItemSpacing);

        circleSize = a.getDimensionPixelSize(2, 0);
        // The small circle is the full size divided by 1.6 and rounded; for example, 32 px gives
        // 20 px.
        smallCircleSize = (int) Math.round(circleSize / 1.6);
        stepCount = a.getInt(1, 0);
        currentStep = a.getInt(0, 0);
        // Spacing comes from a separate ItemSpacing styleable and is used as the right margin
        // between circles.
        circleMargin = (int) aa.getDimension(0, 0);

        a.recycle();
        aa.recycle();
    }

    private void setupView() {
        this.setOrientation(LinearLayout.HORIZONTAL);

        this.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        this.setGravity(Gravity.CENTER);
        this.setLayoutDirection(LAYOUT_DIRECTION_LTR);

        // The trailing margin is dropped on the last red circle only when currentStep is 0.
        // Otherwise the last gray circle drops it. For example, stepCount 3 and currentStep 2 give
        // three red circles with margins, one gray circle with a margin, and a final gray circle
        // without one.
        this.addCircles(stepCount, circleSize, R.drawable.circle_red, currentStep == 0);
        this.addCircles(currentStep, smallCircleSize, R.drawable.circle_gray, currentStep != 0);
    }

    private void addCircles(int circleCount, int size, int background, boolean useLastMargin) {
        for (int i = 0; i < circleCount; i++) {
            View vCircle = new View(getContext());
            LayoutParams innerParams = new LayoutParams(size, size);
            // Every circle gets a right margin, except the final one of a call made with
            // useLastMargin true.
            if (!useLastMargin || i < circleCount - 1)
                innerParams.setMargins(0, 0, circleMargin, 0);
            else
                innerParams.setMargins(0, 0, 0, 0);
            vCircle.setLayoutParams(innerParams);
            vCircle.setBackground(ContextCompat.getDrawable(getContext(), background));
            this.addView(vCircle);
        }
    }
}
