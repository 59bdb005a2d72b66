package app.timing;

/**
 * Stand-in for the SweetBlue-style BLE library, which no registry serves: a span of time used by
 * its scanner and connection settings.
 */
public class Interval {

    /**
     * How long one scan runs, as long as the Rigado-style scan (10 s).
     */
    public static final Interval SCAN_DURATION = new Interval(10_000);

    /**
     * Wait before a connection is tried again, as long as WatchdogGattClient's wait (2 s).
     */
    public static final Interval CONNECT_INTERVAL = new Interval(2_000);

    private final long millis;

    public Interval(long millis) {
        this.millis = millis;
    }

    public long getMillis() {
        return millis;
    }
}
