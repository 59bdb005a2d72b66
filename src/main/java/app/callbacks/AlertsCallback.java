package app.callbacks;

/**
 * Result callback of a BLE load or command: told whether it succeeded.
 */
public interface AlertsCallback {

    void onResult(boolean success);

    default void onComplete(boolean success) {
        onResult(success);
    }
}
