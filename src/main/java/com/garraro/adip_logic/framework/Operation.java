/*
 * A unit of work whose OperationState tracks its progress and which notifies up to two callbacks
 * when it ends. It begins notReady; prepare makes it ready, start marks it started and stop marks
 * it stopped. completed and failed set the final state, then call the operation callback and then
 * the finish callback, skipping any that is null. clean, handleResult and isCompleted throw
 * UnsupportedOperationException unless a subclass overrides them.
 */
package com.garraro.adip_logic.framework;

import app.base.OperationBase;
import app.base.OperationState;
import operation.OperationCallback;

public class Operation extends OperationBase {

    protected OperationState state = OperationState.notReady;
    /**
     * Set by OperationManager while the operation runs and cleared when it finishes or is
     * cancelled, so completion goes back to the manager.
     */
    private OperationCallback<Operation, String> iOperationCallback;
    protected FinishCallback<Operation> mIOperationFinishCallback;

    protected void clean() {
        throw new UnsupportedOperationException();
    }

    protected void completed() {
        this.state = OperationState.completed;

        if (this.iOperationCallback != null) {
            this.iOperationCallback.operationFinished(this);
        }

        if (this.mIOperationFinishCallback != null) {
            this.mIOperationFinishCallback.onFinished(this);
        }
    }

    protected void failed() {
        this.state = OperationState.failed;

        if (this.iOperationCallback != null) {
            this.iOperationCallback.operationFinished(this);
        }

        if (this.mIOperationFinishCallback != null) {
            this.mIOperationFinishCallback.onFinished(this);
        }
    }

    public OperationCallback<Operation, String> getOperationCallback() {
        return iOperationCallback;
    }

    public OperationState getState() {
        return state;
    }

    protected void handleResult() {
        throw new UnsupportedOperationException();
    }

    protected boolean isCompleted() {
        throw new UnsupportedOperationException();
    }

    protected void prepare() {
        this.state = OperationState.ready;
    }

    public void setOperationCallback(OperationCallback<Operation, String> operationCallback) {
        this.iOperationCallback = operationCallback;
    }

    @Override
    public void start() {
        this.state = OperationState.started;
    }

    @Override
    public void stop() {
        this.state = OperationState.stopped;
    }

    public interface FinishCallback<Tin extends Operation> {
        void onFinished(Tin operation);
    }
}
