/*
 * A radio button that hides the standard radio graphic and draws its own drawable instead. The
 * drawable is always centered horizontally and is placed vertically by the view's gravity. The
 * drawable and a square flag come from the view's attributes. When the flag is set, the first
 * layout pass resizes the button to a square as wide as its measured width.
 */
package com.garraro.adi.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewTreeObserver;
import android.widget.RadioGroup;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.content.ContextCompat;

import com.garraro.adi.R;

public class RadioButtonCentered extends AppCompatRadioButton{
    Drawable drawable;
    private boolean squareWhenLaidOut;

    public RadioButtonCentered(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray styledAttributes =getResources().obtainAttributes(attrs,R.styleable.RadioButtonCentered);
        drawable = styledAttributes.getDrawable(0);
        squareWhenLaidOut = styledAttributes.getBoolean(1, false);
        // A transparent button drawable removes the default circle. The checked state still
        // reaches the custom drawable through getDrawableState in onDraw.
        setButtonDrawable(android.R.color.transparent);
        makeSquareWhenLaidOut();
        styledAttributes.recycle();
    }

    private void makeSquareWhenLaidOut() {
        if (!squareWhenLaidOut) {
            return;
        }
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first because setLayoutParams starts another layout
                // pass, which would otherwise resize the button again.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Height is set to the measured width, so a button 120 px wide becomes 120 by 120.
                // The parameters are RadioGroup's, to suit a parent RadioGroup.
                setLayoutParams(
                        new RadioGroup.LayoutParams(getWidth(), getWidth()));
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (drawable != null) {
            // Copying the view's drawable state lets a state-list drawable show its checked or
            // pressed image.
            drawable.setState(getDrawableState());

            int verticalGravity = getGravity()
                    & Gravity.VERTICAL_GRAVITY_MASK;
            int height = drawable.getIntrinsicHeight();

            // Any vertical gravity other than bottom or center, such as top, leaves the drawable
            // at y 0.
            int y = 0;

            switch (verticalGravity) {
                case Gravity.BOTTOM:
                    y = getHeight() - height;
                    break;
                case Gravity.CENTER_VERTICAL:
                    // For a view 100 px high and a drawable 40 px high, y is 30.
                    y = (getHeight() - height) / 2;
                    break;
            }

            int width = drawable.getIntrinsicWidth();
            int centerX = (getWidth() - width) / 2;
            drawable.setBounds(centerX, y, centerX + width, y + height);
            drawable.draw(canvas);
        }
    }

    public void setRbButtonDrawable(@DrawableRes int res){
        // The new drawable gets its state at the next onDraw, which invalidate triggers.
        drawable= ContextCompat.getDrawable(getContext(),res);
        invalidate();
    }

}
