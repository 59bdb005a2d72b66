package app.base;

/**
 * Base of the BLE operations: something that can be started and stopped.
 */
public abstract class OperationBase {

    public abstract void start();

    public abstract void stop();
}
