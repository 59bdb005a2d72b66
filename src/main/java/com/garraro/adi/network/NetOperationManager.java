package com.garraro.adi.network;

import com.garraro.adi.network.operations.ANetOperation;
import com.garraro.adi.network.operations.InitialSyncOperation;
import com.garraro.adi.network.responses.NetError;

import java.util.Queue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import app.log.Logger;
import app.base.OperationState;
import operation.OperationCallback;

/**
 * Runs queued network operations one at a time, as
 * com.garraro.adip_logic.framework.OperationManager runs the BLE ones.
 * The running operation stays at the head until it reports completed or failed; then every
 * registered INetworkCallback is told (onSuccess / onFailure) and the next operation starts.
 */
public class NetOperationManager implements OperationCallback<ANetOperation, String> {

    private final Queue<ANetOperation> operationQueue = new LinkedBlockingQueue<>();
    private final CopyOnWriteArrayList<INetworkCallback> callbacks = new CopyOnWriteArrayList<>();

    public NetOperationManager() {
    }

    public NetOperationManager(INetworkCallback callback) {
        register(callback);
    }

    /**
     * The same callback is kept once, however often it registers.
     */
    public void register(INetworkCallback callback) {
        if (callback != null) {
            callbacks.addIfAbsent(callback);
        }
    }

    public void enqueueOperation(ANetOperation operation) {
        synchronized (operationQueue) {
            operationQueue.add(operation);
            Logger.logDebug("*** NET enqueueOperation >>>> QUEUE SIZE ***> " + operationQueue.size());
            // Size 1 means the queue was empty, so this one starts now; otherwise it waits.
            if (operationQueue.size() == 1) {
                startNextOperation();
            }
        }
    }

    public void startInitialSync() {
        enqueueOperation(new InitialSyncOperation());
    }

    /**
     * Drops every queued operation; the running one is stopped and a late reply of it is ignored.
     */
    public void stop() {
        synchronized (operationQueue) {
            ANetOperation op = operationQueue.peek();
            if (op != null) {
                op.setOperationCallback(null);
                op.stop();
                op.clean();
            }
            operationQueue.clear();
        }
    }

    private void startNextOperation() {
        synchronized (operationQueue) {
            ANetOperation op = operationQueue.peek();
            // An operation that already left notReady is running (or was started by a nested
            // enqueue from a callback), so it is not started twice.
            if (op == null || op.getState() != OperationState.notReady) {
                return;
            }
            Logger.logDebug("*** NET OPERATION STARTED ( " + op.getClass().getSimpleName() + " ) ***");
            try {
                op.prepare();
                if (op.getState() != OperationState.ready) {
                    operationFinished(op);
                    return;
                }
                // Set before start so an operation that finishes inside start() still reaches here.
                op.setOperationCallback(this);
                op.start();
            } catch (RuntimeException e) {
                // An operation that throws while preparing or starting (e.g. no stored account) is
                // reported as failed and dropped, so it does not hold up the ones queued after it.
                Logger.logError("*** NET OPERATION THREW ( " + op.getClass().getSimpleName() + " ) *** " + e);
                if (operationQueue.peek() != op) {
                    return;
                }
                op.setOperationCallback(null);
                op.stop();
                operationQueue.poll();
                NetError error = NetError.exception(String.valueOf(e));
                for (INetworkCallback callback : callbacks) {
                    callback.onFailure(op, error);
                }
                startNextOperation();
            }
        }
    }

    @Override
    public void operationFinished(ANetOperation operation) {
        synchronized (operationQueue) {
            // Only the running operation (the head) may finish; a second report of the same
            // operation (e.g. a reply after its timeout) is ignored.
            if (operationQueue.peek() != operation) {
                return;
            }
            operation.setOperationCallback(null);
            operationQueue.poll();
            Logger.logDebug("*** NET OPERATION FINISHED ( " + operation.getClass().getSimpleName() + " " + operation.getState() + " ) ***");

            if (operation.getState() == OperationState.completed) {
                for (INetworkCallback callback : callbacks) {
                    callback.onSuccess(operation);
                }
            } else {
                // The error of the stored response, else the code and reason given to failed().
                NetError error = operation.getError() != null ? operation.getError() : operation.getFailure();
                for (INetworkCallback callback : callbacks) {
                    callback.onFailure(operation, error);
                }
            }

            startNextOperation();
        }
    }
}
