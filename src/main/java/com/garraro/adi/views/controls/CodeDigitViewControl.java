/*
 * One digit box: a text view that shows the entered digit and a cursor view that blinks while the
 * box waits for input. showCursor blanks the text and starts an endless alpha blink, while set and
 * clearFocus hide the cursor and stop that blink.
 */
package com.garraro.adi.views.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceTextView;

public class CodeDigitViewControl extends ConstraintLayout {

    @BindView(R.id.cursor)
    View cursor;
    @BindView(R.id.input)
    TypeFaceTextView etInput1;

    public CodeDigitViewControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Hides and stops the blinking cursor instead of calling View.clearFocus on super.
     */
    @Override
    public void clearFocus() {
        cursor.setVisibility(GONE);
        cursor.clearAnimation();
    }

    public void showCursor() {
        etInput1.setText("");
        cursor.setVisibility(VISIBLE);

        // Fades from 0 to 1 in 200 ms after a 20 ms offset, then reverses without end, so the
        // cursor blinks.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(200); //You can manage the blinking time with this parameter
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        cursor.startAnimation(anim);

    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_digit_code_input, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Hides the cursor first so a filled box never blinks.
     */
    public void set(String digit) {
        clearFocus();
        etInput1.setText(digit);
    }
}
