/*
 * Immutable holder of three display strings and a description for an alert's parameters, where any
 * missing text becomes the placeholder "--", so no field is ever null.
 */
package com.garraro.adi.enums.alert_logs;

public class AlertDisplayParams {
    public final String param1Display;
    public final String param2Display;
    public final String param3Display;
    public final String paramsDescription;

    public AlertDisplayParams() {
        this.param1Display = "--";
        this.param2Display = "--";
        this.param3Display = "--";
        this.paramsDescription = "--";
    }

    public AlertDisplayParams(String param1Display, String param2Display, String param3Display, String paramsDescription) {
        // Each null argument is replaced on its own, so new AlertDisplayParams("5", null, null,
        // null) keeps "5" and fills the other three fields with "--".
        this.param1Display = param1Display != null ? param1Display : "--";
        this.param2Display = param2Display != null ? param2Display : "--";
        this.param3Display = param3Display != null ? param3Display : "--";
        this.paramsDescription = paramsDescription != null ? paramsDescription : "--";
    }
}
