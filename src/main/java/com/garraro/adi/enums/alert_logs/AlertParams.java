/*
 * Immutable result of AlertLog.convertToParams: three decoded integers plus an optional display
 * string for the first one.
 */
package com.garraro.adi.enums.alert_logs;

public class AlertParams {
    public final int param1;
    public final int param2;
    public final int param3;
    public final String param1Display;

    /**
     * All three params are zero, as convertToParams returns for alerts with no byte layout.
     */
    public AlertParams() {
        this(0, 0, 0);
    }

    public AlertParams(int param1, int param2, int param3) {
        // param1Display defaults to an empty string, not null.
        this(param1, param2, param3, "");
    }

    public AlertParams(int param1, int param2, int param3, String param1Display) {
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.param1Display = param1Display;
    }

    @Override
    public String toString() {
        return "AlertParams{" +
                "param1=" + param1 +
                ", param2=" + param2 +
                ", param3=" + param3 +
                ", param1Display=" + param1Display +
                '}';
    }
}
