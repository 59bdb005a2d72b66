/*
 * Shows how long ago the last flush happened and why it happened, counting the elapsed time up on
 * screen. setLastFlushTime(int) takes the flush moment as epoch seconds, works out the seconds
 * elapsed since then and starts a java.util.Timer that fires once a second. Each firing posts a
 * message to the Handler, which adds one second and writes hours and minutes through the
 * last_flush_time_format string. Every restart and every detach from the window cancels the
 * running timer first, so only one timer drives the text at a time.
 */
package com.garraro.adi.views.controls;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.garraro.adi.R;
import com.garraro.adi.enums.FlushCause;
import com.garraro.adi.views.TypeFaceTextView;

import app.log.DateUtils;
import app.log.Logger;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class FlushStatusInfoControl extends RelativeLayout {

    @BindView(R.id.tv_last_flush_time)
    TypeFaceTextView tvLastFlushTime;

    @BindView(R.id.tv_last_flush_cause)
    TypeFaceTextView tvLastFlushCause;

    /**
     * Seconds elapsed since the last flush; set by startTimerFrom and raised by one on each tick.
     */
    int flushSeconds = 0;

    Calendar flushTime = Calendar.getInstance();

    public FlushStatusInfoControl(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_flush_info_control, this, true);
        ButterKnife.bind(this);
    }

    TimerTask timerTask;
    Timer timer;

    /**
     * Created with the looper of the thread that builds the view, so ticks sent from the Timer
     * thread reach the text view on that thread. Example: flushSeconds 3725 gives 3725 / 3600 = 1
     * hour and 3725 / 60 % 60 = 62 % 60 = 2 minutes.
     */
    public final Handler handler = new Handler(message -> {

        flushTime.add(Calendar.SECOND, 1);
        flushSeconds++;

        setLastFlushTime(getContext().getString(R.string.last_flush_time_format,
                flushSeconds / (60 * 60),
                flushSeconds / 60 % 60));

        return true;
    });

    /**
     * The null checks let this run when nothing was started, and nulling the fields makes the next
     * start build new objects, since a cancelled java.util.Timer cannot schedule again.
     */
    private void cancelTimers() {

        if (timer != null) {
            timer.purge();
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    private void startTimerFrom(int seconds) {

        cancelTimers();

        // Zero or negative input shows two dashes and leaves no timer running, because the timers
        // were cancelled just above.
        if (seconds <= 0) {
            setLastFlushTime(getContext().getString(R.string.two_dashes));
            return;
        }

        this.flushTime = Calendar.getInstance();
        long nowSeconds = (flushTime.getTimeInMillis() / 1000);

        // Example: now 1,000,000 s and a flush at 996,400 s gives flushSeconds 3600; the first
        // tick raises it to 3601 before drawing, shown as 1 hour 0 minutes.
        flushSeconds = (int) (nowSeconds - seconds);

        Logger.logWarn("diffInSeconds >> " + getContext()
                .getString(R.string.last_flush_time_format,
                        flushSeconds / (60 * 60) % 60,
                        flushSeconds / 60 % 60));

        // move the calendar from the current time to the flush time
        long currentTimeMillis = flushTime.getTimeInMillis();
        // flushTime is moved back by the gap between now and the flush moment, then shifted back
        // by the UTC offset converted from minutes to hours.
        long newTimeMillis = seconds * 1000L;// convert from sec to millis
        long diffMillis = currentTimeMillis - newTimeMillis;
        flushTime.add(Calendar.MILLISECOND, (int) -diffMillis);
        flushTime.add(Calendar.HOUR_OF_DAY, (int) -(DateUtils.getUtcOffsetMinutes() / 60));
        Logger.logDebug("setLastFlushTime >> " + flushTime.getTimeInMillis());

        timer = new Timer();

        timerTask = new TimerTask() {
            @Override
            public void run() {
                handler.obtainMessage(1).sendToTarget();
            }
        };

        // Zero delay makes the first tick run at once, then one tick every 1000 ms.
        timer.schedule(timerTask, 0, 1000);//1 sec
    }

    public void setLastFlushCause(int valueRes) {
        tvLastFlushCause.setText(valueRes);
    }

    public void setLastFlushCause(FlushCause flushCause) {
        setLastFlushCause(flushCause.getValueRes());
    }

    public void setLastFlushCause(String flushCause) {
        tvLastFlushCause.setText(flushCause);
    }

    /**
     * The int overload restarts the counter from an epoch time; the String overload only sets the
     * text and is the one each tick calls.
     */
    public void setLastFlushTime(int seconds) {
        startTimerFrom(seconds);
    }

    public void setLastFlushTime(String timeOfLastFlush) {
        tvLastFlushTime.setText(timeOfLastFlush);
    }

    /**
     * Stops the timer so no ticks are posted once the view has left the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelTimers();
    }
}
