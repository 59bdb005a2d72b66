/*
 * Drives a single start/stop flushing button that turns into a stop control with a progress
 * indicator while flushing runs. A click only reports intent to a FlushingActionListener; start(),
 * stop() and startWhenLaidOut() change the running flag and play the resize animations that switch
 * the button's look. The button width is captured at the first layout in init so stop can animate
 * back to it, and the progress view is sized from the button height at that same moment. A Handler
 * runnable can show elapsed time as MM:SS; stopping removes its callbacks and zeroes the timing
 * fields.
 */
package com.garraro.adi.views.controls;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import app.animation.ViewResizeAnimation;

import simulator.Simulator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.garraro.adi.MyApp;
import com.garraro.adi.R;
import com.garraro.adi.views.PathIndicatorProgressView;
import com.garraro.adi.views.TypeFaceButton;

import java.util.Locale;

public class ManualFlushingButtonControl extends RelativeLayout {


    /**
     * Guards start, stop and startWhenLaidOut so repeated calls do not replay an animation; it is
     * the only state the click handler reads.
     */
    boolean running = false;
    /**
     * Full button width taken at first layout; the stop animation resizes back to it.
     */
    float buttonWidth = 0;
    @BindView(R.id.bt_manual_flushing)
    TypeFaceButton btManualFlushing;

    @BindView(R.id.crpv)
    PathIndicatorProgressView crpv;
    /**
     * Static, so setting it on any instance replaces it for every instance, and detaching any
     * instance clears it.
     */
    private static FlushingActionListener flushingActionListener;

    private Handler handler = new Handler();
    private long accumulatedTime = 0;
    private long savedTime = 0;
    long elapsedTime = 0;
    private long startTime = 0;
    /**
     * Formats the elapsed time as MM:SS
     */
    private Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            accumulatedTime = SystemClock.uptimeMillis() - startTime;
            elapsedTime = savedTime + accumulatedTime;
            int secondsPassed = (int) (elapsedTime / 1000);
            int minutes = secondsPassed / 60;
            int hours = secondsPassed / 3600;
            int seconds = secondsPassed % 60;
            btManualFlushing.setText(String.format(Locale.ENGLISH, "%02d", minutes) + ":" + String.format(Locale.ENGLISH, "%02d", seconds));
            handler.postDelayed(this, 0);
        }
    };

    public ManualFlushingButtonControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * true resizes the button to its own height, then shows the stop text and the progress view;
     * false clears timing state, resizes back to buttonWidth and hides the progress view.
     */
    private void animateButton(boolean start) {

        if (start) {

            Animation a = new ViewResizeAnimation(btManualFlushing,
                    (int) btManualFlushing.getHeight());
            a.setDuration(500);
            a.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    btManualFlushing.setText("");
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // A smaller text size is used only when Simulator.debugEnabled is set and the
                    // screen density is exactly 1.
                    btManualFlushing.setTextSize(MyApp.dimenToDp((Simulator.debugEnabled && getResources().getDisplayMetrics().density == 1f) ? R.dimen.margin_x8 : R.dimen.margin_x10));
                    btManualFlushing.setText(R.string.current_status_button_stop);

                    crpv.setVisibility(View.VISIBLE);
                    // The progress view starts at 15 percent and then animates over 1500 ms.
                    crpv.setPercent(15.0f);
                    crpv.animate(1500, new AccelerateDecelerateInterpolator());
                }

                public void onAnimationRepeat(Animation animation) {
                }
            });

            btManualFlushing.startAnimation(a);
        } else {
            //stop
            handler.removeCallbacksAndMessages(null);
            // Zeroing the counters makes the next run count from zero rather than continue the old
            // time.
            handler.removeCallbacks(timerTask);
            startTime = 0;
            elapsedTime = 0;
            accumulatedTime = 0;

            Animation a = new ViewResizeAnimation(btManualFlushing,
                    (int) buttonWidth, false);
            a.setDuration(500);
            a.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    btManualFlushing.setText("");
                    // The idle text is restored after 400 ms, before the 500 ms resize finishes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            btManualFlushing.setTextSize(MyApp.dimenToDp(R.dimen.margin_x16));
                            btManualFlushing.setText(R.string.current_status_button);
                        }
                    }, 400);


                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }
            });

            btManualFlushing.startAnimation(a);

            crpv.stop();
            crpv.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Defers the start animation to the next global layout so the button has a real height to
     * resize to; running is set at once so a second call or start() does not queue another
     * animation.
     */
    public void startWhenLaidOut() {

        if (running) return;
        running = true;

        btManualFlushing.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        btManualFlushing.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        animateButton(true);
                    }

                });
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_flushing_button_control, this, true);

        ButterKnife.bind(this);

        btManualFlushing.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // layout has happened here; guaranteed to have height now; stop listener from being called again
                        btManualFlushing.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // Example: a 100 px high button makes the progress view 100 + 15 * 2 + 5 =
                        // 135 px square.
                        buttonWidth = btManualFlushing.getWidth();

                        crpv.getLayoutParams().width = btManualFlushing.getHeight() + 15 * 2 + 5;
                        crpv.getLayoutParams().height = btManualFlushing.getHeight() + 15 * 2 + 5;
                    }

                });
    }

    /**
     * stop() animates only when running, but the callbacks are removed in every case.
     */
    public void reset() {
        stop();
        handler.removeCallbacksAndMessages(null);
        handler.removeCallbacks(timerTask);
    }

    public void start() {
        if (running) return;
        running = true;
        animateButton(true);
    }

    public void stop() {
        if (!running) return;
        running = false;
        animateButton(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        flushingActionListener = null;
    }

    /**
     * The click does not change running; the state and animations change only when start() or
     * stop() is called, and a listener must be set before the first click.
     */
    @OnClick
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_manual_flushing:
                if (!running) {
                    flushingActionListener.onStartFlushing();
                } else {
                    flushingActionListener.onStopFlushing();
                }
                break;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        btManualFlushing.setEnabled(enabled);
    }

    public void setFlushingActionListener(FlushingActionListener listener) {
        flushingActionListener = listener;
    }


    public interface FlushingActionListener {
        void onStartFlushing();

        void onStopFlushing();
    }
}
