package core;

/**
 * Written for the build (no first-commit file): life cycle of an operation. notReady -> ready
 * (prepare) -> started (start) -> completed, failed or stopped.
 */
public enum OperationState {
    notReady,
    ready,
    started,
    completed,
    failed,
    stopped
}
