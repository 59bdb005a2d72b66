package app.base;

/**
 * State of an operation: notReady until prepared, then ready, started or
 * stopped, ending at completed or failed.
 */
public enum OperationState {
    notReady,
    ready,
    started,
    completed,
    failed,
    stopped
}
