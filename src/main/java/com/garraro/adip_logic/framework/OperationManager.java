/*
 * Runs queued operations one at a time in FIFO order. The running operation stays at the head of
 * the queue until operationFinished removes it; the next head is then prepared and started.
 * Enqueueing into an empty queue starts at once. All queue work happens under the queue's lock,
 * and finish and progress reports are passed on to the callback given at construction.
 */
package com.garraro.adip_logic.framework;

import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

import app.base.OperationManagerBase;
import app.base.OperationState;
import app.log.Logger;
import operation.OperationProgressCallback;

public abstract class OperationManager extends OperationManagerBase<Operation> {

    protected final OperationProgressCallback<Operation, String> iOperationManagerCallback;

    protected final Queue<Operation> operationQueue;

    {
        this.operationQueue = new LinkedBlockingQueue<>();
    }

    public OperationManager(OperationProgressCallback<Operation, String> callback) {
        this.iOperationManagerCallback = callback;
    }

    private void startNextOperation() {
        synchronized (this.operationQueue) {
            // peek, not poll: the running operation stays at the head until operationFinished
            // removes it.
            Operation op = this.operationQueue.peek();

            Logger.logErrorMessage("*** OPERATION IS NOT NULL? ( " + (op != null) + " ) ***");
            if (op == null) {
                return;
            }

            Logger.logErrorMessage("*** OPERATION STARTED ( " + op.getClass().getSimpleName() + " ) ***");
            op.prepare();
            Logger.logErrorMessage("*** OPERATION STATE ( " + op.state + " ) ***");
            // A head that does not reach ready is left unstarted. No later operation starts until
            // it finishes or the queue is cancelled.
            if (op.state != OperationState.ready) {
                return;
            }
            op.setOperationCallback(this);
            op.start();
        }
    }

    @Override
    public void cancelAllOperations() {
        synchronized (this.operationQueue) {
            if (this.operationQueue.isEmpty()) {
                return;
            }

            Logger.logErrorMessage("*** CANCEL ALL OPERATIONS ***");

            Operation op = this.operationQueue.peek();

            String tag = "*** AOperation STATE *** " + (op != null);

            Logger.logErrorMessage(tag);
            // Only a head that is not started is stopped and cleaned here. A started head keeps
            // its callback and is only dropped from the queue.
            if (op != null && op.state != OperationState.started) {
                op.setOperationCallback(null);
                op.stop();
                op.clean();
            }

            Logger.logErrorMessage("*** CLEAR OPERATIONS QUEUE ***");
            this.operationQueue.clear();
        }
    }

    @Override
    public void enqueueOperation(Operation operation) {
        synchronized (this.operationQueue) {
            this.operationQueue.add(operation);
            Logger.logErrorMessage("*** enqueueOperation >>>> QUEUE SIZE ***> " + this.operationQueue.size());
            // A size of 1 means the queue was empty and nothing is running, so this operation
            // starts now; otherwise it waits.
            if (this.operationQueue.size() == 1) {
                Logger.logErrorMessage("*** START FROM QUEUE SIZE 1 ***");
                start();
            }
        }
    }

    @Override
    public void operationFinished(Operation operation) {
        synchronized (this.operationQueue) {
            // The callback is detached first, and poll removes the current head.
            operation.setOperationCallback(null);
            this.operationQueue.poll();
            this.iOperationManagerCallback.operationFinished(operation);
            Logger.logErrorMessage("*** OPERATION FINISHED ( " + operation.getClass().getSimpleName() + " )***");
            startNextOperation();
        }
    }

    public void operationProgressUpdate(Operation operation, String progress) {
        this.iOperationManagerCallback.onProgress(operation, progress);
    }

    @Override
    public void start() {
        startNextOperation();
    }

    @Override
    public void stop() {
        cancelAllOperations();
    }
}
