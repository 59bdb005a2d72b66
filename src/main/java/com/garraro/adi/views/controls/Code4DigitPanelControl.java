/*
 * Shows four single-character code boxes inflated from a layout and binds them by id. Each box is
 * kept square by copying its laid-out width into its height once. Touches on the boxes are
 * swallowed, so focus moves only through code: construction focuses the first box, and clearInputs
 * empties all four and returns focus there. Callers can also reach the first and last boxes
 * directly. initViews must inflate before binding, because binding looks up the four ids among the
 * inflated children.
 */
package com.garraro.adi.views.controls;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceEditText;

public class Code4DigitPanelControl extends LinearLayout implements TextWatcher {
    @BindView(R.id.et_input_1)
    TypeFaceEditText etInput1;
    @BindView(R.id.et_input_2)
    TypeFaceEditText etInput2;
    @BindView(R.id.et_input_3)
    TypeFaceEditText etInput3;
    @BindView(R.id.et_input_4)
    TypeFaceEditText etInput4;

    // Consumes every touch so the inputs cannot be tapped directly.
    View.OnTouchListener touchBlocker = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    };

    /**
     * Used when the control is declared in XML; the views are inflated, bound and focused here, so
     * the four fields are set before any other method can run.
     */
    public Code4DigitPanelControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Focus goes back to the first box so entry restarts there; the remaining three are emptied
     * whatever they held.
     */
    public void clearInputs() {
        etInput1.setText("");
        etInput1.requestFocus();
        etInput2.setText("");
        etInput3.setText("");
        etInput4.setText("");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    public void focusFirstInput() {
        etInput1.requestFocus();
    }

    /**
     * Inflating with this as root and attachToRoot true puts the layout's children directly under
     * this LinearLayout, which is where bind searches for the four ids.
     */
    public void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_4_digit_code_input, this, true);
        ButterKnife.bind(this);

        // Each input is made square once its width is known.
        etInput1.setOnTouchListener(touchBlocker);
        // A box's width is still zero before the first layout pass, so the square sizing waits for
        // the global layout callback.
        etInput1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the sizing happen once rather than on every
                // later layout; for example, a box laid out 120 px wide gets a height of 120.
                etInput1.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int dim = etInput1.getWidth();
                etInput1.getLayoutParams().height = dim;
            }
        });

        // Called between listener setups; the first box takes focus as soon as the control is
        // built.
        focusFirstInput();

        etInput2.setOnTouchListener(touchBlocker);
        etInput2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                etInput2.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int dim = etInput2.getWidth();
                etInput2.getLayoutParams().height = dim;
            }
        });

        etInput3.setOnTouchListener(touchBlocker);
        etInput3.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                etInput3.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int dim = etInput3.getWidth();
                etInput3.getLayoutParams().height = dim;
            }
        });

        etInput4.setOnTouchListener(touchBlocker);
        etInput4.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                etInput4.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int dim = etInput4.getWidth();
                etInput4.getLayoutParams().height = dim;
            }
        });

    }

    /**
     * Returns the first box typed as a plain View, the only way outside code reaches it since taps
     * on it are consumed.
     */
    public View getFirstInput() {
        return etInput1;
    }

    public View getLastInput() {
        return etInput4;
    }
}
