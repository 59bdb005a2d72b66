package core;

/**
 * Written for the build (no first-commit file): base of an operation that can be started and
 * stopped (network operations, ANetOperation).
 */
public abstract class BaseOperation {
    public abstract void start();

    public abstract void stop();
}
