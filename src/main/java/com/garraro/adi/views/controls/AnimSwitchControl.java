/*
 * Builds an on/off switch from a thumb button that slides across a container whose
 * TransitionDrawable background cross-fades with it, plus an optional title and on/off labels. The
 * constructor reads the title resource from the AnimSwitchControl styleable before initView
 * inflates and binds the children, because initView applies that title. toggle, setState and
 * setStateAnimated update checked first and then call animateThumb, either at once or after the
 * next global layout. The shared animationListener disables the container while the thumb moves
 * and enables it again when the move ends.
 */
package com.garraro.adi.views.controls;

import android.animation.Animator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.views.TypeFaceTextView;


public class AnimSwitchControl extends RelativeLayout {
    @BindView(R.id.ib_switch_thumb)
    ImageButton ibSwitchThumb;
    @BindView(R.id.v_switch_container)
    RelativeLayout vSwitchContainer;
    @BindView(R.id.tv_switch_title)
    TypeFaceTextView tvSwitchTitle;
    @BindView(R.id.tv_on)
    TypeFaceTextView tvOn;
    @BindView(R.id.tv_off)
    TypeFaceTextView tvOff;
    /**
     * Logical state that animateThumb reads to choose the target side, so it must be updated
     * before any animation call; it starts false, which matches the thumb at translationX 0.
     */
    private boolean checked;
    /**
     * Title string resource from XML, or -1 when the attribute is absent; setSwitchTitle hides the
     * title for -1.
     */
    private int titleResId;

    public AnimSwitchControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        readTitleAttribute(context, attrs);
        initView();
    }

    /**
     * Static bridge that lets the anonymous layout listener in animateAfterLayout reach the
     * private animateThumb of the given instance.
     */
    static void animateThumbAfterLayout(AnimSwitchControl animSwitchControl) {
        animSwitchControl.animateThumb();
    }

    private void animateThumb() {

        // The cast needs the container background to be a TransitionDrawable; any other drawable
        // throws ClassCastException here.
        TransitionDrawable background = (TransitionDrawable) vSwitchContainer.getBackground();

        if (checked) {
            // Travel distance is the container width minus the thumb width minus both horizontal
            // paddings, e.g. 120 - 40 - 8 - 8 = 64 px for a 120 px container, a 40 px thumb and 8
            // px padding on each side.
            ibSwitchThumb.animate()
                    .translationX(vSwitchContainer.getWidth() - ibSwitchThumb.getWidth() - vSwitchContainer.getPaddingRight() - vSwitchContainer.getPaddingLeft())
                    .setDuration(200)
                    .setListener(animationListener);

            // The background transition uses the same 200 ms as the thumb, so both finish
            // together.
            background.startTransition(200);
        } else {
            ibSwitchThumb.animate()
                    .translationX(0)
                    .setDuration(200)
                    .setListener(animationListener);

            // reverseTransition plays the cross-fade backward while the thumb returns to its
            // layout position.
            background.reverseTransition(200);
        }

    }

    private void readTitleAttribute(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnimSwitchControl);
        // Index 0 is the first attribute of the styleable, and -1 is returned when it is unset.
        titleResId = typedArray.getResourceId(0, -1);
        // Returns the TypedArray to the framework pool, so it must not be read after this.
        typedArray.recycle();
    }

    /**
     * A field initializer runs before the constructor body, so this listener exists before any
     * animation can start.
     */
    private Animator.AnimatorListener animationListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
            // Disabling the container for the 200 ms slide stops it from taking clicks
            // mid-animation.
            vSwitchContainer.setEnabled(false);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            vSwitchContainer.setEnabled(true);
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Waits for the next layout pass so the widths used for the translation are measured; the
     * listener removes itself, so it fires once per call.
     */
    private void animateAfterLayout() {
        ibSwitchThumb.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ibSwitchThumb.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                animateThumbAfterLayout(AnimSwitchControl.this);
            }
        });

        // Forces a layout pass so the global layout callback fires even when nothing else changed.
        requestLayout();
    }

    public void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_switch_control, this, true);
        ButterKnife.bind(this);

        // titleResId was already filled by readTitleAttribute in the constructor.
        setSwitchTitle(titleResId);
    }

    public boolean isChecked() {
        return checked;
    }

    /**
     * Animates at once from the current sizes, without waiting for a layout pass.
     */
    public void toggle() {
        checked = !checked;
        animateThumb();
    }

    /**
     * Returns without animating when the state is unchanged; both branches animate, and
     * animated=true only delays the start until after a layout pass.
     */
    public void setStateAnimated(boolean checked, boolean animated) {
        if (this.checked == checked) {
            return;
        }

        this.checked = checked;

        if (animated) {
            animateAfterLayout();
        } else {
            animateThumb();
        }
    }

    public void setOnOffLabels(int onLabelResId, int offLabelResId) {
        tvOn.setText(onLabelResId);
        tvOff.setText(offLabelResId);
    }

    /**
     * Sends clicks to the thumb and to the container rather than to this layout, so a tap on
     * either child reaches the listener.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        ibSwitchThumb.setOnClickListener(l);
        vSwitchContainer.setOnClickListener(l);
    }

    /**
     * Same as setStateAnimated(checked, true): an unchanged state is ignored, and a new one
     * animates after layout.
     */
    public void setState(boolean checked) {
        if (this.checked == checked) {
            return;
        }

        this.checked = checked;
        animateAfterLayout();
    }

    public void setSwitchTitle(int titleResId) {
        // -1 is the sentinel from readTitleAttribute for no title; GONE also removes the title's
        // space from the layout.
        if (titleResId == -1) {
            tvSwitchTitle.setVisibility(View.GONE);
        } else {
            tvSwitchTitle.setVisibility(View.VISIBLE);
            tvSwitchTitle.setText(titleResId);
        }
    }
}
