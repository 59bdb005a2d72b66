package com.garraro.adi.enums;

/**
 * This enum holds the flush reason types used in reports.
 */
public enum ReportParamType {
    /**
     * Only four reasons are listed; others such as ANTIFREEZE have no entry here.
     */
    DP, INTERVAL, MANUAL,PRESET
}
