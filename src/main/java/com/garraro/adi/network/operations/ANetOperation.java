/*
 * Wraps one network call as an operation with a state, a 30-second timeout and one completion
 * callback. Subclasses build a request in prepare(), send it in start() after calling
 * super.start(), and route the answer into onHandleResponse(), which ends in completed() or
 * failed(). Both endings set state first and then call the registered OperationCallback, which is
 * how a caller learns the operation is done. The timer only reads state, so any ending that moves
 * state off started also stops the timeout.
 */
package com.garraro.adi.network.operations;

import app.base.OperationBase;
import app.base.OperationState;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.log.Logger;

import com.garraro.adi.network.requests.ARequest;
import com.garraro.adi.network.responses.AResponse;
import com.garraro.adi.network.responses.NetError;

import operation.OperationCallback;

import org.apache.commons.lang3.NotImplementedException;

/**
 * TResponse is bounded by AResponse of itself, so each subclass's getResponse() returns its own
 * concrete response type.
 */
public abstract class ANetOperation<TResponse extends AResponse<TResponse>> extends OperationBase {
    private static final String TAG = "ANetOperation";

    protected ARequest mRequest;
    protected TResponse mResponse;
    /**
     * Receives this operation from completed() and failed(); while null, the operation ends
     * without telling anyone.
     */
    private OperationCallback<ANetOperation<TResponse>, String> iOperationCallback;

    /**
     * Read by the timer's callbacks on the main thread to decide whether the operation is still
     * running.
     */
    public OperationState state;
    // Timeout timer
    private CountDownTimer timeoutTimer;
    // Code and reason of the last failed() call, for NetOperationManager's
    // onFailure when getError() has no response to read them from.
    private NetError failure;

    public ANetOperation() {
        state = OperationState.notReady;
    }

    public void setOperationCallback(OperationCallback<ANetOperation<TResponse>, String> operationCallback) {
        iOperationCallback = operationCallback;
    }

    public NetError getError() {
        // The base version always throws, so getError() works only on subclasses that override it.
        throw new NotImplementedException("Base Operation");
    }

    public TResponse getResponse() {
        return mResponse;
    }

    public OperationState getState() {
        return state;
    }

    public NetError getFailure() {
        return failure;
    }

    public abstract int operationType();

    public void prepare() {
        state = OperationState.ready;
    }

    @Override
    public void start() {
        state = OperationState.started;

        // The timer is created inside a post to the main looper, so its onTick and onFinish run on
        // the main thread whatever thread start() was called from.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            public void run() {
                // Fails the operation if it is still running after 30 seconds
                timeoutTimer = new CountDownTimer(30000L, 1000) {

                    @Override
                    public void onFinish() {
                        Logger.logWarn("onFinish >> " + ANetOperation.this.getClass().getSimpleName() + " with state: " + state);
                        // Only an operation still in the started state times out; a completed,
                        // failed or stopped one is left as it is.
                        if (!state.equals(OperationState.started)) {
                            return;
                        }
                        // Timeouts report code 999, the same code the subclasses use when sending
                        // a request throws.
                        failed(999, "Operation Timeout");
                    }

                    @Override
                    public void onTick(long arg0) {
                        Logger.logWarn("onTick >> " + ANetOperation.this.getClass().getSimpleName() + " with state: " + state);
                        // Cancelling as soon as state leaves started means onFinish never fires
                        // for an operation that has already ended.
                        if (!state.equals(OperationState.started)) {
                            Logger.logWarn("onTick CANCELED >> " + ANetOperation.this.getClass().getSimpleName());
                            this.cancel();
                        }
                    }
                };
                timeoutTimer.start();
            }
        });
    }

    protected void onHandleResponse(AResponse<?> response) {
        Log.e(TAG, String.format("%s: onHandleResponse", this.getClass().getSimpleName()));
    }

    protected void onHandleFailure(int errorCode, String errorReason) {
        Log.e(TAG, String.format("%s: onHandleFailure > code: %d message: %s", this.getClass().getSimpleName(), errorCode, errorReason));
    }

    protected boolean isCompleted() {
        // Always throws; callers tell whether the operation ended from getState() instead.
        throw new UnsupportedOperationException();
    }

    protected void completed() {
        state = OperationState.completed;

        if (iOperationCallback != null) {
            iOperationCallback.operationFinished(this);
        }
    }

    protected void failed(NetError error) {
        failed(error.code, error.body);
    }

    protected void failed(int errorCode, String errorReason) {
        // Logs first, and failure is stored before the callback runs, so the callback can read the
        // code and reason through getFailure().
        onHandleFailure(errorCode, errorReason);

        failure = new NetError(errorCode, errorReason);
        state = OperationState.failed;

        if (iOperationCallback != null) {
            iOperationCallback.operationFinished(this);
        }
    }

    @Override
    public void stop() {
        // Only changes state; the timer notices on its next tick and cancels itself, and no
        // callback is called.
        state = OperationState.stopped;
    }

    public void clean() {
        // Can be called repeatedly, since the timer reference is cleared and the null check skips
        // it next time.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    public void toBusEvent() {
        // The base does nothing; subclasses override it to hand their result on as an event.
        return;
    }


}
