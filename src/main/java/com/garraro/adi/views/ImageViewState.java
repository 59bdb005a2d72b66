/*
 * An image view that holds an integer state and shows it to state-list drawables as one of seven
 * custom drawable-state attributes, so a selector can pick a different image per state, much as
 * buttons do for pressed or checked. The starting state comes from the view's own attribute, and
 * setState changes it and schedules a drawable-state refresh. That refresh makes the framework
 * call onCreateDrawableState, which appends the attribute matching the current state.
 */
package com.garraro.adi.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.garraro.adi.R;


/**
 * Image view with setState method which let your change it's state like buttons
 * <p>
 * Use state drawable list to define your images. handle visibility of each states by images
 */
public class ImageViewState extends AppCompatImageView {
    private int state;
    /**
     * Each array holds one attribute to merge into the drawable state. stateDefault serves every
     * value outside 0 to 5, including the -1 used when no attribute is set.
     */
    private static final int[] stateDefault = new int[]{R.attr.image_state_default};
    private static final int[] state0 = new int[]{R.attr.image_state0};
    private static final int[] state1 = new int[]{R.attr.image_state1};
    private static final int[] state2 = new int[]{R.attr.image_state2};
    private static final int[] state3 = new int[]{R.attr.image_state3};
    private static final int[] state4 = new int[]{R.attr.image_state4};
    private static final int[] state5 = new int[]{R.attr.image_state5};

    public ImageViewState(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImageViewState);
        // Reads index 0 of the styleable. When the attribute is absent the value is -1, which
        // later falls to stateDefault.
        state = a.getInteger(0, -1);
        a.recycle();
    }

    public int getState() {
        return state;
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Reserves one more slot so that mergeDrawableStates has room for the single attribute
        // appended below.
        extraSpace += 1;
        final int[] drawableState = super.onCreateDrawableState(extraSpace);
        // For example, state 3 gives the base states plus image_state3, while states 7 or -1 give
        // image_state_default.
        switch (state) {
            case 0:
                mergeDrawableStates(drawableState, state0);
                break;
            case 1:
                mergeDrawableStates(drawableState, state1);
                break;
            case 2:
                mergeDrawableStates(drawableState, state2);
                break;
            case 3:
                mergeDrawableStates(drawableState, state3);
                break;
            case 4:
                mergeDrawableStates(drawableState, state4);
                break;
            case 5:
                mergeDrawableStates(drawableState, state5);
                break;
            default:
                mergeDrawableStates(drawableState, stateDefault);
                break;
        }

        return drawableState;
    }

    public void setState(int state) {
        // The view is made visible on every call, even when the state does not change.
        this.setVisibility(View.VISIBLE);
        if (this.state != state) {
            this.state = state;
            // The refresh runs 70 ms later rather than at once, so getState already returns the
            // new value before the image changes. Nothing is posted when the value is the same.
            postDelayed(this::refreshDrawableState, 70);
        }
    }
}
