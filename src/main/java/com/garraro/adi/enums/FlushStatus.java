/*
 * Integer flush status codes: not flushing, flushing, or stabilization.
 */
package com.garraro.adi.enums;

public class FlushStatus {
    public static final int not_flushing = 0;
    public static final int flushing = 1;
    public static final int stabilization = 2;
}
