/*
 * Holds fixed switches for enablement and reporting on start, plus a retry count, built through
 * Builder. DEFAULT is all false with zero retries, and Builder(Options) copies an existing set so
 * a caller can change one value and rebuild.
 */
package app.report2;

public class Options {

    /**
     * These are the same values a fresh Builder already holds, spelled out so the defaults are
     * explicit.
     */
    public static final Options DEFAULT = new Builder()
            .setReportOnStart(false)
            .setEnabled(false)
            .setRetryCount(0)
            .build();

    private final boolean enabled;
    private final boolean reportOnStart;
    private final int retryCount;

    private Options(
            boolean enabled,
            boolean reportOnStart,
            int retryCount
    ) {
        this.enabled = enabled;
        this.reportOnStart = reportOnStart;
        this.retryCount = retryCount;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public boolean isReportOnStart() {
        return reportOnStart;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static class Builder {

        private boolean enabled;
        private int retryCount;
        private boolean reportOnStart;

        public Builder() {
        }

        public Builder(Options options) {
            // A null source falls back to DEFAULT, so Builder(null) builds the same result as new
            // Builder().
            if (options == null) {
                options = DEFAULT;
            }
            this.enabled = options.isEnabled();
            this.retryCount = options.getRetryCount();
            this.reportOnStart = options.isReportOnStart();
        }

        public Builder setRetryCount(int retryCount) {
            // Stored as given; a negative count is not rejected.
            this.retryCount = retryCount;
            return this;
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public Options build() {
            return new Options(enabled, reportOnStart, retryCount);
        }

        public Builder setReportOnStart(boolean reportOnStart) {
            this.reportOnStart = reportOnStart;
            return this;
        }
    }

}
