/*
 * Time buckets for grouping report data: day, week or month.
 */
package com.garraro.adi.enums;

public enum ReportGroupType {
    DAY,
    WEEK,
    MONTH
}
