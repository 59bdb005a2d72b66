/*
 * Four-box PIN entry panel. enterDigit writes each digit into the focused CodeDigitViewControl,
 * appends it to enteredCode and moves focus to the next box. When four characters are in,
 * checkCode compares them with a fixed literal, shakes the panel on a mismatch, resets in both
 * cases and returns a CheckResult. onBackspace steps focus back one box and trims the last
 * character. focusIndex runs from 0 to 4, and 4 means every box is filled, so getCurrentFocus
 * returns null.
 */
package com.garraro.adi.views.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;

public class Code4DigitPanelViewControl extends LinearLayout {
    /**
     * Boxes in entry order, filled in initView; an array index equals the focusIndex of that box.
     */
    CodeDigitViewControl[] digitViews = new CodeDigitViewControl[4];
    /**
     * Index of the next box to fill, 0 to 4, where 4 means the panel is full.
     */
    int focusIndex = 0;
    /**
     * Its length equals the number of filled boxes while input arrives one digit per call.
     */
    private StringBuilder enteredCode = new StringBuilder();

    @BindView(R.id.et_input_1)
    CodeDigitViewControl etInput1;
    @BindView(R.id.et_input_2)
    CodeDigitViewControl etInput2;
    @BindView(R.id.et_input_3)
    CodeDigitViewControl etInput3;
    @BindView(R.id.et_input_4)
    CodeDigitViewControl etInput4;

    public Code4DigitPanelViewControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void clearCurrentFocus() {
        CodeDigitViewControl currentFocus = getCurrentFocus();
        if (currentFocus == null)
            return;

        currentFocus.clearFocus();
    }


    private void moveFocusForward() {
        // The index is incremented even past the last box, so a full panel keeps focusIndex at 4
        // and shows no cursor.
        ++focusIndex;

        if (focusIndex >= digitViews.length)
            return;

        digitViews[focusIndex].showCursor();

    }

    /**
     * E.g. with two digits entered, focusIndex is 2: box 2 loses its cursor, focusIndex becomes 1,
     * showCursor blanks box 1 and blinks there, and the last character is removed, leaving a
     * length of 1.
     */
    private void deleteLastDigit() {
        clearCurrentFocus();

        --focusIndex;

        // Reached only with nothing entered, which onBackspace rules out; resetFocus returns to
        // box 0 and leaves enteredCode as it is.
        if (focusIndex < 0) {
            resetFocus();
            return;
        }
        digitViews[focusIndex].showCursor();

        enteredCode.delete(enteredCode.length() - 1, enteredCode.length());
    }


    public void reset() {

        // set("") blanks each box and hides its cursor before resetFocus shows the cursor on box 0
        // alone.
        for (CodeDigitViewControl codeDigitViewControl : digitViews)
            codeDigitViewControl.set("");

        resetFocus();

        enteredCode.delete(0, enteredCode.length());
    }

    public void resetFocus() {
        digitViews[0].showCursor();
        focusIndex = 0;
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_4_digit_code_view_input, this, true);
        ButterKnife.bind(this);

        digitViews[0] = etInput1;
        digitViews[1] = etInput2;
        digitViews[2] = etInput3;
        digitViews[3] = etInput4;

        resetFocus();

        // Each box waits for its first layout, then copies its measured width into its height so
        // it is square; each listener removes itself after one run.
        etInput1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                etInput1.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int width = etInput1.getWidth();

                etInput1.getLayoutParams().height = width;
                // Asks for a new layout pass so the changed height is applied.
                etInput1.requestLayout();
            }
        });
        etInput2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                etInput2.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int width = etInput2.getWidth();

                etInput2.getLayoutParams().height = width;
            }
        });
        etInput3.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                etInput3.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int width = etInput3.getWidth();

                etInput3.getLayoutParams().height = width;
            }
        });
        etInput4.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                etInput4.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int width = etInput4.getWidth();

                etInput4.getLayoutParams().height = width;
            }
        });

    }

    public void onBackspace() {

        // With no characters entered there is no box to clear, so the call does nothing.
        if (enteredCode.length() == 0)
            return;

        deleteLastDigit();
    }

    public CodeDigitViewControl getCurrentFocus() {
        if (focusIndex >= digitViews.length)
            return null;

        return digitViews[focusIndex];
    }

    public CheckResult enterDigit(String digit) {
        CodeDigitViewControl currentFocus = getCurrentFocus();

        // A full panel or an empty string is ignored without any change of state.
        if (currentFocus == null || digit.isEmpty())
            return CheckResult.NOT_READY;

        currentFocus.set(digit);
        enteredCode.append(digit);
        moveFocusForward();

        // Returns NOT_READY until the fourth character, then WRONG or PASS.
        return checkCode();
    }

    public CheckResult checkCode() {

        // Any length other than four means the code is incomplete.
        if (enteredCode.length() != digitViews.length)
            return CheckResult.NOT_READY;

        boolean passcodeOk = "1234"
                .equals(enteredCode.toString());

        if (!passcodeOk) {

            // The shake plays on the whole panel, then reset clears the boxes for another try.
            startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.shake));
            reset();
            return CheckResult.WRONG;
        }

        // Stops any shake still running from an earlier wrong entry.
        clearAnimation();

        reset();
        return CheckResult.PASS;
    }

    /**
     * NOT_READY covers incomplete input and ignored calls; WRONG and PASS both leave the panel
     * reset.
     */
    public enum CheckResult {NOT_READY, WRONG, PASS}
}
