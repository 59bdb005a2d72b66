/*
 * Animates a view's layout width from the width it had when constructed to a target width,
 * rewriting its layout params and requesting a layout on each frame. Unless turned off, the height
 * is set to the target width at once rather than animated.
 */
package app.animation;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class ViewResizeAnimation extends Animation {

    private View view;
    private boolean changeHeight;
    private int targetWidth, startWidth;

    public ViewResizeAnimation(View view, int targetWidth) {
        this.view = view;
        this.targetWidth = targetWidth;
        // Read once here, so a view that has not yet been laid out starts from width 0.
        startWidth = view.getWidth();

        this.changeHeight = true;
    }

    public ViewResizeAnimation(android.view.View view, int targetWidth, boolean changeHeight) {
        this(view, targetWidth);

        this.changeHeight = changeHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        // Linear step between the two widths: start 100, target 300 and time 0.5 give 100 +
        // (int)(200 * 0.5) = 200, and the cast truncates toward zero.
        int newWidth = startWidth + (int) ((targetWidth - startWidth) * interpolatedTime);


        view.getLayoutParams().width = newWidth;

        // the height follows the target width, keeping the view square
        if (changeHeight) {
            view.getLayoutParams().height = targetWidth;
        }

        view.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }


    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
