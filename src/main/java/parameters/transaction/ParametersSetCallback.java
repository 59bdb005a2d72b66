package parameters.transaction;

/**
 * Completion of a parameter read or write. Callers and
 * implementers use both spellings; onResult is the one to implement (lambdas), onComplete hands
 * over to it.
 */
public interface ParametersSetCallback {

    void onResult(boolean success);

    default void onComplete(boolean success) {
        onResult(success);
    }
}
