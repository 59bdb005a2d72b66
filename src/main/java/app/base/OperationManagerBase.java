package app.base;

import operation.OperationCallback;

/**
 * Base of OperationManager: a queue of operations that is told when the
 * running one finishes.
 */
public abstract class OperationManagerBase<T> implements OperationCallback<T, String> {

    public abstract void cancelAllOperations();

    public abstract void enqueueOperation(T operation);

    @Override
    public abstract void operationFinished(T operation);

    public abstract void start();

    public abstract void stop();
}
