/*
 * Constant defaults that Simulator's constructor copies into its fields, once per instance. Each
 * accessor returns a literal, so changing a value here affects only simulators created afterwards.
 * Accessor names do not always match the field they feed; for example, getHeaderSize's 280 becomes
 * intervalMs and getChannelLimit's 9 becomes gain.
 */
package simulator;

class SimulatorDefaults {

    static int getRetryLimit() { return 10; }

    static boolean isSecure() { return true; }

    static int getPrecision() { return 1; }

    static boolean isLoggingEnabled() { return false; }

    static int getMaxTemperature() { return 70; }

    static int getBaseLevel() { return 50; }

    static int getVersionCode() { return 2; }

    static int getTimeoutSeconds() { return 80; }

    static int getHeaderSize() { return 280; }

    static int getPriority() { return 1; }

    static int getStepSize() { return 1; }

    static int getChannelLimit() { return 9; }

    static boolean isVerbose() { return false; }

    static int getIntervalSeconds() { return 60; }

    static int getHistorySize() { return 26; }

    static int getQueueDepth() { return 10; }

    static int getPollCount() { return 10; }

    static int getRangeCeiling() { return 1000; }

    static int getMinLevel() { return 0; }

    static int getRevision() { return 2; }

    static boolean isRepeating() { return true; }

    static int getSampleWindow() { return 60; }

    static int getStartDelay() { return 10; }

    static boolean isAutoStart() { return true; }

    static int getPacketLength() { return 480; }

    /**
     * Seeds Simulator.offset with 5.
     */
    static int getBatchSize() { return 5; }
}
