package pb;

/**
 * Stand-in for the SweetBlue-style BLE library, which no registry serves: answer of a retry policy
 * to a lost or failed connection.
 */
public class RetryDecision {

    private static final RetryDecision RETRY = new RetryDecision(true);
    private static final RetryDecision STOP = new RetryDecision(false);

    private final boolean retry;

    private RetryDecision(boolean retry) {
        this.retry = retry;
    }

    public static RetryDecision retry() {
        return RETRY;
    }

    public static RetryDecision stop() {
        return STOP;
    }

    public boolean isRetry() {
        return retry;
    }
}
