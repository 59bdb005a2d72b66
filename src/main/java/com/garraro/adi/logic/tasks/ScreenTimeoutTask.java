/*
 * Keeps the current activity's screen on and lets it turn off two minutes after the last
 * startTimer or resetTimer call. A one-shot Timer fires after the timeout and posts the flag
 * change to a Handler, so the window is changed on the Handler's thread. A lazily created
 * singleton owns the single timer. stopTimer cancels it, drops any posted change and clears the
 * keep-on flag right away.
 */
package com.garraro.adi.logic.tasks;

import android.os.Handler;
import android.view.WindowManager;

import com.garraro.adi.MyApp;

import java.util.Timer;
import java.util.TimerTask;

public class ScreenTimeoutTask {
    /**
     * 1000 * 60 * 2 = 120000 ms, two minutes.
     */
    private static final int SCREEN_OFF_TIMEOUT = 1000 * 60 * 2;

    private static ScreenTimeoutTask sharedInstance;

    public static ScreenTimeoutTask getInstance() {
        if (sharedInstance == null) {
            sharedInstance = new ScreenTimeoutTask();
        }
        return sharedInstance;
    }

    /**
     * Created without an explicit looper, so it runs posted work on the looper of the thread that
     * builds the singleton.
     */
    private final Handler mTimerHandler = new Handler();
    private Timer mTimer1;
    private TimerTask mTimerTask;

    public void resetTimer() {
        stopTimer();
        startTimer();
    }

    public void startTimer() {
        mTimer1 = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                mTimerHandler.post(() -> {
                    if (MyApp.getCurrentActivity() == null) return;
                    MyApp.getCurrentActivity().getWindow().clearFlags(
                            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                    );
                });
            }
        };

        // With no current activity the method returns before scheduling, so no flag is set and
        // nothing fires. stopTimer can still cancel the unused timer because mTimer1 is already
        // assigned.
        if (MyApp.getCurrentActivity() == null) return;
        MyApp.getCurrentActivity().getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        );
        mTimer1.schedule(mTimerTask, SCREEN_OFF_TIMEOUT);

    }

    public void stopTimer() {
        if (mTimer1 != null) {
            mTimer1.cancel();
            mTimer1.purge();
            mTimer1 = null;
            mTimerTask = null;
            // Removes a clear-flag runnable that the timer may already have posted but that has
            // not run yet.
            mTimerHandler.removeCallbacksAndMessages(null);
            if (MyApp.getCurrentActivity() == null) return;
            MyApp.getCurrentActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

}
