/*
 * Background loop that asks an AdiPModel to run one data operation type over and over. Each pass
 * sleeps for the interval, calls onDataResult, then waits up to 15 seconds for notifyTask to
 * signal that the operation finished. pause and resume skip the request without leaving the loop.
 * stop ends the loop and wakes a waiting pass. Callers and the background thread share state
 * through volatile flags and the LOCK monitor.
 */
package com.garraro.adi.logic.tasks;

import android.os.AsyncTask;
import android.util.Log;

import com.garraro.adi.logic.operations.results.DataResultType;

import app.log.Logger;

import adip.model.AdiPModel;

public class OperationAsyncTask extends AsyncTask<Void, Integer, Void> {

    private AdiPModel manager;
    private DataResultType mOperationType;
    /**
     * Default of 3000 ms; the constructor replaces it through getIntervalByType, which gives
     * dashboardResult 5000 ms and keeps this value for every other type.
     */
    private int mInterval = 3000;
    private volatile boolean mRun;
    private volatile boolean mPause;
    private volatile boolean mCanceled;
    private boolean mNotified;

    /**
     * A static string constant, so every instance of the task waits and notifies on this same
     * monitor.
     */
    private static final String LOCK = "OperationAsyncTask";

    public OperationAsyncTask(AdiPModel manager, DataResultType mOperationType) {
        this.manager = manager;
        this.mOperationType = mOperationType;
        mInterval = getIntervalByType();
        mRun = true;
        mPause = false;
    }

    private int getIntervalByType() {
        switch (mOperationType) {
            case dashboardResult:
                return 5000; // 5 SECONDS
            default:
                return mInterval;
        }
    }

    @Override
    protected Void doInBackground(Void[] objects) {
        while (mRun) {

            try {
                // The sleep comes before each request, so the first request goes out one interval
                // after start. An interrupt only cuts the sleep short.
                Thread.sleep(mInterval);
            } catch (InterruptedException e) {
            }
            if (!mPause) {
                Logger.logErrorMessage("Task running >>> " + mOperationType);

                synchronized (LOCK) {
                    // Cleared before onDataResult runs, so a notifyTask that arrives during that
                    // call leaves it true and the wait below is skipped.
                    mNotified = false;
                }
                manager.onDataResult(mOperationType);

                synchronized (LOCK) {
                    //wait for operation timeout.
                    try {
                        if (!mNotified) {
                            // The wait is capped at 15000 ms, so an operation that never calls
                            // notifyTask still lets the loop move on.
                            LOCK.wait(15 * 1000);
                        }

                    } catch (InterruptedException ignored) {
                        ignored.printStackTrace();

                        // Only an interrupt during the wait, with mCanceled already set, leaves
                        // the loop here; otherwise the loop checks mRun again.
                        if (mCanceled) {
                            break;
                        }
                    }

                }
            }

        }
        return null;
    }

    public boolean isPause() {
        return mPause;
    }

    public synchronized void notifyTask() {
        synchronized (LOCK) {
            mNotified = true;
            LOCK.notify();
        }
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
    }

    @Override
    protected void onProgressUpdate(Integer[] values) {
        super.onProgressUpdate(values);
    }


    public void pause() {
        Logger.logWithLevel(">>> OperationTask: " + mOperationType + " PAUSE", Log.DEBUG);
        mPause = true;
    }


    public void resume() {
        Logger.logWithLevel(">>> OperationTask: " + mOperationType + " RESUME", Log.DEBUG);
        mPause = false;
    }

    /**
     * Clearing mRun ends the loop after the current pass; notifyTask wakes a pass that is waiting,
     * so it does not sit out the 15-second cap.
     */
    public void stop(boolean mayInterruptIfRunning) {
        mRun = false;
        mCanceled = true;
        mPause = true;
        notifyTask();
    }

    /**
     * The new interval applies from the next sleep; notifying also ends any wait now in progress.
     */
    public void updateInterval(int i) {
        mInterval = i;
        notifyTask();
    }
}
